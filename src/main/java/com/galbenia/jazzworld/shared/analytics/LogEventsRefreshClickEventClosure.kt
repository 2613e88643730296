/*
 * Logs a screen-refresh event to the analytics library with one property, the screen type.
 */
package com.galbenia.jazzworld.shared.analytics

import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

/**
 * This class is responsible to log the refresh click event
 */
internal class LogEventsRefreshClickEventClosure(
    private val screenType: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map=HashMap<String,String>()
        // The key is always written: a screenType that Tools.hasValue rejects is sent as a dash,
        // so the map is never empty.
        if(Tools.hasValue(screenType)){
            map[ScreenViewEvents.screenTypeKey()]=screenType.toString()
        }else{
            map[ScreenViewEvents.screenTypeKey()]="-"
        }
        TecAnalytics.logEventToLibrary(ScreenViewEvents.screenRefreshEvent(), map)
    }
}
