/*
 * Turns a resend-OTP response into one success or error state on the view model's dataStateFlow
 * and records a matching resend analytics event for the request type and number.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.analytics.ResendOtpEvents
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseResendMain
import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope
import app.util.AppUtils

/** ---------- Resend response handler ---------- */
internal class OtpResendResponseHandler(
    private val main: ResponseResendMain?,
    private val model: OtpVerificationViewModel,
    private val requestType: String,
    private val msisdn: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppUtils.isSpecialCode(main?.resultCode, main?.responseCode)) {
            // On success, the whole response is emitted before tracking.
            model.dataStateFlow.emit(DataState.Success(main))
            model.trackResendOtp(requestType, ResendOtpEvents.getTrueValue(), ResendOtpEvents.getSuccessKey(), msisdn)
        } else {
            // The text comes from msg or responseDesc through firstValidOf.
            val msg = AppUtils.firstValidOf(main?.msg, main?.responseDesc)
            // An empty message becomes "-" so neither tracking nor the emitted error carries empty
            // text.
            val safeMsg = if (AppUtils.isNotEmptyString(msg)) msg else "-"
            model.trackResendOtp(requestType, ResendOtpEvents.getFalseValue(), safeMsg, msisdn)
            model.dataStateFlow.emit(DataState.Error(safeMsg))
        }
    }
}
