package com.galbenia.jazzworld.usecase.tictacgame

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import com.galbenia.jazzworld.R
import databinding.ScoreBoardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tictactoe.TicTacToeAi
import java.time.Duration

/** The tic-tac-toe card: two players taking turns, and a match against the computer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamePlayTest {

    private fun board(): Pair<Activity, ScoreBoardBinding> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = ScoreBoardBinding.inflate(LayoutInflater.from(activity), null, false)
        activity.setContentView(binding.root)
        return activity to binding
    }

    @Test
    fun aFullRowWinsTheRoundForItsPlayerAndCountsOnTheScoreBoard() {
        val (activity, b) = board()
        val game = GamePlay(activity, b) {}
        // Player 2 opens, as the game card starts it.
        game.setupPlayerMatch(GamePlay.player1Prefix, GamePlay.player2Prefix, 1)
        assertEquals("Player 2's  turn", b.playerTurn.text.toString())

        // Player 2 takes the top row while player 1 plays the middle row.
        listOf(b.btn1, b.btn4, b.btn2, b.btn5, b.btn3).forEach { it.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals("0", b.p1Winning.text.toString())
        assertEquals("1", b.p2Winning.text.toString())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Player 2  Win's", dialog.findViewById<TextView>(R.id.result)!!.text.toString())
    }

    @Test
    fun whenPlayerOneOpensTheFirstMarkIsTheirs() {
        val (activity, b) = board()
        val game = GamePlay(activity, b) {}
        game.setupPlayerMatch(GamePlay.player1Prefix, GamePlay.player2Prefix, 0)
        assertEquals("Player 1's  turn", b.playerTurn.text.toString())

        // Player 1 takes the top row while player 2 plays the middle row.
        b.btn1.performClick()
        assertEquals("Player 2's  turn", b.playerTurn.text.toString())
        listOf(b.btn4, b.btn2, b.btn5, b.btn3).forEach { it.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals("1", b.p1Winning.text.toString())
        assertEquals("0", b.p2Winning.text.toString())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Player 1  Win's", dialog.findViewById<TextView>(R.id.result)!!.text.toString())
    }

    @Test
    fun theHardComputerTakesTheCornerBetweenTheHumansTwoEdges() {
        // The human (0) holds the edges 1 and 5, the computer (1) the centre: corner 2 would give
        // the human two lines to complete at once, so the computer takes it.
        val board = arrayOf(2, 0, 2, 2, 1, 0, 2, 2, 2)
        repeat(20) {
            assertEquals(2, TicTacToeAi().chooseMove(listOf(0, 2, 3, 6, 7, 8), 2, board, 1, 0))
        }
    }

    @Test
    fun theComputerAnswersEveryMoveOfTheHuman() {
        val (activity, b) = board()
        val game = GamePlay(activity, b) {}
        game.setupVersusMode(0, 0, 0)
        assertEquals("Your turn", b.playerTurn.text.toString())

        b.btn5.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val cells = listOf(b.btn1, b.btn2, b.btn3, b.btn4, b.btn5, b.btn6, b.btn7, b.btn8, b.btn9)
        assertEquals(2, cells.count { it.drawable != null })
        assertEquals("Your turn", b.playerTurn.text.toString())
    }
}
