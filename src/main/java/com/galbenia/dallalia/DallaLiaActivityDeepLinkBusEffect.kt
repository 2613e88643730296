/*
 * Forwards deep links from the shared deep-link bus to the notification handler, and keeps doing
 * so for as long as the calling coroutine runs.
 */
package com.galbenia.dallalia

import com.galbenia.dallalia.core.deeplink.DallaLiaDeepLinkBus
import com.galbenia.dallalia.core.notification.DallaLiaNotificationHandler
import kotlinx.coroutines.CoroutineScope

// Routes each non-blank pending deep link and then marks it consumed.
internal class DallaLiaActivityDeepLinkBusEffect(
    private val activity: DallaLiaActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DallaLiaDeepLinkBus.deepLinks.collect { value ->
            if (!value.isNullOrBlank()) {
                DallaLiaNotificationHandler.handleDeepLink(
                    value,
                    activity.notificationRouter,
                    true,
                )
                // Consume runs only after handleDeepLink returns, so if routing throws, the value
                // stays unconsumed and collection ends.
                DallaLiaDeepLinkBus.consume()
            }
        }
    }
}
