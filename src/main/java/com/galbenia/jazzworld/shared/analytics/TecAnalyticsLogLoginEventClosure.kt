package com.galbenia.jazzworld.shared.analytics

import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

/**
 * This class is responsible to log the login event and the login method
 */
internal class TecAnalyticsLogLoginEventClosure(
    private val eventMap: HashMap<String, String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TecAnalytics.logEventToLibrary(SignUpBonusKeys.eventName(), eventMap)
        // The login method is logged separately only when the map holds that key.
        eventMap[SignUpBonusKeys.loginMethodKey()]?.let {
            TecAnalytics.logLoginMethod(
                it
            )
        }
    }
}
