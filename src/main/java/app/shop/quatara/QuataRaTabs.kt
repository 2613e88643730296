/*
 * Draws a centred row of shop tabs, each with an active or inactive icon and a title, and reports
 * the chosen tab type through selectedTabType. The highlighted tab comes from
 * listDataSource.selectedTabIndex and falls back to the first tab. The isSelected flag and
 * onSelected callback act as a handshake with the caller. The section clears the flag once when
 * first shown and reports the highlighted tab by itself while the flag is false. A click sets the
 * flag to true and then reports the clicked tab.
 */
package app.shop.quatara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import dimens.DimensionResources
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.resources.ShopIds
import app.rox.list.RoxListDataSource
import app.shop.mainscreen.RoundedCornerBox
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxTabListData

    @Composable
    fun QuataRaTabSection(
        modifier: Modifier,
        list: List<RoxTabListData>?,
        selectedTabType: (Int, String) -> Unit,
        isSelected: Boolean,
        onSelected: (Boolean) -> Unit,
        listDataSource: RoxListDataSource,
    ) {

        val defaultSelectedIndex = 0
        // A stored index of -1 means no tab has been chosen, so index 0 is highlighted; any other
        // value, e.g. 2, is used as is, and an index past the end of the list highlights no tab.
        val selectedTabIndex = when (listDataSource.selectedTabIndex != -1) {
            true -> listDataSource.selectedTabIndex
            false -> defaultSelectedIndex
        }

        // Keyed on Unit, so it runs only once, when the section enters composition, and lets the
        // automatic report below fire.
        LaunchedEffect(Unit) {
            onSelected(false)
        }

        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // A null list draws an empty row.
            list?.forEachIndexed { index, tabItem ->

                AppLogger.log(
                    "Filter",
                    "isSelected:tabItem.tabID-> " + tabItem.tabID + " and " + tabItem.tabType
                )


                Column(
                    modifier = Modifier.padding(horizontal = DimensionResources.sdp(7)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {


                    val iconUrl = if (selectedTabIndex == index) {
                        list[index].tabActiveIcon
                    } else {
                        list[index].tabInactiveIcon
                    }


                    val textColor = if (selectedTabIndex == index) {
                        ColorPalette.selectedTabTextColor()
                    } else {
                        ColorPalette.unselectedTabTextColor()
                    }

                    // Until the user picks a tab, the selected one reports its type itself
                    if (selectedTabIndex == index) {
                        AppLogger.log("Filter", "isSelected:$isSelected")
                        // This runs in the composition body, so it repeats on each recomposition
                        // while isSelected stays false; a tab whose type equals
                        // ShopViewModel.packagesTabType, ignoring case, is never reported here and
                        // must be clicked.
                        if (!isSelected && !tabItem.tabType.equals(ShopViewModel.packagesTabType, true)) {
                            selectedTabType(selectedTabIndex, tabItem.tabType.toString())
                        }
                    }

                    // Only the icon box is clickable, so a tab whose chosen icon URL is null shows
                    // just its title and cannot be picked.
                    iconUrl?.let { url ->
                        RoundedCornerBox(
                            modifier = Modifier
                                .size(DimensionResources.sdp(52))
                                .customClickable {
                                    onTabClicked(
                                        isSelected,
                                        onSelected,
                                        tabItem,
                                        selectedTabType,
                                        index
                                    )

                                },
                            imageURL = url,
                            contentDescription = ShopIds.itmTabItemIcon + tabItem.tabTitle
                        )
                    }

                    CustomSpacer(
                        size = 8
                    )

                    tabItem.tabTitle?.let { tabTitle ->

                        normalText(
                            text = tabTitle, fontSize = DimensionResources.ssp(11),
                            color = textColor, textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }
    }

    private fun onTabClicked(
        isSelected: Boolean,
        onSelected: (Boolean) -> Unit,
        tabItem: RoxTabListData,
        onTabSelected: (Int, String) -> Unit,
        index: Int
    ) {
        AppLogger.log("TAG_FILTER_PACKAGES", "customClickable isSelected:$isSelected")

        // The flag is set before the tab is reported, so later recompositions skip the automatic
        // report for the highlighted tab.
        onSelected(true)

        // A null tab type is reported as an empty string.
        onTabSelected(index, tabItem.tabType.orEmpty())
    }
