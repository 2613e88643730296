/*
 * Draws the shop's horizontal scrollable row of package tabs, each an icon box above a title, and
 * reports tab choices to the caller. The selected index comes either from the view model's lookup
 * of a type string or from the index stored in the list data source, chosen by whether the user
 * has made a pick. Tapping an icon calls onSelected(true) and then the type callback, while the
 * first composition resets that flag to false. The nullable-String extension at the end sorts tab
 * types into the three named ones and all others.
 */
package app.shop.mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.labels.tabIconLabelPrefix
import app.offers.ListDataSource
import app.shop.packages.ShopPackagesViewModel
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.activeTabTextColor
import app.ui.theme.inactiveTabTextColor
import app.util.AppLogger
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData

/**
 * The tabs list may be null, in which case the row is drawn with no tabs; selectedTabType receives
 * the tab index and its type string.
 */
@Composable
fun ShopPackagesTabsSection(
    shopViewModel: ShopPackagesViewModel,
    selectedTypeTab: String?,
    modifier: Modifier,
    tabs: List<TabListData>?,
    selectedTabType: (selectedIndex: Int?, selectedType: String) -> Unit,
    isCustomSelection: Boolean,
    onSelected: (Boolean) -> Unit,
    listDataSource: ListDataSource
) {
    AppLogger.debug("TAG_PACKAGES_MAIN", "selected tab type: " + listDataSource.selectedTabType)
    AppLogger.debug("TAG_PACKAGES_MAIN", "selected tab index: " + listDataSource.selectedTabIndex)
    // The Unit key makes this run once when the section enters composition, not on recompositions,
    // so the user-pick flag starts as false each time the section appears.
    LaunchedEffect(Unit) {
        onSelected(false)
    }
    // Without a user pick the index is looked up from selectedTypeTab; after one, the stored index
    // is reused, with -1 (nothing stored) mapped to 0, so a stored 3 gives 3 and -1 gives the
    // first tab.
    val defaultSelectedIndex = if (!isCustomSelection) {
        shopViewModel.findSelectedTabIndex(selectedTypeTab, tabs)
    } else {
        if (listDataSource.selectedTabIndex != -1) listDataSource.selectedTabIndex else 0
    }

    // A null index, possible only from the view model lookup, means no tab row is drawn at all.
    defaultSelectedIndex?.let { selectedIndex ->
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = modifier,
            containerColor = Color.Transparent,
            edgePadding = 0.scaledDp,
            indicator = {},
            divider = {},
            tabs = {
                tabs?.forEachIndexed { i, tabItem ->
                    AppLogger.debug("Filter","isSelected:tabItem.tabID-> "+tabItem.tabID+ " and "+ tabItem.tabType)
                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 0.scaledDp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val isSelected: Boolean
                        val tabIcon : String?
                        val textColor : Color
                        // Every tab other than the selected index gets the inactive icon and
                        // color.
                        if (defaultSelectedIndex == null || defaultSelectedIndex != i) {
                            tabIcon = tabs[i].tabInactiveIcon
                            textColor = inactiveTabTextColor
                            isSelected = false
                        } else {
                            tabIcon = tabs[i].tabActiveIcon
                            textColor = activeTabTextColor
                            AppLogger.debug("Filter","isSelected:"+isCustomSelection)
                            // This runs during composition, so while no user pick exists the
                            // selected tab reports itself to the caller on each recomposition,
                            // except when its type matches the fixed package constant, ignoring
                            // case.
                            if (!isCustomSelection && !tabItem.tabType.equals(ShopPackagesViewModel.TAB_FIXED_PACKAGE, true)) {
                                tabItem.tabType.isCustomTabType()
                                selectedTabType.invoke(defaultSelectedIndex, tabItem.tabType.toString())
                            }
                            isSelected = true
                        }

                        // Only the icon box is clickable, so a tab whose icon for its current
                        // state is null shows just its title and cannot be chosen by tapping.
                        tabIcon?.let {
                            RoundedCornerBox(

                                modifier = Modifier.size(55.scaledDp).customClickable {
                                    AppLogger.debug("TAG_FILTER_PACKAGES","customClickable isSelected:"+isCustomSelection)
                                    // The pick is flagged before the index and type are passed on;
                                    // a null tab type is sent as an empty string.
                                    onSelected(true)
                                    if (tabItem.tabType.isCustomTabType()) {
                                        tabItem.offersList
                                    }
                                    selectedTabType(i, tabItem.tabType ?: "")
                                },
                                icon = tabIcon,
                                contentDescription = tabIconLabelPrefix + tabItem.tabTitle,
                                isSelected = isSelected,
                                tabName = tabItem.tabType
                            )
                        }
                        // Gap between the icon box and the title.
                        CustomSpacer(horizontal = 8)
                        // Tabs with a null title show only the icon; minLines and maxLines of 2
                        // give every title the same height, with longer text ellipsized.
                        tabItem.tabTitle?.let { tabTitle ->
                            CustomMediumText(
                                modifier = Modifier.widthIn(max = 100.scaledDp).padding(
                                    horizontal = 5.scaledDp
                                ),
                                text = tabTitle,
                                fontSize = 11.scaledSp,
                                color = textColor,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                minLines = 2,
                                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }

                }
            }
        )
    }
}

/** True for any tab type (null included) other than the fixed package, data enhancer and voice/SMS tabs. */
fun String?.isCustomTabType():Boolean {
    // Each comparison ignores case, so a type differing only in letter case from one of the three
    // constants is not treated as custom.
    return !this.equals(ShopPackagesViewModel.TAB_FIXED_PACKAGE, true) && !this.equals(
        ShopPackagesViewModel.TAB_DATA_ENHANCERS, true
    ) && !this.equals(ShopPackagesViewModel.TAB_VOICE_SMS, true)
}
