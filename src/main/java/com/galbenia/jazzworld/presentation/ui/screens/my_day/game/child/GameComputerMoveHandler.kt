/*
 * Turns a three-Int callback (main box, small box, opponent type) into a computer-game move on the
 * GamePlay held in the shared reference.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import com.galbenia.jazzworld.shared.analytics.ValueKeys
import com.galbenia.jazzworld.shared.tictacgame.GamePlay
import java.util.concurrent.atomic.AtomicReference

internal class GameComputerMoveHandler(
    private val playGame: AtomicReference<GamePlay?>
) : (Int, Int, Int) -> Unit {
    override fun invoke(
        mainBoxIndex: Int,
        smallBoxIndex: Int,
        opponentType: Int
    ) {
        // Throws NullPointerException when the reference is still empty.
        playGame.get()!!.makeMove(
            mainBoxIndex,
            smallBoxIndex,
            opponentType,
            0,
            ValueKeys.computerGame()
        )
    }
}
