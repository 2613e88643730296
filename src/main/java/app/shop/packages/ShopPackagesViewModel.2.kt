/*
 * Holds the state behind the shop packages screen: offer tabs, operator bundle lists, favourites,
 * filters and the subscribe, unsubscribe and return-amount pop-ups, exposed as StateFlows,
 * SharedFlows and Compose snapshot lists. Most network requests run in viewModelScope on
 * Dispatchers.IO. They first emit Loading on their own flow, then hand a collector or listener
 * that receives this ViewModel to a repository or data source. Operator bundles follow a
 * fetch-then-narrow path: requestOmnoList loads the response, fetchOffersForTab picks and sorts
 * bundles into omnoBundleData, and filterOmnoBundles re-filters and re-sorts that same list by
 * name and cost. Tab lists are rebuilt into shopListFilterItem, with favourite flags recomputed
 * from the product codes PrefUtils stores for the user's msisdn, and guests are sent to a login
 * prompt before offer, subscribe and favourite actions.
 */
package app.shop.packages

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.ScreenNames

import android.content.Context
import android.text.TextUtils

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope

import app.ui.addnumber.WelcomeViewModel

import colors.SnackbarBackground

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoListResponse
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoTabList
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountRequest
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopServicesListeners
import com.galbenia.jazzworld.data.network.genericapis.shop.omno.OmnoPackageServicesRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

import common.flattenLists
import app.ui.common.logDebug

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import locale.LanguageHelper

import app.offers.ListDataSource
import app.offers.UIDialogState

import omno.OmnoRepository

import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

import app.popup.PopUpOpenCloseAndDataModel

import repository.ShopCarousalRepository
import repository.ShopPackagesRepository
import repository.ShopServicesRepository

import returnamount.ReturnAmountRepository

import snackbar.showSnackBar

import app.dailyreward.events.DataState
import app.dailyreward.events.MessageState
import states.UiState

import app.popup.success.SuccessPopupData

import tabs.TabTypes

import app.ui.theme.TelenorColor
import app.ui.theme.UfoneColor
import app.ui.theme.ZongColor

import app.balance.model.TryAgainPopupData

import app.myday.unsubscribe.UnSubscribeData

import app.screens.subscribed_package.UsageViewModel

import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils

import java.util.Locale
import java.util.Objects

/**
 * Each method that needs strings or resources takes its own Context parameter, which shadows the
 * constructor's context inside that method.
 */
