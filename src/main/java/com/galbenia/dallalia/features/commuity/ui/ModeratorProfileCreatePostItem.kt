package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.PostInputBar

/**
 * Lazy-list item that lets the moderator start a new post.
 */
internal class ModeratorProfileCreatePostItem(
    private val onCreatePostClick: () -> Unit,
    private val userProfilePic: String
) {

    @Composable
    operator fun invoke(it: LazyItemScope) {
        PostInputBar(
            onClick = onCreatePostClick,
            avatarUrl = userProfilePic,
        )
        // Fixed 17dp gap so the next item does not sit flush against the input bar.
        Spacer(modifier = Modifier.height(17.dp))
    }
}
