/*
 * Builds the top area of the post screen as a column holding a connectivity banner, a details top
 * bar and a 4dp spacer. The banner's visibility comes from a shared MutableState owned elsewhere.
 * Retry asks PostViewModel to load the feed and then the comments. Back first closes an open
 * keyboard and navigates only when none is open.
 */
package com.galbenia.dallalia.features.post

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.NoInternetBanner
import com.galbenia.dallalia.features.createAudioCircle.ui.DetailsTopBar
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel

/** Reloads the post and its comments after connectivity returns. */
private fun refreshFeedAndComments(viewModel: PostViewModel) {
    // Feed and comments are requested in this order, one call right after the other.
    viewModel.getFeed()
    viewModel.getComments()
}

/** Back press first closes an open keyboard; only otherwise it navigates back. */
private fun hideKeyboardOrNavigateBack(
    isKeyboardOpen: Boolean,
    keyboardController: SoftwareKeyboardController?,
    onBackPress: () -> Unit,
) {
    // isKeyboardOpen is a plain Boolean captured when this object was built, so it reflects the
    // composition that created it.
    if (isKeyboardOpen) {
        keyboardController?.hide()
    } else {
        onBackPress()
    }
}

/** Top bar content of [PostScreen]: connectivity banner, details top bar and a small spacer. */
internal class PostScreenTopBarContent(
    val viewModel: PostViewModel,
    val isKeyboardOpen: Boolean,
    val keyboardController: SoftwareKeyboardController?,
    val onBackPress: () -> Unit,
    val showNoInternet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column {
            NoInternetBanner(
                visible = showNoInternet.value,
                onRetry = {
                    refreshFeedAndComments(viewModel)
                },
            )
            // With the keyboard open, the first back tap only hides it, and a second tap is needed
            // to leave the screen.
            DetailsTopBar(onBackClick = {
                hideKeyboardOrNavigateBack(
                    isKeyboardOpen = isKeyboardOpen,
                    keyboardController = keyboardController,
                    onBackPress = onBackPress,
                )
            })
            Spacer(
                modifier = Modifier
                    .height(4.dp),
            )
        }
    }
}
