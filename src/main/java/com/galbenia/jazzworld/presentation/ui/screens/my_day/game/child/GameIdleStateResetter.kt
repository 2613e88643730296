/*
 * Returns the board to its pre-game look by undoing what both start handlers change: the overlay
 * and status are hidden, the play button is opaque and enabled, and isGameStarted is false, which
 * removes GameDetailUi's spacer.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import android.view.View
import androidx.compose.runtime.MutableState
import viewbinding.GamePlayViewBinding
internal class GameIdleStateResetter(
    private val binding: GamePlayViewBinding,
    private val isGameStarted : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        binding.overlayView?.visibility = View.GONE
        binding.statusView.visibility = View.GONE
        binding.playButton.alpha = 1f
        binding.playButton.isEnabled = true
        isGameStarted.value = false
    }
}
