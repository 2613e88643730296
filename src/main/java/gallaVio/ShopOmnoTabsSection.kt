/*
 * Renders a horizontal row of tabs from an optional list of OmnoTabList entries, each drawn as a
 * clickable rounded icon box with a title. ShopOmnoTabsSection normalizes the selected index and
 * passes it, with each entry's position, to TabItemColumn, which picks the active or inactive
 * styling. Selection is not stored here: a click only reports its index through
 * onSelectedTabIndex, so the caller must pass that index back as selectedTabIndex for the
 * highlight to move. The TabRow's divider and indicator are replaced by the empty composables in
 * ShopOmnoTabsSingletons.
 */
package gallaVio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight

import app.ui.common.customClickable
import app.util.AppUtils
import app.ui.theme.ColorPalette
import mainscreen.RoundedOtherNetWorkCornerBox
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoTabList
import dimens.dimenResource

@Composable
fun ShopOmnoTabsSection(
    selectedTabIndex: Int,
    onSelectedTabIndex: (Int) -> Unit,
    list: List<OmnoTabList>?
) {
    // -1 means no selection; fall back to the first tab
    val safeIndex = if (selectedTabIndex == -1) 0 else selectedTabIndex

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TabRow(
            selectedTabIndex = safeIndex,
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = dimenResource(15)),
            divider = ShopOmnoTabsSingletons.emptyLambda,
            indicator = ShopOmnoTabsSingletons.tabListLambda,
            containerColor = Color.Transparent
        ) {
            // A null list leaves the TabRow empty. Each item is compared against its list
            // position, so with selectedTabIndex -1 the entry at index 0 is styled as active.
            list?.forEachIndexed { index, otherNetWorkTabList ->
                TabItemColumn(safeIndex, index, otherNetWorkTabList, onSelectedTabIndex)
            }
        }
    }
}

@Composable
private fun TabItemColumn(
    selectedTabIndex: Int,
    index: Int,
    otherNetWorkTabList: OmnoTabList?,
    onSelectedTabIndex: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimenResource(4),
                vertical = dimenResource(5)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val isSelected = selectedTabIndex == index

        // For example, with safeIndex 2, the entry at index 2 uses activeIcon and every other
        // entry uses inActiveIcon. A null entry or a missing icon id becomes -1.
        val iconId = if (isSelected) otherNetWorkTabList?.activeIcon ?: -1
        else otherNetWorkTabList?.inActiveIcon ?: -1

        val textColor = if (isSelected) {
            MaterialTheme.colorScheme.primary
        } else {
            ColorPalette.inactiveTabColor()
        }
        val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium

        // A tab is drawn only when it has an icon id. With -1 the item emits just its padded
        // Column, which still takes up a slot in the TabRow but has no click target.
        if (AppUtils.isNotEmptyString(iconId.toString()) && iconId != -1) {
            RoundedOtherNetWorkCornerBox(
                modifier = Modifier
                    .size(dimenResource(84))
                    .customClickable {
                        onSelectedTabIndex.invoke(index)
                    }
                    .semantics(mergeDescendants = false) {
                        contentDescription =
                            otherNetWorkTabList?.semanticTag.toString()

                    },
                icon = iconId,
                title = otherNetWorkTabList?.title ?: "",
                textColor = textColor,
                fontAsset = fontWeight
            )
        }
    }
}
