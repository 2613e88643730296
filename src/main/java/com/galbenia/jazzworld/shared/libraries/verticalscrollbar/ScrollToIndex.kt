package com.galbenia.jazzworld.shared.libraries.verticalscrollbar

import androidx.compose.foundation.lazy.LazyListState

 // Suspending function to scroll to a specific index in the LazyColumn
internal suspend fun scrollToIndex(index: Int, state: LazyListState) {
    // Index 0 and negative values are ignored, so reaching the top is left to scrollToTop.
    if (index > 0) {
        state.scrollToItem(index)
    }
}
