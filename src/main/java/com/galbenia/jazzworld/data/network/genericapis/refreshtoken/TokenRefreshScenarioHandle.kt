package com.galbenia.jazzworld.data.network.genericapis.refreshtoken

import app.util.AppUtils
import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.galbenia.jazzworld.data.manager.DataManager

@StabilityInferred(parameters = 1)
object TokenRefreshScenarioHandle {

    /**
     * Checks if its token refresh api call.
     *
     * @param resultCode Result code, failure code or error msg code sent from the server.
     * @return true if its refresh token api call response else returns false.
     */
    fun isRefreshTokenAPICall(resultCode: String): Boolean {
        // The emptiness check makes an empty code return false; only the exact, case-sensitive
        // string 1007 returns true.
        return AppUtils.isNotEmptyString(resultCode) && resultCode == "1007"
    }


    /**
     * Updates the user token of the current instance.
     *
     * @param refreshToken refresh token returned from the server in response of refresh token api call.
     * @param activity     Current running activity instance for which the request is made.
     */
    fun tokenRefreshAllCacheClearedAndRestartApp(activity: Activity, refreshToken: String, isFromMain: Boolean = true) {
        DataManager.getInstance().updateUserTokenOfCurrentInstance(activity, refreshToken)
    }


}
