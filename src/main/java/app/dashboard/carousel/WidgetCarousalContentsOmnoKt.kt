/*
 * Renders the dashboard as one scrolling list built from a map of section keys to widget lists,
 * collected from the view model. Each map entry is routed by a prefix of its key to one item
 * renderer, so each widget in a section gets its own list item. Entries with the tabs key instead
 * get a single item that holds the whole tabs widget, with callbacks that forward clicks, open the
 * recharge dialog or log package events. The slider pills items and a launched effect share two
 * state holders to request a scroll to a named widget. The tab the user picks in the tabs widget
 * feeds back into that scroll lookup.
 */
package app.dashboard.carousel

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.NetworkTabsAndPackages
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import app.analytics.AppConfig
import app.events.logWidgetPackageEvent
import app.popup.PopUpOpenCloseAndDataModel
import app.recharge.RechargeUiData
import recharge.RechargeDialogData
import app.ui.common.LogAppsFlyerScreen
import app.ui.common.LogScreenView
import dimens.scaledDp
import app.ui.theme.dashboardBackgroundColor
import app.util.AppLogger
import app.util.RootValues
import app.util.ceilToString
import app.util.parseAdConfig
import app.util.toWidgetCarousalModel
import app.util.toWidgetCarousalModelFromList
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import app.dashboard.widgetfortabs.SpecialWidgetForTabs

/**
 * Stateless apart from remembered list, tab and scroll state; all navigation and click handling
 * goes out through the lambda parameters or the view model.
 */
