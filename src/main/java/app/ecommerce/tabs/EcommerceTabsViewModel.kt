/*
 * Drives a two-tab shopping screen and a paged favourites carousel. Selecting a parent tab updates
 * a state flow that feeds one paging stream and clears the child selection, whose own state flow
 * feeds a second paging stream. Both streams are cached in viewModelScope, start lazily and begin
 * with empty paging data. fetchFavWidgets requests favourite ids from _favList ten at a time,
 * merges each returned page into _carouselItemsFlow and advances pageIndex, while favCalled blocks
 * overlapping requests. addToFavourites sends a favourite toggle tagged with the selected parent
 * tab's type, and one-shot UI events go out through a shared flow.
 */
package app.ecommerce.tabs

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.analytics.AnalyticsLogger
import app.ecommerce.tabs.EcommerceTabsEvent.HideLoading
import app.ecommerce.tabs.EcommerceTabsEvent.RefreshFirstTab
import app.startup.hideLoading
import app.startup.showLoading
import app.toggle.state.ToggleState
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.FavUnFavRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList
import com.galbenia.jazzworld.data.network.genericapis.ecommerce.ECommerceRepo
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * repo serves the favourites carousel in fetchFavWidgets and the favourite toggle in
 * addToFavourites.
 */
class EcommerceTabsViewModel(
    internal val repo: ECommerceRepo
) : MainViewModel2() {

    // Tabs
    val tabs = listOf<ToggleState>(
        ToggleState(
            R.string.shop_by_category,
            "Shop By Category",
            "category",
            "category",
            "#2C3247,#2C3247"
        ),
        ToggleState(
            R.string.shop_by_platform,
            "Shop By Platform",
            "platform",
            "platform",
            "#2C3247,#2C3247"
        )
    )

    // State: Current Parent Tab
    internal val _selectedParentTab = MutableStateFlow(tabs.first())
    /**
     * Starts on the first entry of tabs. pagedData maps each new value through transformLatest, so
     * switching tabs cancels the previous tab's paging flow and starts a new one.
     */
    val selectedParentTabFlow = _selectedParentTab.asStateFlow()

    // State: Current Child Item
    private val _selectedChildTab = MutableStateFlow<TabsList?>(null)
    /**
     * Null means no child is selected. It is null at start and after every parent switch, and
     * childPagedData is rebuilt for null as well.
     */
    val selectedChildTabFlow = _selectedChildTab.asStateFlow()

    // Fav Widgets
    internal val _favList = MutableStateFlow<List<String>?>(listOf())
    /**
     * Starts as an empty list, so no favourites page is requested until ids are placed here.
     */
    val favListFlow = _favList.asStateFlow()

    // Carousel widgets loaded for the favourites, page by page
    internal val _carouselItemsFlow = MutableStateFlow<List<Items>?>(null)
    /**
     * Null until a page with items arrives. The page at pageIndex 0 replaces the contents, and
     * each later page is appended to them.
     */
    val carouselItemsFlow = _carouselItemsFlow.asStateFlow()

    // Data Streams
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedData = _selectedParentTab.transformLatest(TabsListPagingLambda(this))
        .cachedIn(viewModelScope)
        .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects events is
     * dropped.
     */
    internal val eventChannel = MutableSharedFlow<EcommerceTabsEvent>()
    val events = eventChannel.asSharedFlow()

    /**
     * Rebuilt whenever the child selection changes, with any earlier child paging flow cancelled
     * by transformLatest.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val childPagedData = _selectedChildTab.transformLatest(TabsDataPagingLambda(this))
        .cachedIn(viewModelScope)
        .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    // --- Fav Logic ---
    internal var pageIndex = 0
    private val pageSize = 10
    /**
     * Set before the request launches and cleared only after a Success or Failure is handled, so
     * calls made while a page is in flight do nothing.
     */
    internal var favCalled = false

    /**
     * Returns the comma-joined ids for the page at pageIndex, or null once that page starts past
     * the end. With 23 ids, page 0 covers indices 0 to 9, and page 2 covers 20 to 22 because end
     * is min(30, 23). Page 3 starts at 30, so it returns null. An empty or null list gives null at
     * page 0.
     */
    private fun buildPageIdsString(): String? {
        val favList = _favList.value
        val start = pageIndex * pageSize
        val end = minOf(start + pageSize, favList?.size ?: 0)

        if (start >= (favList?.size ?: 0)) return null
        return favList?.subList(start, end)?.joinToString(",")
    }

    /**
     * A request is made only when none is pending and ids remain for the current page.
     */
    fun fetchFavWidgets() {
        if (!favCalled) {
            buildPageIdsString()?.let { favString ->
                favCalled = true
                AppLogger.debug(
                    "api_ecommerce_fav",
                    "favString: $favString, ")
                viewModelScope.launch {
                    @Suppress("UNCHECKED_CAST")
                    val favCarousal = repo.getFavCarousal(favString) as Flow<ApiResources<TabsData>>
                    // Captured before collecting, so the loading indicator is shown and hidden
                    // only for the first page. onCompletion hides it once more when the flow ends.
                    val isFirstPage = pageIndex == 0
                    // Errors of this request are not shown to the user
                    val showError = false
                    favCarousal.flowOn(Dispatchers.IO).onStart {
                        AppLogger.info("api", "lunchApiRequest -> execute.onStart")
                    }.onCompletion { if (isFirstPage) hideLoading() }.collect {
                        AppLogger.info("api", "lunchApiRequest -> collect")
                        when (it) {
                            is ApiResources.Loading -> {
                                AppLogger.info("api", "lunchApiRequest -> Loading....")
                                if (isFirstPage) showLoading()
                            }

                            is ApiResources.Success -> {
                                if (isFirstPage) hideLoading()
                                AppLogger.debug(
                                    "api_ecommerce_fav",
                                    "favWidgets Response: ${it.data}, isResponseFromApi true, responseState ${it.responseState} "
                                )
                                // pageIndex moves forward only when the response holds items. Null
                                // data or null items leave it unchanged, so the next call asks for
                                // the same page again.
                                it.data?.let { data ->
                                    data.items?.let { list ->
                                        val newFavList = arrayListOf<Items>().apply {
                                            if (pageIndex != 0) {
                                                addAll(_carouselItemsFlow.value ?: emptyList())
                                            }
                                            addAll(list)
                                        }
                                        _carouselItemsFlow.value = newFavList
                                        pageIndex++
                                    }
                                }
                                favCalled = false
                            }

                            is ApiResources.Failure -> {
                                if (isFirstPage) hideLoading()
                                // A Failure can still carry data. The two matched error codes are
                                // only logged, and any data below is merged exactly as on Success.
                                if (it.data != null && it.errorState?.errorCode.equals("1211")) {
                                    AppLogger.info(
                                        "api",
                                        "data source is CACHE msg -> ${it.errorState?.errorMessage}"
                                    )
                                } else if (it.errorState?.errorCode != null && it.errorState?.errorCode.equals(
                                        "1"
                                    )
                                ) {
                                    AppLogger.info(
                                        "api",
                                        "data source is SafeMode On msg -> ${it.errorState?.errorMessage}"
                                    )
                                } else if (showError) {
                                    setSnackStateWithDefaults(
                                        message = it.errorState?.errorMessage.toString()
                                    )
                                }
                                AppLogger.debug(
                                    "api_ecommerce_fav",
                                    "favWidgets Response: ${it.data}, isResponseFromApi ${it.errorState?.errorCode != "1211"}, responseState ${
                                        ResponseState(
                                            it.errorState?.errorCode.toString(),
                                            it.errorState?.errorMessage.toString()
                                        )
                                    } "
                                )
                                // Same merge as the Success branch, so cached or partial data
                                // still grows the carousel and advances the page.
                                it.data?.let { data ->
                                    data.items?.let { list ->
                                        val newFavList = arrayListOf<Items>().apply {
                                            if (pageIndex != 0) {
                                                addAll(_carouselItemsFlow.value ?: emptyList())
                                            }
                                            addAll(list)
                                        }
                                        _carouselItemsFlow.value = newFavList

                                        pageIndex++
                                    }
                                }
                                favCalled = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits RefreshFirstTab on events, and the returned Job lets a caller wait for or cancel the
     * emit.
     */
    fun emitShowLoading(): Job {
        return viewModelScope.launch {
            eventChannel.emit(RefreshFirstTab)
        }
    }

    /**
     * Emits HideLoading on events, and the returned Job lets a caller wait for or cancel the emit.
     */
    fun emitHideLoading(): Job {
        return viewModelScope.launch {
            eventChannel.emit(HideLoading)
        }
    }

    /**
     * A status of "0" is the only value that sets the collector's loading flag. The request runs
     * in its own IO scope rather than viewModelScope, so it is not cancelled with the view model.
     * It carries the carousel id, the status and the selected parent tab's type.
     */
    fun addToFavourites(context: Context, items: Items?, status: String?) {
        val isShowLoading = status == "0"
        CoroutineScope(Dispatchers.IO).launch {
            val favWidgetsRequest = FavUnFavRequest(
                items?.carousalId,
                status,
                _selectedParentTab.value.tabType
            )
            @Suppress("UNCHECKED_CAST")
            (repo.setFavUnFavWidget(favWidgetsRequest) as Flow<ApiResources<*>>).onStart {
                AppLogger.info("api", "lunchApiRequest -> execute.onStart")
            }.collect(
                FavUnFavCollector(isShowLoading, false, context, this@EcommerceTabsViewModel, status.orEmpty(), items)
            )
        }
    }

    // --- Actions ---

    // Select Child Tab
    fun selectChildTab(item: TabsList?) {
        AppLogger.info(
            "api_ecommerce_data",
            "Child Tab Selected: ${item?.title}"
        )
        // Setting the same item again does not restart childPagedData, because a state flow
        // ignores equal values.
        _selectedChildTab.value = item
    }

    // Select Parent Tab (Category / Platform)
    fun selectParentTab(context: Context, tab: ToggleState?) {
        AppLogger.info(
            "api_ecommerce_data",
            "Parent Tab Selected: ${tab?.tabType}"
        )

        // A null tab keeps the current parent but still clears the child selection and logs
        // analytics.
        tab?.let { _selectedParentTab.value = it }
        selectChildTab(null) // Reset child view when switching parent tabs

        // A resId of -1 logs "-" instead of looking up a string. The third argument is "1" for
        // "category" in any letter case and "2" for anything else, including a null tab.
        val analyticsFamilyToggle =
            tab?.let { if (it.resId == -1) "-" else context.getString(it.resId) }
        AnalyticsLogger.logContactEvent(
            analyticsFamilyToggle ?: "-",
            tab?.tabType ?: "",
            if (tab?.tabType.equals("category", ignoreCase = true)) "1" else "2"
        )
    }
}
