/*
 * Watches the activity's feed event bus and, for PostDeleted events, passes the shared message
 * state and the preset text to DallaLiaActivityContent.
 */
package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import com.galbenia.dallalia.core.event.FeedEvent
import kotlinx.coroutines.CoroutineScope

// Shows the post-deleted message whenever the feed bus reports a deleted post.
internal class DallaLiaActivityPostDeletedMessageEffect(
    private val activity: DallaLiaActivity,
    private val postDeletedText: String,
    private val postDeletedMessageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.feedEventBus.events.collect { value ->
            if (value is FeedEvent.PostDeleted) {
                DallaLiaActivityContent.showPostDeletedMessage(postDeletedMessageState, postDeletedText)
            }
        }
    }
}
