/*
 * Renders the shop screen: a top bar over a pull-to-refresh lazy list whose first rows are the
 * parent and child tab selectors and whose remaining rows are paged widgets, each drawn according
 * to its widget-type string. showMainRoute leads to showEcommerceScreen, which collects the view
 * model's two paging flows and three state flows. showScreenContent then builds the header lambdas
 * and callbacks and passes them to showEcommerceBody, which reads the paging load states to decide
 * which rows exist. Widget clicks go to the caller's callback and an analytics request, and
 * favourite toggles go to the view model and analytics. Each widget's impression is logged once
 * per widget id, and a local flag holds the refresh indicator for 500 ms after a pull.
 */
package app.ecommerce.tabs

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.toggle.state.ToggleState
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList
import dashboard.navgraph.sendRequestInBackground
import dimens.scaledDp
import ecommerce.topbar.TopActionBar
import ecommerce.widgets.WidgetBigBannerCarousal
import ecommerce.widgets.ChildTabHeaderContent
import ecommerce.widgets.WidgetFavouriteCarousal
import ecommerce.widgets.WidgetTopPickGrid
import ecommerce.widgets.WidgetPopularCarousal
import ecommerce.widgets.ParentTabHeaderContent
import ecommerce.widgets.WidgetSmallBanner
import ecommerce.widgets.WidgetTopBrandsCarousal
import ecommerce.widgets.WidgetCarousalUnderPrice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Wraps the widget list in a PullToRefreshBox whose spinner shows while Paging's refresh is
 * loading or while the caller forces it; a pull runs refreshTabsData, and a null pagingItems gives
 * null load states and so no widget rows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showEcommerceBody(
    parentTabContent: (@Composable () -> Unit)? = null,
    childTabContent: (@Composable () -> Unit)? = null,
    pagingItems: LazyPagingItems<TabsData>?,
    forceRefreshing: Boolean = false,
    selectedTabId: String? = null,
    favIdsList: List<String>,
    refreshTabsData: () -> Unit,
    onCarouselItemClick: (Items) -> Unit,
    onFavUnFavClicked: (Items?, String) -> Unit,
) {
    val refreshLoadState = pagingItems?.loadState?.refresh
    val appendLoadState = pagingItems?.loadState?.append

    // Only refresh loading drives the spinner; append loading is logged here but is shown as a
    // list row instead.
    val isRefreshing = refreshLoadState is LoadState.Loading
    val isRefreshingAppend = appendLoadState is LoadState.Loading

    AppLogger.log(
        "ecommerce_ui_state_tabs_data",
        "isRefreshing $isRefreshing isRefreshingAppend $isRefreshingAppend"
    )

    AppLogger.log(
        "ecommerce_ui_state_tabs_data",
        "isRefreshing || isRefreshingAppend ->${(isRefreshing || isRefreshingAppend)}"
    )

    // Example: refresh NotLoading with forceRefreshing true keeps the spinner visible; refresh
    // Loading shows it whatever forceRefreshing is.
    val finalIsRefreshing = isRefreshing || forceRefreshing

    PullToRefreshBox(
        isRefreshing = finalIsRefreshing,
        onRefresh = refreshTabsData,
        modifier = Modifier.fillMaxSize()
    ) {
        showRefreshContent(
            parentTabContent,
            childTabContent,
            refreshLoadState,
            pagingItems,
            favIdsList,
            onCarouselItemClick,
            selectedTabId,
            onFavUnFavClicked,
            appendLoadState
        )
    }

}

/**
 * Receives the box scope of PullToRefreshBox so the list fills that box; bottom padding keeps the
 * last widget clear of the edge.
 */
@Composable
private fun BoxScope.showRefreshContent(
    parentTabContent: (@Composable (() -> Unit))?,
    childTabContent: (@Composable (() -> Unit))?,
    refreshLoadState: LoadState?,
    pagingItems: LazyPagingItems<TabsData>?,
    favIdsList: List<String>,
    onCarouselItemClick: (Items) -> Unit,
    selectedTabId: String?,
    onFavUnFavClicked: (Items?, String) -> Unit,
    appendLoadState: LoadState?
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 10.scaledDp())
    ) {
        buildTabsList(
            parentTabContent,
            childTabContent,
            refreshLoadState,
            pagingItems,
            appendLoadState,
            favIdsList,
            onCarouselItemClick,
            selectedTabId,
            onFavUnFavClicked
        )
    }
}

