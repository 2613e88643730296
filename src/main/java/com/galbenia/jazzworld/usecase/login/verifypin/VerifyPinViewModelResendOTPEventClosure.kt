/*
 * Packages one analytics log call for a resend-OTP outcome as a function that an Anko async block
 * can run. It takes the type, success and failure reason when constructed and ignores the async
 * context it is given.
 */
package com.galbenia.jazzworld.usecase.login.verifypin

import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal class VerifyPinViewModelResendOTPEventClosure internal constructor(
    private val type: String,
    private val success: String,
    private val failureReason: String
) : Function1<AnkoAsyncContext<VerifyPinViewModel>, kotlin.Unit> {
    override fun invoke(context: AnkoAsyncContext<VerifyPinViewModel>): kotlin.Unit {
        // Any exception from logging is printed and swallowed, so a logging failure never escapes
        // the async block.
        try {
            LogEvents.logTypeSuccessFailure(type, success, failureReason)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return kotlin.Unit
    }
}
