/*
 * Logs a third-party API response event to the analytics library, with the response text and a
 * failure reason each stored under its ThirdPartyResponseEvents key.
 */
package com.galbenia.jazzworld.shared.analytics

import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

/**
 * This class is responsible to log response and failureReason
 */
internal class LogEventsThirdPartyAPIResponseEventClosure(
    private val response: String,
    private val failureReason: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map=HashMap<String,String>()
        if(Tools.hasValue(response)){
            map[ThirdPartyResponseEvents.responseKey()] = response.toString()
        }else{
            // A missing response is sent as a dash.
            map[ThirdPartyResponseEvents.responseKey()]= "-"
        }
        if(Tools.hasValue(failureReason)){
            map[ThirdPartyResponseEvents.failureReasonKey()] = failureReason.toString()
        }else{
            // A missing failure reason falls back to LogEvents.defaultErrorMessage instead of a
            // dash, so the failure-reason key always holds that text.
            map[ThirdPartyResponseEvents.failureReasonKey()]= LogEvents.defaultErrorMessage
        }
        TecAnalytics.logEventToLibrary(
            ThirdPartyResponseEvents.eventName(),
            map)
    }
}
