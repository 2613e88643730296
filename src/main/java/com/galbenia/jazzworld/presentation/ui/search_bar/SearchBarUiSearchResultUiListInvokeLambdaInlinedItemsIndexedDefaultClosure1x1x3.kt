/*
 * Renders one row of the lazy search result list. It takes the item at the given index and, only
 * while backgroundEnable is true, draws the result, a 20-unit spacer and a full-width divider
 * inset by 10 horizontally. The title shown comes from SearchRepository.getItemTitle rather than
 * the item's own title.
 */
package com.galbenia.jazzworld.presentation.ui.search_bar

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.widgets.CustomSpacer
import app.ui.theme.DividerColor
import dimens.getSp
import model.LaunchNotificationState
import search.SearchRepository

public class SearchBarUiSearchResultUiListInvokeLambdaInlinedItemsIndexedDefaultClosure1x1x3(
    private val items: List<Any?>,
    private val backgroundEnable: MutableState<Boolean>,
    private val context: Context,
    private val onClickedSearchItem: LaunchNotificationState.() -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the item is not a LaunchNotificationState or the index is outside the list.
        val item = items[index] as LaunchNotificationState

        // While this is false, the row emits nothing and so takes no space in the list.
        if (backgroundEnable.value) {
            // copy leaves the stored item unchanged, so only the rendered data carries the
            // looked-up title.
            val updatedTitle = item.copy(
                title = SearchRepository.getItemTitle(context, item)
            )

            SearchResultUi(
                data = updatedTitle,
                onClickedSearchItem = onClickedSearchItem
            )

            CustomSpacer(
                height = 20
            )

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = getSp(10)
                    ),
                color = DividerColor
            )
        }
    }
}
