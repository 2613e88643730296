/*
 * Acts as a function over an Anko async context that passes the stored success and failure values
 * to LogEvents.logSuccessFailure.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

// Logs the tutorial event in the background; failures are only printed.
internal class WelcomeActivityViewModelTutorialEventClosure constructor(private val success: String?, private val failureReason: String?) :
    (AnkoAsyncContext<WelcomeActivityViewModel>) -> Unit {
    /**
     * The async context argument is not used; only the constructor values matter.
     */
    override operator fun invoke(asyncContext: AnkoAsyncContext<WelcomeActivityViewModel>) {
        try {
            LogEvents.logSuccessFailure(success, failureReason)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }
}
