package com.galbenia.jazzworld.shared.analytics

import com.tiktok.TikTokBusinessSdk
import kotlinx.coroutines.CoroutineScope

/**
 * This class is responsible to send the event to TikTok
 */
internal class TecAnalyticsEventsTikTokClosure(
    private val event: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the event string is passed to the TikTok SDK; no properties are sent.
        TikTokBusinessSdk.w(event)
    }
}
