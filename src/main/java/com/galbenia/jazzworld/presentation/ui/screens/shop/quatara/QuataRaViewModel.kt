/*
 * Holds the state for a list of offers: state flows for popups, offer data, the displayed package
 * list and a dialog, plus shared flows for one-off events. Loading starts from onViewOpened or
 * loadOffers, which hand the work to the repository or to coroutine blocks that fill these flows;
 * processTabList then runs a tab loader and afterwards a favourites pass. Favourite offer ids are
 * kept as one comma-joined string per msisdn in JazzAdvancePopupData, read by readFavouriteIds and
 * rewritten by addFavourite and removeFavourite, which toggleFavourite and refreshFavourites use
 * to keep the isFavorite flags of the list in step. The remaining helpers derive names, favourite
 * subsets, search hits and integer prices from the first tab of offerDataFlow.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import actiondialog.UiActionDialogState
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxTabListData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import events.RoxPackagesEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import packagelist.PackagesUiState
import popups.OfferSelectionState
import repository.RoxPackagesRepository
import snackbar.SnackbarHelper
import app.ui.theme.ByobColors
import utils.AppConstants
import app.util.AppLogger
import utils.JazzAdvancePopupData
import utils.SessionManager
import utils.StringUtils

class QuataRaViewModel (
    internal val quataRaRepository: RoxPackagesRepository
) : BaseViewModel() {

    /**
     * Replaced as a whole by updatePopups; collectors see only the latest value.
     */
    internal val _popupsState = MutableStateFlow(
        OfferSelectionState()
    )
    val popupsFlow: StateFlow<OfferSelectionState> = _popupsState
    fun updatePopups(roxPopupsDataModel: OfferSelectionState) {
        _popupsState.value = roxPopupsDataModel
    }

    /**
     * Offer data whose first tab is the source for refreshFavourites, the name helpers,
     * getFavouriteOffers and searchOffers.
     */
    internal val _offerDataState = MutableStateFlow(
        RoxOfferData()
    )
    val offerDataFlow: StateFlow<RoxOfferData> = _offerDataState.asStateFlow()
    /**
     * Has no replay or buffer, so an emit with no collector is dropped and an emit with collectors
     * suspends until each has received it.
     */
    internal val _uiEvents = MutableSharedFlow<Any>()
    val uiEventFlow: SharedFlow<Any> = _uiEvents

    /**
     * The list the screen shows; toggleFavourite, refreshFavourites and clearSearchResults replace
     * it through copy, so its other fields are kept.
     */
    internal val _listDataState = MutableStateFlow(
        PackagesUiState(
        )
    )
    val listDataFlow: StateFlow<PackagesUiState> = _listDataState
    fun updateListData(roxListDataSource: PackagesUiState){
        _listDataState.value=roxListDataSource
    }
    internal val _messageEvents = MutableSharedFlow<Any>()
    val messageFlow: SharedFlow<Any> = _messageEvents

    private val _dialogState = MutableStateFlow<UiActionDialogState>(
        UiActionDialogState()
    )
    val dialogFlow: StateFlow<UiActionDialogState> = _dialogState

    fun updateDialogState(uiActionUIDialogState: UiActionDialogState) {
        _dialogState.value = uiActionUIDialogState
    }
    private val _toastEvents = MutableSharedFlow<Any>()
    private val toastFlow: SharedFlow<Any> = _toastEvents
    /**
     * The favorite argument is the offer's current state: false adds it to the stored favourites
     * and sets isFavorite true, true removes it and sets isFavorite false. Matching is by offerId,
     * and the store is written once for each matching entry.
     */
    fun toggleFavourite(
        context: Context,
        favorite: Boolean,
        offerObject: RoxOfferObject?,
        isFavoriteEnable: Boolean
    ) {
            AppLogger.log("TAG_FAVE", "favorite:$favorite")
        if (!favorite) {
               val offerList= _listDataState.value.list?.map { it ->
                    AppLogger.log("TAG_FAVE", "if == ${it?.offerId == offerObject?.offerId}")
                    if (it?.offerId == offerObject?.offerId) {
                        addFavourite(context, it?.offerId ?: "")
                        it?.copy(isFavorite = true)
                    } else {
                        it
                    }
                }
                _listDataState.update { currentState ->
                    currentState.copy(list = offerList)
                }
            } else {
                val mutableList = _listDataState.value.list?.map { it ->
                    AppLogger.log("TAG_FAVE", "else == ${it?.offerId == offerObject?.offerId}")
                    if (it?.offerId == offerObject?.offerId) {
                        removeFavourite(context, it?.offerId ?: "")
                        it?.copy(isFavorite = false)
                    } else {
                        it
                    }
                }

                // In favourites-only mode an offer that stops being a favourite is dropped from
                // the list, so the view never shows a non-favourite there.
                if (isFavoriteEnable) {
                    val filtered =
                        mutableList?.filterNot { it?.offerId == offerObject?.offerId }
                    _listDataState.update { currentState ->
                        currentState.copy(list = filtered)
                    }
                } else {
                    _listDataState.update { currentState ->
                        currentState.copy(list = mutableList)
                    }
                }
            }
    }

    fun onViewOpened(context: Context) {
       viewModelScope.launch (Dispatchers.IO){
           // The initial-load event is emitted before the fetch, so collectors can react to the
           // start of loading first.
           _uiEvents.emit(RoxPackagesEvent.InitialLoadEvent)
            quataRaRepository.getRoxOffers(
                QuataRaListener(this@QuataRaViewModel, context)
            )
        }
    }

    fun loadOffers(context: Context) {

        // Only when isNonJazzLogin is false is the subscribe block launched on the IO dispatcher.
        if (!DataManager.getInstance().isNonJazzLogin) {
            viewModelScope.launch(Dispatchers.IO, block = SubscribeCoroutine(context, this))
        } else {
            handleNonJazzLogin(context)
        }
    }

    /**
     * Loads the tab list in the background, then applies the favourites once loading completes.
     */
    internal fun processTabList(
        tabList: List<RoxTabListData>?,
        recommenedOfferList: List<RoxOfferObject>?,
        context: Context
    ) {
        // Shared between the loader and the favourites updater, so the updater sees the offers the
        // loader added.
        val collectedOffers = ArrayList<RoxOfferObject>()
        viewModelScope.launch(Dispatchers.IO, block = TabListLoader(tabList, collectedOffers, this, context))
            .invokeOnCompletion {
                viewModelScope.launch(block = FavoritesUpdater(this, context, collectedOffers))
            }
    }

    /**
     * Returns true if the offer id is in the session's favourite offers, ignoring case.
     */
    internal fun isFavouriteOffer(offerId: String?): Boolean {
        try {
            if (SessionManager.getInstance().favouriteOffers != null) {
                // Any exception inside the lookup is caught, and the method then returns false.
                // This reads the session's favourite list, not the comma-joined store used by
                // addFavourite and removeFavourite.
                for (i in 0 until SessionManager.getInstance().favouriteOffers?.size!!) {
                    if (SessionManager.getInstance().favouriteOffers?.indices?.contains(i) == true) {
                        if (offerId.equals(SessionManager.getInstance().favouriteOffers?.get(i), ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    internal fun saveFavouriteOffers(roxOfferData: RoxOfferData?) {
        if (roxOfferData?.favouriteOffers != null) {
            // A null favourites list leaves the session's previous value in place.
            SessionManager.getInstance().favouriteOffers = roxOfferData.favouriteOffers as ArrayList<String>
        }
    }

    fun clearSearchResults() {
        updateListData(
            listDataFlow.value.copy(searchResults = ArrayList(), searchedOffers = ArrayList<RoxOfferObject?>())
        )
    }
    /**
     * With favoriteEnable true, the current list is narrowed to entries that are both in the
     * stored ids and already flagged isFavorite. Otherwise the first tab is re-sorted and each
     * offer's flag is reset from the store.
     */
    fun refreshFavourites(context: Context, favoriteEnable: Boolean) {
        AppLogger.log("TAG_FAVE", "favoriteEnable $favoriteEnable")

        val favouriteSet = readFavouriteIds(context)
        val temp = _listDataState.value.list
        val list = offerDataFlow.value.tabList?.firstOrNull()?.offersList?.sortedWith(SortOrderComparator())

        if (favoriteEnable) {
            val fff = ArrayList<RoxOfferObject>()
            temp?.forEach {
                val isFav = favouriteSet.contains(it?.offerId)
                AppLogger.log("TAG_FAVE", "befpre fff name:${it?.offerName}, fav:${it?.isFavorite}")
                if (isFav) {
                    if (it?.isFavorite == true) fff.add(it)
                    AppLogger.log("TAG_FAVE", "after fff name:${it?.offerName}, fav:${it?.isFavorite}")
                }
            }
            AppLogger.log("TAG_FAVE", "fff $fff")
            updateListData(_listDataState.value.copy(list = fff))

        } else {
            list?.forEach {
                val isFav = favouriteSet.contains(it?.offerId)
                // Sets the flag on the offer objects themselves, so the same objects inside
                // offerDataFlow change as well.
                it?.isFavorite = isFav
                AppLogger.log("TAG_FAVE", "offerName:${it?.offerName}, isFav:$isFav")
                if (isFav) {
                    AppLogger.log("TAG_FAVE", "after fff name:${it?.offerName}, fav:${it?.isFavorite}")
                }
            }
            updateListData(_listDataState.value.copy(list = list))
        }
    }

    fun addFavourite(context: Context, offerID: String) {
        val getFavList = readFavouriteIds(context)
        AppLogger.log("TAG_FAVE", "getAddFavList before favlist $getFavList")
        // An id that is already stored is not added again.
        if (!getFavList.contains(offerID)) getFavList.add(offerID)
        AppLogger.log("TAG_FAVE", "getAddFavList after favlist $getFavList")
        val storedIds = getFavList.joinToString(",")
        // The key ends with the user's msisdn, so each user has a separate favourites string.
        JazzAdvancePopupData.saveString(context, AppConstants.favouritePackagesKey()+ DataManager.getInstance().getUserData()?.msisdn, storedIds)
        val data = context.getString(R.string.this_package_is_added_to_your_favourites)
        SnackbarHelper.showSnackbar(
            message = data,
            backgroundColor = ByobColors.snackbarBackgroundColor()
        )
    }

    /**
     * Returns a new mutable list on each call, so callers may change it without touching the store
     * until they save. Example: "12,34" gives [12, 34], and an empty value gives an empty list.
     */
    fun readFavouriteIds(context: Context): ArrayList<String> {
        // When there is no user data, the msisdn part of the key becomes the text null, so all
        // such sessions share one key.
        val fav = JazzAdvancePopupData.getString(context, AppConstants.favouritePackagesKey()+ DataManager.getInstance().getUserData()?.msisdn) ?: ""
        val elements = if (StringUtils.isNotNullOrEmpty(fav)) fav.split(",") else emptyList()
        val storedFavourites = arrayListOf<String>()
        storedFavourites.addAll(elements)
        return storedFavourites
    }

    fun removeFavourite(context: Context, offerID: String) {
        val remFavList = readFavouriteIds(context)
        AppLogger.log("TAG_FAVE", "getRemoveFavList favlist bf $remFavList")
        // Every occurrence of the id is removed, so the offer is no longer a favourite afterwards.
        remFavList.removeAll { it == offerID }
        AppLogger.log("TAG_FAVE", "getRemoveFavList favlist after $remFavList")
        // Example: stored "a,b" with offerID "a" saves "b"; removing the last id saves an empty
        // string.
        val storedFav = if (remFavList.isEmpty()) "" else remFavList.joinToString(",")
        JazzAdvancePopupData.saveString(context, AppConstants.favouritePackagesKey()+ DataManager.getInstance().getUserData()?.msisdn, storedFav)

        val data = context.getString(R.string.this_package_is_removed_from_your_favourites)
        SnackbarHelper.showSnackbar(
            message = data,
            backgroundColor = ByobColors.snackbarBackgroundColor()
        )
    }


    /**
     * Names come from the first tab only, in its order; a null name is added as an empty string,
     * so the result always has one entry for each offer.
     */
    fun getOfferNames(context: Context, tabType: String, isFavoriteEnable: Boolean): ArrayList<String> {
        val favFilteredList = ArrayList<String>()
        val offers = if (isFavoriteEnable) {
            val favourites = readFavouriteIds(context)
            offerDataFlow.value.tabList?.firstOrNull()
                ?.offersList
                ?.filter { favourites.contains(it?.offerId) }
        } else {
            offerDataFlow.value.tabList?.firstOrNull()
                ?.offersList
        }
        offers?.forEach { offer ->
            val omodel = offer
            favFilteredList.add(omodel?.offerName ?: "")
        }
        return favFilteredList
    }

    /**
     * Splits the offer names of the first tab into purchased and other names.
     */
    fun partitionOfferNames(context: Context, tabType: String, isFavoriteEnable: Boolean): Pair<List<String>, List<String>> {
        // Builds the same name list as getOfferNames, favourites-filtered when isFavoriteEnable is
        // true.
        val allNames = run {
            val list = ArrayList<String>()
            val offers = if (isFavoriteEnable) {
                val favourites = readFavouriteIds(context)
                offerDataFlow.value.tabList?.firstOrNull()
                    ?.offersList
                    ?.filter { favourites.contains(it.offerId) }
            } else {
                offerDataFlow.value.tabList?.firstOrNull()
                    ?.offersList
            }
            offers?.forEach { offer ->
                val omodel = offer
                list.add(omodel?.offerName ?: "")
            }
            list
        }
        val purchased = listDataFlow.value.purchasedOfferNames
        val purchasedList = ArrayList<String>()
        val otherList = ArrayList<String>()
        // Duplicates and order are kept. Example: names [A, B, C] with purchased containing B
        // gives ([B], [A, C]).
        allNames.forEach { name ->
            val matches = purchased.contains(name)
            if (matches) purchasedList.add(name) else otherList.add(name)
        }
        return Pair(purchasedList, otherList)
    }

    /**
     * Returns null when there is no first tab or it has no offers list, otherwise the first tab's
     * offers, filtered to stored favourite ids when isFavoriteEnable is true.
     */
    fun getFavouriteOffers(context: Context, isFavoriteEnable: Boolean):List<RoxOfferObject>? {
        val favourites = readFavouriteIds(context)
     val list=  if(!isFavoriteEnable) offerDataFlow.value.tabList?.firstOrNull()
             ?.offersList else offerDataFlow.value.tabList?.firstOrNull()
         ?.offersList
         ?.filter { favourites.contains(it?.offerId) }
        return list
    }


    /**
     * Matching is exact and case-sensitive on offerName, and the result keeps the first tab's
     * order, not the order of searchList.
     */
    fun searchOffers(searchList: List<String>):List<RoxOfferObject>? {
        return offerDataFlow.value.tabList
            ?.firstOrNull()
            ?.offersList
            ?.filter { offerModel ->
               searchList.contains(offerModel?.offerName)
            }
    }

    /**
     * Drops the fractional part and never yields null. Examples: "150.75" gives 150, "abc" or "-5"
     * gives 0, and null gives 0. An empty string or digits too large for Int give 0 through
     * toIntOrNull.
     */
    fun parsePriceToInt(price: String?): Int? = price?.substringBefore(".")?.let { if (TextUtils.isDigitsOnly(it)) it.toIntOrNull() ?: 0 else 0 } ?: 0

}
