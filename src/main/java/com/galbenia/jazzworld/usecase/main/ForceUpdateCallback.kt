/*
 * Reacts to the force-update API result. When the response counts as a success and both the flag
 * and the message pass the validity check, both go to Tools to show a dialog on the given context,
 * together with the onAction callback.
 */
package com.galbenia.jazzworld.usecase.main

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.utils.Tools

class ForceUpdateCallback internal constructor(
    private val context: Context,
    private val onAction: (String) -> Unit
) : ForceUpdateApi.onForceUpdateListener {

    override fun onForceUpdateSuccess(result: ForceUpdateResponse) {
        // Both checks must pass before any dialog is shown; otherwise the result is dropped
        // silently.
        if (Tools.instance.isSuccessResponse(result.resultCode, result.responseCode)) {
            if (Tools.instance.isValidValue(result.data?.forceUpdateflag) && Tools.instance.isValidValue(
                    result.data?.message
                )
            ) {
                // The context is cast to Activity here, so it must be an Activity when this
                // callback is built.
                Tools.instance.handleDialogAction(
                    context as Activity,
                    result.data?.forceUpdateflag!!,
                    result.data?.message!!,
                    onAction
                )
            }
        }
    }

    /**
     * Failures are ignored: no dialog is shown and onAction is not called.
     */
    override fun onForceUpdateFailure(errorCodeString: String) {
    }
}
