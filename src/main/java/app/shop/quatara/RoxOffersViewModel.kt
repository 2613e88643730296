/*
 * Loads offer packages through a repository and publishes the results as several StateFlows: the
 * offer data, list state, popups, dialogs and loading state. It also manages a per-user favourites
 * list, stored in preferences as one comma-separated string of offer ids. loadOffers starts a list
 * builder on IO and, when that finishes, a favourites updater that receives the same list.
 * Favourite toggles first rewrite the stored string and then rebuild listOfFilteredItem from
 * quataRaOfAllTabs. Subscribe and unsubscribe requests read the offer held in popupsState. Their
 * outcomes come back through OfferSubscribeListener, which launches a matching emitter on IO.
 */
package app.shop.quatara

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxTabListData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import app.offers.UIDialogState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import quatara.popup.RoxPopupsDataModel
import repository.RoxPackagesRepository
import app.rox.list.RoxListDataSource
import app.dailyreward.events.LoadingResponseState
import app.ui.theme.SnackBarBackground
import utils.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import app.widgets.setSnackStateWithDefaults
import app.analytics.AppConfig
import app.dailyreward.events.RoxOfferState
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.RoxSubscribeUnSubscribeApi
import kotlinx.coroutines.CoroutineScope

/**
 * Several mutable flows are internal rather than private, so code elsewhere in the module can set
 * them directly while the UI sees only the read-only views.
 */
