package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.PostInputBar

/**
 * Item body for the post composer row.
 */
internal class NormalProfileCreatePostItem(
    private val onCreatePostClick: () -> Unit,
    private val userProfilePic: String,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        PostInputBar(
            onClick = onCreatePostClick,
            avatarUrl = userProfilePic,
        )
        // The 17 dp gap sits inside the same item, so it scrolls and disappears together with the
        // input bar.
        Spacer(Modifier.height(17.dp))
    }
}
