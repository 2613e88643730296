/*
 * Starts a two-player game on one device. It changes the views as the computer start does, starts
 * the held GamePlay at its default main and small box indices with 1 and the friend-game key, then
 * logs that key and sets isGameStarted.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import android.view.View
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.ValueKeys
import com.galbenia.jazzworld.shared.tictacgame.GamePlay
import java.util.concurrent.atomic.AtomicReference
import viewbinding.GamePlayViewBinding
internal class GameFriendStartHandler(
    private val binding: GamePlayViewBinding,
    private val playGame: AtomicReference<GamePlay?>,
    private val isGameStarted: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        binding.overlayView.visibility = View.VISIBLE
        binding.statusView.visibility = View.VISIBLE
        binding.playButton.alpha = 0.5f
        // The button is disabled here, as in the computer start.
        binding.playButton.isEnabled = false
        // With no GamePlay held, this call is skipped, yet the event is still logged and
        // isGameStarted is still set true.
        playGame.get()?.startGame(
            GamePlay.defaultMainBoxIndex(),
            GamePlay.defaultSmallBoxIndex(),
            1,
            ValueKeys.friendGame()
        )
        LogEvents.logValueEvent(ValueKeys.friendGame())
        isGameStarted.value = true
    }
}
