/*
 * Receives the force-update API result and, only when the response counts as a success and both
 * the flag and the message pass Tools.isValidValue, hands them with the callback to
 * Tools.handleDialogAction on the given context.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.utils.Tools

class ForceUpdateListener internal constructor(private val context: Context, private val callback: (String) -> Unit) :
    ForceUpdateApi.onForceUpdateListener {

    override fun onForceUpdateSuccess(result: ForceUpdateResponse) {
        if (Tools.isSuccessResponse(result.resultCode, result.responseCode)){
            if(Tools.isValidValue(result.data?.forceUpdateflag) && Tools.isValidValue(result.data?.message)) {
                var forceUpdateflag = result.data?.forceUpdateflag!!
                var forceUpdateMessages = result?.data?.message!!
                // The context is cast to Activity, so this listener needs an Activity context.
                Tools.handleDialogAction(
                    context as Activity,
                    forceUpdateflag,
                    forceUpdateMessages,
                    callback
                )
            }
        }
    }
    /**
     * A failed request is dropped without showing anything.
     */
    override fun onForceUpdateFailure(errorCodeString: String) {
    }
}
