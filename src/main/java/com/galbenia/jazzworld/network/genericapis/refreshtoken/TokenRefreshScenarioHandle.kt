/*
 * Applies a refreshed token to the current user and restarts the app into MainActivity, and also
 * recognizes the result code that asks for a token refresh.
 */
package com.galbenia.jazzworld.network.genericapis.refreshtoken

import android.app.Activity
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.Tools
import locale.LanguageHelper

object TokenRefreshScenarioHandle {

    fun tokenRefreshAllCacheClearedAndRestartApp(
        activity: Activity,
        refreshToken: String,
        isFromMain: Boolean = true
    ) {
        DataManager.getInstance()
            .updateUserTokenOfCurrentInstance(activity, refreshToken)
        // From the welcome, PIN and number-verification screens the restart always passes false;
        // elsewhere it uses the caller's isFromMain, which defaults to true.
        if (activity !is WelcomeActivity && activity !is VerifyPinActivity && activity !is VerifyNumberActivity) {
            LanguageHelper.restartApp(activity, MainActivity::class.java, isFromMain)
        } else {
            LanguageHelper.restartApp(activity, MainActivity::class.java, false)
        }
    }

    /**
     * Only the exact string 1007 returns true; null is not accepted by the signature.
     */
    fun isRefreshTokenAPICall(resultCode: String): Boolean {
        return Tools.isNonEmpty(resultCode)
                && "1007" == resultCode
    }
}
