/*
 * Passes each GameResult straight to the wrapped callback, unchanged, with no filtering or extra
 * work.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult

internal class GameResultForwarder(
    private val onGameResult: (GameResult) -> Unit
) : (GameResult) -> Unit {
    override fun invoke(result: GameResult) {
        onGameResult(result)
    }
}
