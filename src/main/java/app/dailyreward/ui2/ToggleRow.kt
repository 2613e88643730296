/*
 * Lays out a list of toggle states as a horizontal pill bar, with one equal-width ToggleItem per
 * state. An item is highlighted when it equals selectedItem, and a null selectedItem highlights
 * none. Clicks are forwarded unchanged to the caller. The caller owns the selection and must pass
 * the new selectedItem back for the highlight to move.
 */
package app.dailyreward.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import app.download.ToggleState
import app.ui.theme.ColorPalette
import dimens.DimensionResources

@Composable
fun ToggleUi(
    toggleState : List<ToggleState>,
    selectedItem : ToggleState?,
    backgroundColorParam: Color = ColorPalette.rowBackground(),
    startColorParam: Color = ColorPalette.defaultColor(),
    textColorParam: Color = ColorPalette.defaultColor(),
    horizontalPadding: Int = 30,
    onToggleClick: (ToggleState?) -> Unit = {},
) {
    // Wrap in a single row with space-between
    val rowModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = DimensionResources.dp(horizontalPadding))
        .height(DimensionResources.dp(32))
        .background(
            color = backgroundColorParam,
            shape = RoundedCornerShape(DimensionResources.dp(23))
        )
        .padding(horizontal = 3.dp)

    // The outer horizontal padding is applied before the background, so the bar is inset from the
    // edges. The 3.dp padding after it keeps items inside the rounded background.
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        toggleState.forEach { item ->
            val isSelected = item == selectedItem
            // weight(1f) gives every item an equal share of the row width. For example, three
            // states each take a third of the space left inside the inner padding.
            ToggleItem(
                modifier = Modifier.weight(1f),
                toggleState = item,
                isSelected = isSelected,
                textColorParam = textColorParam,
                onToggleClick = onToggleClick
            )
        }
    }
}
