package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.features.commuity.ui.components.restricted.PrivateNotMemberContent
import com.galbenia.dallalia.features.commuity.ui.components.restricted.PrivatePendingContent

/**
 * Restricted-content item shown in place of the feed for a private community.
 */
internal class NormalProfileRestrictedContentItem(
    private val isPending: Boolean,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // A pending request gets its own message instead of the generic not-member view.
        if (isPending) {
            PrivatePendingContent()
        } else {
            PrivateNotMemberContent()
        }
    }
}
