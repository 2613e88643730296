/*
 * Holds the state and actions behind the shop screen: offer lists per tab, favourites,
 * subscription and balance checks, carousel deeplinks and offer details, and per-operator bundle
 * lists shown in operator tabs. Loaders launch on viewModelScope with Dispatchers.IO, first emit a
 * Loading event on their own flow, then pass a callback object built with this view model to a
 * remote data source or API. The central shared state is _listDataSource, a ListDataState that tab
 * switching, browsing, filtering and favourite toggling read and replace through copy. _offerData
 * supplies the recommended and extra tab lists, and omnoListResponse caches the bundle response
 * that loadOmnoList slices into omnoBundles. A comma-separated operator config string orders the
 * operator tabs, and loadOmnoList, getOmnoBundlesForOperator and applyFilters all index it by the
 * same selected tab position.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoTabList
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopServicesListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
import app.analytics.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import liststate.ListDataState
import app.offers.UIDialogState
import locale.LanguageHelper
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel
import omno.data.OmnoRepository
import app.popup.PopUpOpenCloseAndDataModel
import app.popup.success.SuccessPopupData
import app.ui.theme.TelenorColor
import app.ui.theme.UfoneColor
import app.ui.theme.ZongColor
import com.galbenia.jazzworld.analytics.SortingFilterKeys
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource
import snackbar.SnackbarHelper
import app.ui.theme.AppColors
import events.ByobUiEvent
import uievents.ShopEvent
import utils.AppConstants
import app.util.AppLogger
import utils.PreferenceStore
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.Tools
import java.util.Locale
import androidx.navigation.NavHostController
import app.analytics.Analytics
import belrivia.OverlayDisplayState
import events.OfferDetailEvent
import com.galbenia.jazzworld.data.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse

/**
 * The six data sources are passed in through the constructor; five are internal, so code elsewhere
 * in the module can reach them, while the VAS-subscribed list source stays private.
 */
