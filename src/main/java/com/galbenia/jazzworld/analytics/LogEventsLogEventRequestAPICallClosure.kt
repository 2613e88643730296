/*
 * Builds one API-call analytics event from its constructor values and sends it through
 * TecAnalytics.trackEvent under apiCallEventName(). It is a suspend lambda, so a caller runs it
 * inside a coroutine; the scope argument is not used. Each value goes through Tools.isValidValue
 * and falls back to a fixed default when rejected.
 */
package com.galbenia.jazzworld.analytics

import com.galbenia.jazzworld.utils.Tools
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

internal class LogEventsLogEventRequestAPICallClosure(
    private val isSuccess: String?,
    private val failureReason: String?,
    private val source: String?,
    private val resultCode: String?,
    private val apiName: String?,
    private val msaEndpoint: String?,
    private val target: String?,
    private val monoEndpoint: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val hashMap = HashMap<String, String?>()

            // A rejected value is replaced by a default: "-" for status and source,
            // defaultErrorMessage for the failure reason and "4443" for the result code.
            if (Tools.instance.isValidValue(isSuccess)) {
                hashMap[AnalyticsValues.instance.statusKey()] = isSuccess
            } else {
                hashMap[AnalyticsValues.instance.statusKey()] = "-"
            }
            if (Tools.instance.isValidValue(failureReason)) {
                hashMap[AnalyticsValues.instance.failureReasonKey()] = failureReason
            } else {
                hashMap[AnalyticsValues.instance.failureReasonKey()] = LogEvents.instance.defaultErrorMessage
            }
            if (Tools.instance.isValidValue(source)) {
                hashMap[AnalyticsValues.instance.sourceKey()] = source
            } else {
                hashMap[AnalyticsValues.instance.sourceKey()] = "-"
            }
            if (Tools.instance.isValidValue(resultCode)) {
                hashMap[AnalyticsValues.instance.resultCodeKey()] = resultCode
            } else {
                hashMap[AnalyticsValues.instance.resultCodeKey()] = "4443"
            }

            // apiName is stored as given, even when null, unlike the other fields.
            hashMap[AnalyticsValues.instance.apiNameKey()] = apiName

            // checkCallMono() selects the endpoint and the default target. When it returns true,
            // msaEndpoint and msaDefaultTarget() are used; otherwise monoEndpoint and
            // monoDefaultTarget() are used. For example, with true and a null target, the event
            // carries msaEndpoint and msaDefaultTarget().
            if (Tools.instance.checkCallMono()) {
                hashMap[AnalyticsValues.instance.endpointKey()] = msaEndpoint
                if (Tools.instance.isValidValue(target)) {
                    hashMap[AnalyticsValues.instance.targetKey()] = target
                } else {
                    hashMap[AnalyticsValues.instance.targetKey()] = AnalyticsValues.instance.msaDefaultTarget()
                }
            } else {
                hashMap[AnalyticsValues.instance.endpointKey()] = monoEndpoint
                if (Tools.instance.isValidValue(target)) {
                    hashMap[AnalyticsValues.instance.targetKey()] = target
                } else {
                    hashMap[AnalyticsValues.instance.targetKey()] = AnalyticsValues.instance.monoDefaultTarget()
                }
            }
            TecAnalytics.instance.trackEvent(AnalyticsValues.instance.apiCallEventName(), hashMap)
        } catch (err: Exception) {
            // Any exception is printed here, so a failed analytics call never propagates into the
            // calling coroutine.
            err.printStackTrace()
        }
    }
}
