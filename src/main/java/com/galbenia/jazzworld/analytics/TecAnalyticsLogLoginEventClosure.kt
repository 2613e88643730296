/*
 * Sends the login event map to TecAnalytics under loginEventName(), then calls logLogin only when
 * the map has a value under loginKey().
 */
package com.galbenia.jazzworld.analytics

import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

internal class TecAnalyticsLogLoginEventClosure(
    private val eventMap: HashMap<String, String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TecAnalytics.instance.trackEvent(LoginEventNames.instance.loginEventName(), eventMap)
        val loginValue = eventMap[LoginEventNames.instance.loginKey()]
        if (loginValue != null) {
            TecAnalytics.instance.logLogin(loginValue)
        }
    }
}
