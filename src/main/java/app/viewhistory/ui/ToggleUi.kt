/*
 * Draws a pill-shaped segmented toggle. ToggleUi lays out one ToggleItem for each ToggleState in a
 * row, and each item gets equal width. An item highlights itself when its types string equals
 * selectedType. Tapping an item only reports its types string through onSelect. The caller owns
 * the selection and must pass the new value back as selectedType before the highlight moves.
 */
package app.viewhistory.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dimens.scaledDp
import app.download.ToggleState
import app.resources.HistoryKeys
import app.ui.common.customClickable
import app.ui.theme.ColorPalette

/**
 * One toggle label whose fill, text colour and weight follow isSelected. When selected it has an
 * accent background with white, extra-bold text. Otherwise it is transparent with normal
 * accent-coloured text.
 */
@Composable
fun ToggleItem(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    types: String,
    selectedType: String,
    onSelect: (String) -> Unit = {},
) {
    val title = stringResource(titleRes)
    // Uses plain string equality, so items that share a types value highlight together, and a
    // selectedType that matches no item leaves every item unselected.
    val isSelected = selectedType == types
    Text(
        text = title,
        modifier = modifier
            .clip(RoundedCornerShape(scaledDp(20)))
            .background(if (isSelected) ColorPalette.accentColor() else Color.Transparent)
            .padding(horizontal = scaledDp(10), vertical = scaledDp(4))
            .customClickable { onSelect(types) }
            .semantics {
                // Each toggle is described by its own title, so accessibility
                // tools can tell the items apart.
                contentDescription = title
            },
        color = if (isSelected) Color.White else ColorPalette.accentColor(),
        fontSize = 12.sp,
        fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}

@Composable
fun ToggleUi(
    toggleState: List<ToggleState>,
    selectedType: String,
    onSelect: (String) -> Unit = {},
) {
    // The track spans the full width less 30 scaled dp on each side and is 36 scaled dp tall. It
    // sits on the container colour with 23 scaled dp corners and 5 dp of inner padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = scaledDp(30))
            .height(scaledDp(36))
            .background(ColorPalette.containerBackgroundColor(), RoundedCornerShape(scaledDp(23)))
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items appear in list order, each with weight 1f, so an empty toggleState draws only the
        // empty track.
        toggleState.forEach { type ->
            ToggleItem(
                titleRes = type.title,
                types = type.types,
                selectedType = selectedType,
                onSelect = onSelect,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
