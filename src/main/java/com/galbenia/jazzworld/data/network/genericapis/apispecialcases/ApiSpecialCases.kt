package com.galbenia.jazzworld.data.network.genericapis.apispecialcases

import android.content.Context
import com.galbenia.jazzworld.data.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import logout.ApiSpecialCase
import ui.BottomBarRoutes
import app.util.ApiHelper
import app.util.AppUtils
import app.util.RootValues

/**
 * Special result codes that trigger app-wide actions:
 * 1001 force logout
 * 1002 reauthenticate
 * 1003 force app update
 * 1007 refresh token
 *
 * If 1002 appears, we'll show the reauthenticate popup with the given message.
 * If 1003 appears, we'll show the force update popup with the given message.
 */
object ApiSpecialCases {

    const val SPECIAL_CASE_FORCE_LOGOUT = "1001"
    const val SPECIAL_CASE_REAUTHENTICATE = "1002"
    const val SPECIAL_CASE_FORCE_APP_UPDATE = "1003"
    const val SPECIAL_CASE_REFRESH_TOKEN = "1007"

    /**
     * This is the main use case function that handles all the special cases according to resultCode.
     */
    fun generalAPiUseCase(context: Context, resultCode: String?, responseCode: String?, message: String?) {

        // The result code wins; the response code is consulted only when the result code is empty,
        // e.g. result "" and response "1003" resolves to "1003".
        val resultCodeValue = AppUtils.firstNonEmpty(resultCode, responseCode)

        when {

            // Forced logout
            SPECIAL_CASE_FORCE_LOGOUT == resultCodeValue -> {
                // The raw codes are passed on rather than the resolved value.
                AppUtils.handleStatusCode1001(resultCode, responseCode)
            }

            // Reauthenticate
            SPECIAL_CASE_REAUTHENTICATE == resultCodeValue -> {

                // The flag stays set until the user taps reauthenticate, so repeated 1002
                // responses meanwhile show no second dialog.
                if (!RootValues.getInstance().isReauthenticateShown()) {
                    RootValues.getInstance()
                        .setReauthenticateShown(true)

                    BottomBarRoutes.ComposableUtils.showReAuthenticateDialog(
                        context = context,
                        message = message,
                        listener = object : BottomBarRoutes.ReAuthenticateListener {
                            override fun onReAuthenticate() {
                                // Clears the flag before navigating, so a later 1002 can open the
                                // dialog again.
                                RootValues.getInstance().setReauthenticateShown(false)
                                goToJazzVerifyPinActivity(context)
                            }
                        }
                    )
                }

            }

            // Special case Force update
            SPECIAL_CASE_FORCE_APP_UPDATE == resultCodeValue -> {

                // The flag is never cleared here, so once the force update dialog has been shown,
                // later 1003 responses show nothing more.
                if (!RootValues.getInstance().isForceUpdateShown()) {
                    RootValues.getInstance()
                        .setForceUpdateShown(true)

                    BottomBarRoutes.ComposableUtils.showForceUpdateDialog(message = message)
                }


            }

            // Refresh token API case
            SPECIAL_CASE_REFRESH_TOKEN == resultCodeValue -> {

                // The branch has already matched 1007, but the special case is recorded only if
                // this check also accepts the code.
                if (TokenRefreshScenarioHandle.isRefreshTokenAPICall(resultCodeValue)) {
                    ApiHelper.setApiSpecialCase(ApiSpecialCase.RefreshToken)
                }

            }
        }

    }

    /**
     * Returns true only when the resolved code is one of the special cases listed here.
     * A new special case has to be added here as well, otherwise it won't be matched.
     */
    fun isResultCodeMatch(
        resultCode: String?,
        responseCode: String?
    ): Boolean {
        val resultCodeValue = AppUtils.firstNonEmpty(resultCode, responseCode)
        // This must list the same codes as the branches of generalAPiUseCase.
        return when (resultCodeValue) {
            SPECIAL_CASE_FORCE_LOGOUT,
            SPECIAL_CASE_REAUTHENTICATE,
            SPECIAL_CASE_FORCE_APP_UPDATE,
            SPECIAL_CASE_REFRESH_TOKEN -> true

            else -> false
        }
    }

    private fun goToJazzVerifyPinActivity(context: Context) {
    }

}