/**
 * Row order is fixed: parent tab header, child tab header, then either one error row or the widget
 * rows, then an optional append row.
 */
private fun LazyListScope.buildTabsList(
    parentTabContent: (@Composable (() -> Unit))?,
    childTabContent: (@Composable (() -> Unit))?,
    refreshLoadState: LoadState?,
    pagingItems: LazyPagingItems<TabsData>?,
    appendLoadState: LoadState?,
    favIdsList: List<String>,
    onCarouselItemClick: (Items) -> Unit,
    selectedTabId: String?,
    onFavUnFavClicked: (Items?, String) -> Unit
) {
    // Header rows have fixed keys so they keep their identity when the widget rows below them
    // change.
    if (parentTabContent != null) {
        item(key = "parent_tab_content") {
            showParentTabContent(parentTabContent)
        }
    }
    if (childTabContent != null) {
        item(key = "child_tab_content") {
            showChildTabContent(childTabContent)
        }
    }

    // While refresh is Loading neither branch matches, so only the header rows stay on screen
    // until loading ends.
    if (refreshLoadState is LoadState.Error) {
        item {
            showErrorItem(refreshLoadState, pagingItems)
        }
    } else if (refreshLoadState is LoadState.NotLoading) {
        // A null pagingItems gives a count of 0 and so no rows; each key is resolved per index
        // through tabItemKey.
        items(pagingItems?.itemCount ?: 0, key = { index ->
            tabItemKey(pagingItems, index)
        }
        ) { index ->
            showTabItem(
                pagingItems,
                favIdsList,
                onCarouselItemClick,
                selectedTabId,
                onFavUnFavClicked,
                index
            )
        }
    }
    // An append in progress adds one more row below the widgets.
    if (appendLoadState is LoadState.Loading) {
        item { }
    } else if (appendLoadState is LoadState.Error) {
    }
}

@Composable
private fun LazyItemScope.showParentTabContent(content: @Composable () -> Unit) {
    content()
}

@Composable
private fun LazyItemScope.showChildTabContent(content: @Composable () -> Unit) {
    content()
}

@Composable
private fun LazyItemScope.showErrorItem(
    refreshLoadState: LoadState,
    pagingItems: LazyPagingItems<TabsData>?
) {
}

// Widget id as the stable key, falling back to the position
private fun tabItemKey(pagingItems: LazyPagingItems<TabsData>?, index: Int): Any {
    // peek reads the loaded item without counting as an access, so computing keys does not make
    // Paging fetch further pages.
    val item = pagingItems?.peek(index)
    return item?.widgetId ?: index.toString()
}

/**
 * Draws one paged widget and logs its impression; a null item (not yet loaded, or a placeholder)
 * draws nothing.
 */
@Composable
private fun LazyItemScope.showTabItem(
    pagingItems: LazyPagingItems<TabsData>?,
    favIdsList: List<String>,
    onCarouselItemClick: (Items) -> Unit,
    selectedTabId: String?,
    onFavUnFavClicked: (Items?, String) -> Unit,
    index: Int
) {
    // get, unlike peek, records the access, and Paging can start loading the next page from it.
    val item = pagingItems?.get(index)
    item?.let {
        // Widgets report a tapped entry and its position inside the widget; a null entry is
        // dropped before any callback or logging.
        val clickWrapper = { selectedCarouselItem: Items?, itemIndex: Int? ->
            if (selectedCarouselItem != null) onTabItemClick(onCarouselItemClick, index, selectedTabId, it, selectedCarouselItem, itemIndex)
        }
        showWidgetByType(it, favIdsList, clickWrapper, onFavUnFavClicked)
        // Position is 1-based for logging, so the widget at index 0 is logged as tile 1; a missing
        // widget id becomes an empty string.
        logWidgetEvent(it.widgetId ?: "", index + 1, it)
    }
}

/**
 * Forwards the tapped entry to the caller first, then logs the click with 1-based positions for
 * both the widget and the entry.
 */
