/*
 * Wires a game view to one GamePlay built for the given binding, then hooks the computer and
 * friend buttons to start a game. If gameRestart is set, it also resumes a game at once. The
 * GamePlay sits in an AtomicReference that starts empty, so listeners built before the GamePlay
 * exists can reach it once it is set. Starting from a button shows the board and info layouts,
 * dims mode selection to half alpha and sets isGameStarted to true. Results go out through
 * onGameResult.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult
import com.galbenia.jazzworld.shared.analytics.ValueKeys
import com.galbenia.jazzworld.shared.tictacgame.ComputerOpponent
import com.galbenia.jazzworld.shared.tictacgame.GamePlay
import com.galbenia.jazzworld.shared.utils.UserTypes
import java.util.concurrent.atomic.AtomicReference
import viewbinding.GamePlayViewBinding

internal class GameBoardBinder (
    private val context: Context,
    private val gameRestart: Boolean,
    private val playWithComputer: AtomicReference<ComputerOpponent?>,
    private val isGameStarted: MutableState<Boolean>,
    private val onGameResult: (GameResult) -> Unit
) : (GamePlayViewBinding) -> Unit {

    override fun invoke(binding: GamePlayViewBinding) {
        bindGameView(binding)
    }

    fun bindGameView(binding: GamePlayViewBinding) {
        // Empty at first: the listeners below get this reference before the GamePlay exists and
        // read it only after set fills it.
        val playGame = AtomicReference<GamePlay?>()

        fun onComputerClick(v: View) {
            binding.gameLayout.visibility = View.VISIBLE
            binding.gameInfoLayout.visibility = View.VISIBLE
            binding.modeSelectionLayout.alpha = 0.5f

            // playWithComputer must hold an opponent here, or the !! throws; reset is called
            // before each play.
            playWithComputer.get()!!.reset()
            playWithComputer.get()!!.play(1, GameComputerMoveHandler(playGame))

            setGameStartedState(isGameStarted, true)
        }

        fun onFriendClick(v: View) {
            binding.gameLayout.visibility = View.VISIBLE
            binding.gameInfoLayout.visibility = View.VISIBLE
            binding.modeSelectionLayout.alpha = 0.5f
            playGame.get()!!.startGame(
                GamePlay.playerOne(),
                GamePlay.playerTwo(),
                1,
                ValueKeys.friendGameMode()
            )

            setGameStartedState(isGameStarted, true)
        }

        // Must run before the click listeners are attached and before the restart branch, since
        // both read playGame with !!.
        playGame.set(
            GamePlay(
                context = context,
                binding = binding,
                gameStateListener = GameIdleStateResetter(binding, isGameStarted),
                gameComputerStartListener = GameComputerStartHandler(
                    binding,
                    playWithComputer,
                    playGame,
                    isGameStarted
                ),
                gameFriendStartListener = GameFriendStartHandler(binding, playGame, isGameStarted),
                gameResultListener = GameResultForwarder(onGameResult)
            )
        )
        binding.computerModeButton.setOnClickListener { v: View -> onComputerClick(v) }
        binding.friendModeButton.setOnClickListener { v: View -> onFriendClick(v) }

        // The board is cleared first. A selectedGameMode of 2 starts a friend game as
        // onFriendClick does; any other value replays the computer. No layout or isGameStarted
        // change happens here.
        if (gameRestart) {
            playGame.get()!!.resetBoard()
            if (UserTypes.selectedGameMode() == 2) {
                playGame.get()!!.startGame(
                    GamePlay.playerOne(),
                    GamePlay.playerTwo(),
                    1,
                    ValueKeys.friendGameMode()
                )
            } else {
                playWithComputer.get()!!.reset()
                playWithComputer.get()!!.play(
                    1
                ) { row: Int, column: Int, player: Int ->
                    playGame.get()!!.placeMark(
                        row = row,
                        column = column,
                        player = player,
                        level = 0,
                        gameMode = ValueKeys.computerGameMode()
                    )
                }
            }
        }
    }

}
