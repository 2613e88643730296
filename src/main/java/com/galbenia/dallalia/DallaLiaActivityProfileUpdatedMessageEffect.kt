/*
 * Listens to the activity's profile-updated bus and, for each event, passes the message state and
 * its fixed text to DallaLiaActivityContent.
 */
package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shows the profile-updated message on every profile update event.
internal class DallaLiaActivityProfileUpdatedMessageEffect(
    private val activity: DallaLiaActivity,
    private val profileUpdatedText: String,
    private val profileUpdatedMessageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event value itself is ignored, so every emission triggers the same call with the
        // same text.
        activity.profileUpdatedEventBus.events.collect {
            DallaLiaActivityContent.showProfileUpdatedMessage(profileUpdatedMessageState, profileUpdatedText)
        }
    }
}
