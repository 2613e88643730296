package com.galbenia.jazzworld.data.network.genericapis

import android.app.Activity
import android.content.Context
import dialogs.DialogHelper

/**
 * Handles special cases of MSA API responses.
 */
object MsaAPIsResponseHandler {
    /**
     * Currently does nothing.
     */
    fun checkAndLogoutViaAPI(activity: Activity?, resultCode: String?, responseCode: String?) {
    }

    /**
     * Shows [error] to the user with code "-2" when a response hash does not match.
     */
    fun onMSAResponseHashMisMatch(context: Context?, error: String?) {
        // If either the context or the message is null, nothing is shown.
        if (context != null && error != null) {
            // Both dialog buttons are no-ops, so the dialog only informs the user.
            DialogHelper.showMessage(context, error, "-2", object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {}
                override fun CancelButtonClick() {}
            }, "")
        }

    }
}
