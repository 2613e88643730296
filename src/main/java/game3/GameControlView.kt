package game3

import android.content.Context
import app.util.AppConstants
import com.galbenia.jazzworld.usecase.tictacgame.GamePlay
import databinding.ScoreBoardBinding
import game2.GeneralPopupData
import viewbinding.GamePlayViewBinding

/**
 * Drives the board of the My Day tic-tac-toe card (game_play_view) through the app's game rules
 * (usecase/tictacgame/GamePlay on the card's score board). [moveTo] starts a match between two
 * players, [update] a match against the computer; the card's restart button starts the last mode
 * again ([onEndMove] for friends, [onStart] for the computer), quit or the result dialog's quit
 * brings back the mode choice ([onReset]) and clear score empties the tallies.
 */
class GameControlView(
    context: Context,
    binding: GamePlayViewBinding,
    private val onReset: () -> Unit,
    private val onStart: () -> Unit,
    private val onEndMove: () -> Unit,
    private val onResponseFromActivity: (GeneralPopupData) -> Unit,
) {
    private val game = GamePlay(context, ScoreBoardBinding.bind(binding.gameCellWrapper)) { onReset() }

    init {
        binding.restartGame.setOnClickListener {
            clear()
            if (AppConstants.sessionIndex == 2) onEndMove() else onStart()
        }
        binding.quitGame.setOnClickListener {
            clear()
            onReset()
        }
        binding.clearScore.setOnClickListener { game.saveAndRefreshScores() }
    }

    /** Empties the board for a new round. */
    fun clear() = game.resetBoardNoAi()

    /** Starts a match between players [x] and [y]; [speed] 1 lets [y] open. [duration] names the mode. */
    fun moveTo(x: String, y: String, speed: Int, duration: String) {
        AppConstants.sessionIndex = 2
        game.setupPlayerMatch(x, y, speed)
    }

    /** Starts a match against the computer: the human plays [sign], [opener] opens, the computer plays at [level]. */
    fun update(sign: Int, opener: Int, level: Int, duration: Int, frameSpeed: String) {
        AppConstants.sessionIndex = 1
        game.setupVersusMode(sign, level, opener)
    }

    companion object {
        val defaultX = GamePlay.player1Prefix
        val defaultY = GamePlay.player2Prefix
    }
}
