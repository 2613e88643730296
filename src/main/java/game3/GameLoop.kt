package game3

import android.content.Context

/**
 * The computer side of the My Day tic-tac-toe card. [start] opens a match against the computer:
 * it hands the board the human's sign, the computer's level and the side that opens. The human
 * opens the first match after a [reset]; each further start lets the other side open.
 */
class GameLoop(context: Context) {
    private var matches = 0

    fun reset() {
        matches = 0
    }

    fun start(sign: Int, onStart: (sign: Int, opener: Int, level: Int) -> Unit) {
        val opener = if (matches % 2 == 0) sign else (sign + 1) % 2
        matches++
        onStart(sign, opener, computerLevel)
    }

    private companion object {
        /** The easiest level of the board's computer player (tictactoe.TicTacToeAi). */
        const val computerLevel = 0
    }
}
