/*
 * Draws a row of parent tabs over a white rounded pill and reports when a different tab is picked.
 * The outer Box stacks the 42dp pill and the Row in the same space, both centered, so the tab row
 * sits on top of the pill. Each entry in parentTabs becomes one ToggleItemECommerce that also
 * receives the current selectedTab. A click is passed to function only when it names a tab other
 * than selectedTab.
 */
package ecommerce.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.toggle.state.ToggleState
import app.ui.theme.ColorPalette
import ecommerce.topbar.ToggleItemECommerce
import dimens.DimensionResources

@Composable
fun ParentTabHeaderContent(
    parentTabs: List<ToggleState>,
    selectedTab: ToggleState,
    function: (ToggleState) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dp(25))
            .padding(top = DimensionResources.dp(18)),
        contentAlignment = Alignment.Center
    ) {
        // Declared before the Row, so it is drawn behind the Row; its fixed 42dp height sets the
        // size of the visible pill.
        Box(
            modifier = Modifier
                .height(42.dp)
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(DimensionResources.dp(20))
                )
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DimensionResources.dp(4)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tab gets weight 1f, so the row's width is split equally; for example, three
            // tabs each take a third of the space left after the 4dp side padding.
            parentTabs.forEach {   toggleState ->
                ToggleItemECommerce(
                    modifier = Modifier.weight(1f),
                    selectedState = toggleState,
                    selectedColor = Color.White,
                    unselectedColor = ColorPalette.tabTextColor(),
                    item = selectedTab
                ) { tabState ->
                    // Only report a tab that differs from the current selection
                    if (tabState != null && selectedTab != tabState)
                        // The loop's own toggleState is passed on here, not the tabState value
                        // that the item reported.
                        function(toggleState)
                }
            }
        }
    }
}
