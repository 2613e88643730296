/*
 * Wraps the redeem analytics log as a suspend block that takes a coroutine scope, which it never
 * uses.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger

/** Runs the analytics call, logging any exception instead of rethrowing it. */
internal class OtpSafeSaveLambda(
    private val code: String, private val value: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            AnalyticsLogger.logRedeemEvent(code, value)

        } catch (ex: Exception) {
            // A null exception message is logged as an empty string.
            AppLogger.error("Exception", ex.message ?: "")
        }
    }
}