class ShopViewModel(
    internal val shopWidgetCarousalRepository: ShopCarousalRemoteDataSource,
    internal val shopPackagesRepository: ShopPackagesRemoteDataSource,
    internal val shopServicesRepository: ShopServicesRemoteDataSource,
    private val shopVasSubscribedListRepository: ShopVasSubscribedListRemoteDataSource,
    internal val omnoRepository: OmnoRepository,
    internal val omnoPackageServicesRemoteDataSource: OmnoPackageServicesRemoteDataSource,
) : AddNumberViewModel() {

    // ── One-shot events ────────────────────────────────────────────────────────

    internal val _widgetCarouselEvents = MutableSharedFlow<ShopEvent>()
    /**
     * MutableSharedFlow() has no replay and no buffer, so an event emitted while nothing collects
     * is lost, and emit suspends until every current collector takes it. Carousel loading,
     * fetchOfferDetail's Empty("") on success and its Text(errorCode) on failure all pass through
     * here.
     */
    val widgetCarouselEventsFlow: SharedFlow<ShopEvent> = _widgetCarouselEvents

    /**
     * loadShopPackages emits Loading here before it asks the packages data source.
     */
    internal val _packagesLoadingEvents = MutableSharedFlow<ShopEvent>()
    val packagesLoadingEventsFlow: SharedFlow<ShopEvent> = _packagesLoadingEvents

    /**
     * checkBalanceAndPurchase emits a ShowMessage here when a prepaid balance is below the offer
     * price, and then stops before any subscription request.
     */
    internal val _subscribeFailureEvents = MutableSharedFlow<ShopEvent>()
    val subscribeFailureEventsFlow: SharedFlow<ShopEvent> = _subscribeFailureEvents

    /**
     * Shared by two paths: subscribeToOffer emits Subscribing, and fetchOfferDetail emits Offer
     * with the fetched data, so one collector handles both the purchase progress and the opening
     * of a carousel offer.
     */
    internal val _subscribeEvents = MutableSharedFlow<ShopEvent>()
    val subscribeEventsFlow: SharedFlow<ShopEvent> = _subscribeEvents

    /**
     * loadShopServices emits Loading here whether it is called directly or from onTabSwitch for
     * the VAS tab.
     */
    internal val _shopServicesEvents = MutableSharedFlow<ShopEvent>()
    val shopServicesEventsFlow: SharedFlow<ShopEvent> = _shopServicesEvents

    // ── StateFlows ─────────────────────────────────────────────────────────────

    internal val _omnoTabs = MutableStateFlow<List<OmnoTabList>>(emptyList())
    /**
     * Read-only view of _omnoTabs; loadOmnoTabs fills the separate omnoTabs snapshot list, not
     * this flow.
     */
    val omnoTabsFlow: StateFlow<List<OmnoTabList>> = _omnoTabs
    /**
     * Starts with all seven fields null; browseOffersByTab, getOfferNamesByTab and onTabSwitch
     * read recommenedOfferList and tabList from it and treat a null list as no offers.
     */
    internal val _offerData = MutableStateFlow(OfferData(null, null, null, null, null, null, null))
    val offerDataStateFlow: StateFlow<OfferData> = _offerData.asStateFlow()
    private val _favoriteItemNames = MutableStateFlow<List<String>>(emptyList())
    val favoritesFlow: StateFlow<List<String>> = _favoriteItemNames
    /**
     * Read only by loadOmnoTabs, which passes it to selectTabIndex as the tab title to select.
     */
    private val selectedTabKeyState = MutableStateFlow("")
    /**
     * Written only by selectTabIndex, and only with an index of 0 or more, because a missing title
     * falls back to 0.
     */
    private val _selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndexFlow: StateFlow<Int> = _selectedTabIndex
    /**
     * Public and mutable; showUnsubscribeResult replaces it with the popup text shown after an
     * unsubscription.
     */
    val subscribeResult = MutableStateFlow(SuccessPopupData())

    /**
     * favoriteNames and favoriteItems work as a pair: addFavoriteItem moves a name from
     * favoriteItems into favoriteNames, and removeFavoriteItem moves it back. The List-typed views
     * below let Compose readers recompose on change but give them no mutating methods.
     */
    private val favoriteNames: SnapshotStateList<String> = mutableStateListOf()
    val favoriteNamesFlow: List<String> = favoriteNames
    /**
     * populateBundleNames clears this list and refills it with every bundle name, so after each
     * bundle load nothing is in favoriteNames.
     */
    private val favoriteItems: SnapshotStateList<String> = mutableStateListOf()
    val favoriteItemsFlow: List<String> = favoriteItems

    internal val _shopListItems = MutableStateFlow<List<Any>>(emptyList())
    val shopListItemsFlow: StateFlow<List<Any>> = _shopListItems

    /**
     * The offer pop-up state; its offerObject and actionType are what checkBalanceAndPurchase and
     * subscribeToOffer act on, so setShopPopUpUpdateModel has to run before either of them.
     */
    internal val _popUpOpenCloseState = MutableStateFlow(PopUpOpenCloseAndDataModel())
    val popUpOpenCloseFlow: StateFlow<PopUpOpenCloseAndDataModel> = _popUpOpenCloseState
    /**
     * The bundle purchase pop-up state; resetOmnoPopUp puts back a fresh default model.
     */
    private val _omnoPopUpState = MutableStateFlow(OmnoPopUpOpenCloseAndDataModel())
    val omnoPopUpFlow: StateFlow<OmnoPopUpOpenCloseAndDataModel> = _omnoPopUpState
    /**
     * As a StateFlow it keeps the last event, so a collector that starts late still sees Loading
     * until dismissDialog sets Cleared; the same value emitted twice is not delivered twice.
     */
    internal val _uiEvent = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Cleared)
    val omnoPurchaseEventFlow: StateFlow<ByobUiEvent> = _uiEvent

    /**
     * addDefaultOmnoTabs appends the three fixed operator tabs here, in a fixed order that does
     * not depend on any config string.
     */
    private val defaultOmnoTabs: SnapshotStateList<OmnoTabList?> = mutableStateListOf()
    private val defaultOmnoTabsList: List<OmnoTabList?> = defaultOmnoTabs
    /**
     * loadOmnoTabs appends the configured operator tabs here without clearing the list first.
     */
    private val omnoTabs: SnapshotStateList<OmnoTabList?> = mutableStateListOf()
    val omnoTabsList: List<OmnoTabList?> = omnoTabs

    private val _otpUiData = MutableStateFlow(OtpUiData())
    /**
     * The ListDataState behind the offer list: current tab type and index, shown offers,
     * favourites, filters and empty-list text. It is always replaced as a whole through copy,
     * never changed in place.
     */
    private val _listDataSource = MutableStateFlow(ListDataState())
    private val _uiActionDialogState = MutableStateFlow(UIDialogState())
    val uiActionDialogStateFlow: StateFlow<UIDialogState> = _uiActionDialogState
    /**
     * fetchOmnoServices emits Loading here before it asks for the bundle list.
     */
    internal val _tabUiState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Cleared)
    val tabUiStateFlow: StateFlow<ByobUiEvent> = _tabUiState

    /**
     * The bundles the operator tab shows. loadOmnoList and applyFilters clear it and refill it,
     * getOmnoBundlesForOperator clears it, and populateBundleNames builds its name lists from it
     * in the same order.
     */
    private val omnoBundles: SnapshotStateList<OmnoBundleData?> = mutableStateListOf()
    val omnoBundlesList: List<OmnoBundleData?> = omnoBundles

    // ── Private data ───────────────────────────────────────────────────────────
    internal var omnoListResponse: OmnoListResponse? = null
    /**
     * Set through setShopServicesObjects and read through shopServicesObjectsList when the VAS tab
     * is browsed; null means no services are loaded yet.
     */
    private var shopServicesObjects: List<OfferObject?>? = null

    /**
     * These are static vars, shared by every ShopViewModel instance and kept after a view model is
     * cleared. vasTabType, recommendedTabType and packagesTabType are the tab types that browsing
     * and tab switching compare against, ignoring case.
     */
    companion object {
        var isTabSwitchEnabled: Boolean = false
        var isFavoriteFilterEnabled: Boolean = false
        var selectedTabKey: String = ""
        var selectedFilterKey: String = ""
        var vasTabType: String = "vas-services"
        var recommendedTabType: String = "Recommended"
        var packagesTabType: String = "Packages"
        var isRecommendedTabVisible: Boolean = false
        var recommendedTapTitleEN: String = ""
        var recommendedTapTitleUR: String = ""
        var isRecommendedDataLoaded: Boolean = false
    }

    /**
     * Exposes the mutable flow itself, so callers can write its value directly as well as through
     * setListDataSource.
     */
    val listDataSourceFlow: MutableStateFlow<ListDataState> get() = _listDataSource

    // After an other-network purchase: drops the cached bundle list, so the next loadOmnoList fetches it anew.
    fun refreshShopData() {
        omnoListResponse = null
    }

    /**
     * Clears the entered MPIN as well as the pop-up model, so the next bundle purchase pop-up
     * starts with no data and no PIN.
     */
    fun resetOmnoPopUp() {
        _omnoPopUpState.value = OmnoPopUpOpenCloseAndDataModel()
        mpinState.value = ""
    }

    fun dismissDialog() {
        // Emitting to a StateFlow only sets its value; the coroutine runs on viewModelScope's
        // default main dispatcher.
        viewModelScope.launch { _uiEvent.emit(ByobUiEvent.Cleared) }
    }

    /**
     * Keeps every other ListDataState field and resets only selectedFilters and favoriteNames to
     * new empty lists.
     */
    fun clearFilters() {
        val existingState = _listDataSource.value
        val emptyNames = arrayListOf<String>()
        setListDataSource(
            existingState.copy(
                selectedFilters = ArrayList(),
                favoriteNames = emptyNames
            )
        )
    }

    // ── Favorites ──────────────────────────────────────────────────────────────

    fun addFavoriteItem(item: String) {
        // Moves the name from the non-favourite list to the favourite list; a name already in
        // favoriteNames is added a second time.
        favoriteNames.add(item)
        favoriteItems.remove(item)
    }

    /**
     * Reverse of addFavoriteItem; removing a name that is not in favoriteNames still adds it to
     * favoriteItems.
     */
    fun removeFavoriteItem(item: String) {
        favoriteItems.add(item)
        favoriteNames.remove(item)
    }

    /**
     * Matches the whole product code as a string; a null productCode is not found in a list that
     * holds no null.
     */
    fun isProductInFavorites(favList: ArrayList<String>, productCode: String?): Boolean {
        return favList.contains(productCode)
    }

    /**
     * Favourites are stored per mobile number, so this reads the logged-in user's msisdn and asks
     * PreferenceStore for that number's product codes.
     */
    fun getFavoriteProductCodes(context: Context): ArrayList<String> {
        val msisdn =
            DataManager.getInstance().getUserData(context)?.msisdn
        return PreferenceStore.getFavoriteOffersForProduct(context, msisdn)
    }

    /**
     * Rebuilds the offer list's favourite flags after a favourite change and shows a snackbar. For
     * a non-Jazz login it only logs an event and leaves the list and snackbar alone.
     */
    fun onFavoriteToggled(
        context: Context,
        offerMain: OfferObject?, isFavorite: Boolean
    ) {
        val existingState = _listDataSource.value
        var favProducts = arrayListOf<String>()
        if (DataManager.getInstance().isNonJazzLogin()) {
            Tools.logEvent(null, AppConfig.getUserId(), false)
        } else {
            // The stored codes are read only when the offer has an offerId; without one
            // favProducts stays empty, so every offer below gets isFavorite = false.
            if (offerMain?.offerId != null) {
                val loginData = DataManager.getInstance().getUserData(context)
                favProducts =
                    PreferenceStore.getFavoriteOffers(
                        context,
                        loginData?.msisdn,
                        offerMain?.productCode
                    )
            }

            // Drops the toggled offer from favoriteList by product code, whether it was added or
            // removed. For example favoriteList [A, B] and a toggled B gives [A].
            val updatedFavoriteList =
                existingState.favoriteList?.filter { it?.productCode != offerMain?.productCode }
                    ?.let { ArrayList(it) }

            // Works out isFavorite again for every shown offer from the stored codes, on copies,
            // so the offer objects in the old state are not changed.
            val updatedOffersList =
                existingState.subscribeOfferList?.map { obj ->
                    obj?.copy(isFavorite = isProductInFavorites(favProducts, obj.productCode))
                }?.let { ArrayList(it) }

            // A single assignment, so collectors see the new offer list and the new favourite list
            // change together.
            _listDataSource.value = existingState.copy(
                subscribeOfferList = updatedOffersList,
                favoriteList = updatedFavoriteList
            )

            // The message follows the isFavorite argument, not the stored favourites read above.
            val valueOfFavoriteSnackbar = if (isFavorite)
                context.getString(R.string.package_has_been_added_favorite)
            else
                context.getString(R.string.package_has_been_removed_favorite)
            SnackbarHelper.show(
                message = valueOfFavoriteSnackbar,
                backgroundColor = AppColors.snackbarBackground
            )
        }
    }

    // ── Browse ─────────────────────────────────────────────────────────────────

    fun browseOffersByTab(
        context: Context,
        tabType: String?, isFavoriteEnable: Boolean = false
    ): List<OfferObject?>? {
        // Picks the source list by tab type: the VAS, recommended and packages types are matched
        // ignoring case and checked in that order, and any other type must equal a
        // TabListData.tabType exactly. A null tabType matches none of the three named types, so it
        // is looked up in tabList as null.
        var offers: List<OfferObject?>? = null
        when {
            tabType.equals(vasTabType, ignoreCase = true) -> {
                offers = shopServicesObjectsList
            }

            tabType.equals(recommendedTabType, ignoreCase = true) -> {
                offers = offerDataStateFlow.value.recommenedOfferList
            }

            tabType.equals(packagesTabType, ignoreCase = true) -> {
                offers = _listDataSource.value.offersList
            }

            else -> {
                val tabList = offerDataStateFlow.value.tabList
                offers = tabList?.find { it.tabType == tabType }?.offersList
            }
        }
        // With the favourite filter on, each offer is copied with isFavorite set from the stored
        // codes, and only favourites are kept. For example offers with codes A, B and C and stored
        // codes [B] return a list holding only B's copy.
        if (isFavoriteEnable) {
            val favoriteOffersData = getFavoriteProductCodes(context)
            offers = offers?.map { offerObj ->
                offerObj?.copy(
                    isFavorite = isProductInFavorites(
                        favoriteOffersData,
                        offerObj.productCode
                    )
                )
            }
            offers = offers?.filter { it != null && it.isFavorite }
        }

        // Null when the chosen source list is null, for example before services or the extra tabs
        // have loaded.
        return offers
    }

    /**
     * Uses the same source selection and favourite filter as browseOffersByTab but returns offer
     * names in list order; a null offer or name adds "". Never returns null: a missing source
     * gives an empty list.
     */
    fun getOfferNamesByTab(
        context: Context, tabType: String?,
        isFavoriteEnable: Boolean,
    ): ArrayList<String> {
        val names = arrayListOf<String>()
        var offers: List<OfferObject?>? = null
        when {
            tabType.equals(vasTabType, ignoreCase = true) -> {
                offers = shopServicesObjectsList
            }

            tabType.equals(recommendedTabType, ignoreCase = true) -> {
                offers = offerDataStateFlow.value.recommenedOfferList
            }

            tabType.equals(packagesTabType, ignoreCase = true) -> {
                offers = _listDataSource.value.offersList
            }

            else -> {
                val tabList = offerDataStateFlow.value.tabList
                offers = tabList?.find { it.tabType == tabType }?.offersList
            }
        }
        if (isFavoriteEnable) {
            val favoriteOffersData = getFavoriteProductCodes(context)
            offers = offers?.map { offerObj ->
                offerObj?.copy(
                    isFavorite = isProductInFavorites(
                        favoriteOffersData,
                        offerObj.productCode
                    )
                )
            }
            val favoriteOffers = offers?.filter { it != null && it.isFavorite }
            favoriteOffers?.forEach { offerObj -> names.add(offerObj?.offerName ?: "") }
        } else {
            offers?.forEach { offerObj -> names.add(offerObj?.offerName ?: "") }
        }
        return names
    }

    /**
     * Partitions the tab's names by ListDataState.favoriteNames, matching on the name, not the
     * product code. For example names [X, Y, Z] with favoriteNames [Y] give ([Y], [X, Z]);
     * duplicate names land in the same part each time.
     */
    fun splitOfferNamesByFavorite(
        context: Context, tabType: String?,
        isFavoriteEnable: Boolean,
    ): Pair<List<String>, List<String>> {
        val allOfferNames = getOfferNamesByTab(context, tabType, isFavoriteEnable)
        val favorites = _listDataSource.value.favoriteNames
        val favoriteOfferNames = mutableListOf<String>()
        val nonFavoriteOfferNames = mutableListOf<String>()

        allOfferNames.forEach { name ->
            if (favorites.contains(name)) {
                favoriteOfferNames.add(name)
            } else {
                nonFavoriteOfferNames.add(name)
            }
        }
        return favoriteOfferNames to nonFavoriteOfferNames
    }

    /**
     * Returns the first position whose tabType matches ignoring case, -1 when none matches or
     * tabType is null, and null only when tabList is null.
     */
    fun indexOfTab(tabType: String?, tabList: List<TabListData>?): Int? {
        return tabList?.indexOfFirst { tabType != null && tabType.equals(it.tabType, ignoreCase = true) }
    }

    /**
     * Selects the tab whose title matches [tabKey]; falls back to the first tab.
     */
    private fun selectTabIndex(
        tabKey: String,
        omnoConfiguredTabList: SnapshotStateList<OmnoTabList?>
    ) {
        AppLogger.log("TAG_SLECTED_INDEX", "list size: " + omnoConfiguredTabList.size)
        for (item in omnoConfiguredTabList) {
            AppLogger.log("TAG_SLECTED_INDEX", "title is: " + item?.title)
        }
        // The title is compared ignoring case, and the first matching tab wins when titles repeat.
        var indexOfElement =
            omnoConfiguredTabList.indexOfFirst { it?.title.equals(tabKey, true) }
        AppLogger.log("TAG_SLECTED_INDEX", "tab key: $tabKey")
        AppLogger.log("TAG_SLECTED_INDEX", "selected index is: $indexOfElement")
        // An unknown key or an empty tab list falls back to the first tab rather than leaving -1
        // as the selected index.
        if (indexOfElement == -1)
            indexOfElement = 0
        _selectedTabIndex.value = indexOfElement
    }

    /**
     * Fills the bundle name list in the current app language.
     */
    private fun populateBundleNames(context: Context) {
        // Both lists are cleared first, so any favourites moved with addFavoriteItem are dropped
        // on each bundle load.
        favoriteItems.clear()
        favoriteNames.clear()
        val bundleNames: MutableList<String> = mutableListOf()
        // mapTo keeps the omnoBundles order and adds "" for a null bundle or a missing name, so
        // each name stays at the same position as its bundle. The app language is checked for
        // every element.
        omnoBundles.mapTo(bundleNames) {
            if (LanguageHelper.isEnglish(context)) it?.name ?: "" else it?.name_ur ?: ""
        }
        favoriteItems.addAll(bundleNames)
    }

    /**
     * Marks favorite offers and localises data units; MB values above the threshold are shown in GB.
     */
    internal fun processOffers(
        packagesList: List<TabListData>?,
        servicesList: List<OfferObject>?,
        context: Context
    ) {
        // Filled inside the IO coroutine and read only in its completion handler, so the state
        // update below sees the finished list.
        val allPackages: ArrayList<OfferObject> = ArrayList()
        // Runs on Dispatchers.IO because the favourite codes are read from stored preferences. The
        // OfferObject and attribute objects passed in are changed in place, so the caller's lists
        // see the new flags and units.
        viewModelScope.launch(Dispatchers.IO) {
            val favoriteOffersData = getFavoriteProductCodes(context)
            packagesList?.forEach { packageObj ->
                val tabList = packageObj.tabType
                val offersList = packageObj.offersList
                AppLogger.log(
                    "TAG_TABLIST",
                    "tabList:${tabList}, tabList Size:${offersList?.size}"
                )
                val packageOfferList = packageObj.offersList
                if (packageOfferList != null) {
                    packageOfferList.forEach { offerObj ->
                        AppLogger.log("TAG_TABLIST", "offerName:${offerObj.offerName}")
                        // Sets the offer's subScribe flag, not isFavorite, from whether its
                        // product code is among the stored favourites.
                        offerObj.subScribe =
                            isProductInFavorites(favoriteOffersData, offerObj.productCode)
                        // Only an MB unit with an all-digit value is checked against the
                        // threshold; a value above SubScribedPackageViewModel.maxMbBeforeGb() is
                        // converted with AppUtils.convertMbToGb and labelled with the GB string. A
                        // value such as "1.5" or "500MB" is not all digits, so only its unit is
                        // swapped for the localised MB string, and a GB unit only gets the
                        // localised GB label.
                        offerObj.offerAttributes?.offerAttributesList?.forEach { attr ->
                            if (AppUtils.hasText(attr.unit) && attr.unit.equals(
                                    "MB",
                                    true
                                ) && AppUtils.hasText(attr.value) && TextUtils.isDigitsOnly(attr.value)
                            ) {
                                // isDigitsOnly has passed just above, so the value holds only
                                // digits when parseInt runs.
                                val mentionedMBData = Integer.parseInt(attr.value!!)
                                val isThresholdCrossed =
                                    mentionedMBData > SubScribedPackageViewModel.maxMbBeforeGb()
                                if (isThresholdCrossed) {
                                    attr.value = AppUtils.convertMbToGb(attr.value)
                                    attr.unit = context.getString(R.string.gb_unit)
                                } else if (AppUtils.hasText(attr.unit) && attr.unit.equals(
                                        "MB",
                                        true
                                    )
                                ) {
                                    attr.unit = context.getString(R.string.data_mb)
                                } else if (AppUtils.hasText(attr.unit) && attr.unit.equals(
                                        "GB",
                                        true
                                    )
                                ) {
                                    attr.unit = context.getString(R.string.gb_unit)
                                }
                            } else if (AppUtils.hasText(attr.unit) && attr.unit.equals("MB", true)) {
                                attr.unit = context.getString(R.string.data_mb)
                            } else if (AppUtils.hasText(attr.unit) && attr.unit.equals("GB", true)) {
                                attr.unit = context.getString(R.string.gb_unit)
                            }
                        }
                    }
                    AppLogger.log("TAG_TABLIST", "packagesList size:" + allPackages.size)
                    // Each tab's offers are sorted with OfferSortComparator, which is built from
                    // that tab's own list, and then appended, so allPackages keeps the tabs in
                    // packagesList order.
                    allPackages.addAll(packageOfferList.sortedWith(OfferSortComparator(packageOfferList)))
                }
            }

            // Services get the same unit handling as packages but no favourite flag, and they are
            // not added to allPackages.
            servicesList?.forEach { offerObject ->
                offerObject.offerAttributes?.offerAttributesList?.forEach { attr ->
                    if (AppUtils.hasText(attr.unit) && attr.unit.equals(
                            "MB",
                            true
                        ) && AppUtils.hasText(attr.value) && TextUtils.isDigitsOnly(attr.value)
                    ) {
                        val mentionedMBData = Integer.parseInt(attr.value!!)
                        val isThresholdCrossed =
                            mentionedMBData > SubScribedPackageViewModel.maxMbBeforeGb()
                        if (isThresholdCrossed) {
                            attr.value = AppUtils.convertMbToGb(attr.value)
                            attr.unit = context.getString(R.string.gb_unit)
                        } else if (AppUtils.hasText(attr.unit) && attr.unit.equals("MB", true)) {
                            attr.unit = context.getString(R.string.data_mb)
                        } else if (AppUtils.hasText(attr.unit) && attr.unit.equals("GB", true)) {
                            attr.unit = context.getString(R.string.gb_unit)
                        }
                    } else if (AppUtils.hasText(attr.unit) && attr.unit.equals("MB", true)) {
                        attr.unit = context.getString(R.string.data_mb)
                    } else if (AppUtils.hasText(attr.unit) && attr.unit.equals("GB", true)) {
                        attr.unit = context.getString(R.string.gb_unit)
                    }
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion also fires when the IO block fails or is cancelled, so
            // UpdateOffersStateAction then gets whatever allPackages held at that point. It runs
            // in a new coroutine on viewModelScope's default dispatcher.
            viewModelScope.launch(block = { UpdateOffersStateAction(this@ShopViewModel, allPackages).invoke() })
        }
    }

    /**
     * Stored for the VAS tab; browseOffersByTab and getOfferNamesByTab read it through
     * shopServicesObjectsList.
     */
    internal fun setShopServicesObjects(objectList: List<OfferObject?>?) {
        shopServicesObjects = objectList
    }

    /**
     * The title and button text are fixed English strings, and only the description comes from the
     * response, with a fixed sentence used when msg is null.
     */
    internal fun showUnsubscribeResult(result: SubUnsubscribeOfferResponse) {
        val msg = result.msg
        subscribeResult.value = SuccessPopupData(
            title = "Unsubscribed",
            responseDes = msg ?: "Your request for unsubscription has been successfully submitted ",
            buttonTitle = "DONE",
            isSuccessPopUp = true
        )
    }

    fun setUiActionDialogState(uiActionUIDialogState: UIDialogState) {
        _uiActionDialogState.value = uiActionUIDialogState
    }

    // ── Omno ───────────────────────────────────────────────────────────────────

    private fun getOmnoBundlesForOperator(
        selectedTabIndex: Int, packagesOperatorConfigType: String
    ): List<OmnoBundleData?> {
        // The config is split on commas with no trimming and each entry is compared after
        // lowercasing only, so an entry with spaces around it falls to the else branch.
        // selectedTabIndex must be a valid position in the split list.
        val operatorsList =
            packagesOperatorConfigType.split(",").toMutableList()
        AppLogger.log("TAG_OMNO", "getOmnoListData: selectedIndex= ${selectedTabIndex}")
        AppLogger.log("TAG_OMNO_Config_List", "getOmnoListData: packagesOperatorConfigType= ${operatorsList}")
        var omnoBundlesList: List<OmnoBundleData?>
        omnoBundlesList = when {
            // Every branch clears omnoBundles but returns the chosen list instead of storing it;
            // applyFilters refills omnoBundles afterwards.
            operatorsList[selectedTabIndex].lowercase(Locale.getDefault()) == "telenor" -> {
                omnoBundles.clear()
                omnoListResponse?.data?.telenorbundledata ?: emptyList()
            }

            operatorsList[selectedTabIndex].lowercase(Locale.getDefault()) == "zong" -> {
                omnoBundles.clear()
                omnoListResponse?.data?.zongbundledata ?: emptyList()
            }

            operatorsList[selectedTabIndex].lowercase(Locale.getDefault()) == "ufone" -> {
                omnoBundles.clear()
                omnoListResponse?.data?.ufonebundledata ?: emptyList()
            }

            else -> {
                omnoBundles.clear()
                listOf(
                    omnoListResponse?.data?.telenorbundledata ?: emptyList(),
                    omnoListResponse?.data?.zongbundledata ?: emptyList(),
                    omnoListResponse?.data?.ufonebundledata ?: emptyList()
                ).flatten()
            }
        }
        return omnoBundlesList
    }

    /**
     * Uses only the text before the first '.', and a null price or one whose integer part has
     * non-digits gives 0. For example "150.75" gives 150, while "-5" and "1,200" give 0.
     */
    fun parsePrice(price: String?): Int? {
        return if (price == null)
            0
        else if (!TextUtils.isDigitsOnly(price.substringBefore(".")))
            0
        else
            Integer.parseInt(price.substringBefore("."))
    }

    /**
     * Builds one tab per known operator name in config order, comparing names in uppercase; empty
     * and unknown names add no tab. The tabs are appended to omnoTabs, and then the stored tab key
     * picks the selected index.
     */
    fun loadOmnoTabs(packagesOperatorConfigType: String?, context: Context) {
        val configuredOmnoTabList =
            arrayListOf<OmnoTabList>()
        if (AppUtils.hasText(packagesOperatorConfigType)) {
            val operatorsList =
                packagesOperatorConfigType!!.split(",").toMutableList()
            operatorsList.forEach { operatorName ->
                if (AppUtils.hasText(operatorName)) {
                    when (operatorName.uppercase()) {
                        "ufone".uppercase() -> {
                            configuredOmnoTabList.add(
                                OmnoTabList(
                                    context.getString(R.string.ufone_title),
                                    R.drawable.ufone,
                                    R.drawable.ufone_disable_image, UfoneColor
                                )
                            )
                        }

                        "telenor".uppercase() -> {
                            configuredOmnoTabList.add(
                                OmnoTabList(
                                    context.getString(R.string.telenor_title),
                                    R.drawable.telenor,
                                    R.drawable.telenor_dis, TelenorColor
                                )
                            )
                        }

                        "zong".uppercase() -> {
                            configuredOmnoTabList.add(
                                OmnoTabList(
                                    context.getString(R.string.zong_title),
                                    R.drawable.zong_icon,
                                    R.drawable.zong_disable_icon, ZongColor
                                )
                            )
                        }
                    }
                }
            }
        }
        omnoTabs.addAll(configuredOmnoTabList)
        selectTabIndex(selectedTabKeyState.value, omnoTabs)
    }

    /**
     * Appends the three operator tabs in a fixed order, whatever the config says, to a separate
     * list from loadOmnoTabs.
     */
    fun addDefaultOmnoTabs(context: Context) {
        val defaultOmnoTabList =
            arrayListOf<OmnoTabList>()
        defaultOmnoTabList.add(
            OmnoTabList(
                context.getString(R.string.telenor_title),
                R.drawable.telenor,
                R.drawable.telenor_dis, TelenorColor
            )
        )

        defaultOmnoTabList.add(
            OmnoTabList(
                context.getString(R.string.zong_title),
                R.drawable.zong_icon,
                R.drawable.zong_disable_icon, ZongColor
            )
        )
        defaultOmnoTabList.add(
            OmnoTabList(
                context.getString(R.string.ufone_title),
                R.drawable.ufone,
                R.drawable.ufone_disable_image, UfoneColor
            )
        )
        defaultOmnoTabs.addAll(defaultOmnoTabList)
    }

    /**
     * For the VAS tab the services are fetched first and the list state is updated only in the
     * success callback; on failure the list state stays as it was. The callback copies
     * listDataSourceFlow's value at the time it runs, so changes made while the request is in
     * flight are kept.
     */
    fun onTabSwitch(context: Context, tabIndex: Int, selectedTabType: String) {
        AppLogger.log("TAG_PACKAGES_MAIN", "onTabSwitch: $selectedTabType and tabIndex: $tabIndex")
        if (AppUtils.hasText(selectedTabType) && selectedTabType.equals(vasTabType, true)) {
            loadShopServices(object : OnShopServicesListeners {
                override fun onShopServicesSuccess(data: List<OfferObject>?) {
                    setListDataSource(
                        listDataSourceFlow.value.copy(
                            subscribeOfferList = data,
                            selectedTabType = selectedTabType,
                            selectedTabIndex = tabIndex,
                            emptyListText = context.resources.getString(R.string.jazz_services)
                        )
                    )
                }

                override fun onShopServicesFailed(message: String?, errorCode: String) {
                }
            })
        } else {
            AppLogger.log(
                "TAG_PACKAGES_MAIN",
                " onTabSwitch jazz packages: $selectedTabType and tabIndex jazz packags: $tabIndex"
            )
            val emptyListText: String
            val offerObjectsList: List<OfferObject?>? =
                if (AppUtils.hasText(selectedTabType) && selectedTabType.equals(recommendedTabType, true)
                ) {
                    /*Recommended Tab Selected*/
                    emptyListText = context.getString(R.string.jazz_packages)
                    offerDataStateFlow.value.recommenedOfferList
                } else if (AppUtils.hasText(selectedTabType) && selectedTabType.equals(packagesTabType, true)
                ) {
                    /*Packages Tab Selected*/
                    val favoriteOffersData = getFavoriteProductCodes(context)
                    emptyListText = context.getString(R.string.jazz_packages)
                    // The packages tab gets copies of the stored offers with isFavorite worked out
                    // again from the stored codes.
                    val temp = _listDataSource.value.offersList.map { offerObj ->
                        offerObj?.copy(
                            isFavorite = isProductInFavorites(
                                favoriteOffersData,
                                offerObj.productCode
                            )
                        )
                    }
                    temp
                } else if (AppUtils.hasText(selectedTabType) && selectedTabType.equals(
                        SortingFilterKeys.defaultTab,
                        true
                    )
                ) {
                    /*Default Tab Selected*/
                    emptyListText = context.getString(R.string.jazz_packages)
                    // The default tab always shows an empty list, with the packages empty-list
                    // text.
                    emptyList()
                } else {
                    /*Other Tab Selected*/
                    val favoriteOffersData = getFavoriteProductCodes(context)
                    emptyListText = context.getString(R.string.jazz_packages)
                    // Other tabs must match a TabListData.tabType exactly, including case, unlike
                    // the three named types; no match leaves subscribeOfferList null.
                    val temp = offerDataStateFlow.value.tabList?.find { selectedTabType == it.tabType }?.offersList?.map { offerObj ->
                        offerObj.copy(
                            isFavorite = isProductInFavorites(favoriteOffersData, offerObj.productCode)
                        )
                    }
                    temp
                }

            // Every non-VAS tab updates the list state straight away, on the calling thread.
            setListDataSource(
                _listDataSource.value.copy(
                    subscribeOfferList = offerObjectsList,
                    selectedTabType = selectedTabType,
                    selectedTabIndex = tabIndex,
                    emptyListText = emptyListText
                )
            )
            AppLogger.log(
                "TAG_PACKAGES_MAIN",
                " onTabSwitch after update: ${_listDataSource.value.selectedTabType}" +
                        " selectedTabType and tabIndex after update: ${_listDataSource.value.selectedTabType}"
            )
        }
    }

    /**
     * Uses the cached bundle response when there is one, and otherwise fetches it;
     * OmnoListCallback is given the same index, config and context.
     */
    fun loadOmnoList(
        selectedTabIndex: Int, packagesOperatorConfigType: String?, context: Context
    ) {
        val operatorsList = packagesOperatorConfigType?.split(",")?.toList()
        AppLogger.log("TAG_OMNO", "getOmnoListData: selectedIndex= ${selectedTabIndex}")
        AppLogger.log("TAG_OMNO_Config_List", "getOmnoListData: packagesOperatorConfigType= ${operatorsList}")
        // A cache made empty by refreshShopData leads to a fetch; a cached response with data is
        // only sliced again.
        if (omnoListResponse?.data != null) {
            // Every branch reads operatorsList[selectedTabIndex] before comparing, so the index-3
            // branch is reached only when the list has a fourth entry that is none of the three
            // names. Each of the three operator branches sorts with its own comparator.
            if (!operatorsList.isNullOrEmpty()) {
                when {
                    operatorsList[selectedTabIndex].lowercase(Locale.getDefault()) == "telenor" -> {
                        omnoBundles.clear()
                        omnoListResponse?.data?.telenorbundledata?.let {
                            val sortedItems =
                                it.sortedWith(TelenorBundleSortOrderComparator(it))
                            omnoBundles.addAll(sortedItems)
                        }
                    }

                    operatorsList[selectedTabIndex].lowercase(Locale.getDefault()) == "zong" -> {
                        omnoBundles.clear()
                        omnoListResponse?.data?.zongbundledata?.let {
                            val sortedItems =
                                it.sortedWith(ZongBundleSortOrderComparator(it))
                            omnoBundles.addAll(sortedItems)
                        }
                    }

                    operatorsList[selectedTabIndex].lowercase(Locale.getDefault()) == "ufone" -> {
                        omnoBundles.clear()
                        omnoListResponse?.data?.ufonebundledata?.let {
                            val sortedItems =
                                it.sortedWith(UfoneBundleSortOrderComparator(it))
                            omnoBundles.addAll(sortedItems)
                        }
                    }

                    selectedTabIndex == 3 -> {
                        omnoBundles.clear()
                        val allOmnoBundles = listOf(
                            omnoListResponse?.data?.telenorbundledata ?: emptyList(),
                            omnoListResponse?.data?.zongbundledata ?: emptyList(),
                            omnoListResponse?.data?.ufonebundledata ?: emptyList()
                        ).flatten()
                        val sortedAllOmnoBundles =
                            allOmnoBundles.sortedWith(BundleSortOrderComparator(allOmnoBundles))
                        omnoBundles.addAll(sortedAllOmnoBundles)
                    }
                }
            }
            // The names are rebuilt from omnoBundles even when the config was empty and the
            // bundles were left as they were.
            populateBundleNames(context)
        } else {
            getOmnoListForTab(selectedTabIndex, packagesOperatorConfigType, context)
        }
    }

    fun getOmnoListForTab(selectedTabIndex: Int, packagesOperatorConfigType: String?, context: Context) {
        fetchOmnoServices(selectedTabIndex, packagesOperatorConfigType, context)
    }

    /**
     * Tab loading is shown on _tabUiState, not _uiEvent, so it stays apart from purchase progress.
     */
    fun fetchOmnoServices(selectedTabIndex: Int, packagesOperatorConfigType: String?, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _tabUiState.emit(ByobUiEvent.Loading)
            omnoRepository.fetchOmnoList(
                OmnoListCallback(this@ShopViewModel, selectedTabIndex, packagesOperatorConfigType, context)
            )
        }
    }

    /**
     * A getter, so each read returns the list most recently passed to setShopServicesObjects.
     */
    val shopServicesObjectsList get() = shopServicesObjects

    /**
     * The callback gets this view model, and loading is signalled on the carousel event flow.
     */
    fun loadWidgetCarousel() {
        viewModelScope.launch(Dispatchers.IO) {
            _widgetCarouselEvents.emit(ShopEvent.Loading)
            shopWidgetCarousalRepository.requestShopCarousalData(ShopCarousalCallback(this@ShopViewModel))
        }
    }

    /**
     * Purchase progress is shown on _uiEvent, which dismissDialog later resets; the pop-up model
     * and the MPIN go to the data source as passed.
     */
    fun requestPackageServices(shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel, mpin: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _uiEvent.emit(ByobUiEvent.Loading)
            omnoPackageServicesRemoteDataSource.requestOmnoPackageServicesData(
                shopOmnoPopUpUpdateModel,
                mpin,
                OmnoServiceListener(this@ShopViewModel)
            )
        }
    }

    fun setListDataSource(listDataSource: ListDataState) {
        _listDataSource.value = listDataSource
    }

    /**
     * Replaces the whole bundle pop-up state; resetOmnoPopUp restores the default.
     */
    fun setOmnoPopUpUpdateModel(omnoPopUpOpenCloseAndDataModel: OmnoPopUpOpenCloseAndDataModel) {
        AppLogger.log(
            "TAG_DIALOG_SUCCESS",
            "setShopOMNOPopUpEventUpdateModel $omnoPopUpOpenCloseAndDataModel"
        )
        _omnoPopUpState.value = omnoPopUpOpenCloseAndDataModel
    }

    /**
     * The context goes to PackagesListener together with this view model.
     */
    fun loadShopPackages(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _packagesLoadingEvents.emit(ShopEvent.Loading)
            shopPackagesRepository.requestShopPackagesData(PackagesListener(this@ShopViewModel, context))
        }
    }

    /**
     * Must be called before checkBalanceAndPurchase or subscribeToOffer, which act on the
     * offerObject stored here.
     */
    fun setShopPopUpUpdateModel(shopPopUpOpenCloseAndDataModel: PopUpOpenCloseAndDataModel) {
        AppLogger.log("TAG_DIALOG_SUCCESS", "setShopPopUpEventUpdateModel ${shopPopUpOpenCloseAndDataModel.offerObject}")
        _popUpOpenCloseState.value = shopPopUpOpenCloseAndDataModel
    }

    /**
     * The caller's listener is wrapped in ServicesListener together with this view model.
     */
    fun loadShopServices(listener: OnShopServicesListeners) {
        viewModelScope.launch(Dispatchers.IO) {
            _shopServicesEvents.emit(ShopEvent.Loading)
            shopServicesRepository.requestShopServicesData(ServicesListener(this@ShopViewModel, listener))
        }
    }

    /**
     * Returns the mutable flow, so callers can also write to it.
     */
    fun getOtpUiDataFlow() = _otpUiData

    fun setOtpUiData(otpUiData: OtpUiData) {
        _otpUiData.value = otpUiData
    }

    /**
     * For a Jazz login a prepaid user whose balance and offer price are both known and whose
     * balance is lower gets a failure message and no request. For example a balance of "50" and a
     * price of "100" compare as 50.0 < 100.0 and stop here. A postpaid user, or a missing balance
     * or price, goes straight to RequestRecommendedSubscription, whose instance is used as the
     * coroutine block.
     */
    fun checkBalanceAndPurchase(context: Context) {
        if (!DataManager.getInstance().isNonJazzLogin()) {
            val udm = DataManager.getInstance().getUserData()
            val isPrepaid = udm?.type?.equals(AppConstants.getPrepaidType(), true)
            if (isPrepaid!!
                && DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance != null
                && _popUpOpenCloseState.value.offerObject?.price != null
                && AppUtils.toFloatValue(
                    DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
                ) < AppUtils.toFloatValue(
                    _popUpOpenCloseState.value.offerObject?.price
                )
            ) {
                viewModelScope.launch {
                    val progressLocalizedString = context.getString(
                        R.string.error_msg_sub_unsub_failure
                    )
                    _subscribeFailureEvents.emit(ShopEvent.ShowMessage(progressLocalizedString))
                }
                return
            }
            viewModelScope.launch(Dispatchers.IO, block = RequestRecommendedSubscription(context, this))
        } else {
            subscribeOrLogin(context)
        }
    }

    /**
     * A non-Jazz login goes to subscribeOrLogin; otherwise subscribeToOffer runs, and it checks
     * the login type again itself.
     */
    fun onBuyClick(context: Context) {
        if (!DataManager.getInstance().isNonJazzLogin()) {
            // answered through SubscribeUnSubscribeListener, whose events the shop's OfferSubscribeCollector shows
            subscribeToOffer(context)
        } else {
            subscribeOrLogin(context)
        }
    }

    /**
     * Subscribes to the pop-up's offer only when all six identifying fields are present; otherwise
     * nothing is sent and no event is emitted.
     */
    fun subscribeToOffer(context: Context) {

        if (DataManager.getInstance().isNonJazzLogin()) {
            subscribeOrLogin(context)
        } else {
            // A null or empty price is written as "0" into the offer object held by the pop-up
            // state, in place; the StateFlow is not notified of this change.
            if (_popUpOpenCloseState.value.offerObject?.price == null || _popUpOpenCloseState.value.offerObject?.price?.length == 0) {
                _popUpOpenCloseState.value.offerObject?.price = "0"
            }
            _popUpOpenCloseState.value.offerObject?.let { offerObj ->
                if (offerObj.serviceGroup != null
                    && offerObj.serviceCode != null
                    && offerObj.productCode != null
                    && offerObj.productType != null
                    && offerObj.offerId != null
                    && offerObj.price != null
                ) {
                    // The request reads the pop-up state again inside the coroutine, so it uses
                    // the value current at that moment; a null actionType is sent as "".
                    viewModelScope.launch(Dispatchers.IO) {
                        _subscribeEvents.emit(ShopEvent.Subscribing)
                        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
                            context,
                            AppConfig.getMsisdn(),
                            _popUpOpenCloseState.value.offerObject, _popUpOpenCloseState.value.actionType ?: "",
                            LanguageHelper.getLanguage(context), SubscribeUnSubscribeListener(this@ShopViewModel)
                        )
                    }
                }
            }
        }
    }

    // ── Shop main screen ───────────────────────────────────────────────────────

    private val _fullBottomOverlay = MutableStateFlow(OverlayDisplayState())

    /**
     * Read-only view of the bottom overlay state that updateFullBottomOverlay replaces.
     */
    fun getFullBottomOverlayData(): StateFlow<OverlayDisplayState> = _fullBottomOverlay

    fun updateFullBottomOverlay(overlayDisplayState: OverlayDisplayState) {
        _fullBottomOverlay.value = overlayDisplayState
    }

    /**
     * The context is used only for the package name in the log line.
     */
    fun logScreenView(context: Context, screenName: String) {
        AppLogger.log("TAG_SHOP_ITEM", "logScreenView: $screenName ${context.packageName}")
        Analytics.logScreenView(screenName)
    }

    // A widget's deeplink identifier names the destination it opens; one the graph does not hold is logged and dropped.
    fun handleDeeplink(navController: NavHostController, deeplinkIdentifier: String?) {
        // A blank or missing identifier returns early with no navigation and no log.
        if (!Tools.hasValue(deeplinkIdentifier)) return
        try {
            navigateToRoute(navController, deeplinkIdentifier!!)
        } catch (e: IllegalArgumentException) {
            AppLogger.error("TAG_SHOP_ITEM", "handleDeeplink: ${e.message}")
        }
    }

    // Fetches the offer a carousel card names; the screen's subscribe collector opens its pop-up.
    fun fetchOfferDetail(navController: NavHostController, context: Context, offerId: String, callingScreen: String) {
        AppLogger.debug("TAG_SHOP_ITEM", "fetchOfferDetail: $offerId from ${navController.currentDestination?.route}")
        viewModelScope.launch(Dispatchers.IO) {
            _widgetCarouselEvents.emit(ShopEvent.Loading)
            // The listener can be called on any thread, so each result is emitted from a new
            // viewModelScope coroutine.
            OfferDetailsApi.requestOfferDetails(context, offerId, callingScreen, object : OfferDetailsApi.OnOfferDetailsListener {
                override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse?) {
                    viewModelScope.launch(Dispatchers.IO) {
                        // Empty("") ends the carousel loading state first; Offer is emitted only
                        // when the response carries data, so a null result ends with no pop-up.
                        _widgetCarouselEvents.emit(ShopEvent.Empty(""))
                        result?.data?.let { _subscribeEvents.emit(ShopEvent.Offer(it)) }
                    }
                }

                override fun onOfferDetailsListenerFailure(errorCode: String) {
                    // The error code itself is the carousel event's text.
                    viewModelScope.launch(Dispatchers.IO) { _widgetCarouselEvents.emit(ShopEvent.Text(errorCode)) }
                }
            })
        }
    }

    // Toggles the offer in the number's favourites (onFavoriteToggled stores it) and tells the open detail dialog.
    fun updateOffer(context: Context, offer: OfferObject, index: Int, type: String, isFavorite: Boolean) {
        // index and type are only logged; the toggle uses the offer and flag alone.
        AppLogger.log("TAG_SHOP_ITEM", "updateOffer: $index $type")
        onFavoriteToggled(context, offer, isFavorite)
        // Success is emitted even when onFavoriteToggled only logged an event because of a
        // non-Jazz login.
        viewModelScope.launch { favouriteOffers.emit(OfferDetailEvent.Success) }
    }

    /**
     * Declared after updateOffer but set up with the other properties while the object is built,
     * before any method here can run.
     */
    val favouriteOffers = MutableSharedFlow<OfferDetailEvent>()

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Builds the operator tab's bundle list, keeps bundles whose name in the current language
     * contains any filter, sorts them by price and puts the result into omnoBundles.
     */
    fun applyFilters(
        filterList: List<String?>,
        isAscending: Boolean,
        selectedTabIndex: Int,
        packagesOperatorConfigType: String,
        context: Context
    ) {
        // The index and config are read by the same rules as getOmnoBundlesForOperator, which also
        // clears omnoBundles.
        val bundlesList =
            getOmnoBundlesForOperator(selectedTabIndex, packagesOperatorConfigType)
        val filteredList = arrayListOf<OmnoBundleData?>()
        if (filterList.isNotEmpty()) {
            // The match ignores case, and break stops a bundle from being added once per matching
            // filter. A null filter counts as "", which every name contains, so it keeps every
            // bundle.
            bundlesList.forEach { bundle ->
                val bundleName: String
                when (LanguageHelper.isEnglish(context)) {
                    true -> {
                        bundleName = bundle?.name ?: ""
                    }

                    else -> {
                        bundleName = bundle?.name_ur ?: ""
                    }
                }
                for (filterData in filterList) {
                    if (bundleName.contains(filterData ?: "", true)) {
                        filteredList.add(bundle)
                        break
                    }
                }
            }
        } else {
            // With no filters every bundle of the operator is kept.
            filteredList.addAll(bundlesList)
        }
        // Bundles without a cost are ordered as if they cost the size of the filtered list
        val sorted = if (isAscending) filteredList.sortedWith { o1, o2 ->
            compareValues(
                parsePrice(o1?.cost?.toString() ?: filteredList.size.toString()),
                parsePrice(o2?.cost?.toString() ?: filteredList.size.toString())
            )
        } else filteredList.sortedWith { o1, o2 ->
            compareValues(
                parsePrice(o2?.cost?.toString() ?: filteredList.size.toString()),
                parsePrice(o1?.cost?.toString() ?: filteredList.size.toString())
            )
        }
        // Kotlin's sortedWith is stable, so bundles with equal prices keep their filtered order.
        // For example costs 30, 10 and a missing cost among 3 bundles compare as 30, 10 and 3, so
        // ascending order puts the bundle without a cost first.
        omnoBundles.clear()
        omnoBundles.addAll(sorted)
    }
}
