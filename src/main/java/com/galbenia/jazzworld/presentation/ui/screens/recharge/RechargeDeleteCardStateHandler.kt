package com.galbenia.jazzworld.presentation.ui.screens.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import apistate.ApiState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.shared.utils.Tools

/**
 * Handles the result of a delete card API state.
 * Displays relevant UI feedback such as progress dialog or snack messages based on the state.
 */
internal class RechargeDeleteCardStateHandler(
    private val showProgressDialog: MutableState<Boolean>,
    private val context: Context
) : suspend (ApiState) -> Unit {

    /**
     * Processes the delete card API state and updates UI accordingly.
     * Handles [ApiState.Loading], [ApiState.Success], and [ApiState.Failure].
     */
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> showProgressDialog.value = true
            is ApiState.Success<*> -> {
                showProgressDialog.value = false
                // The cast assumes this handler only receives delete-card results; any other
                // payload type throws ClassCastException.
                val response = state.data as DeleteCreditCardResponse
                // An empty or missing description falls back to the bundled success text, so the
                // snack never shows blank.
                val message = if (Tools.hasValue(response.responseDesc))
                    response.responseDesc
                else context.getString(R.string.dialog_delete_card_message_successfully)

                // The elvis repeats the fallback only to satisfy nullability; after the check
                // above message is non-empty.
                onSnackAction(
                    message = message ?: context.getString(R.string.dialog_delete_card_message_successfully),
                    bgColorValue = Color.Green,
                )
            }
            is ApiState.Failure -> {
                // The dialog is cleared before reporting so a failure never leaves the spinner
                // stuck on screen.
                showProgressDialog.value = false
                onSnackAction(message = state.error)
            }
        }
    }
}
