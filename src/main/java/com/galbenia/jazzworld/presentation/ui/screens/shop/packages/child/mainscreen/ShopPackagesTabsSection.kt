/*
 * Renders the shop package tabs as a scrollable row, each tab an icon box over a title, and
 * reports tab clicks to the caller. The caller owns the selected index in a MutableState, and the
 * value -1 is drawn as the first tab. A click writes the new index and passes the tab's offers
 * list on only for types that isRegularTabType accepts. The tab type text is then passed on too.
 * Indicator and divider are empty, so only the icon choice and title color show which tab is
 * active.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.utils.capitalize
import com.galbenia.jazzworld.presentation.utils.withClick
import app.ui.theme.ThemeColors

import labels.ContentLabels

import dimens.Dimens

@Composable
fun ShopPackagesTabsSection(
    modifier: Modifier,
    selectedTabIndex: MutableState<Int>,
    tabList: List<TabListData>?,
    selectedTabListData: (List<OfferObject>) -> Unit,
    selectedTabType: (String) -> Unit,
) {
    // Maps -1 to 0 because ScrollableTabRow needs a real index. The state itself stays -1, so the
    // first tab only looks selected until one is clicked.
    val selectedIndex = if (selectedTabIndex.value != -1) {
        selectedTabIndex.value
    } else {
        0
    }
    ScrollableTabRow(
        modifier = modifier,
        selectedTabIndex = selectedIndex,
        containerColor = Color.Transparent,
        edgePadding = Dimens.scaledDp(0),
        indicator = {},
        divider = {},
    ) {
        tabList?.forEachIndexed { index, tabData ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimens.scaledDp(7)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val icon: String?
                val color: Color
                // Compares against selectedIndex, not the raw state, so when the state is -1 the
                // first tab still gets the active icon and color.
                if (selectedIndex == index) {
                    icon = tabList[index].tabActiveIcon
                    color = ThemeColors.activeTabColor()
                } else {
                    icon = tabList[index].tabInactiveIcon
                    color = ThemeColors.inactiveTabColor()
                }
                // A tab with no icon for its current state gets no clickable box, so it cannot be
                // selected by a click, though its title is still drawn.
                icon?.let { i ->
                    RoundedCornerBox(
                        modifier = Modifier.size(Dimens.scaledDp(52)).withClick {
                            selectedTabIndex.value = index
                            // Tabs of types one, two or three skip this step and report only their
                            // type. A null offers list is also not passed on.
                            if (tabData.tabType.isRegularTabType()) {
                                tabData.offersList?.let { value ->
                                    selectedTabListData(value)
                                }
                            }

                            // Notify the caller about the newly selected tab type
                            selectedTabType(tabData.tabType.toString())
                        },
                        image = i,
                        contentDescription = ContentLabels.iconPrefix() + tabData.tabTitle
                    )
                }
                CustomSpacer(paddingTop = 8)
                tabData.tabTitle?.let { text ->
                    customNormalText(
                        text = text.lowercase().capitalize(),
                        color = color,
                        fontSize = Dimens.scaledSp(11),
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}

/*
* Returns true if the tab type is none of tab types one, two or three;
* only then the tab's own offers list is passed on when the tab is selected
* */
fun String?.isRegularTabType(): Boolean {
    // Compares ignoring case. On a null receiver each comparison yields null, which is not true,
    // so a null type counts as regular.
    return this?.equals(ShopViewModel.getTabTypeOne(), true) != true &&
            this?.equals(ShopViewModel.getTabTypeTwo(), true) != true &&
            this?.equals(ShopViewModel.getTabTypeThree(), true) != true
}
