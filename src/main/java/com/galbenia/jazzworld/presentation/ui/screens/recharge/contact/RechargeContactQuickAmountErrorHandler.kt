/*
 * Reacts to a failed request by dismissing the progress overlay through the shared state, then
 * surfacing the given error message in a red snack bar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction

internal class RechargeContactQuickAmountErrorHandler(
    private val showProgressDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        showProgressDialog.value = false
        onSnackAction(
            text = errorMessage,
            color = Color.Red
        )
    }
}
