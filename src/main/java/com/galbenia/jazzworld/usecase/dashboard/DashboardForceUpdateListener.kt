/*
 * Reacts to a force-update API result by showing a dialog through Tools, but only when the result
 * counts as a success and both its flag and message pass Tools' validity check.
 */
package com.galbenia.jazzworld.usecase.dashboard

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.utils.Tools

class DashboardForceUpdateListener(private val context: Context):ForceUpdateApi.onForceUpdateListener {
    override fun onForceUpdateSuccess(result: ForceUpdateResponse) {
        if(Tools.instance.isSuccessResponse(result.resultCode, result.responseCode)) {
            if (Tools.instance.isValidValue(result.data?.forceUpdateflag) && Tools.instance.isValidValue(result.data?.message)) {
                // The context must be an Activity or this cast throws; the trailing lambda does
                // nothing.
                Tools.instance.handleDialogAction(context as Activity, result.data?.forceUpdateflag!!, result.data?.message!!) {}
            }
        }
    }

    override fun onForceUpdateFailure(errorCodeString: String) {

    }
}
