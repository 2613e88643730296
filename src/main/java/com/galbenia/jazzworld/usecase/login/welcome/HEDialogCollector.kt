/*
 * Receives values from a flow, clears the view model's login-in-progress flag, and, if the
 * activity wants the number screen, re-enables the connect button and opens number verification.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import com.galbenia.jazzworld.utils.ViewScreenLogger
import kotlinx.coroutines.flow.FlowCollector

// Collects the Jazz Connect HE dialog result and moves on to number verification when needed.
internal class HEDialogCollector constructor(private val activity: WelcomeActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Each emitted value must be a Number, and it is truncated to Int.
        handleEmitted((value as Number).toInt())
    }

    suspend fun handleEmitted(value: Int) {
        activity.welcomeActivityViewModel?.loginInProgress?.set(false)
        ViewScreenLogger.log("GC:", "CoroutineScope")
        if (activity.isNeedToOpenNumberScreen) {
            activity.mDataBinding?.layoutWelcome?.tvLoginWithConnect?.isEnabled = true
            activity.gotoFromJazzConnectVerifyNumber()
        }
    }

}