private fun onTabItemClick(
    onCarouselItemClick: (Items) -> Unit,
    index: Int,
    selectedTabId: String?,
    it: TabsData,
    selectedCarouselItem: Items,
    itemIndex: Int?
) {
    onCarouselItemClick(selectedCarouselItem)
    // Example: a widget at index 2 whose entry index is null logs tile 3 and offer 1, because a
    // null entry index counts as 0.
    logCarouselEvent(
        index + 1,
        (itemIndex ?: 0) + 1,
        selectedTabId ?: "",
        it,
        selectedCarouselItem,
        AppConfig.currentDataSource()
    )
}

/**
 * Collects every flow the screen needs and wires them into the top bar and body.
 */
@Composable
fun showEcommerceScreen(
    selectedTabId: String? = null,
    viewModel: EcommerceTabsViewModel,
    onCarouselItemClick: (Items) -> Unit,
    onBottomBackNavBackPress: () -> Unit,
    onNavigateToFavScreen: () -> Unit,
) {
    val context = LocalContext.current
    // pagedData feeds the child tab header and childPagedData feeds the widget list; both are
    // collected while this composable stays in composition.
    val imageListItems: LazyPagingItems<TabsList> =
        viewModel.pagedData.collectAsLazyPagingItems()
    val tabsDataPaging: LazyPagingItems<TabsData> =
        viewModel.childPagedData.collectAsLazyPagingItems()
    AppLogger.log("ecommerce_ui", "imageListItems screen itemCount ${imageListItems.itemCount}")
    AppLogger.log("ecommerce_ui", "tabsDataPaging $tabsDataPaging")
    val selectedParentTabState by viewModel.selectedParentTabFlow.collectAsStateWithLifecycle()
    val selectedChildTabState by viewModel.selectedChildTabFlow.collectAsStateWithLifecycle()
    val favListState by viewModel.favListFlow.collectAsStateWithLifecycle()
    val refreshTabListLoading = remember { mutableStateOf(false) }
    // Read only for logging; the child tab state is passed on separately below.
    val selectedTabItem = selectedChildTabState
    AppLogger.log("ecommerce_ui", "selectedTabItem ${selectedTabItem?.identifier}")
    // Keyed on Unit, so event collection starts once on entry and is not restarted by
    // recomposition; the collector is given both paging lists.
    LaunchedEffect(Unit) {
        viewModel.events.collect(TabViewEventCollector(imageListItems, tabsDataPaging))
    }
    // Keeps the pull-to-refresh indicator visible for a short moment
    LaunchedEffect(refreshTabListLoading.value) {
        // A pull sets the flag to true; after 500 ms it is set back to false, which relaunches
        // this effect with false and does nothing more.
        if (refreshTabListLoading.value) {
            delay(500)
            refreshTabListLoading.value = false
        }
    }
    // The action count shows the number of favourite ids, or 0 before the favourites flow has a
    // list.
    TopActionBar(
        headingText = stringResource(R.string.shop),
        totalItemsCount = favListState?.size ?: 0,
        showBackButton = true,
        onBackClick = onBottomBackNavBackPress,
        onActionClick = onNavigateToFavScreen
    ) {
        showScreenContent(
            tabsDataPaging,
            viewModel,
            onCarouselItemClick,
            context,
            selectedParentTabState,
            imageListItems,
            selectedChildTabState,
            refreshTabListLoading,
            favListState
        )
    }

    // Runs on every recomposition of this screen, with the data source read at that moment.
    logScreenViewEvent(AppConfig.currentDataSource())
}

/**
 * Entry composable that puts the screen inside showCustomSnack and routes the system back gesture
 * to the same callback as the top bar's back button.
 */
@Composable
fun showMainRoute(
    selectedTabId: String? = null,
    viewModel: EcommerceTabsViewModel,
    onCarouselItemClick: (Items) -> Unit,
    onBottomBackNavBackPress: () -> Unit,
    onNavigateToFavScreen: () -> Unit,
) {

    showCustomSnack() {
        showMainRouteContent(
            selectedTabId,
            viewModel,
            onCarouselItemClick,
            onBottomBackNavBackPress,
            onNavigateToFavScreen
        )
    }

    // While this composable is in composition, system back is consumed here and only calls
    // onBottomBackNavBackPress.
    BackHandler {
        onBottomBackNavBackPress()
    }
}

