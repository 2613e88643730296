/*
 * Logs a third-party API event to the analytics library, with the event name and the source each
 * stored under its ThirdPartyApiEvents key.
 */
package com.galbenia.jazzworld.shared.analytics

import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

/**
 * This class is responsible to send eventName and sourceName
 */
internal class LogEventsThirdPartyAPIEventClosure(
    private val name: String,
    private val source: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map=HashMap<String,String>()
        // Both keys are always present. Any value that Tools.hasValue rejects is replaced by a
        // dash before logging.
        if(Tools.hasValue(name)){
            map[ThirdPartyApiEvents.eventNameKey()]=name.toString()
        }else{
            map[ThirdPartyApiEvents.eventNameKey()]="-"
        }
        if(Tools.hasValue(source)){
            map[ThirdPartyApiEvents.sourceKey()]=source.toString()
        }else{
            map[ThirdPartyApiEvents.sourceKey()]="-"
        }
        TecAnalytics.logEventToLibrary(
            ThirdPartyApiEvents.eventName(),
            map)
    }
}
