/*
 * Draws one tab per entry of myObRowList. The tab whose identifier matches myObSelected gets
 * larger text, a white fill and a 5.dp border, and the others are lowered. Taps go to
 * onTabSelected, and nothing here changes state, so the caller must update melraZoState to move
 * the selection. Style values sit in vars that each loop pass overwrites, so every tab sees what
 * the tab before it left.
 */
package tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.britelio.MelraZoUiState
import app.britelio.MyobListData
import app.resources.MagicBundleKeys
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.normalText
import dimens.dpDimen
import dimens.spDimen

@Composable
fun CustomTabs(
    melraZoState: MelraZoUiState,
    onTabSelected: (MyobListData) -> Unit = {}
) {
    // These vars outlive each loop pass, and the unselected branch reads tabPadding before it
    // reassigns it.
    var tabTextColor = Color.Unspecified
    var tabBackgroundColor = Color.Unspecified
    var tabContainerColor = Color.Unspecified
    var tabModifier: Modifier = Modifier
    var textSpace: TextUnit = TextUnit.Unspecified
    // This start value means an unselected first tab is offset 5.dp, just as if a selected tab
    // came before it.
    var tabPadding = 5.dp

    val mine = 18.dpDimen()
    val shape = RoundedCornerShape(
        topStart = mine,
        topEnd = mine
    )

    // indexOf matches by equality and gives -1 when myObSelected is absent, while isSelected below
    // matches by identifier alone.
    val selectedIndex = melraZoState.myObRowList.indexOf(melraZoState.myObSelected)

    TabRow(
        modifier = Modifier.fillMaxWidth(),
        selectedTabIndex = selectedIndex,
        containerColor = ColorPalette.tabContainerColor,
        indicator = { }, // Disable default indicator
        divider = { }
    ) {
        melraZoState.myObRowList.forEach { data ->
            val isSelected = data.identifier == melraZoState.myObSelected.identifier

            if (isSelected) {
                tabTextColor = ColorPalette.selectedTextColor
                tabBackgroundColor = Color.White
                tabContainerColor = Color.White
                tabModifier = Modifier
                textSpace = 13.spDimen()
                // For tabs [A selected, B, C], B is offset 5.dp, and C, after the unselected B, is
                // offset 2.dp.
                tabPadding = 5.dp
            } else {
                // The offset takes the border width left by the previous tab
                tabModifier = Modifier.offset(y = tabPadding)
                tabTextColor = ColorPalette.unselectedTextColor
                tabBackgroundColor = ColorPalette.surfaceColor
                tabContainerColor = ColorPalette.tabContainerColor
                textSpace = 10.spDimen()
                tabPadding = 2.dp
            }

            // The click area includes the border because clickable comes first. The border width
            // equals tabPadding, 5.dp or 2.dp, and its color matches the white fill or the row
            // container. The clip keeps the background inside the rounded top corners.
            val baseModifier = tabModifier
                .customClickable(onClick = { onTabSelected.invoke(data) })
                .border(
                    BorderStroke(
                        width = tabPadding,
                        color = tabContainerColor
                    ),
                    shape
                )
                .clip(shape)
                .background(tabBackgroundColor)
                .padding(
                    horizontal = 10.dpDimen(),
                    vertical = 5.dpDimen()
                )
                .semantics(false) {
                    // The description joins a leading space, the bundle key and the identifier.
                    contentDescription = " " + MagicBundleKeys.getMagicBundleMyobTabButton() + data.identifier
                }

            Box(
                modifier = baseModifier,
                contentAlignment = Alignment.BottomCenter
            ) {
                // align(Alignment.Center) overrides the Box's BottomCenter for this label.
                normalText(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(data.resId), fontSize = textSpace, color = tabTextColor
                )
            }
        }
    }
}
