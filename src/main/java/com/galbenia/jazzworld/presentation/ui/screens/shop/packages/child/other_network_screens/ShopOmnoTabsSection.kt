/*
 * Draws a row of icon tabs from an optional list, highlighting the selected one and reporting taps
 * by position. ShopOmnoTabsSection normalises the selected index and passes each entry to
 * TabItemColumn, which chooses the icon, colour and font weight by comparing that index with its
 * own. The caller owns the selection state: a tap only calls onSelectedTabIndex, so the highlight
 * moves only when the caller passes a new index back in.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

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

import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoTabList
import app.shop.mainscreen.RoundedOtherNetWorkCornerBox
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens

@Composable
fun ShopOmnoTabsSection(
    selectedTabIndex:Int,
    tabList: List<OmnoTabList?>?,
    onSelectedTabIndex:(index:Int) -> Unit
) {
    // -1 means no tab selected; fall back to the first tab
    val tabIndex= if (selectedTabIndex == -1) 0 else selectedTabIndex

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The indicator and divider are empty, so a tab shows it is selected only through its
        // icon, colour and weight; a null tabList gives a row with no tabs.
        TabRow(
            selectedTabIndex = tabIndex,
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = Dimens.dimen(15)),
            containerColor = Color.Transparent,
            indicator = @Composable {
            },
            divider =@Composable  { },
            tabs =  {
                tabList?.forEachIndexed { index, tabItem ->
                    TabItemColumn(
                        tabIndex,
                        index,
                        tabItem,
                        onSelectedTabIndex
                    )
                }
            }
        )
    }
}

@Composable
private fun TabItemColumn(
    selectedTabIndex: Int,
    index: Int,
    tabItem: OmnoTabList?,
    onSelectedTabIndex:(index:Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.dimen(4), vertical = Dimens.dimen(5)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null item or a null icon both become -1; for example, with tab 2 selected, the item at
        // index 0 uses its inActiveIcon.
        val res =
            if (selectedTabIndex == index) tabItem?.activeIcon
                ?: -1 else tabItem?.inActiveIcon ?: -1
        // The selected tab takes the theme's primary colour, and every other tab uses the shared
        // unselected colour.
        val colorRes =
            if (selectedTabIndex == index) MaterialTheme.colorScheme.primary
            else ThemeColors.unselectedTabColor()
        val typefaces =
            if (selectedTabIndex == index) FontWeight.Bold
            else FontWeight.Medium
        // If the chosen icon is missing, nothing is drawn inside this padded column, but the
        // column still takes its slot in the row.
        if (Tools.hasValue(res.toString()) && res != -1) {
            RoundedOtherNetWorkCornerBox(
                modifier = Modifier
                    .size(Dimens.dimen(84))
                    .customClickable {
                        // Reports the item's position in tabList, which is the same index the
                        // caller must pass back as selectedTabIndex.
                        onSelectedTabIndex.invoke(index)
                    }
                    .semantics {
                        // Sets the accessibility label from the item's semanticTag.
                        contentDescription = tabItem?.semanticTag.toString()
                    },
                imageInt = res,
                text = tabItem?.title ?: "",
                titleColor = colorRes,
                fontWeight = typefaces
            )
        }
    }

}