@Composable
private fun showMainRouteContent(
    selectedTabId: String?,
    viewModel: EcommerceTabsViewModel,
    onCarouselItemClick: (Items) -> Unit,
    onBottomBackNavBackPress: () -> Unit,
    onNavigateToFavScreen: () -> Unit
) {
    showEcommerceScreen(
        selectedTabId = selectedTabId,
        viewModel = viewModel,
        onCarouselItemClick = onCarouselItemClick,
        onBottomBackNavBackPress = onBottomBackNavBackPress,
        onNavigateToFavScreen = onNavigateToFavScreen,
    )
}

/**
 * Turns view-model state into the lambdas and plain values that showEcommerceBody expects, so the
 * body does not depend on the view model.
 */
@Composable
private fun showScreenContent(
    tabsDataPaging: LazyPagingItems<TabsData>,
    viewModel: EcommerceTabsViewModel,
    onCarouselItemClick: (Items) -> Unit,
    context: Context,
    selectedParentTabState: ToggleState,
    imageListItems: LazyPagingItems<TabsList>,
    selectedChildTabState: TabsList?,
    refreshTabListLoading: MutableState<Boolean>,
    favListState: List<String>?,
) {
    val parentTabContent: @Composable () -> Unit = {
        showTabsRow(viewModel, context, selectedParentTabState)
    }
    val childTabContent: @Composable () -> Unit = {
        showTabPager(viewModel, imageListItems, selectedChildTabState)
    }
    val pagingItems = tabsDataPaging
    val isForceRefreshing = refreshTabListLoading.value
    // The parent tab's tabType becomes the tab identifier used in click logging.
    val selectedTabId = selectedParentTabState.tabType
    val favIdsList = favListState ?: emptyList()
    // The pull callback gets a setter for the local flag so onRefresh can force the spinner
    // without holding the MutableState itself.
    val refreshData: () -> Unit = {
        onRefresh(pagingItems, viewModel, { refreshTabListLoading.value = it })
    }
    val onFavUnFav = { items: Items?, widgetType: String ->
        onFavUnFavClick(viewModel, context, items, widgetType)
    }
    showEcommerceBody(
        parentTabContent,
        childTabContent,
        pagingItems,
        isForceRefreshing,
        selectedTabId,
        favIdsList,
        refreshData,
        onCarouselItemClick,
        onFavUnFav
    )

}

/**
 * Parent tab selector: shows the view model's tab list with the current selection and forwards a
 * new choice to selectParentTab.
 */
@Composable
private fun showTabsRow(
    viewModel: EcommerceTabsViewModel,
    context: Context,
    selectedParentTabState: ToggleState
) {
    val tabList = viewModel.tabs
    val selectedTab = selectedParentTabState
    ParentTabHeaderContent(tabList, selectedTab) { selectedParentTabId ->
        onTabSelected(viewModel, context, selectedParentTabId)
    }
}

private fun onTabSelected(
    viewModel: EcommerceTabsViewModel,
    context: Context,
    selectedParentTabId: ToggleState
) {
    viewModel.selectParentTab(context, selectedParentTabId)
}

/**
 * Child tab selector fed by the paged tab list; the selection and list-refresh actions are handed
 * over as function objects built from the view model.
 */
@Composable
private fun showTabPager(
    viewModel: EcommerceTabsViewModel,
    imageListItems: LazyPagingItems<TabsList>,
    selectedChildTabState: TabsList?
) {
    ChildTabHeaderContent(
        imageListItems,
        selectedChildTabState,
        selectTabItem = SelectChildTabFunction(viewModel),
        refreshTabsList = RefreshTabListFunction(viewModel)
    )

}

/**
 * Handles a pull: the spinner is forced only when widgets are already loaded, then the view model
 * is told to emit its hide-loading event.
 */
private fun onRefresh(
    pagingItems: LazyPagingItems<TabsData>,
    viewModel: EcommerceTabsViewModel,
    setLoading: (Boolean) -> Unit
) {
    // Example: with 0 items the flag stays false, so the spinner follows the refresh load state
    // alone.
    val hasItems = pagingItems.itemCount > 0
    if (hasItems) {
        setLoading(true)
    }
    viewModel.emitHideLoading()
}

/**
 * Sends the favourite toggle to the view model, then logs it; the title falls back to an empty
 * string and the partner name may be null.
 */
private fun onFavUnFavClick(
    viewModel: EcommerceTabsViewModel,
    context: Context,
    items: Items?,
    widgetType: String
) {
    viewModel.addToFavourites(context, items, widgetType)
    AnalyticsLogger.logFlowEvent(
        items?.carousalTitle ?: "",
        "carousal Widget Pick Favourite",
        widgetType,
        AppConfig.currentDataSource(),
        items?.carousalPartnerName
    )
}

