/*
 * Sends one TikTok business event by name as a suspend lambda; the scope argument is ignored.
 */
package com.galbenia.jazzworld.analytics

import com.tiktok.TikTokBusinessSdk
import kotlinx.coroutines.CoroutineScope

internal class TecAnalyticsEventsTikTokClosure(private val event: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TikTokBusinessSdk.trackEvent(event)
    }
}
