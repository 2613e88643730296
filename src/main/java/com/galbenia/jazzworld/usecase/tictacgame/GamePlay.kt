/*
 * Runs a tic-tac-toe round on a nine-cell board in two modes: mode 0 lets two people alternate on
 * one device, and mode 1 puts the human against TicTacToeAi. A setup method sets the mode and the
 * sides. Then refreshBoardUi fills the labels and attaches the cell listeners; this class attaches
 * them nowhere else. Each tap goes through onCellClick to the mode handler, which writes the Int
 * board, passes it to GameState.update and reads the result back. In mode 1, a human move that
 * leaves the round open hands control to pickAiView and performAiTurn. A finished round opens a
 * dialog whose Rematch or Quit button calls resetBoard, and all these methods share the state
 * fields below.
 */
package com.galbenia.jazzworld.usecase.tictacgame

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.tictacgame.utils.Result
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.ScoreBoardBinding
import gamelogic.GameState
import gamelogic.PlayerScores
import gamelogic.TileIdentifiers
import org.jetbrains.anko.doAsync
import tictactoe.TicTacToeAi

/**
 * Holds one game session bound to a ScoreBoardBinding. Although binding is nullable, resetBoard,
 * the move handlers and pickAiView dereference it with !!, so they throw NullPointerException when
 * it is null. The class-wide DEPRECATION suppression covers the no-argument Handler constructor in
 * showResultDialog, which binds to the calling thread's Looper.
 */
