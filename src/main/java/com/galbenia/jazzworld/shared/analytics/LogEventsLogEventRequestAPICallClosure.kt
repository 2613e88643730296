/*
 * Collects the outcome of one API request into a string map and hands it to
 * TecAnalytics.logEventToLibrary under the request-API event name. LogEvents static helpers fill
 * the error details and the endpoint-dependent fields. This method sets the source, result code
 * and API name itself, with fallbacks for missing values. Any exception while the map is built or
 * logged is caught and reported through AppLogger, so it does not reach the coroutine that runs
 * this closure.
 */
package com.galbenia.jazzworld.shared.analytics

import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

/**
 * Builds the request API call event properties and logs them
 */
internal class LogEventsLogEventRequestAPICallClosure(
    private val isSuccess: String,
    private val failureReason: String,
    private val source: String,
    private val resultCode: String,
    private val apiName: String,
    private val msaEndpoint: String,
    private val monoEndpoint: String,
    private val target: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val eventPropertyMap: HashMap<String, String> = HashMap<String, String>()
            LogEvents.putErrorDetailsStatic(
                eventPropertyMap, isSuccess, failureReason
            )
            if (Tools.hasValue(source)) {
                eventPropertyMap[LoginEventKeys.sourceKey()] = source.toString()
            } else {
                // A source that Tools.hasValue rejects is sent as a dash, so the key is always
                // present.
                eventPropertyMap[LoginEventKeys.sourceKey()] = "-"
            }
            if (Tools.hasValue(resultCode)) {
                eventPropertyMap[LoginEventKeys.resultCodeKey()] = resultCode.toString()
            } else {
                // When resultCode is rejected, a fixed fallback code is recorded instead of
                // leaving the key absent.
                eventPropertyMap[LoginEventKeys.resultCodeKey()] = "4443"
            }
            // The API name is stored as given, with no fallback.
            eventPropertyMap[LoginEventKeys.apiNameKey()] = apiName.toString()
            LogEvents.putBranchedEventStatic(
                eventPropertyMap, msaEndpoint, monoEndpoint, target
            )
            TecAnalytics.logEventToLibrary(
                LoginEventKeys.requestApiEventName(),
                eventPropertyMap
            )

        } catch (e: java.lang.Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }
}
