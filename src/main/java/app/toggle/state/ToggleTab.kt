package app.toggle.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.common.customClickable
import app.ui.theme.GradientEndColor
import app.ui.theme.GradientStartColor
import app.widgets.normalText
import dimens.DimensionResources

/**
 * One tab of a toggle row (written from its caller, the Ramzan recipes screen): the tab's title, bold on the
 * theme gradient when it is the selected tab (same tabType); a tap hands the tab on.
 */
@Composable
fun ToggleTab(
    modifier: Modifier = Modifier,
    toggleItem: ToggleState,
    selectedToggle: ToggleState?,
    onToggleSelected: (ToggleState) -> Unit = {},
) {
    val isSelected = toggleItem.tabType == selectedToggle?.tabType
    normalText(
        text = toggleItem.title,
        modifier = modifier
            .background(
                Brush.linearGradient(if (isSelected) listOf(GradientStartColor, GradientEndColor) else listOf(Color.Transparent, Color.Transparent)),
                CircleShape
            )
            .customClickable { onToggleSelected(toggleItem) }
            .padding(vertical = DimensionResources.a(6)),
        fontSize = DimensionResources.fontDimen(11),
        color = if (isSelected) Color.White else Color.Black,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
}
