/*
 * Handles the result of a tune subscription. On success it shows a copy of the given popup data
 * with a fixed success message and the close label uppercased under Locale.ENGLISH, so casing
 * ignores the device locale. It then reports "unsubscribe" to the callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import alerts.AlertMessage
import java.util.Locale

internal class QuaveRixSubscribeTuneResultHandler(
    private val quaveRixViewModel: QuaveRixViewModel,
    private val context: android.content.Context,
    private val evsaVioSetSuccessPopupUpdateModel: PopUpData,
    private val callbackActionType: (String) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        // A false result shows no popup and fires no callback.
        if (isSuccess) {
            quaveRixViewModel.showPopUp(
                evsaVioSetSuccessPopupUpdateModel.copy(
                    showPopUp = true,
                    alertMsgData = AlertMessage("Whoohoo!", "You have successfully subscribe to\nJazz Tunes"),
                    positiveBtnText = context.resources.getString(com.galbenia.jazzworld.R.string.close)
                        .uppercase(Locale.ENGLISH)
                )
            )
            callbackActionType("unsubscribe")
        }
    }
}