@Composable
fun WidgetCarousalContents(
    dashboardViewModel: DashboardViewModel,
    selCareMenuList: List<WidgetMainResponseList>,
    onClickedValreRen: (Any?, Any?) -> Unit,
    onCarousalItemClicked: (Any?) -> Unit,
    packagesPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    onNavigateToRoute: (Any?) -> Unit,
    showBottomBarEvents: (Any?) -> Unit,
    onClickedSearchItem: (Any?) -> Unit,
) {
    // Captured once here because the click lambdas below run outside composition, where
    // LocalContext cannot be read.
    val context: Context = LocalContext.current
    // Map iteration order sets the order of sections on screen, and the entry position becomes the
    // section index passed to renderers and analytics.
    val widgetsMap = dashboardViewModel.getCertificateFlow().collectAsStateWithLifecycle().value
    val dashboardOffers = dashboardViewModel.getBillFlow().collectAsStateWithLifecycle().value
    // Kept as a State and not unwrapped, so the selfcare renderer reads the latest user data; the
    // DataManager value only covers the time before the flow emits.
    val currentUserDataWhenAnyChange = dashboardViewModel.getUserDataFlow()
        .collectAsState(DataManager.getInstance().getUserData())
    val listState = rememberLazyListState()
    // Remembered so recorded positions survive recomposition; the tabs widget writes into it and
    // the scroll effect reads offsets from it.
    val widgetPositionTracker = remember { WidgetPositionTracker() }
    // Works as a trigger: the effect below restarts only when this value changes, and 0 means no
    // scroll was requested.
    val widgetScrollPosition = remember { mutableStateOf(0) }
    // Set together with the scroll position by the slider pills items, and consumed at most once
    // by the effect.
    val pendingWidgetScrollKey = remember { mutableStateOf<String?>(null) }
    val selectedTab = remember { mutableStateOf<String?>(null) }
    // First tab type offered by the tabs widget, used until a tab is picked
    val defaultTab = remember(widgetsMap) {
        (widgetsMap["specific_widget_for_tabs"] ?: emptyList())
            .mapNotNull { it.tabType }
            .distinct()
            .firstOrNull()
    }
    // Null only when no tab was picked and the tabs entry has no widget with a tabType.
    val currentTab = selectedTab.value ?: defaultTab

    // Scrolls to the widget named by a pending scroll key once the scroll position changes
    LaunchedEffect(widgetScrollPosition.value) {
        // Skips the first run, since the state starts at 0 before any request.
        if (widgetScrollPosition.value == 0) {
            return@LaunchedEffect
        }
        val pendingKey = pendingWidgetScrollKey.value ?: return@LaunchedEffect
        // Cleared before the lookup, so a key that cannot be resolved is dropped and not retried
        // on the next position change.
        pendingWidgetScrollKey.value = null
        // The target carries both the section key used to find the list index and the item key
        // used to look up a pixel offset; currentTab narrows the search to the visible tab.
        val scrollTarget = findScrollTarget(pendingKey, widgetsMap, currentTab) ?: return@LaunchedEffect
        val widgetIndex = findWidgetIndex(widgetsMap, scrollTarget.widgetKey)
        if (widgetIndex == -1) {
            return@LaunchedEffect
        }
        // With no recorded offset the scroll lands with the widget's item at the top of the list.
        val itemOffset = widgetPositionTracker.getScrollOffset(scrollTarget.itemKey) ?: 0
        // Suspends while animating; if the position changes again mid-scroll, the effect is
        // cancelled and restarted with the new value.
        listState.animateScrollToItem(widgetIndex, itemOffset)
    }

    // The 75 scaled dp bottom padding lets the last item scroll clear of content drawn over the
    // list's bottom edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(dashboardBackgroundColor),
        state = listState,
        contentPadding = PaddingValues(bottom = scaledDp(75)),
        verticalArrangement = Arrangement.spacedBy(scaledDp(0)),
        userScrollEnabled = true,
    ) {
        if (widgetsMap.isNotEmpty()) {
            // index is the entry's position in the map, not a list item index, and is passed on
            // and logged one-based.
            widgetsMap.entries.forEachIndexed { index, entry ->
                val key = entry.key
                println("Index: $index | Key: $key | Value size: ${entry.value.size}")
                // Looks the list up again by key; it is the same list as entry.value.
                val widgets = widgetsMap[key] ?: emptyList()
                if (widgetsMap.isNotEmpty()) {
                    // The first matching prefix wins; these first three checks are case-sensitive,
                    // while the big image and slider pills checks ignore case, and a key matching
                    // no branch adds nothing to the list.
                    if (key.startsWith("Specific widget for selfcare")) {
                        // Uses items(count, key, contentType, itemContent): the key argument is
                        // built from selfcareWidgetKey over widgets, and the content type lambda
                        // returns null for each widget.
                        items(
                            widgets.size,
                            ListItemAccessor({ widget: WidgetMainResponseList -> selfcareWidgetKey(key, widget) }, widgets),
                            ListItemLocator({ _: WidgetMainResponseList -> null }, widgets),
                            CarouselItemContent(
                                widgets, dashboardViewModel, packagesPopUpUpdateModel, onClickedSearchItem,
                                showBottomBarEvents, onNavigateToRoute, context, onCarousalItemClicked, key, index,
                                widgets, currentUserDataWhenAnyChange
                            )
                        )
                    } else if (key.startsWith("Specific_Widget_For_OMNO_E-Commerce")) {
                        // Same shape as the selfcare branch, keyed through specificWidgetKey; this
                        // renderer gets only the click callback, the list and the section
                        // position.
                        items(
                            widgets.size,
                            ListItemResolver({ widget: WidgetMainResponseList -> specificWidgetKey(key, widget) }, widgets),
                            ListItemSelector({ _: WidgetMainResponseList -> null }, widgets),
                            CarouselSectionContent(widgets, onCarousalItemClicked, widgets, index, key)
                        )
                    } else if (key.startsWith("Specific menu widget for selfcare")) {
                        // Menu sections also receive selCareMenuList and the ValreRen click
                        // callback, alongside navigation and the view model.
                        items(
                            widgets.size,
                            ItemKeyMapper({ widget: WidgetMainResponseList -> valreRenWidgetKey(key, widget) }, widgets),
                            ItemTypeMapper({ _: WidgetMainResponseList -> null }, widgets),
                            WidgetSectionItem(
                                widgets, selCareMenuList, dashboardViewModel, context, onClickedValreRen,
                                onNavigateToRoute, widgets, index, key
                            )
                        )
                    } else if (key.startsWith("Big Image Widget", ignoreCase = true)) {
                        // Matched case-insensitively, so a section key with any capitalisation of
                        // this prefix is rendered here.
                        items(
                            widgets.size,
                            ItemLookup({ widget: WidgetMainResponseList -> bigImageWidgetKey(key, widget) }, widgets),
                            BigImageItemTypeSelector({ _: WidgetMainResponseList -> null }, widgets),
                            WidgetListItem(widgets, onCarousalItemClicked, widgets, index, key)
                        )
                    } else if (key.startsWith("Generic carousel widget-GarveVo") &&
                        !key.equals("Generic carousel widget-GarveVo_Static", ignoreCase = true)
                    ) {
                        // Keys with this prefix render as ad banner items, except the exact static
                        // key, compared case-insensitively, which falls through and renders
                        // nothing.
                        items(
                            widgets.size,
                            IndexedItemAccessor({ widget: WidgetMainResponseList -> garveVoWidgetKey(key, widget) }, widgets),
                            IndexedItemProvider({ _: WidgetMainResponseList -> null }, widgets),
                            AdBannerItem(widgets, key, index, widgets)
                        )
                    } else if (key.startsWith("Generic_Carousel_Widget_Slider_Pills", ignoreCase = true)) {
                        // The only renderer given the pending scroll key and scroll position, so
                        // scroll-to-widget requests start from these items.
                        items(
                            widgets.size,
                            ItemIndexFunction({ widget: WidgetMainResponseList -> sliderPillsWidgetKey(key, widget) }, widgets),
                            ItemByIndexFunction({ _: WidgetMainResponseList -> null }, widgets),
                            GradientWidgetItem(
                                widgets, key, index, widgets, onCarousalItemClicked, pendingWidgetScrollKey,
                                widgetScrollPosition
                            )
                        )
                    } else if (key == "specific_widget_for_tabs" && widgets.isNotEmpty()) {
                        // first() throws on an empty list, so this branch only runs when the
                        // "specific_widget_for_tabs" entry holds at least one widget.
                        var widgetId = widgets.first().widgetId
                        // The fallback joins the widget's toString with its hash code, unlike the
                        // key helpers below, which prefix with the section key.
                        if (widgetId == null) {
                            widgetId = "${widgets.first()}_${widgets.first().hashCode()}"
                        }
                        // One list item holds the whole tabs widget, so the scroll effect has to
                        // add a tracked offset to reach a widget inside it.
                        item(key = widgetId) {
                            // Callbacks in order: tab change, widget click, carousel click,
                            // carousel click with recharge type, package click, and offer or
                            // subscribe click.
                            SpecialWidgetForTabs(
                                widgets,
                                dashboardOffers,
                                widgetPositionTracker,
                                { tab: String? -> selectedTab.value = tab },
                                { widget: WidgetMainResponseList? ->
                                    onCarousalItemClicked(if (widget != null) toWidgetCarousalModelFromList(widget) else null)
                                },
                                { carouselWidgetList: CarouselWidgetList?, _: Int ->
                                    onCarousalItemClicked(
                                        if (carouselWidgetList != null) toWidgetCarousalModel(carouselWidgetList) else null
                                    )
                                },
                                { carouselWidgetList: CarouselWidgetList?, rechargeType: String? ->
                                    AppLogger.debug(
                                        "RE_VAMP",
                                        "carouselWidgetList ${carouselWidgetList?.deeplinkIdentifier} rechargeType $rechargeType"
                                    )
                                    // Inside this branch carouselWidgetList is non-null; the
                                    // recharge deeplink opens the recharge dialog instead of
                                    // forwarding the click.
                                    if (carouselWidgetList?.deeplinkIdentifier == NavRoutes.rechargeDeeplink()) {
                                        val title = carouselWidgetList.title
                                        val rechargeUiData =
                                            if (title != null) parseAdConfig(title, context, rechargeType) else null
                                        // The dialog is requested even when the title is null or
                                        // parses to nothing; a null rechargeType becomes an empty
                                        // string.
                                        dashboardViewModel.setShowDialogData(
                                            RechargeDialogData(rechargeType ?: "", false, true)
                                        )
                                        // The previous recharge UI data stays in place when
                                        // parsing gives null.
                                        if (rechargeUiData != null) {
                                            dashboardViewModel.setRechargeUiData(rechargeUiData)
                                        }
                                    } else {
                                        onCarousalItemClicked(
                                            if (carouselWidgetList != null) toWidgetCarousalModel(carouselWidgetList) else null
                                        )
                                    }
                                },
                                { packages: NetworkTabsAndPackages?, position: Int ->
                                    onCarousalItemClicked(
                                        WidgetCarousalModel(
                                            deeplinkIdentifier = packages?.deeplink_identifier,
                                            redirectionType = packages?.redirection_type,
                                        )
                                    )
                                    // Section and item positions are logged one-based; an
                                    // out-of-range position logs an empty offer name, and the
                                    // event is marked "-".
                                    logWidgetPackageEvent(
                                        packages?.tabType,
                                        packages?.packagesList?.getOrNull(position)?.offerName ?: "",
                                        widgets.firstOrNull()?.widgetId ?: "",
                                        widgets.firstOrNull()?.widgetTypeFormated ?: "",
                                        widgets.firstOrNull()?.widgetHeading,
                                        "-",
                                        AppConfig.screenName(),
                                        index + 1,
                                        position + 1,
                                        tabs = packages?.tabs ?: "",
                                    )
                                },
                                { offerObject: OfferObject?, isSub: Boolean, tabType: String, position: Int ->
                                    AppLogger.debug(
                                        "onPackageItemOrSubscribeClicked",
                                        "offerObject  isSub $isSub tabType $tabType pos $position"
                                    )
                                    // Example: price "100" and rate "1.5" give 150.0, which is
                                    // passed to ceilToString; a missing or unparsable rate becomes
                                    // 0.0, so the product is 0.0.
                                    val conversionRate = RootValues.getInstance().conversionRate()?.value
                                    val offerPrice = offerObject?.price?.toDoubleOrNull()
                                    val rate = conversionRate?.toDoubleOrNull() ?: 0.0
                                    // A null or non-numeric price leaves loadPrice null, which
                                    // becomes an empty amount below.
                                    val loadPrice = if (offerPrice != null) ceilToString(offerPrice * rate) else null
                                    AppLogger.debug(
                                        "onPackageItemOrSubscribeClicked",
                                        "offerObject $offerObject isSub $isSub tabType $tabType pos $position loadPrice $loadPrice"
                                    )
                                    // The dialog is switched to the package loader before the UI
                                    // data is set, and the popup stays hidden.
                                    dashboardViewModel.setShowDialogData(
                                        RechargeDialogData(showPopUp = false, showPackageLoader = true)
                                    )
                                    val amount = loadPrice ?: ""
                                    // Read straight from DataManager at click time, not from the
                                    // collected user data state; it is empty when there is no
                                    // user.
                                    val userType = DataManager.getInstance().getUserData()?.type ?: ""
                                    val title = context.getString(R.string.jazz_title)
                                    dashboardViewModel.setRechargeUiData(
                                        RechargeUiData(
                                            userType, title, "jazz", R.drawable.jazz, "", amount,
                                            isPackage = true,
                                            offerObject = offerObject,
                                            screenName = "Dashboard Screen",
                                        )
                                    )
                                    // Same event as a package click, but marked "1" and without
                                    // the tabs value.
                                    logWidgetPackageEvent(
                                        tabType,
                                        offerObject?.offerName ?: "",
                                        widgets.firstOrNull()?.widgetId ?: "",
                                        widgets.firstOrNull()?.widgetTypeFormated ?: "",
                                        widgets.firstOrNull()?.widgetHeading,
                                        "1",
                                        AppConfig.screenName(),
                                        index + 1,
                                        position + 1,
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }
    // Both logging composables sit outside the LazyColumn, so they are composed with this screen
    // and not with any list item.
    LogScreenView(AppConfig.screenName())
    LogAppsFlyerScreen("af_OMNO_Screen")
}

/**
 * Each widget's list key is its widgetId, or the section key plus the widget's hash code when the
 * id is null, e.g. section "Big Image Widget_2" and hash 123 give "Big Image Widget_2_123".
 * LazyColumn rejects duplicate keys, so widget ids must not repeat anywhere in the list.
 */
private fun specificWidgetKey(keyPrefix: String, widget: WidgetMainResponseList): Any {
    return widget.widgetId ?: (keyPrefix + "_" + widget.hashCode())
}

/**
 * Same rule as specificWidgetKey, applied to selfcare sections.
 */
private fun selfcareWidgetKey(keyPrefix: String, widget: WidgetMainResponseList): Any {
    return widget.widgetId ?: (keyPrefix + "_" + widget.hashCode())
}

/**
 * Same rule, for menu sections.
 */
private fun valreRenWidgetKey(keyPrefix: String, widget: WidgetMainResponseList): Any {
    return widget.widgetId ?: (keyPrefix + "_" + widget.hashCode())
}

/**
 * Same rule, for big image sections.
 */
private fun bigImageWidgetKey(keyPrefix: String, widget: WidgetMainResponseList): Any {
    return widget.widgetId ?: (keyPrefix + "_" + widget.hashCode())
}

/**
 * Same rule, for ad banner sections.
 */
private fun garveVoWidgetKey(keyPrefix: String, widget: WidgetMainResponseList): Any {
    return widget.widgetId ?: (keyPrefix + "_" + widget.hashCode())
}

/**
 * Same rule, for slider pills sections; the scroll effect finds widgets by section key, not by
 * these item keys.
 */
private fun sliderPillsWidgetKey(keyPrefix: String, widget: WidgetMainResponseList): Any {
    return widget.widgetId ?: (keyPrefix + "_" + widget.hashCode())
}
