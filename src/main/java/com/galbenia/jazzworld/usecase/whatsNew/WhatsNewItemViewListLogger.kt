/*
 * Implements suspend (CoroutineScope) -> Unit, so an instance can be passed as a coroutine block.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import kotlinx.coroutines.CoroutineScope

// Logs the received "What's New" offers to analytics.
internal class WhatsNewItemViewListLogger(
    private val whatsNewObserverResponse: WhatsNewResponse?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Null offers are dropped; a null response, data or list passes null instead.
        TecAnalytics.setItemViewListEventToFirebase(whatsNewObserverResponse?.data?.whatsNew?.filterNotNull(), "Whats New")
    }
}
