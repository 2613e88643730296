package com.galbenia.jazzworld.shared.libraries.verticalscrollbar

import androidx.compose.foundation.lazy.LazyListState

// Suspending function to scroll to the last item in the LazyColumn
internal suspend fun scrollToLastItem(state: LazyListState, data: List<Any>) {
    // On an empty list lastIndex is -1, so there is no item to scroll to.
    if (data.isNotEmpty()) state.scrollToItem(data.lastIndex)
}
