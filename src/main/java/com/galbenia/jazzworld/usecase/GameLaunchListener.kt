/*
 * Handles the dialog's Continue button by starting the game web view activity. It passes a Bundle
 * built from the index and the grid's static game fields.
 */
package com.galbenia.jazzworld.usecase

import android.os.Bundle
import com.galbenia.jazzworld.usecase.gameswebview.GameWebViewActivity
import dialogs.DialogHelper

class GameLaunchListener(private val index: Int, private val grid: BaseActivityBottomGrid<*>) : DialogHelper.DialogButtonListener {

    override fun ContinueButtonClick() {
        try {
            val bundle = Bundle().apply {
                // The index is stored as an Int under the back button key.
                putInt(BaseActivityBottomGrid.keyIsShowBackButton, index)
                // The URL, partner ID and loading URL are read from static fields at click time,
                // so they must already be set.
                putString("KEY_GAME_URL", BaseActivityBottomGrid.gameUrlGlobal)
                putString("KEY_GAME_PARTNER_ID", BaseActivityBottomGrid.partnerID)
                putString("KEY_GAME_LOADING_URL", BaseActivityBottomGrid.gameMainURL)
            }
            // Any exception while building the bundle or starting the activity is silently
            // dropped.
            grid.startNewActivity(grid, GameWebViewActivity::class.java, bundle)
        } catch (ignored: Exception) {
        }
    }

    override fun CancelButtonClick() {}
}
