package com.galbenia.jazzworld.usecase.tictacgame

import android.content.Context
import android.view.View
import databinding.GameSplashScreenBinding
import game3.GameLoop

/**
 * The computer side of the My World tic-tac-toe row: its start view (the row's opening panel) and the set-up of a
 * match against the computer through the app's game loop (game3.GameLoop: the human's sign, the side that opens,
 * alternating from match to match, and the computer's level).
 */
class ComputerGameController(private val startView: GameSplashScreenBinding, context: Context) {
    private val loop = GameLoop(context)

    /** Hides the start view and hands [onStart] the human's [sign], the computer's level and the side that opens. */
    fun startGame(sign: Int, onStart: (sign: Int, level: Int, opener: Int) -> Unit) {
        hide()
        loop.start(sign) { s, opener, level -> onStart(s, level, opener) }
    }

    fun hide() {
        startView.root.visibility = View.GONE
    }
}
