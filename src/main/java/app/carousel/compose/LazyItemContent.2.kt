/*
 * Renders one fixed-width toggle item in a lazy list and links its selection to shared state. On
 * each composition it reads the current selection from tabState and passes it, with this item, to
 * toggleItemPrepaidPostPaid; a selection writes the chosen item back and then reports a widget
 * view with tabs and tabIndex.
 */
package app.carousel.compose

import app.toggle.state.ToggleState
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import dimens.scaledDp

/**
 * Lazy list item showing one toggle item; selecting it stores the item in [tabState]
 * and tracks the view of the selected widget.
 */
class LazyItemContent(
        private val items: List<ToggleState>,
        private val tabState: MutableState<ToggleState>,
        private val tabs: List<ToggleState>,
        private val tabIndex: Int
    ) : @Composable LazyItemScope.(Int) -> Unit {

        @Composable
        override fun invoke(
            scope: LazyItemScope,
            index: Int
        ) {
            // index must lie within items, or the lookup throws.
            val item = items[index]

            // Min and max are both 45.scaledDp, so the width is pinned to that value.
            val modifier: Modifier = Modifier
                .widthIn(
                    45.scaledDp,
                    45.scaledDp
                )

            val selectedTab = getTabState(tabState)

            // The selection is stored before the view is tracked.
            toggleItemPrepaidPostPaid(
                modifier = modifier,
                item = item,
                selectedItem = selectedTab,
                onItemSelected = { selectedItem: ToggleState ->
                    setTabState(tabState, selectedItem)
                    trackWidgetView(selectedItem, tabs, tabIndex)
                }
            )
        }
    }
