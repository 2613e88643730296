/*
 * Renders one tab cell of a lazy list as a padded ToggleItemPrepaidPostPaid, passing in the shared
 * selected tab. On click, CarouselItemClickHandler first writes the clicked tab into selectedTab
 * and then calls trackWidgetView with the widget list and page index. Every cell shares the same
 * MutableState, so a click in one cell changes what the others receive.
 */
package app.carousel.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.toggle.state.ToggleState
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.dp

/**
 * Lazy list item content: shows ToggleItemPrepaidPostPaid for the tab at the given index.
 */
internal class LazyItemContent(
    private val tabs: List<ToggleState>,
    private val widgets: List<CarouselWidgetList>,
    private val pageIndex: Int,
    private val selectedTab: MutableState<ToggleState?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemsScope: LazyItemScope,
        index: Int
    ) {
        val item = tabs[index]

        Box(modifier = Modifier.padding(horizontal = dp(3))) {
            // Passing the same bound as minimum and maximum to widthIn fixes each tab to a single
            // width.
            ToggleItemPrepaidPostPaid(
                modifier = Modifier.widthIn(dp(50), dp(50)),
                item = item,
                selectedType = selectedTab.readSelectedTab(),
                onBalanceClick = remember(widgets, pageIndex) {
                    // The handler is rebuilt only when widgets or pageIndex change. selectedTab is
                    // not a key and is used through the same state object each time.
                    CarouselItemClickHandler(widgets, pageIndex, selectedTab)
                }
            )
        }
    }
}
