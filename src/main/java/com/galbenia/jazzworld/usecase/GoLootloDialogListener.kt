/*
 * Dialog listener whose Continue opens GoLootloWebViewActivity from the grid activity, passing
 * index in the extras, while Cancel does nothing.
 */
package com.galbenia.jazzworld.usecase

import android.os.Bundle
import com.galbenia.jazzworld.usecase.golootlowebview.GoLootloWebViewActivity
import dialogs.DialogHelper

class GoLootloDialogListener(
    private val index: Int,
    private val grid: BaseActivityBottomGrid<*>
) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        try {
            val bundle = Bundle().apply {
                // The index is stored as is under keyIsShowBackButton, and any failure while
                // starting the activity is swallowed.
                putInt(BaseActivityBottomGrid.keyIsShowBackButton, index)
            }
            grid.startNewActivity(
                grid,
                GoLootloWebViewActivity::class.java,
                bundle
            )
        } catch (e: Exception) {
        }
    }

    override fun CancelButtonClick() {
    }
}
