package com.galbenia.jazzworld.shared.libraries.verticalscrollbar

import androidx.compose.foundation.lazy.LazyListState

// Suspending function to scroll to the top of LazyColumn
 internal suspend fun scrollToTop(state: LazyListState) {
    // Scrolls to item 0 at once, without animation.
    state.scrollToItem(0)
}