// Logs each widget only once, remembered across recreation
@Composable
private fun logWidgetEvent(
    widgetId: String,
    tileCount: Int,
    tabsData: TabsData,
    dataSource: String = AppConfig.currentDataSource()
) {
    // The set holds only strings, so rememberSaveable can store it in saved state; it is scoped to
    // the item that calls this composable.
    val loggedWidgetIds = rememberSaveable { mutableStateOf<Set<String>>(emptySet()) }
    if (widgetId !in loggedWidgetIds.value) {
        // Keyed on the widget id, so a recomposition with the same id does not start a second
        // tracker call.
        LaunchedEffect(widgetId) {
            // The tracker is passed as the block of withContext and runs on the IO dispatcher, off
            // the main thread.
            try {
                // The id is added after the tracker runs, so later recompositions skip this
                // widget. A call that throws is not retried because the id stays in the set.
                withContext(
                    Dispatchers.IO,
                    TabWidgetTracker(
                        data = tabsData,
                        source = dataSource,
                        index = tileCount
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a widget scrolled away stops its coroutine and does
                // not reach the line that adds its id.
                throw e
            } catch (e: Exception) {
                // logging failures are ignored
            }
            // Reached after success and after a caught exception alike, so either way the id is
            // recorded.
            loggedWidgetIds.value = loggedWidgetIds.value + widgetId
        }
    }
}

/**
 * Chooses the widget composable by an exact match on selectWidgetType; a null tab, a null type or
 * any string not listed renders nothing.
 */
@Composable
fun showWidgetByType(
    it: TabsData?, favIdsList: List<String>,
    onCarouselItemClick: (Items?, Int?) -> Unit,
    onFavUnFavClicked: (Items?, String) -> Unit
) {
    // The log line gives the type and item count, which is the first thing to check when a widget
    // does not appear.
    it?.let { tab ->
        AppLogger.log(
            "ecommerce_ui_data",
            "WidgetType ${tab.selectWidgetType} AND Items Size ${tab.items?.size}"
        )


        // Only the favourite carousel receives the favourite ids and the toggle callback; every
        // other widget gets the click callback alone.
        when (tab.selectWidgetType) {
            "carousal Widget TopBrands" -> WidgetTopBrandsCarousal(
                tab,
                onCarouselItemClick
            )

            "carousal Widget TopPick for you" -> WidgetTopPickGrid(
                tab,
                onCarouselItemClick
            )

            "carousal Widget Big-Banner" -> WidgetBigBannerCarousal(
                tab,
                onCarouselItemClick
            )

            "carousal Widget Pick Favourite" -> WidgetFavouriteCarousal(
                tab, favIdsList, onCarouselItemClick, onFavUnFavClicked,
            )

            "carousal Widget Banner" -> WidgetSmallBanner(
                tab,
                onCarouselItemClick
            )

            "carousal Widget Most Popular" -> WidgetPopularCarousal(
                tab,
                onCarouselItemClick
            )

            "carousal Widget under500" -> WidgetCarousalUnderPrice(
                tab,
                onCarouselItemClick
            )

            else -> {}
        }
    }
}

/**
 * Copies the widget's and the tapped entry's fields into one background request; the entry fields
 * become null when items is null.
 */
private fun logCarouselEvent(
    tileCount: Int,
    offerCount: Int,
    tabIdentifier: String,
    tabsData: TabsData,
    items: Items?,
    dataSource: String = AppConfig.currentDataSource()
) {
    // tileCount and offerCount arrive 1-based from onTabItemClick; the data source default is read
    // when this function is called.
    sendRequestInBackground(
        tabIdentifier = tabIdentifier,
        itemId = items?.carousalTitle,
        widgetId = tabsData.widgetId,
        widgetType = tabsData.selectWidgetType,
        widgetName = tabsData.title,
        offerType = items?.carousalRedirectionType,
        dataSource = dataSource,
        tileCount = tileCount,
        offerCount = offerCount,
        totalItems = tabsData.categoryIdentifier,
        partnerName = items?.carousalPartnerName,
        updateTime = tabsData.updateTime,
        categoryName = tabsData.categoryIdentifier,
    )
}