@Suppress("DEPRECATION")
class GamePlay(
    private val context: Context,
    private val binding: ScoreBoardBinding?,
    private val quitcallback: () -> Unit
) {

    // ── State ────────────────────────────────────────────────────────────────
    private val logicEngine     = GameState()
    /**
     * pickAiView asks it for the AI's cell index, passing the open cells, the level, the board and
     * both marks.
     */
    private val ai              = TicTacToeAi()
    private var board           = Array(9) { 2 }       // 0=circle,1=cross,2=empty
    /**
     * Mark, 0 or 1, that the next move writes into board; in mode 1 it is switched to aiSign
     * around an AI move and back afterwards unless the result is TIE or WON.
     */
    private var currentPlayer   = 0
    /**
     * 0 for two players on one device, 1 for play against the AI; onCellClick ignores taps for any
     * other value.
     */
    private var gameMode        = 0
    /**
     * starter is the side opening the current round, and nextStarter is what the reset methods
     * copy into starter; mode 0 toggles nextStarter on every reset so the openers alternate.
     */
    private var starter         = 0
    private var nextStarter     = 0
    /**
     * Difficulty handed to ai.chooseMove; refreshBoardUi only sets up mode 1 for levels 0, 1 and
     * 2.
     */
    private var level           = 0
    /**
     * Mark the human plays in mode 1; setupPlayerMatch sets it to 0.
     */
    private var human           = 0
    /**
     * Mode-1 choice of which mark opens the first round; refreshBoardUi copies it into saveStarter
     * and savedStarterCell.
     */
    private var vs              = 0
    /**
     * The AI's mark, which refreshBoardUi sets to the opposite of human.
     */
    private var aiSign          = 0
    /**
     * Mode-1 turn gate: handleVsAi accepts a tap only when the count is odd. Example: the count is
     * 1 and the human taps, so it becomes 2; the AI's delayed runnable in performAiTurn raises it
     * to 3 after 400 ms, so taps during that delay are dropped.
     */
    private var movementCount   = 0
    /**
     * Set by performAiTurn when the AI's move ties the round, so handleVsAi does not open a second
     * tie dialog; the reset methods clear it.
     */
    private var gamePaused      = false
    private var resultShown     = false
    /**
     * matchNumber, roundFlag, saveStarter and savedStarterCell together decide, in the reset
     * methods, whether the human or the AI opens the next mode-1 round; savedStarterCell keeps the
     * first-round opener taken from vs.
     */
    private var matchNumber     = 0
    /**
     * Board index chosen by the last pickAiView call; performAiTurn writes the AI's mark there, so
     * pickAiView must run first.
     */
    private var selected        = 0
    private var roundFlag       = 0
    private var saveStarter     = 0
    private var savedStarterCell = 0

    /**
     * Values of the empty indices handed to the AI; only the mode-1 paths remove from it, and the
     * reset methods rebuild it as 0 to 8.
     */
    private var availableCells  = (0..8).toMutableList()
    /**
     * Display names; in mode 0 they come from setupPlayerMatch, and "'s" and ": " are stripped or
     * replaced before they appear in labels and dialogs.
     */
    private var player1      = ""
    private var player2      = ""

    // ── Public API ───────────────────────────────────────────────────────────

    /**
     * Called when any cell is tapped.
     */
    fun onCellClick(view: View) {
        // In mode 1, a tap on an empty board with a zero count (a round whose AI opening was not
        // played) marks the count odd so `handleVsAi` accepts it.
        if (gameMode == 1 && movementCount == 0 && board.all { it == 2 }) {
            movementCount = 1
            currentPlayer = 1
        }

        // In mode 1, every accepted tap is played as the human's, whatever side the previous step
        // left in currentPlayer.
        if (gameMode == 1 && currentPlayer != human) currentPlayer = human

        // The view must be an ImageView whose tag text parses to 0 to 8; a non-numeric tag throws
        // NumberFormatException, and a larger number throws when board is indexed.
        val img  = view as ImageView
        val index = img.tag.toString().toInt()

        when (gameMode) {
            0 -> handleVsJazz(img, index) // Player VS Player
            1 -> handleVsAi(img, index)   // Player VS AI
        }
    }

    /**
     * Hands IslamicSettingsStore a PlayerScores with both counts "0" under the current mode's key,
     * with names that match the mode. It then reads the scores back for that key into the two
     * labels.
     */
    fun saveAndRefreshScores() {
        if (gameMode == 0) {
            IslamicSettingsStore.recordEvent(gameMode.toString(), context, PlayerScores(
                gameMode.toString(),
                "Player 1", "0",
                "Player 2", "0"
            ))
        } else {
            IslamicSettingsStore.recordEvent(gameMode.toString(), context, PlayerScores(
                gameMode.toString(),
                "Jarvis", "0",
                "You", "0"
            ))
        }
        binding?.p1Winning?.text = IslamicSettingsStore.getScores(context, gameMode.toString()).player1Text()
        binding?.p2Winning?.text = IslamicSettingsStore.getScores(context, gameMode.toString()).player2Text()
    }


    /**
     * Prepares mode 1: flag0 becomes the human's mark, flag1 the level and flag2 the opener choice
     * vs. refreshBoardUi then sets the marks and, when the AI opens, plays its first move at once.
     */
    fun setupVersusMode(flag0: Int = 0, flag1: Int = 0, flag2: Int = 0, vsWhom1: Int = 0) {
        val p1 = player1Prefix
        val p2 = player2Prefix
        player1 = p1
        player2 = p2
        starter     = 0
        human       = flag0
        vs          = flag2
        level       = flag1
        gameMode    = 1
        // Score colours are the reverse of those set by setupPlayerMatch.
        binding?.p2Winning?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

        binding?.p1Winning?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        refreshBoardUi()
    }

    /**
     * Prepares mode 0 with the given names. firstPlayer 0 or 1 picks who opens; any other value
     * leaves currentPlayer as it was, since the when in refreshBoardUi has no other branch.
     */
    fun setupPlayerMatch(player1: String, player2: String, firstPlayer: Int) {
        this.player1 = player1
        this.player2 = player2
        starter     = firstPlayer
        human       = 0
        vs          = 0
        level       = 0
        gameMode    = 0

        binding?.p1Winning?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        binding?.p2Winning?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        refreshBoardUi()
    }

    /**
     * Starts the next round with the same settings after Rematch or Quit; in mode 1 it may place
     * the AI's opening mark immediately.
     */
    fun resetBoard() {
        gamePaused = false
        for (i in 0..8) {
            board[i] = 2
        }
        binding!!.apply {
            listOf(btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9).forEach { it.setImageResource(0) }
        }

        // Mode 0 alternates through nextStarter; in mode 1 nextStarter stays equal to human, so
        // this copies human.
        starter = nextStarter
        // When roundFlag is 1, the previous round's currentPlayer and saveStarter are kept instead
        // of being reloaded.
        if (roundFlag == 0) {
            currentPlayer = starter
            saveStarter = savedStarterCell
        }

        logicEngine.resetRound(false)
        availableCells = (0..8).toMutableList()
        logicEngine.setWinLine(null)  // Clear win line for next round


        // The checks run in this order, and each can change saveStarter for the next. Example with
        // human 0 and vs 0, where the human opened round one and matchNumber is 0: currentPlayer 0
        // equals saveStarter 0, so the second check makes saveStarter 1 and matchNumber 1, and the
        // AI opens. On the following reset the third check sets matchNumber back to 0 and the
        // human opens.
        if (gameMode == 1) {
            if (currentPlayer != saveStarter && matchNumber == 1) {
                saveStarter = currentPlayer
                roundFlag = 1
            }
            if (currentPlayer == saveStarter && matchNumber == 0) {
                roundFlag = 0
                saveStarter = (saveStarter + 1) % 2
                matchNumber = 1
            }
            if (saveStarter == currentPlayer) matchNumber = 0
            if (currentPlayer != saveStarter) {
                movementCount = 0
                currentPlayer = if (currentPlayer == 0) 1 else 0
                // movementCount 0 blocks taps until performAiTurn's delayed runnable raises it to
                // 1; performAiTurn also switches currentPlayer back to the human before the label
                // below is chosen.
                performAiTurn(pickAiView())
            } else {
                movementCount = 1
            }
            if (currentPlayer == human) {
                binding.playerTurn.text = yourTurnLabel
            } else {
                binding.playerTurn.text = jasmineTurnLabel
            }
        } else if (gameMode == 0) {
            // Toggling here makes the next reset give the first move to the other player.
            nextStarter = if (nextStarter == 0) 1 else 0
            when (starter) {
                0 -> binding.playerTurn.text = "${player1} turn"
                1 -> binding.playerTurn.text = "${player2} turn"
            }
        }
    }

    /**
     * Same as resetBoard, except that when the AI should open it places no mark. movementCount
     * stays 0 and currentPlayer holds the AI's mark, so onCellClick lets the first tap on the
     * empty board through and plays it as the human's.
     */
    fun resetBoardNoAi() {
        gamePaused = false
        for (i in 0..8) {
            board[i] = 2
        }
        binding!!.apply {
            listOf(btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9).forEach { it.setImageResource(0) }
        }

        starter = nextStarter
        if (roundFlag == 0) {
            currentPlayer = starter
            saveStarter = savedStarterCell
        }

        logicEngine.resetRound(false)
        availableCells = (0..8).toMutableList()
        logicEngine.setWinLine(null)

        if (gameMode == 1) {
            if (currentPlayer != saveStarter && matchNumber == 1) {
                saveStarter = currentPlayer
                roundFlag = 1
            }
            if (currentPlayer == saveStarter && matchNumber == 0) {
                roundFlag = 0
                saveStarter = (saveStarter + 1) % 2
                matchNumber = 1
            }
            if (saveStarter == currentPlayer) matchNumber = 0

            if (currentPlayer != saveStarter) {
                movementCount = 0
                currentPlayer = if (currentPlayer == 0) 1 else 0
            } else {
                movementCount = 1
            }
            // When the AI should open, currentPlayer still holds the AI's mark here, so the label
            // reads Jasmine's turn.
            if (currentPlayer == human) {
                binding.playerTurn.text = yourTurnLabel
            } else {
                binding.playerTurn.text = jasmineTurnLabel
            }
        } else if (gameMode == 0) {
            nextStarter = if (nextStarter == 0) 1 else 0
            when (starter) {
                0 -> binding.playerTurn.text = "${player1} turn"
                1 -> binding.playerTurn.text = "${player2} turn"
            }
        }
    }

    // ── Internal mode handlers ────────────────────────────────────────────────

    private fun handleVsJazz(img: ImageView, index: Int) {
        // Taps on filled cells, or after the round has ended, are ignored.
        if (board[index] != 2) return                           // cell occupied
        if (logicEngine.getResult() == Result.TIE) return        // already ended
        if (logicEngine.getResult() == Result.WON) return        // already ended


        board[index] = currentPlayer
        // Runs GamePlayPlayerClickClosure in the background via Anko's doAsync; the move itself is
        // handled on this thread.
        doAsync(task = GamePlayPlayerClickClosure)

        // Player 0 draws a circle and player 1 a cross; the label already names the other player.
        when (currentPlayer) {
            0 -> {
                binding?.playerTurn?.text = "${player2} turn"
                img.setImageResource(R.drawable.ic_circle_secondary)
                img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            }
            1 -> {
                binding?.playerTurn?.text = "${player1} turn"
                img.setImageResource(R.drawable.ic_cross_yellow)
                img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            }
        }

        // -1 goes where mode 1 passes the human's mark.
        logicEngine.update(board, gameMode, currentPlayer, binding!!.p1Winning, binding.p2Winning, -1, binding.player1Trophy, binding.player2Trophy)
        when {
            logicEngine.getResult() == Result.WON && currentPlayer == 1 -> {
                // Name cleanup example: "Player 2's " loses "'s" and becomes "Player 2 ", which
                // the dialog shows before winsSuffix.
                showResultDialog(img, player2.replace(": ", "").replace("'s", ""))
                doAsync { WinSound.instance?.playSound() }
            }
            logicEngine.getResult() == Result.WON && currentPlayer == 0 -> {
                showResultDialog(img, player1.replace(": ", "").replace("'s", ""))
                doAsync { WinSound.instance?.playSound() }
            }
            logicEngine.getResult() == Result.TIE -> {
                showResultDialog(img, gameDrawLabel)
            }
        }
        // The turn passes only while the round is open, so after a win currentPlayer still holds
        // the winner.
        if (logicEngine.getResult() != Result.TIE && logicEngine.getResult() != Result.WON) {
            currentPlayer = (currentPlayer + 1) % 2
        }
    }

    private fun handleVsAi(img: ImageView, index: Int) {
        // Ignored while the count is even, that is, during the AI's 400 ms delay or after
        // resetBoard has given the AI the opening.
        if (movementCount % 2 != 1) return
        if (board[index] != 2) return                           // cell occupied
        if (logicEngine.getResult() == Result.TIE) return        // already ended
        if (logicEngine.getResult() == Result.WON || logicEngine.getResult() == Result.LOST) return

        if (currentPlayer != human) return

        board[index] = currentPlayer
        // On a MutableList<Int>, remove(Int) removes that value, not the element at that position,
        // so availableCells keeps only the empty indices.
        availableCells.remove(index)
        doAsync(task = GamePlayPlayerClickClosure)

        // Update label to show AI's turn
        if (currentPlayer == human) {
            binding?.playerTurn?.text = jasmineTurnLabel   // it's now AI's turn
        } else {
            binding?.playerTurn?.text = yourTurnLabel      // it's now human's turn
        }

        when (currentPlayer) {
            0 -> {
                img.setImageResource(R.drawable.ic_circle_secondary)
                img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            }
            1 -> {
                img.setImageResource(R.drawable.ic_cross_yellow)
                img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            }
        }

        // Makes the count even until performAiTurn's runnable runs.
        movementCount++

        val bindingA = binding!!
        logicEngine.update(board, gameMode, currentPlayer, bindingA.p1Winning, bindingA.p2Winning, human, bindingA.player1Trophy, bindingA.player2Trophy)

        // performAiTurn runs synchronously inside this block, so its result and dialog are settled
        // before the checks below read getResult.
        if (logicEngine.getResult() != Result.TIE && logicEngine.getResult() != Result.WON) {
            // Hand the turn to the AI, which places its mark and updates the label
            currentPlayer = (currentPlayer + 1) % 2
            performAiTurn(pickAiView())
        }

        // A TIE reached by the AI's move has already opened a dialog and set gamePaused, so only a
        // tie from the human's own move is shown here.
        if (logicEngine.getResult() == Result.WON) {
            showResultDialog(img, youScorePrefix)
        } else if (logicEngine.getResult() == Result.TIE && !gamePaused) {
            showResultDialog(img, tieLabel)
        }
    }

    /**
     * Plays the AI's mark at selected, which the pickAiView call that produced o chose. The board,
     * the engine and any result dialog are updated straight away. Drawing the mark, setting the
     * label and raising movementCount wait 400 ms on the main looper.
     */
    private fun performAiTurn(o: ImageView) {
        // animate and update label on main thread
        if (currentPlayer == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.playerTurn?.text = yourTurnLabel
                o.setImageResource(R.drawable.ic_circle_secondary)
                val anim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                o.startAnimation(anim)
                movementCount++
            }, 400)
        } else if (currentPlayer == 1) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.playerTurn?.text = yourTurnLabel
                o.setImageResource(R.drawable.ic_cross_yellow)
                val anim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                o.startAnimation(anim)
                movementCount++
            }, 400)
        }

        // update board, engine and scores
        board[selected] = currentPlayer
        // These updates happen before the posted drawing, so the engine already holds the AI's
        // move during the delay.
        availableCells.remove(selected)
        doAsync(task = GamePlayComputerMoveEventLogger)
        val bindingB = binding!!
        logicEngine.update(board, gameMode, currentPlayer, bindingB.p1Winning, bindingB.p2Winning, human, bindingB.player1Trophy, bindingB.player2Trophy)
        // LOST here follows the AI's own move; the dialog takes its text from the result, not from
        // the name passed.
        when (logicEngine.getResult()) {
            Result.LOST -> showResultDialog(o, jasmineScorePrefix)
            Result.TIE -> {
                gamePaused = true
                showResultDialog(o, tieLabel)
            }
            else -> {}
        }
        // After a loss the turn still goes back to the human; the LOST guard in handleVsAi stops
        // further taps.
        if (logicEngine.getResult() != Result.TIE && logicEngine.getResult() != Result.WON) {
            currentPlayer = (currentPlayer + 1) % 2
        }

    }

    /**
     * Asks the AI for an index and returns the matching cell view, btn1 for index 0 up to btn9 for
     * index 8. When the chosen cell is not empty, it asks again by calling itself.
     */
    private fun pickAiView(): ImageView {
        // choose index via AiPlayer
        selected = ai.chooseMove(availableCells, level, board, aiSign, human)

        // map index to corresponding image view
        val listOfImage = listOf<ImageView>(
            binding!!.btn1, binding.btn2, binding.btn3, binding.btn4, binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9
        )

        for (item in listOfImage) {
            if (board[selected] == 2) {
                return listOfImage[selected]
            }
        }
        // cell already taken - pick again
        return pickAiView()
    }

    // ── UI helpers ─────────────────────────────────────────────────────────

    /**
     * Shows a Dialog on screen after when game ends(after win,lose,tie)
     */
    @SuppressLint("SetTextI18n")
    private fun showResultDialog(v: View, playerName: String) {
        val a = context ?: return
        val inflater = LayoutInflater.from(a)
        val dialogView = inflater.inflate(R.layout.result_dialog, null)
        // setCancelable(false) keeps the dialog open until Rematch or Quit is tapped.
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)

        // playerName is used only in mode 0; mode 1 uses the fixed labels.
        when (gameMode) {
            0 -> when {
                logicEngine.getResult() == Result.WON -> {
                    resultShown = true
                    doAsync(task = GamePlayOpenDialogBoxClosure)
                    dialogView.findViewById<ImageView>(R.id.resultTrophy)!!
                        .setImageResource(R.drawable.ic_trophy_won)
                    dialogView.findViewById<JazzBoldTextView>(R.id.result)!!.text = "$playerName $winsSuffix"
                    dialogView.findViewById<ImageView?>(R.id.animation_view)?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.success_new))
                    dialogView.findViewById<ImageView>(R.id.animation_view)!!.visibility = View.VISIBLE
                }
                logicEngine.getResult() == Result.TIE -> {
                    resultShown = true
                    doAsync(task = GamePlayTieDialogEventLogger)
                    dialogView.findViewById<ImageView>(R.id.resultTrophy)!!
                        .setImageResource(R.drawable.ic_trophy_tie)
                    dialogView.findViewById<JazzBoldTextView>(R.id.result)!!.text = playerName
                    dialogView.findViewById<ImageView?>(R.id.animation_view)?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.emoji_shock))
                    dialogView.findViewById<ImageView>(R.id.animation_view)!!.visibility = View.VISIBLE
                }
            }
            // TIE is tested before isRoundWon, so a TIE result always takes the tie branch.
            1 -> when {
                logicEngine.getResult() == Result.TIE -> {
                    resultShown = true
                    doAsync(task = GamePlayTieDialogEventLogger)
                    dialogView.findViewById<ImageView>(R.id.resultTrophy)!!
                        .setImageResource(R.drawable.ic_trophy_tie)
                    dialogView.findViewById<JazzBoldTextView>(R.id.result)!!.text = gameDrawLabel
                    dialogView.findViewById<ImageView?>(R.id.animation_view)?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.emoji_shock))
                    dialogView.findViewById<ImageView>(R.id.animation_view)!!.visibility = View.VISIBLE
                }
                logicEngine.isRoundWon() -> {
                    resultShown = true
                    doAsync(task = GamePlayOpenDialogBoxClosure)
                    dialogView.findViewById<ImageView>(R.id.resultTrophy)!!
                        .setImageResource(R.drawable.ic_trophy_won)
                    dialogView.findViewById<JazzBoldTextView>(R.id.result)!!.text = youWinLabel
                    dialogView.findViewById<ImageView>(R.id.animation_view)!!.visibility = View.VISIBLE
                    dialogView.findViewById<ImageView?>(R.id.animation_view)?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.success_new))
                    doAsync { WinSound.instance?.playSound() }
                }
                logicEngine.getResult() == Result.LOST -> {
                    resultShown = true
                    dialogView.findViewById<ImageView>(R.id.resultTrophy)!!
                        .setImageResource(R.drawable.ic_trophy_lost)
                    dialogView.findViewById<JazzBoldTextView>(R.id.result)!!.text = youLoseLabel
                    dialogView.findViewById<ImageView?>(R.id.animation_view)?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.alertfail))
                    dialogView.findViewById<ImageView>(R.id.animation_view)!!.visibility = View.VISIBLE
                    doAsync { LoseSound.instance?.playSound() }
                }
            }
        }
        // The dialog appears 500 ms after the call, while the last mark's fade-in animation runs.
        Handler().postDelayed({
            alertDialog.show()
        }, 500)

        // Rematch saves the shown scores and resets after 500 ms; Quit resets and calls
        // quitcallback after 400 ms.
        dialogView.findViewById<JazzBoldTextView>(R.id.btnRematch)!!.setOnClickListener {
            Handler().postDelayed({
                rematchAfterDelay(alertDialog)
            }, 500)
        }
        dialogView.findViewById<JazzBoldTextView>(R.id.btnQuit)!!.setOnClickListener {
            Handler().postDelayed({
                quitAfterDelay(alertDialog)
            }, 400)
        }
    }

    /**
     * Copies the four displayed texts into a PlayerScores keyed by mode and stores it in
     * TileIdentifiers. It then passes the stored copy to IslamicSettingsStore before a new round
     * starts. If binding is null, each text reads "null", since toString on a null value returns
     * that string.
     */
    private fun rematchAfterDelay(alertDialog: AlertDialog) {
        if (gameMode == 0) {
            TileIdentifiers.saveRound0(
                PlayerScores(
                    "0",
                    binding?.player1Name?.text.toString(),
                    binding?.p1Winning?.text.toString(),
                    binding?.player2Name?.text.toString(),
                    binding?.p2Winning?.text.toString()
                )
            )
            IslamicSettingsStore.recordEvent(gameMode.toString(), context, TileIdentifiers.getStore0())
        } else {
            TileIdentifiers.saveRound1(
                PlayerScores(
                    "1",
                    binding?.player1Name?.text.toString(),
                    binding?.p1Winning?.text.toString(),
                    binding?.player2Name?.text.toString(),
                    binding?.p2Winning?.text.toString()
                )
            )
            IslamicSettingsStore.recordEvent(gameMode.toString(), context, TileIdentifiers.getStore1())
        }
        // The reset comes before the dismiss, so in mode 1 the AI's opening mark may already be
        // placed behind the closing dialog.
        resetBoard()
        alertDialog.dismiss()
    }

    /**
     * Resets before quitcallback, so the board is cleared, and in mode 1 an AI opening may be
     * posted, before the caller leaves.
     */
    private fun quitAfterDelay(alertDialog: AlertDialog) {
        resetBoard()
        alertDialog.dismiss()
        quitcallback()
    }

    private fun refreshScoreLabels() {
        binding?.p1Winning?.text =
            IslamicSettingsStore.getScores(context, gameMode.toString()).player1Text()
        binding?.p2Winning?.text =
            IslamicSettingsStore.getScores(context, gameMode.toString()).player2Text()
    }

    /**
     * Applies the chosen mode to the labels and turn state and attaches the cell and reset
     * listeners; both setup methods end here.
     */
    private fun refreshBoardUi() {
        refreshScoreLabels()
        when (gameMode) {
            0 -> {
                // Example: "Player 1's " becomes "Player 1: ".
                binding?.player1Name?.text = "${player1.replace("'s", ":")}"
                binding?.player2Name?.text = "${player2.replace("'s", ":")}"
                // currentPlayer starts with the opener and nextStarter with the other player;
                // resetBoard then toggles nextStarter each round.
                when (starter) {
                    0 -> {
                        binding?.playerTurn?.text = "$player1 turn"
                        currentPlayer = 0
                        nextStarter = 1
                    }
                    1 -> {
                        binding?.playerTurn?.text = "$player2 turn"
                        currentPlayer = 1
                        nextStarter = 0
                    }
                }
            }
            1 -> {
                // For levels 0 to 2 this value is overwritten below; for other levels it only
                // increases.
                matchNumber++
                binding?.player1Name?.text = youScorePrefix
                binding?.player2Name?.text = jasmineScorePrefix

                // Any other level leaves the marks, aiSign and movementCount as they were.
                when (level) {
                    0, 1, 2 -> {
                        when (vs) {
                            0 -> {
                                saveStarter = 0
                                savedStarterCell = 0
                            }
                            1 -> {
                                saveStarter = 1
                                savedStarterCell = 1
                            }
                        }
                        // The label shows the human's turn when vs equals human, meaning the human
                        // opens.
                        if ((vs == 0 && human == 0) || (vs == 1 && human == 1)) {
                            binding?.playerTurn?.text = yourTurnLabel
                        } else {
                            binding?.playerTurn?.text = jasmineTurnLabel
                        }

                        // movementCount 1 lets the first human tap pass the odd-count check in
                        // handleVsAi.
                        when (human) {
                            0 -> {
                                currentPlayer = 0
                                nextStarter = 0
                                aiSign = 1
                                movementCount = 1
                            }
                            1 -> {
                                currentPlayer = 1
                                nextStarter = 1
                                aiSign = 0
                                movementCount = 1
                            }
                        }

                        // Worked case: human 0 and vs 1 give saveStarter 1, so currentPlayer 0
                        // differs and the AI, playing cross, opens at once. matchNumber 1 then
                        // tells resetBoard that the human opens round two.
                        if (currentPlayer != saveStarter) {
                            matchNumber = 1
                            movementCount = 0
                            currentPlayer = if (currentPlayer == 0) 1 else 0
                            performAiTurn(pickAiView())
                        } else {
                            matchNumber = 0
                        }
                    }
                }
            }
        }

        // setOnClickListener replaces any earlier listener, so calling a setup method again does
        // not stack handlers.
        binding?.btn1?.setOnClickListener { onCellClick(it) }
        binding?.btn2?.setOnClickListener { onCellClick(it) }
        binding?.btn3?.setOnClickListener { onCellClick(it) }
        binding?.btn4?.setOnClickListener { onCellClick(it) }
        binding?.btn5?.setOnClickListener { onCellClick(it) }
        binding?.btn6?.setOnClickListener { onCellClick(it) }
        binding?.btn7?.setOnClickListener { onCellClick(it) }
        binding?.btn8?.setOnClickListener { onCellClick(it) }
        binding?.btn9?.setOnClickListener { onCellClick(it) }
        // btnReset runs saveAndRefreshScores, which changes the score labels but leaves the board
        // as it is.
        binding?.btnReset?.setOnClickListener { saveAndRefreshScores() }
    }

    /**
     * Fixed label texts. The two public prefixes seed the names in setupVersusMode, and their "'s"
     * is what the name cleanup replaces.
     */
    companion object PlayerLabels {
        val player1Prefix    = "Player 1's "
        val player2Prefix     = "Player 2's "
        private val yourTurnLabel   = "Your turn"
        private val jasmineTurnLabel  = "Jasmine turn"
        private val gameDrawLabel     = "Game Draw"
        private val youLoseLabel      = "You Loose!"
        private val jasmineScorePrefix = "Jasmine : "
        private val youWinLabel       = "You Win!"
        private val tieLabel          = "TIE"; private val youScorePrefix   = "YOU : "
        private val winsSuffix        = "Win's"
    }
}