class ShopPackagesViewModel constructor(
    internal val shopWidgetCarousalRepository: ShopCarousalRepository,
    internal val shopPackagesRepository: ShopPackagesRepository,
    internal val shopServicesRepository: ShopServicesRepository,
    internal val omnoRepository: OmnoRepository,
    internal val omnoPackageServicesRemoteDataSource: OmnoPackageServicesRemoteDataSource,
    internal val returnAmountRepo: ReturnAmountRepository,
    private val context: Context
) : WelcomeViewModel() {
    /**
     * These message flows are MutableSharedFlows with no replay, so a Loading or Error value
     * emitted while nothing collects is dropped; a screen has to be collecting before it starts
     * the matching request.
     */
    internal val _carousalMessageFlow = MutableSharedFlow<UiState>()
    val carousalMessageFlow: SharedFlow<UiState> = _carousalMessageFlow
    internal val _packagesMessageFlow = MutableSharedFlow<UiState>()
    val packagesMessageFlow: SharedFlow<UiState> = _packagesMessageFlow
    /**
     * _subscribeUnSubSharedFlow carries the insufficient-balance error from subscribeOffer, while
     * _servicesSubscribeSharedFlow gets the Loading value that onRefreshSubscribe emits before
     * calling the subscribe API.
     */
    internal val _subscribeUnSubSharedFlow = MutableSharedFlow<MessageState>()
    val subscribeUnSubSharedFlow: SharedFlow<MessageState> = _subscribeUnSubSharedFlow
    internal val _servicesSubscribeSharedFlow = MutableSharedFlow<MessageState>()
    val servicesSubscribeSharedFlow: SharedFlow<MessageState> = _servicesSubscribeSharedFlow
    /**
     * Receives Loading when fetchServicesTab starts the services request.
     */
    internal val _uiMessageSharedFlow = MutableSharedFlow<UiState>()
    val uiMessageSharedFlow: SharedFlow<UiState> = _uiMessageSharedFlow
    internal val _carousalStateFlow = MutableStateFlow<List<Any?>>(emptyList())
    val carousalStateFlow: StateFlow<List<Any?>> = _carousalStateFlow
    /**
     * Holds the offer response whose recommenedOfferList and tabList back getOffersList,
     * getOfferNames, getSelectedOfferNames and requestOmnoTabs; it starts as a default OfferData.
     */
    internal val _shopOffersStateFlow: MutableStateFlow<OfferData> =
        MutableStateFlow(OfferData())
    val shopOffersStateFlow: StateFlow<OfferData> = _shopOffersStateFlow.asStateFlow()
    private val _tabsStateFlow: MutableStateFlow<List<TabListData>> =
        MutableStateFlow(emptyList())
    val tabsStateFlow: StateFlow<List<TabListData>> = _tabsStateFlow
    var shopPopUpStateFlow: MutableStateFlow<TryAgainPopupData> =
        MutableStateFlow(TryAgainPopupData())
        private set
    /**
     * Title that loadOmnoTabs looks for among the operator tabs; it starts as an empty string, so
     * unless a tab title is itself empty the first tab gets selected.
     */
    private var _shopSelectedTypeTab = MutableStateFlow("")
    /**
     * removeTabSelection writes this with a value of 0 or more, never -1.
     */
    private var _selectedTabIndex = MutableStateFlow(0)
    private val selectedTabIndex: MutableStateFlow<Int> = _selectedTabIndex
    private var _successDialogStateFlow: MutableStateFlow<SuccessPopupData> =
        MutableStateFlow(SuccessPopupData())
    var unsubscribeDialogStateFlow: MutableStateFlow<UnSubscribeData> =
        MutableStateFlow(UnSubscribeData())
        private set

    /**
     * Companion values are shared by every instance for the life of the process; the three
     * tab-type strings are the keys getOffersList, getOfferNames, getSelectedOfferNames and
     * requestOmnoTabs compare against, case-insensitively, and they can be changed only from
     * inside this class.
     */
    companion object {
        var isShopLoaded = false
        var isOmnoLoaded = false
        var selectedSource = ""
        var selectedFilter = ""
        var vasServicesTabType = "vas-services"
            private set
        var recommendedTabType = "Recommended"
            private set
        var packagesTabType = "Packages"
            private set
    }

    /**
     * Compose snapshot lists, so composables reading the exposed views recompose when
     * addFavoriteItem, removeFavoriteItem or storeFavoriteNames change them; the two move methods
     * add a name to one list and remove it from the other.
     */
    private var _favoriteItems = mutableStateListOf<String>()
    val favoriteListFlow: List<String> = _favoriteItems

    private var _unfavoriteItems = mutableStateListOf<String>()
    val unfavoriteListFlow: List<String> = _unfavoriteItems

    private var _offerTabsStateFlow = MutableStateFlow<List<Any?>>(emptyList())
    private val offerTabsStateFlow: StateFlow<List<Any?>> = _offerTabsStateFlow

    /**
     * Pop-up model whose offerObject subscribeOffer and onRefreshSubscribe read;
     * updatePopUpOpenClose replaces it.
     */
    internal val _popUpOpenCloseAndDataModel =
        MutableStateFlow(PopUpOpenCloseAndDataModel())
    val popUpOpenCloseAndDataModel: StateFlow<PopUpOpenCloseAndDataModel> = _popUpOpenCloseAndDataModel
    private val _omnoPopUpOpenCloseAndDataModel =
        MutableStateFlow(OmnoPopUpOpenCloseAndDataModel())
    val omnoPopUpOpenCloseAndDataModel: StateFlow<OmnoPopUpOpenCloseAndDataModel> = _omnoPopUpOpenCloseAndDataModel
    /**
     * Reports the omno package-services request: updateOmnoPopUp sets Loading and
     * resetUiShopPackages puts it back to Idle.
     */
    internal val _uiShopPackages = MutableStateFlow<DataState>(DataState.Idle)
    val uiShopPackages: StateFlow<DataState> = _uiShopPackages

    /**
     * Filled by showOmnoTabsForServices, while _omnoTabList below is filled by loadOmnoTabs; both
     * methods append rather than replace.
     */
    private var _servicesTabList = mutableStateListOf<OmnoTabList>()
    private var servicesTabList: List<OmnoTabList> = _servicesTabList

    private var _omnoTabList = mutableStateListOf<OmnoTabList>()
    var omnoTabList: List<OmnoTabList> = _omnoTabList
        private set

    var otpUiData: MutableStateFlow<OtpUiData> = MutableStateFlow(OtpUiData())
        private set

    /**
     * Holds the list, tab type, tab index, title, filters and favourites shown by the packages
     * screen; callers build copies and hand them to updateListDataSource instead of mutating the
     * held value.
     */
    var shopListFilterItem: MutableStateFlow<ListDataSource> = MutableStateFlow(ListDataSource())
        private set

    private val _uiActionStateFlow: MutableStateFlow<UIDialogState> =
        MutableStateFlow(UIDialogState())
    val uiActionStateFlow: StateFlow<UIDialogState> = _uiActionStateFlow

    /**
     * Set to Loading when requestOmnoList starts; the listener passed to the repository receives
     * the result.
     */
    internal val _omnoDataState = MutableStateFlow<DataState>(DataState.Idle)
    val omnoDataState: StateFlow<DataState> = _omnoDataState

    /**
     * Cached bundle response read by fetchOffersForTab and getOmnoListData; while its data is
     * null, fetchOffersForTab requests the list again instead of building tabs.
     */
    internal var omnoListResponse: OmnoListResponse? = null

    /**
     * Working list of the bundles on screen. getOmnoListData, fetchOffersForTab and
     * filterOmnoBundles clear and refill it, and storeFavoriteNames reads names from it, so the
     * order of those calls decides what the name lists show.
     */
    private var omnoBundleData = mutableStateListOf<OmnoBundleData?>()
    var omnoBundleDataList: List<OmnoBundleData?> = omnoBundleData
        private set

    /**
     * Feeds shopWidgetsState, which stays null until a map arrives; with WhileSubscribed(5000L)
     * the upstream stops five seconds after the last collector leaves, and a later collector
     * restarts it and runs requestCarousal again.
     */
    var shopWidgetsMap = MutableStateFlow<Map<String, Any?>>(emptyMap())
        private set

    // The carousal is requested as soon as the first collector starts
    var shopWidgetsState: StateFlow<Map<String, Any?>?> = shopWidgetsMap
        .onStart { requestCarousal() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)
        private set

    /**
     * Services offers stored by setOmnoTabs and returned for the services tab type by
     * getOffersList and the name lookups.
     */
    var vasServicesItems: List<OfferObject?>? = null
        private set

    /**
     * Works through every offer of every tab. It sets each offer's isSubScribe from the stored
     * favourite codes, rewrites its attribute units in place, and gathers all offers into one list
     * sorted by OfferSortComparator, which is published once the background job ends.
     */
    internal fun syncPopupAndTabs(
        list: List<TabListData>?,
        favoriteList: List<OfferObject>?,
        context: Context
    ) {
        // Send Heavy Loop Operation to Background Thread
        val tempPopupList = ArrayList<OfferObject>()
        // Both lists are created outside the coroutine so the completion handler below can still
        // read tempPopupList after the IO work ends.
        val tempTabList = ArrayList<OfferObject>()

        viewModelScope.launch(Dispatchers.IO) {
            // Favourite codes are read once for the whole pass rather than once per offer.
            val isFavorite = getFavouriteList(context)

            list?.forEach { tabData ->
                tabData.offersList?.let { offers ->
                    for (item in offers) {
                        AppLogger.log(
                            "TAG_TABLIST",
                            "offerName:" + item.offerName
                        )

                        // Update Favorite Status
                        item.isSubScribe =
                            isFavoriteOffer(
                                isFavorite,
                                item.productCode
                            )
                        // Apply Formatting Logic
                        applyAttributeUnits(
                            listOf(item),
                            context
                        )
                    }
                    // Offers are mutated before being collected, so the objects inside the
                    // caller's TabListData carry the new flags and units too.
                    tempTabList.addAll(offers)
                }
            }

            // Sort List
            val sortedList = tempTabList.sortedWith(OfferSortComparator())
            // tempPopupList receives the sorted order; tempTabList keeps the original tab-by-tab
            // order.
            tempPopupList.addAll(sortedList)

            // favoriteList is formatted in place but is not added to either list.
            applyAttributeUnits(
                favoriteList,
                context
            )
        }.invokeOnCompletion {
            // invokeOnCompletion runs when the IO job ends for any reason, including cancellation
            // or failure, and then launches PublishSortedOffers with whatever tempPopupList holds
            // at that moment.
            viewModelScope.launch(block = PublishSortedOffers(this, tempPopupList))
        }
    }

    /**
     * Rewrites units in place, attribute by attribute. A digits-only MB value above
     * UsageViewModel.mbToGbThreshold() is converted with AppUtils.convertMbToGb and labelled
     * gb_unit; any other MB value keeps its number and gets the data_mb label; a GB unit gets the
     * gb_unit label. Units are matched ignoring case, so "mb" and "Mb" count as MB, and other
     * units are left unchanged.
     */
    private fun applyAttributeUnits(
        offers: List<OfferObject>?,
        context: Context
    ) {
        // Early return if list is null or empty
        if (offers.isNullOrEmpty()) return

        for (offer in offers) {
            // An offer without an attribute list is skipped with continue rather than ending the
            // loop over offers.
            val attributesList = offer.offerAttributes?.offerAttributesList ?: continue

            for (attribute in attributesList) {
                // Convert MB to GB if value > threshold
                if (AppUtils.isNonEmpty(attribute.unit) && attribute.unit.equals(
                        "MB",
                        ignoreCase = true
                    ) && AppUtils.isNonEmpty(attribute.value)
                ) {
                    val rawValue = attribute.value

                    // isDigitsOnly keeps values such as "1.5" or "-20" away from toInt; such
                    // values stay in MB and fall through to the relabelling check below.
                    if (rawValue != null && TextUtils.isDigitsOnly(rawValue)) {
                        val intValue = attribute.value?.toInt()
                        if (intValue!! > UsageViewModel.mbToGbThreshold()) {
                            attribute.value = AppUtils.convertMbToGb(attribute.value)
                            attribute.unit = context.getString(R.string.gb_unit)
                            // continue keeps the later MB and GB checks from running on the
                            // attribute that was just converted.
                            continue
                        }
                    }
                }
                // Reached for MB values that are not digits-only or that are at or below the
                // threshold.
                if (AppUtils.isNonEmpty(attribute.unit) && attribute.unit.equals(
                        "MB",
                        ignoreCase = true
                    )
                ) {
                    attribute.unit = context.getString(R.string.data_mb)
                    continue
                }
                if (AppUtils.isNonEmpty(attribute.unit) && attribute.unit.equals(
                        "GB",
                        ignoreCase = true
                    )
                ) {
                    attribute.unit = context.getString(R.string.gb_unit)
                }
            }
        }
    }

    /**
     * Stores the services offers as given; a null list makes the services tab resolve to null in
     * getOffersList.
     */
    internal fun setOmnoTabs(list: List<OfferObject?>?) {
        vasServicesItems = list
    }

    /**
     * Fills the unsubscribe dialog state, using the server's msg when present and the fixed text
     * otherwise.
     */
    internal fun onUnsubscribeSuccess(response: SubUnsubscribeOfferResponse) {
        unsubscribeDialogStateFlow.value = UnSubscribeData(
            "Unsubscribed",
            response.msg ?: "Your request for unsubscription has been successfully submitted ",
            "DONE",
            true
        )
    }

    /**
     * Finds the first tab whose title equals key ignoring case and stores its position in
     * _selectedTabIndex, so the first tab is chosen whenever nothing matches; for titles [A, B]
     * and key "b" the stored index is 1.
     */
    private fun removeTabSelection(
        key: String?,
        list: List<OmnoTabList?>
    ) {
        AppLogger.log(
            "TAG_SLECTED_INDEX",
            "list size: " + list.size
        )
        for (tab in list) {
            AppLogger.log(
                "TAG_SLECTED_INDEX",
                "title is: " + tab?.title
            )
        }

        // Use indexOfFirst to find the index directly
        var index =
            list.indexOfFirst { tab ->
                tab?.title.equals(
                    key,
                    ignoreCase = true
                )
            }
        AppLogger.log(
            "TAG_SLECTED_INDEX",
            "tab key: $key"
        )

        AppLogger.log(
            "TAG_SLECTED_INDEX",
            "selected index is: $index"
        )

        // If index is -1, set it to 0
        if (index == -1) {
            index = 0
        }

        // Update the StateFlow value (Internal MutableStateFlow)
        _selectedTabIndex.value = index
    }

    /**
     * Picks the raw bundle list for the operator named by the selectedIndex-th entry of the
     * comma-separated config, compared in lower case, with each missing list treated as empty. It
     * clears omnoBundleData as a side effect but does not refill or sort it; filterOmnoBundles
     * does that. Entries are not trimmed, so in a config of "a, b" index 1 gives " b", which
     * matches none of the named keys and takes the combined branch.
     */
    private fun getOmnoListData(
        selectedIndex: Int,
        packagesOperatorConfigType: String
    ): List<OmnoBundleData?> {
        // 1. Split the single string into a List using the comma delimiter
        val configTypeList =
            packagesOperatorConfigType.split(",")

        AppLogger.log(
            "TAG_OMNO",
            "getOmnoListData: selectedIndex= $selectedIndex"
        )
        AppLogger.log(
            "TAG_OMNO_Config_List",
            "getOmnoListData: packagesOperatorConfigType= $configTypeList"
        )

        // 2. Now you can compare the element at the selectedIndex
        when (configTypeList[selectedIndex].lowercase(Locale.getDefault())) {
            "telenor" -> {
                omnoBundleData.clear()
                return omnoListResponse?.data?.telenorbundledata ?: emptyList()
            }

            "zong" -> {
                omnoBundleData.clear()
                return omnoListResponse?.data?.zongbundledata ?: emptyList()
            }

            "ufone" -> {
                omnoBundleData.clear()
                return omnoListResponse?.data?.ufonebundledata ?: emptyList()
            }

            else -> {
                omnoBundleData.clear()
                // Any other operator shows the bundles of all operators
                val telenorBundleDatalist =
                    omnoListResponse?.data?.telenorbundledata ?: emptyList()
                val zongBundleListData =
                    omnoListResponse?.data?.zongbundledata ?: emptyList()
                val ufoneBundleDataLitData =
                    omnoListResponse?.data?.ufonebundledata ?: emptyList()
                return flattenLists(
                    telenorBundleDatalist,
                    zongBundleListData,
                    ufoneBundleDataLitData
                )
            }
        }
    }

    /**
     * Empties both name lists, then puts the name of every bundle now in omnoBundleData into the
     * unfavourite list, using name for English and name_ur otherwise, with "" for a null bundle or
     * name; the favourite list ends up empty.
     */
    private fun storeFavoriteNames(context: Context) {
        _unfavoriteItems.clear()
        _favoriteItems.clear()

        val listOfString: ArrayList<String> = arrayListOf()
        omnoBundleData.forEach {
            val name = if (LanguageHelper.isEnglish(context)) {
                it?.name ?: ""
            } else {
                it?.name_ur ?: ""
            }
            listOfString.add(name)
        }
        _unfavoriteItems.addAll(listOfString)
    }

    /**
     * Resets the omno pop-up model to its default and clears mpinText, so the next pop-up starts
     * without the previous bundle data or mpin text.
     */
    fun clearPopUpState() {
        _omnoPopUpOpenCloseAndDataModel.value =
            OmnoPopUpOpenCloseAndDataModel()
        mpinText.value = ""
    }

    fun resetUiShopPackages() {
        // Emitting to a StateFlow never suspends, so this coroutine finishes right away.
        viewModelScope.launch {
            _uiShopPackages.emit(DataState.Idle)
        }
    }

    /**
     * Replaces both applied and selected filters with new empty lists and leaves the offers and
     * tab fields of the current ListDataSource as they were.
     */
    fun clearFilters() {
        val value = shopListFilterItem.value
        val list = ArrayList<String>()
        updateListDataSource(value.copy(appliedFilters = ArrayList(), selectedFilters = list))
    }

    /**
     * Guests get the login prompt and nothing changes. For signed-in users the stored favourite
     * for the offer's productCode is toggled, the offer is dropped from favouriteOffers whether it
     * was added or removed, and each offer in offersList is copied with isFavorite recomputed from
     * the returned code list.
     */
    fun toggleFavourite(context: Context, offerObject: OfferObject?, isAdded: Boolean) {
        val value = shopListFilterItem.value
        var favouriteList = ArrayList<String>()
        if (DataManager.getInstance().isNonJazzLogin()) {
            AppUtils.showLoginForGuest(null, ScreenNames.shopPackages, false)
            return
        }
        // When offerId is null the stored favourites are not toggled and favouriteList stays
        // empty, so every offer is copied with isFavorite false.
        if (offerObject?.offerId != null) {
            favouriteList = PrefUtils.toggleFavourite(
                context,
                DataManager.getInstance().getUserData(context)?.msisdn,
                offerObject?.productCode
            )
        }
        val favouriteOffers = value.favouriteOffers?.filter {
            it?.productCode != offerObject?.productCode
        }
        val offersList = value.offersList?.map {
            it?.copy(isFavorite = isFavoriteOffer(favouriteList, it.productCode))
        }
        updateListDataSource(value.copy(offersList = offersList, favouriteOffers = favouriteOffers))
        // isAdded only selects the snackbar text; the stored toggle does not read it.
        val message = context.getString(
            if (isAdded) R.string.package_has_been_added_favorite
            else R.string.package_has_been_removed_favorite
        )
        showSnackBar(message = message, backgroundColor = SnackbarBackground)
    }

    /**
     * Starts from the raw list of the selected operator and keeps each bundle whose localized name
     * contains any filter word, ignoring case. A bundle is added once even when several words
     * match, and an empty filterList keeps every bundle. The result is then sorted by the
     * whole-number part of its cost and written into omnoBundleData.
     */
    fun filterOmnoBundles(
        filterList: List<String?>,
        isAscending: Boolean,
        selectedIndex: Int,
        packagesOperatorConfigType: String,
        context: Context
    ) {
        val currentOffers = getOmnoListData(selectedIndex, packagesOperatorConfigType)
        val filteredList = ArrayList<OmnoBundleData?>()
        if (filterList.isNotEmpty()) {
            currentOffers.map { offer ->
                val listName = if (LanguageHelper.isEnglish(context)) {
                    offer?.name ?: ""
                } else {
                    offer?.name_ur ?: ""
                }
                for (filter in filterList) {
                    // A null filter becomes "", which every name contains, so a null entry keeps
                    // all bundles.
                    if (listName.contains(filter ?: "", true)) {
                        filteredList.add(offer)
                        break
                    }
                }
            }
        } else {
            filteredList.addAll(currentOffers)
        }

        // Bundles without a cost are ranked by the list size
        val sortedList = if (isAscending) {
            // parseCost keeps only the part before the dot, so costs "99.50" and "100" sort as 99
            // and 100, and in a list of four bundles one without a cost sorts as 4.
            filteredList.sortedBy { parseCost((it?.cost ?: filteredList.size).toString()) }
        } else {
            filteredList.sortedByDescending { parseCost((it?.cost ?: filteredList.size).toString()) }
        }

        // Replacing the contents rather than the list object keeps the same snapshot list behind
        // omnoBundleDataList, so Compose readers see the change.
        omnoBundleData.clear()
        omnoBundleData.addAll(sortedList)
    }

    /**
     * Resolves the offers behind a tab. The services, recommended and packages types are matched
     * ignoring case against the companion keys, and any other type needs an exact, case-sensitive
     * tabType match in the current offer data. With isFavourite the offers are copied with fresh
     * isFavorite flags and only favourites are returned. Without it the list comes back as stored
     * with its flags untouched, and a null list stays null either way.
     */
    fun getOffersList(
        context: Context,
        tabType: String?,
        isFavourite: Boolean = false
    ): List<OfferObject?>? {
        val list: List<OfferObject?>? = if (tabType.equals(vasServicesTabType, true)) {
            vasServicesItems
        } else if (tabType.equals(recommendedTabType, true)) {
            shopOffersStateFlow.value.recommenedOfferList
        } else if (tabType.equals(packagesTabType, true)) {
            shopListFilterItem.value.packagesList
        } else {
            shopOffersStateFlow.value.tabList?.firstOrNull { it.tabType == tabType }?.offersList
        }
        if (isFavourite) {
            val favouriteList = getFavouriteList(context)
            val markedList = list?.map {
                it?.copy(isFavorite = isFavoriteOffer(favouriteList, it.productCode))
            }
            if (markedList != null) {
                return markedList.filter { it != null && it.isFavorite }
            }
            return null
        }
        return list
    }

    /**
     * Updates the omno bundle list with the bundles of the selected operator.
     */
    fun fetchOffersForTab(selectedIndex: Int, packagesOperatorConfigType: String?, context: Context) {
        val configTypeList =
            packagesOperatorConfigType?.split(",")

        AppLogger.log(
            "TAG_OMNO",
            "getOmnoListData: selectedIndex= $selectedIndex"
        )
        AppLogger.log(
            "TAG_OMNO_Config_List",
            "getOmnoListData: packagesOperatorConfigType= $configTypeList"
        )
        // A cached response is reused; only when its data is null is the list requested again
        // through refreshOmnoList, which itself does not touch omnoBundleData.
        if (omnoListResponse?.data != null) {
            if (!configTypeList.isNullOrEmpty()) {
                // Each named operator branch clears omnoBundleData and adds that operator's
                // bundles sorted by its own comparator, which is also given the list being sorted.
                when (configTypeList[selectedIndex].lowercase(Locale.getDefault())) {
                    "telenor" -> {
                        omnoBundleData.clear()
                        omnoListResponse?.data?.telenorbundledata?.let {
                            omnoBundleData.addAll(it.sortedWith(TelenorOmnoBundleSortOrderComparator(it)))
                        }
                    }

                    "zong" -> {
                        omnoBundleData.clear()
                        omnoListResponse?.data?.zongbundledata?.let {
                            omnoBundleData.addAll(it.sortedWith(ZongOmnoBundleSortOrderComparator(it)))
                        }
                    }

                    "ufone" -> {
                        omnoBundleData.clear()
                        omnoListResponse?.data?.ufonebundledata?.let {
                            omnoBundleData.addAll(it.sortedWith(UfoneOmnoBundleSortOrderComparator(it)))
                        }
                    }

                    else -> {
                        // Other entries rebuild the list only at selectedIndex 3, combining all
                        // three operators and sorting with OmnoBundleSortOrderComparator; at any
                        // other index the previous bundles stay in place.
                        if (selectedIndex == 3) {
                            omnoBundleData.clear()
                            val telenorBundleDatalist =
                                omnoListResponse?.data?.telenorbundledata ?: emptyList()
                            val zongBundleListData =
                                omnoListResponse?.data?.zongbundledata ?: emptyList()
                            val ufoneBundleDataLitData =
                                omnoListResponse?.data?.ufonebundledata ?: emptyList()
                            val allBundles = flattenLists(
                                telenorBundleDatalist,
                                zongBundleListData,
                                ufoneBundleDataLitData
                            )
                            omnoBundleData.addAll(allBundles.sortedWith(OmnoBundleSortOrderComparator(allBundles)))
                        }
                    }
                }
            }
            // Name lists are refreshed only on the cached path, after the branch has run, and this
            // includes the case of an empty config list.
            storeFavoriteNames(context)
            return
        }
        refreshOmnoList(selectedIndex, packagesOperatorConfigType, context)
    }

    /**
     * Returns the digits before the first dot as an Int, or 0 when the value is null, starts with
     * a dot, or has a non-digit in that part; it never returns null. "12.75" gives 12, ".5" gives
     * 0 and "-3" gives 0.
     */
    fun parseCost(value: String?): Int? {
        var cost = 0
        if (value != null) {
            val wholePart = value.substringBefore(".")
            if (wholePart.isNotEmpty() && TextUtils.isDigitsOnly(wholePart)) {
                cost = value.substringBefore(".").toInt()
            }
        }
        return cost
    }

    /**
     * Returns the position of the first tab whose tabType equals tabType ignoring case, -1 when
     * none matches or tabType is null, and null only when tabs is null; for tab types [A, B] and
     * "b" it returns 1.
     */
    fun getTabIndex(tabType: String?, tabs: List<TabListData>?): Int? {
        if (tabs != null) {
            var index = 0
            for (tab in tabs) {
                if (tabType != null && tabType.equals(tab.tabType, true)) {
                    return index
                }
                index++
            }
            return -1
        }
        return null
    }

    /**
     * Reads the stored favourite product codes for the current user's msisdn from PrefUtils.
     */
    fun getFavouriteList(context: Context): ArrayList<String> {
        return PrefUtils.getFavouriteList(
            context,
            DataManager.getInstance().getUserData(context)?.msisdn
        )
    }

    /**
     * Exact, case-sensitive match of productCode against the stored codes, so a null productCode
     * never matches the non-null Strings in the list; with codes ["X1", "Y2"], "Y2" gives true and
     * "y2" gives false.
     */
    fun isFavoriteOffer(favList: ArrayList<String>, productCode: String?): Boolean {
        if (Objects.nonNull(favList) && favList.isEmpty()) {
            return false
        }
        for (code in favList) {
            if (code == productCode) {
                return true
            }
        }
        return false
    }

    /**
     * Moves a name into the favourite list; add does not check whether the name is already there.
     */
    fun addFavoriteItem(item: String) {
        _favoriteItems.add(item)
        _unfavoriteItems.remove(item)
    }

    /**
     * Uses the same tab resolution as getOffersList and returns offer names in list order, with ""
     * for a null offer or name. With isFavourite only offers marked favourite from the stored
     * codes are named, and an unmatched tab or null list gives an empty list, never null.
     */
    fun getOfferNames(context: Context, tabType: String?, isFavourite: Boolean): ArrayList<String> {
        val names = ArrayList<String>()
        val list: List<OfferObject?>? = if (tabType.equals(vasServicesTabType, true)) {
            vasServicesItems
        } else if (tabType.equals(recommendedTabType, true)) {
            shopOffersStateFlow.value.recommenedOfferList
        } else if (tabType.equals(packagesTabType, true)) {
            shopListFilterItem.value.packagesList
        } else {
            shopOffersStateFlow.value.tabList?.firstOrNull { it.tabType == tabType }?.offersList
        }
        if (isFavourite) {
            val favouriteList = getFavouriteList(context)
            val markedList = list?.map {
                it?.copy(isFavorite = isFavoriteOffer(favouriteList, it.productCode))
            }
            val favouriteOffers = markedList?.filter { it != null && it.isFavorite }
            favouriteOffers?.forEach { names.add(it?.offerName ?: "") }
        } else {
            list?.forEach { names.add(it?.offerName ?: "") }
        }
        return names
    }

    /**
     * Splits the names, gathered by the getOfferNames rules, into those present in the current
     * selectedFilters and the rest, each keeping list order; names [A, B, C] with selected [B]
     * give ([B], [A, C]).
     */
    fun getSelectedOfferNames(
        context: Context,
        tabType: String?,
        isFavourite: Boolean
    ): Pair<ArrayList<String>, ArrayList<String>> {
        val names = ArrayList<String>()
        val list: List<OfferObject?>? = if (tabType.equals(vasServicesTabType, true)) {
            vasServicesItems
        } else if (tabType.equals(recommendedTabType, true)) {
            shopOffersStateFlow.value.recommenedOfferList
        } else if (tabType.equals(packagesTabType, true)) {
            shopListFilterItem.value.packagesList
        } else {
            shopOffersStateFlow.value.tabList?.firstOrNull { it.tabType == tabType }?.offersList
        }
        if (isFavourite) {
            val favouriteList = getFavouriteList(context)
            val markedList = list?.map {
                it?.copy(isFavorite = isFavoriteOffer(favouriteList, it.productCode))
            }
            val favouriteOffers = markedList?.filter { it != null && it.isFavorite }
            favouriteOffers?.forEach { names.add(it?.offerName ?: "") }
        } else {
            list?.forEach { names.add(it?.offerName ?: "") }
        }
        val selectedFilters = shopListFilterItem.value.selectedFilters
        val selectedNames = ArrayList<String>()
        val otherNames = ArrayList<String>()
        for (name in names) {
            if (selectedFilters.contains(name)) {
                selectedNames.add(name)
                continue
            }
            otherNames.add(name)
        }
        return Pair(selectedNames, otherNames)
    }

    /**
     * Builds one tab per recognised operator in the comma-separated config, in config order,
     * comparing entries in upper case so any casing matches; blank and unknown entries are
     * skipped, and entries are not trimmed. The tabs are appended to _omnoTabList, then the tab
     * whose title matches _shopSelectedTypeTab is selected.
     */
    fun loadOmnoTabs(operatorConfig: String?, context: Context) {
        val list = ArrayList<OmnoTabList>()
        if (AppUtils.isNonEmpty(operatorConfig)) {
            for (operator in operatorConfig!!.split(",")) {
                if (AppUtils.isNonEmpty(operator)) {
                    val operatorName = operator.uppercase()
                    if (operatorName == "ufone".uppercase()) {
                        list.add(
                            OmnoTabList(
                                context.getString(R.string.ufone_title),
                                R.drawable.ufone,
                                R.drawable.ufone_disable_image,
                                UfoneColor
                            )
                        )
                        continue
                    }
                    if (operatorName == "telenor".uppercase()) {
                        list.add(
                            OmnoTabList(
                                context.getString(R.string.telenor_title),
                                R.drawable.telenor,
                                R.drawable.telenor_dis,
                                TelenorColor
                            )
                        )
                        continue
                    }
                    if (operatorName == "zong".uppercase()) {
                        list.add(
                            OmnoTabList(
                                context.getString(R.string.zong_title),
                                R.drawable.zong_icon,
                                R.drawable.zong_disable_icon,
                                ZongColor
                            )
                        )
                    }
                }
            }
        }
        _omnoTabList.addAll(list)
        removeTabSelection(_shopSelectedTypeTab.value, _omnoTabList)
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Appends the three operator tabs in a fixed order that does not depend on any config.
     */
    fun showOmnoTabsForServices(context: Context) {
        val list = ArrayList<OmnoTabList>()

        list.add(
            OmnoTabList(
                context.getString(R.string.telenor_title),
                R.drawable.telenor,
                R.drawable.telenor_dis,
                TelenorColor
            )
        )

        list.add(
            OmnoTabList(
                context.getString(R.string.zong_title),
                R.drawable.zong_icon,
                R.drawable.zong_disable_icon,
                ZongColor
            )
        )

        list.add(
            OmnoTabList(
                context.getString(R.string.ufone_title),
                R.drawable.ufone,
                R.drawable.ufone_disable_image,
                UfoneColor
            )
        )
        _servicesTabList.addAll(list)
    }

    /**
     * Emits Loading on _omnoDataState, then asks omnoRepository for the bundle list with an
     * OmnoListListener that carries the same index, config and context that fetchOffersForTab was
     * called with.
     */
    fun requestOmnoList(selectedIndex: Int, packagesOperatorConfigType: String?, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _omnoDataState.emit(DataState.Loading)
            omnoRepository.requestOmnoList(
                OmnoListListener(
                    this@ShopPackagesViewModel,
                    selectedIndex,
                    packagesOperatorConfigType,
                    context
                )
            )
        }
    }

    /**
     * Switches the packages list to a tab. The services tab loads asynchronously and updates
     * shopListFilterItem only on success, ignoring failures. Every other tab is resolved
     * synchronously, sorted with TabOfferComparator and written with the packages title:
     * recommended offers keep their flags, packages and generic tabs get fresh isFavorite flags,
     * and the omno tab type gets an empty list.
     */
    fun requestOmnoTabs(
        context: Context,
        selectedTabIndex: Int,
        selectedTabType: String
    ) {
        AppLogger.log(
            "TAG_PACKAGES_MAIN",
            "onTabSwitch: $selectedTabType and tabIndex: $selectedTabIndex"
        )
        if (AppUtils.isNonEmpty(selectedTabType) && selectedTabType.equals(
                vasServicesTabType,
                true
            )
        ) {
            this.fetchServicesTab(
                object : OnShopServicesListeners {
                    override fun onShopServicesFailed(
                        title: String?,
                        errorCode: String
                    ) {
                    }

                    override fun onShopServicesSuccess(items: List<OfferObject?>?) {
                        // items, tab type, index and title are passed positionally, so they fill
                        // the first four parameters of ListDataSource.copy in declaration order.
                        updateListDataSource(
                            shopListFilterItem.value
                                .copy(
                                    items,
                                    selectedTabType,
                                    selectedTabIndex,
                                    context.resources.getString(R.string.jazz_services)
                                )
                        )
                    }
                }
            )
            return
        }
        AppLogger.log(
            "TAG_PACKAGES_MAIN",
            " onTabSwitch jazz packages: $selectedTabType and tabIndex jazz packags: $selectedTabIndex"
        )
        val recommenedOfferList: List<OfferObject?>? =
            if (AppUtils.isNonEmpty(selectedTabType) && selectedTabType.equals(recommendedTabType, true)) {
                shopOffersStateFlow.value.recommenedOfferList
            } else if (AppUtils.isNonEmpty(selectedTabType) && selectedTabType.equals(packagesTabType, true)) {
                val favouriteList = getFavouriteList(context)
                shopListFilterItem.value.packagesList.map {
                    it?.copy(isFavorite = isFavoriteOffer(favouriteList, it.productCode))
                }
            } else if (AppUtils.isNonEmpty(selectedTabType) && selectedTabType.equals(TabTypes.omnoTabType, true)) {
                emptyList()
            } else {
                val favouriteList = getFavouriteList(context)
                shopOffersStateFlow.value.tabList
                    ?.firstOrNull { it.tabType == selectedTabType }
                    ?.offersList
                    ?.map { it.copy(isFavorite = isFavoriteOffer(favouriteList, it.productCode)) }
            }
        // sortedWith on a null list gives null, so an unmatched tab type stores a null list in the
        // copy.
        val sortedList = recommenedOfferList?.sortedWith(TabOfferComparator())
        updateListDataSource(
            shopListFilterItem.value.copy(
                sortedList,
                selectedTabType,
                selectedTabIndex,
                context.getString(R.string.jazz_packages)
            )
        )
        AppLogger.log(
            "TAG_PACKAGES_MAIN",
            " onTabSwitch after update: " + shopListFilterItem.value.selectedTabIndex +
                    " selectedTabType and tabIndex after update: " +
                    shopListFilterItem.value.selectedTabIndex
        )
    }

    /**
     * Also runs whenever shopWidgetsState's upstream starts; it emits Loading on
     * _carousalMessageFlow, then hands the repository result to CarousalCollector.
     */
    fun requestCarousal() {
        viewModelScope.launch(Dispatchers.IO) {
            _carousalMessageFlow.emit(UiState.Loading)
            shopWidgetCarousalRepository.requestCarousal(CarousalCollector(this@ShopPackagesViewModel))
        }
    }

    /**
     * Delegates unchanged to requestOmnoList; fetchOffersForTab reaches the network through it.
     */
    fun refreshOmnoList(selectedIndex: Int, packagesOperatorConfigType: String?, context: Context) {
        requestOmnoList(selectedIndex, packagesOperatorConfigType, context)
    }

    /**
     * Emits Loading on _packagesMessageFlow and requests the shop packages, handing the result to
     * ShopPackagesCollector along with the caller's context.
     */
    fun showOmnoDetail(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            _packagesMessageFlow.emit(UiState.Loading)
            shopPackagesRepository.requestShopPackages(
                ShopPackagesCollector(this@ShopPackagesViewModel, context)
            )
        }
    }

    fun removeFavoriteItem(item: String) {
        _unfavoriteItems.add(item)
        _favoriteItems.remove(item)
    }

    /**
     * Emits Loading on _uiMessageSharedFlow and requests the services list, wrapping the given
     * listener in ShopServicesCollector; requestOmnoTabs passes its success and failure listener
     * here.
     */
    fun fetchServicesTab(listener: OnShopServicesListeners) {
        viewModelScope.launch(Dispatchers.IO) {
            _uiMessageSharedFlow.emit(UiState.Loading)
            shopServicesRepository.requestShopServices(
                ShopServicesCollector(this@ShopPackagesViewModel, listener)
            )
        }
    }

    /**
     * Sets _uiShopPackages to Loading, then sends the bundle model and the entered mpin to the
     * package-services data source, with OmnoPackageServicesListener receiving the outcome.
     */
    fun updateOmnoPopUp(
        shopOmnoPopUpUpdateModel: OmnoPopUpOpenCloseAndDataModel,
        mpin: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            _uiShopPackages.emit(DataState.Loading)
            omnoPackageServicesRemoteDataSource.requestOmnoPackageServicesData(
                shopOmnoPopUpUpdateModel,
                mpin,
                OmnoPackageServicesListener(this@ShopPackagesViewModel)
            )
        }
    }

    /**
     * Signed-in users start RequestShopOffers on IO with the given cache key, "key_offers" by
     * default; guests only see the login dialog.
     */
    fun requestOffers(context: Context, cacheKey: String = "key_offers") {
        if (!DataManager.getInstance().isNonJazzLogin()) {
            viewModelScope.launch(Dispatchers.IO, block = RequestShopOffers(context, this, cacheKey))
            return
        }
        showLoginDialog(context)
    }

    /**
     * Assigning a value replaces the whole ListDataSource; StateFlow skips a value equal to the
     * current one, so a copy with no changed fields is not re-emitted.
     */
    fun updateListDataSource(listDataSource: ListDataSource) {
        shopListFilterItem.value = listDataSource
    }

    /**
     * For prepaid users with a known balance and an offer price, both are compared as floats and
     * an error is emitted on _subscribeUnSubSharedFlow when the balance is lower. Balance "50"
     * with price "100" stops here, while equal values pass. Other user types, or a missing balance
     * or price, skip the check and go straight to RequestRecommendedSubscription.
     */
    fun subscribeOffer(context: Context) {
        if (!DataManager.getInstance().isNonJazzLogin()) {
            val isPrepaid = DataManager.getInstance().getUserData()?.type
                ?.equals(AppConstants.prepaidUserType, ignoreCase = true)
            if (isPrepaid!!) {
                val balance = DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
                if (balance != null) {
                    if (_popUpOpenCloseAndDataModel.value.offerObject?.price != null) {
                        val balanceValue = AppUtils.toFloatValue(
                            DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
                        )
                        // Not enough prepaid balance for the selected offer
                        if (balanceValue < AppUtils.toFloatValue(_popUpOpenCloseAndDataModel.value.offerObject?.price)) {
                            viewModelScope.launch {
                                _subscribeUnSubSharedFlow.emit(
                                    MessageState.Error(context.getString(R.string.error_msg_sub_unsub_failure))
                                )
                            }
                            return
                        }
                    }
                }
            }
            viewModelScope.launch(Dispatchers.IO, block = RequestRecommendedSubscription(context, this))
            return
        }
        showLoginDialog(context)
    }

    /**
     * Replaces the omno pop-up model whole; clearPopUpState puts it back to the default.
     */
    fun setShopOmnoPopUpUpdateModel(omnoPopUpOpenCloseAndDataModel: OmnoPopUpOpenCloseAndDataModel) {
        AppLogger.log(
            "TAG_DIALOG_SUCCESS",
            "setShopOMNOPopUpEventUpdateModel " + omnoPopUpOpenCloseAndDataModel.bundleData
        )
        _omnoPopUpOpenCloseAndDataModel.value =
            omnoPopUpOpenCloseAndDataModel
    }

    /**
     * Subscribes to the offer shown in the pop-up.
     */
    fun onRefreshSubscribe(context: Context) {
        if (DataManager.getInstance().isNonJazzLogin()) {
            showLoginDialog(context)
            return
        }

        val currentOffer =
            _popUpOpenCloseAndDataModel.value.offerObject

        // An empty or null price is written as "0" on the offer object itself, so anyone holding
        // that offer sees the change, and the price check below then passes.
        if (currentOffer?.price.isNullOrEmpty()) {
            _popUpOpenCloseAndDataModel.value.offerObject?.price = "0"
        }

        // All six fields must be non-null; if any is missing, or there is no offer, the method
        // returns without emitting anything.
        val isOfferValid =
            _popUpOpenCloseAndDataModel.value.offerObject
                ?.let { offer ->
                    offer.serviceGroup != null &&
                            offer.serviceCode != null &&
                            offer.productCode != null &&
                            offer.productType != null &&
                            offer.offerId != null &&
                            offer.price != null
                } ?: false

        if (isOfferValid) {
            viewModelScope.launch(Dispatchers.IO) {
                _servicesSubscribeSharedFlow.emit(MessageState.Loading)

                // Uses the subscribe type from AppConfig, the pop-up's tabType or "", and a fixed
                // cache key; SubscribeListener receives the result.
                SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
                    context,
                    AppConfig.subscribeType,
                    _popUpOpenCloseAndDataModel.value.offerObject,
                    _popUpOpenCloseAndDataModel.value.tabType ?: "",
                    AnalyticsEvent.vasServices,
                    SubscribeListener(this@ShopPackagesViewModel),
                    cacheKey = "key_vas_offers_more_services"
                )
            }
        }
    }

    /**
     * Set this before calling subscribeOffer or onRefreshSubscribe, since both read the offer from
     * the model it replaces.
     */
    fun updatePopUpOpenClose(shopPopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        AppLogger.log(
            "TAG_DIALOG_SUCCESS",
            "setShopPopUpEventUpdateModel " + shopPopUpOpenCloseModel.offerObject
        )

        _popUpOpenCloseAndDataModel.value =
            shopPopUpOpenCloseModel
    }

    /**
     * For signed-in users this logs the bundle load click, then checks the return amount for the
     * offer's productCode and lets ReturnAmountCollector handle each emitted result; onLoadClick
     * is not called on that path.
     */
    fun showDisclaimer(
        source: String,
        offerData: OfferObject?,
        isFavourite: Boolean = false,
        onLoadClick: (PopUpOpenCloseAndDataModel) -> Unit
    ) {
        if (!DataManager.getInstance().isNonJazzLogin()) {
            val returnAmountRequest = ReturnAmountRequest(
                offercode = offerData?.productCode
            )

            val event =
                AnalyticsTracker.BundleLoadClickedState(
                    offerName = offerData?.offerName,
                    price = offerData?.price,
                    productCode = offerData?.productCode,
                    tabName = source,
                    from_favourite = isFavourite
                )

            AnalyticsTracker.logBundleLoadClicked(event)

            viewModelScope.launch {
                returnAmountRepo
                    .checkReturnAmount(source, returnAmountRequest)
                    .onStart(LogLunchStart())
                    .collect(
                        ReturnAmountCollector(
                            true,
                            true,
                            this@ShopPackagesViewModel,
                            offerData,
                            source
                        )
                    )
            }
            return
        }
        logDebug(
            "guest Dialog",
            "aaaa.gusest"
        )
        // Guests get the subscribe pop-up model straight away
        onLoadClick(
            PopUpOpenCloseAndDataModel(
                isLoading = false,
                headerTitle = "subscribe",
                openCloseUpSellPopup = true,
                offerObject = offerData,
                tabType = source
            )
        )
    }

    /**
     * Plain setter; the new dialog state replaces the previous one whole, as updateOtpUiData does
     * for the OTP data.
     */
    fun updateUiDialogState(uiActionUIDialogState: UIDialogState) {
        _uiActionStateFlow.value = uiActionUIDialogState
    }

    fun updateOtpUiData(otpUiData: OtpUiData) {
        this.otpUiData.value = otpUiData
    }

}
