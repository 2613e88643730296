/*
 * Starts a game against the computer: it shows the overlay and status views, dims and disables the
 * play button, resets and starts the held opponent, logs the computer-game event and sets
 * isGameStarted.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import android.view.View
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.ValueKeys
import com.galbenia.jazzworld.shared.tictacgame.ComputerOpponent
import com.galbenia.jazzworld.shared.tictacgame.GamePlay
import java.util.concurrent.atomic.AtomicReference
import viewbinding.GamePlayViewBinding
internal class GameComputerStartHandler(
    private val binding: GamePlayViewBinding,
    private val playWithComputer: AtomicReference<ComputerOpponent?>,
    private val playGame: AtomicReference<GamePlay?>,
    private val isGameStarted: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        binding.overlayView.visibility = View.VISIBLE
        binding.statusView.visibility = View.VISIBLE
        binding.playButton.alpha = 0.5f
        binding.playButton.isEnabled = false
        playWithComputer.get()!!.reset()

        // The callback reads playGame at each move, so a GamePlay set after start is still used.
        // An empty holder drops the move instead of throwing, as GameComputerMoveHandler would.
        playWithComputer.get()!!.start(1) { mainBoxIndex, smallBoxIndex, opponentType ->
            playGame.get()?.makeMove(
                mainBoxIndex,
                smallBoxIndex,
                opponentType,
                0,
                ValueKeys.computerGame()
            )
        }
        LogEvents.logValueEvent(ValueKeys.computerGame())
        isGameStarted.value = true
    }
}
