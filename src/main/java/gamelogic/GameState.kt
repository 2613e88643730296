package gamelogic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbenia.jazzworld.usecase.tictacgame.utils.Result

/**
 * Rules of the tic-tac-toe board: after each move it looks for a full line of the mover's sign,
 * counts the round on the score labels and tells whether the round is won, lost or tied.
 * Board cells hold 0 for circle, 1 for cross and 2 for empty.
 */
class GameState {
    private var result: Result? = null
    private var roundWon = false
    private var winLine: IntArray? = null

    fun getResult(): Result? = result

    /** True once the human side (or, between two players, either side) has won this round. */
    fun isRoundWon(): Boolean = roundWon

    fun getWinLine(): IntArray? = winLine

    fun setWinLine(line: IntArray?) {
        winLine = line
    }

    fun resetRound(won: Boolean) {
        result = null
        roundWon = won
    }

    /**
     * Checks the board after [player]'s move. In mode 0 any completed line is a win; in mode 1 it is
     * a win when [player] is [human] and a loss otherwise. The winner's label (player 1 on the left
     * for sign 0 or for the human, player 2 otherwise) goes up by one and the leader's trophy shows.
     */
    fun update(
        board: Array<Int>, mode: Int, player: Int, p1Score: TextView, p2Score: TextView,
        human: Int, p1Trophy: ImageView?, p2Trophy: ImageView?
    ) {
        val line = LINES.firstOrNull { l -> l.all { board[it] == player } }
        if (line == null) {
            if (board.none { it == 2 }) result = Result.TIE
            return
        }
        winLine = line
        val firstSide = if (mode == 1) player == human else player == 0
        result = if (mode == 1 && player != human) Result.LOST else Result.WON
        roundWon = result == Result.WON
        val label = if (firstSide) p1Score else p2Score
        label.text = ((label.text.toString().toIntOrNull() ?: 0) + 1).toString()
        val p1 = p1Score.text.toString().toIntOrNull() ?: 0
        val p2 = p2Score.text.toString().toIntOrNull() ?: 0
        p1Trophy?.visibility = if (p1 >= p2) View.VISIBLE else View.INVISIBLE
        p2Trophy?.visibility = if (p2 >= p1) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        private val LINES = arrayOf(
            intArrayOf(0, 1, 2), intArrayOf(3, 4, 5), intArrayOf(6, 7, 8),
            intArrayOf(0, 3, 6), intArrayOf(1, 4, 7), intArrayOf(2, 5, 8),
            intArrayOf(0, 4, 8), intArrayOf(2, 4, 6)
        )
    }
}
