package com.galbenia.jazzworld.presentation.ui.screens.my_day.game.child

import com.galbenia.jazzworld.presentation.dialog.popups.general.GameResult

internal class GameDetailUiGameDetailUiClosure3x1x2x4(
    private val onGameResult: (GameResult) -> Unit
) : (GameResult) -> Unit {
    /**
     * Passes the result straight through to the caller's callback.
     */
    override fun invoke(result: GameResult) {
        onGameResult(result)
    }
}