class RoxOffersViewModel(
	internal val quataRaRepository: RoxPackagesRepository
) : MainViewModel2() {

	/**
	 * Holds the offer and action type that SubscribeRequestCoroutine reads when it sends a
	 * subscribe or unsubscribe request.
	 */
	internal val popupsState = MutableStateFlow(RoxPopupsDataModel())
	val popupsFlow: StateFlow<RoxPopupsDataModel> = popupsState

	internal val _offerDataFlow = MutableStateFlow(RoxOfferData())
	val offerDataFlow: StateFlow<RoxOfferData> = _offerDataFlow.asStateFlow()

	internal val loadingResponse = MutableStateFlow<LoadingResponseState>(LoadingResponseState.Empty)
	val loadingFlow: StateFlow<LoadingResponseState> = loadingResponse

	internal val _listDataFlow = MutableStateFlow(RoxListDataSource())
	val listDataFlow: StateFlow<RoxListDataSource> = _listDataFlow

	/**
	 * A shared flow with no replay, so an emitted state reaches only collectors that are active at
	 * that moment.
	 */
	internal val messageEvents = MutableSharedFlow<RoxOfferState>()
	val messageFlow: SharedFlow<RoxOfferState> = messageEvents

	private val _dialogFlow = MutableStateFlow(UIDialogState())
	val dialogFlow: StateFlow<UIDialogState> = _dialogFlow

	private val _toastFlow = MutableSharedFlow<String>()
	private val toastFlow: SharedFlow<String> = _toastFlow

	/**
	 * Resets the loading state to Empty before each request. The repository's result is delivered
	 * to QuataRaCallback, which holds both this view model and the context.
	 */
	fun loadQuataRa(context: Context) {
		viewModelScope.launch(Dispatchers.IO) {
			loadingResponse.value = LoadingResponseState.Empty
			quataRaRepository.getPackages(QuataRaCallback(this@RoxOffersViewModel, context))
		}
	}

	/**
	 * Non-Jazz logins never send a request; they are passed to markNonJazzLogin instead.
	 */
	fun refreshOffers(context: Context) {
		if (!DataManager.getInstance().isNonJazzLogin()) {
			viewModelScope.launch(Dispatchers.IO, block = SubscribeRequestCoroutine(context, this))
		} else {
			markNonJazzLogin()
		}
	}

	internal fun loadOffers(tabList : List<RoxTabListData>?, listOfFiltered : List<RoxOfferObject>?, context: Context){

		// The builder and the favourites updater receive this same list instance, so whatever the
		// builder puts in it is what the updater sees.
		val listOfFilteredNames = arrayListOf<RoxOfferObject>()

		// the favourites update is started once the builder has finished, whether it failed or not
		viewModelScope.launch(Dispatchers.IO, block = OfferListBuilder(tabList, listOfFilteredNames, this, context))
			.invokeOnCompletion {
				// This launch uses viewModelScope's default main dispatcher, not IO.
				viewModelScope.launch(block = FavoriteOffersUpdater(this, context, listOfFilteredNames))
			}
	}

	/**
	 * Matches offer names against RootValues.favouriteOffers, ignoring case; a null list gives
	 * false.
	 */
	internal fun isOfferFavourite(offerName: String): Boolean {
		try {
			val instance = RootValues.getInstance()
			if (!(instance.favouriteOffers == null)) {
				// The size is read once, so the index check below protects against the list
				// shrinking while the loop runs.
				val size = instance.favouriteOffers?.size!!
				for (j in 0 until size) {
					val favouriteOffers = instance.favouriteOffers
					if (favouriteOffers != null && j in favouriteOffers.indices) {
						if (offerName.equals(instance.favouriteOffers?.get(j), ignoreCase = true)) {
							return true
						}
					}
				}
			}
		} catch (e: java.lang.Exception) {
			// a failed lookup counts as not favourite
		}
		return false
	}

	/**
	 * Copies the favourite names into RootValues, where isOfferFavourite reads them. Null data or
	 * a null list leaves the stored names unchanged.
	 */
	internal fun saveFavourites(data : RoxOfferData?){
		if (!(data?.favouriteOffers == null)) {
			val rootValues = RootValues.getInstance()
			rootValues.favouriteOffers = data.favouriteOffers as ArrayList<String>
		}
	}

	fun setDialogState(uiActionUIDialogState: UIDialogState) {
		_dialogFlow.value = uiActionUIDialogState
	}

	fun setListData(roxListDataSource: RoxListDataSource) {
		_listDataFlow.value = roxListDataSource
	}

	fun setPopupsState(roxPopupsDataModel: RoxPopupsDataModel) {
		popupsState.value = roxPopupsDataModel
	}

	/**
	 * Empties both the selected names and the search results; every other field of the list state
	 * is kept.
	 */
	fun clearSelections(){
		val listDataFlowObj = listDataFlow.value

		val filter = arrayListOf<String>()

		val listDataFlowNew = listDataFlowObj.copy(selectedOfferNames = arrayListOf(), searchResults = filter)

		setListData(listDataFlowNew)
	}

	/**
	 * isFavorite is the offer's current state, so false adds it and true removes it. Either way
	 * the result replaces listOfFilteredItem with a copy of quataRaOfAllTabs, and each matching
	 * offer also triggers a persisted write and a snackbar.
	 */
	fun updateFavouriteState(context: Context, isFavorite : Boolean, offerObject: RoxOfferObject?, isfavouritePage : Boolean){

		AppLogger.e("TAG_FAVE", "favorite:" + isFavorite)
		if (!isFavorite) {

			val offers = listDataFlow.value.quataRaOfAllTabs
						?.toMutableList()
						?.map {r->
							AppLogger.e("TAG_FAVE", "if == " + (r?.offerId == offerObject?.offerId))
							// Offers match by offerId. If offerObject is null, any offer whose id
							// is null also matches.
							when (r?.offerId == offerObject?.offerId) {
								true -> {
									addFavourite(context, r?.offerId ?: "")
									r?.copy(isFavorite = true)
								} else -> r
							}
						}

			// The offers list is computed once; the compare-and-set loop retries only the write,
			// so a concurrent change to another field of the list state is not overwritten.
			while (true) {
				val oldState = _listDataFlow.value
				val newState = oldState.copy(listOfFilteredItem = offers)
				if (_listDataFlow.compareAndSet(oldState, newState)) {
					break
				}
			}

		} else {

			val offers = listDataFlow.value.quataRaOfAllTabs
				?.toMutableList()
				?.map {r->
					AppLogger.e("TAG_FAVE", "else == " + (r?.offerId == offerObject?.offerId))
					when (r?.offerId == offerObject?.offerId) {
						true -> {
							removeFavourite(context, r?.offerId ?: "")
							r?.copy(isFavorite = false)
						} else -> r
					}
				}
				?.toMutableList()

			// On the favourites page, the offer just removed is dropped from the list rather than
			// shown as not favourite.
			if (isfavouritePage) {
				offers?.removeAll { it?.offerId == offerObject?.offerId }
			}

			while (true) {
				val oldState = _listDataFlow.value
				val newState = oldState.copy(listOfFilteredItem = offers)
				if (_listDataFlow.compareAndSet(oldState, newState)) {
					break
				}
			}
		}
	}

	/**
	 * An id that is already stored is not added again. Each call also posts a snackbar.
	 */
	fun addFavourite(context: Context, offerID: String) {
		// For example, stored "a,b" plus "c" gives "a,b,c", while adding "b" leaves "a,b".
		val parsedFavList = getFavouriteIds(context)
		var favIDsText: String
		AppLogger.e("TAG_FAVE", "getAddFavList before favlist $parsedFavList")
		if (!parsedFavList.contains(offerID)) parsedFavList.add(offerID)
		AppLogger.e("TAG_FAVE", "getAddFavList after favlist $parsedFavList")
		favIDsText = parsedFavList.joinToString(",")
		val userData = DataManager.getInstance().getUserData()
		// The key appends the user's msisdn, giving each number its own list; getFavouriteIds and
		// removeFavourite build the same key.
		PrefUtils.putString(
			context,
			AppConstants.favouritePackagesKey() + userData?.msisdn,
			favIDsText
		)
		val message =
			context.getString(R.string.this_package_is_added_to_your_favourites)

		setSnackStateWithDefaults(message = message, backgroundColor = SnackBarBackground)
	}

	/**
	 * Uses only the first tab's offersList. Off the favourites page the list comes back
	 * unfiltered; on it, only offers whose id is stored are kept, in tab order. Returns null when
	 * there is no first tab or list.
	 */
	fun getFavouriteOffersList(context: Context, isfavouritesPage: Boolean): List<RoxOfferObject?>? {
		val parsedFavList = getFavouriteIds(context)
		if (!isfavouritesPage) {
			return offerDataFlow.value.tabList?.firstOrNull()?.offersList
		}
		val listFiltered = offerDataFlow.value.tabList?.firstOrNull()?.offersList ?: return null
		val parsedOfferList: MutableList<RoxOfferObject?> = mutableListOf()
		listFiltered.forEach {
			if (parsedFavList.contains(it?.offerId)) {
				parsedOfferList.add(it)
			}
		}
		return parsedOfferList
	}

	/**
	 * Names must match exactly and are case-sensitive. The result follows the tab's order, not
	 * searchList's, and repeated search names do not repeat offers.
	 */
	fun getOffersByNames(searchList: List<String>): List<RoxOfferObject?>? {
		val listFiltered = offerDataFlow.value.tabList?.firstOrNull()?.offersList ?: return null
		val offerList = arrayListOf<RoxOfferObject?>()
		listFiltered.forEach {
			if (searchList.contains(it?.offerName)) {
				offerList.add(it)
			}
		}
		return offerList
	}

	/**
	 * A null offer name becomes "", so the result always has one entry per offer considered.
	 */
	fun getTabOfferNames(context: Context, tabType: String, isfavouritesPage: Boolean): ArrayList<String> {

		var listFiltered: List<RoxOfferObject?>? = offerDataFlow.value.tabList?.firstOrNull()?.offersList

		if(isfavouritesPage){

			val parsedFavList = getFavouriteIds(context)

			val offerList = arrayListOf<RoxOfferObject?>()

			listFiltered?.forEach {
				if (parsedFavList.contains(it?.offerId)) {
					offerList.add(it)
				}
			}

			listFiltered = offerList
		}

		val listOfItems: ArrayList<String> = arrayListOf()

		listFiltered?.forEach { it->

					val offerName = it?.offerName ?: ""
					listOfItems.add(offerName)
		}

		return listOfItems
	}

	/**
	 * The first list holds the names found in selectedOfferNames and the second holds the rest,
	 * both in offer order. For example, names [A,B,C] with [C,A] selected give ([A,C],[B]).
	 */
	fun partitionOfferNames(
		context: Context,
		tabType: String,
		isfavouritesPage: Boolean
	): Pair<List<String>, List<String>> {

		var listFiltered: List<RoxOfferObject?>? = offerDataFlow.value.tabList?.firstOrNull()?.offersList

		if(isfavouritesPage){

			val parsedFavList = getFavouriteIds(context)

			val offerList = arrayListOf<RoxOfferObject?>()

			listFiltered?.forEach {
				if (parsedFavList.contains(it?.offerId)) {
					offerList.add(it)
				}
			}

			listFiltered = offerList
		}

		val listOfItems: MutableList<String> = mutableListOf()

		listFiltered?.forEach { it->

			val offerName = it?.offerName ?: ""

			listOfItems.add(offerName)
		}

		val selectedNames: List<String> = listDataFlow.value.selectedOfferNames

		// Partition logic
		val (column1, column2) = listOfItems.partition { selectedNames.contains(it) }

		return Pair(column1, column2)
	}

	/**
	 * With isFav, the result keeps offers from quataRaOfAllTabs only if their id is stored and
	 * their isFavorite flag is already true. Without it, the result is the first tab's offers
	 * sorted by sortOrder, with each flag reset from the stored ids.
	 */
	fun applyFavouriteFilter(context: Context, isFav: Boolean) {

		AppLogger.e("TAG_FAVE", "favoriteEnable $isFav")

		val favIDs = getFavouriteIds(context)

		val rOfferList = listDataFlow.value.quataRaOfAllTabs
		var tabList = offerDataFlow.value.tabList
		// sortedWith makes a new list that holds the same objects, so setting isFavorite below
		// also changes the offers held in offerDataFlow.
		val list = tabList?.firstOrNull()?.offersList?.sortedWith(OfferSortOrderComparator())

		if (isFav) {

			val finalFav = arrayListOf<RoxOfferObject?>()

			rOfferList?.forEach {
				val favo = favIDs.contains(it?.offerId)
				AppLogger.e("TAG_FAVE", "befpre fff name:${it?.offerName}, fav:${it?.isFavorite}")
				when (favo) {
					true -> {
						when (it?.isFavorite) {
							true -> finalFav.add(it)
							else -> it
						}
						AppLogger.e(
							"TAG_FAVE",
							"after fff name:${it?.offerName}, fav:${it?.isFavorite}"
						)
					}
					else -> it
				}
			}

			AppLogger.e("TAG_FAVE", "fff $finalFav")

			setListData(listDataFlow.value.copy(listOfFilteredItem = finalFav))
		} else {

			list?.forEach {
				val isFavourite = favIDs.contains(it?.offerId)
				it?.isFavorite = isFavourite
				AppLogger.e("TAG_FAVE", "offerName:${it?.offerName}, isFav:${isFavourite}")
				when (isFavourite) {
					true -> {
						AppLogger.e(
							"TAG_FAVE",
							"after fff name:${it?.offerName}, fav:${it?.isFavorite}"
						)
						it
					}
					else -> it
				}
			}

			setListData(listDataFlow.value.copy(listOfFilteredItem = list))
		}
	}

	/**
	 * Returns a new mutable list, so callers can edit it freely; the stored value changes only
	 * when they write the list back.
	 */
	fun getFavouriteIds(context : Context) : ArrayList<String>{

		val favIDsText = PrefUtils.getString2(
			context,
			AppConstants.favouritePackagesKey() + DataManager.getInstance().getUserData()?.msisdn
		) ?: ""

		// The string is split only when it is non-empty, because splitting "" on commas would
		// yield one empty id. For example, "12,34" becomes ["12","34"].
		val parsedFavList = if (AppUtils.isNotEmptyString(favIDsText)) {
			favIDsText.split(",")
		} else {
			listOf()
		}

		val favList = arrayListOf<String>()
		favList.addAll(parsedFavList)

		return favList
	}

	/**
	 * Removes every occurrence of the id. An emptied list is stored as an empty string,
	 * which getFavouriteIds reads back as no favourites.
	 */
	fun removeFavourite(context: Context, offerID: String){

		val favoritList =  getFavouriteIds(context)

		AppLogger.e("TAG_FAVE", "getRemoveFavList favlist bf $favoritList")

		// Every copy of the id is removed, so duplicates that got into the stored string are
		// cleared too.
		favoritList.removeAll { it == offerID }

		AppLogger.e("TAG_FAVE", "getRemoveFavList favlist after $favoritList")

		val favouriteStr = when(favoritList.isEmpty()) {
			true -> ""
			else -> favoritList.joinToString(",")
		}

		val userData = DataManager.getInstance().getUserData()
		PrefUtils.putString(context, AppConstants.favouritePackagesKey() + userData?.msisdn, favouriteStr)

		val message = context.getString(R.string.this_package_is_removed_from_your_favourites)

		setSnackStateWithDefaults(message = message, backgroundColor = SnackBarBackground)

	}

	/**
	 * Takes the text before the first dot, or the whole string if there is none. For example,
	 * "12.4.1" gives 12, "7" gives 7, and "v2.0", "" or null give 0. A digit run too large for Int
	 * makes toInt throw.
	 */
	fun parseMajorVersion(version: String?): Int? {
		return if (version != null) {
			val majorVersionPart = version.substringBefore(".")
			if (majorVersionPart.isNotEmpty() && TextUtils.isDigitsOnly(majorVersionPart)) version.substringBefore(".").toInt() else 0
		} else {
			0
		}
	}

	/**
	 * Turns the API's three outcomes into three emitters on IO: success leads to
	 * OfferDetailsEmitter, a failure message to OfferSelectedEmitter, and a dialog failure to
	 * OfferBottomLabelEmitter with the offer.
	 */
	class OfferSubscribeListener(private val viewModel: RoxOffersViewModel) : RoxSubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
	    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
	        viewModel.viewModelScope.launch(Dispatchers.IO, block = OfferDetailsEmitter(viewModel))
	    }

	    override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) {
	        viewModel.viewModelScope.launch(Dispatchers.IO, block = OfferSelectedEmitter(failureMessage, viewModel))
	    }

	    override fun onSubscribeUnSubscribeFailureForDialog(offerData: RoxOfferObject) {
	        viewModel.viewModelScope.launch(Dispatchers.IO, block = OfferBottomLabelEmitter(offerData, viewModel))
	    }

	}

	/**
	 * Sorts in ascending numeric sortOrder, with a missing or non-numeric value counted as 0. For
	 * example, "abc" sorts before "3".
	 */
	class OfferSortOrderComparator : Comparator<RoxOfferObject> {
	    override fun compare(o1: RoxOfferObject, o2: RoxOfferObject): Int {
	        return compareValues(
	            o1.sortOrder?.toIntOrNull() ?: 0,
	            o2.sortOrder?.toIntOrNull() ?: 0)
	    }
	}

	/**
	 * A suspend function object, passed to launch as its block by refreshOffers.
	 */
	private class SubscribeRequestCoroutine(
	    private val context: Context,
	    private val viewModel: RoxOffersViewModel
	) : suspend (CoroutineScope) -> Unit {
	    override suspend fun invoke(scope: CoroutineScope) {
	        // Without a network connection the request is skipped silently, and nothing is
	        // emitted.
	        if (!AppUtils.isNetworkAvailable(context)) return

	        // Emits Empty before sending, so any earlier message state is cleared before the new
	        // outcome arrives.
	        viewModel.messageEvents.emit(RoxOfferState.Empty)
	        val popupOfferObj = viewModel.popupsState.value.offerObject
	        val actionType = viewModel.popupsState.value.actionType ?: ""

	        val rolledDate = AppConfig.currentDateLocal()
	        RoxSubscribeUnSubscribeApi.requestRoxOfferSubscribeUnSubscribe(
	            context,
	            rolledDate,
	            popupOfferObj,
	            actionType,
	            AppConfig.currentDateLocal(),
	            OfferSubscribeListener(viewModel)
	        )
	    }
	}
}
