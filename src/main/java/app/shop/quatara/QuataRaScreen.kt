package app.shop.quatara

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.shop.quatara2.QuataRaList
import app.shop.quatara2.QuataRaSearchBar
import belvifen.search.QuataRaSearchPopup
import com.galbenia.jazzworld.data.network.genericapis.RoxSubscribeUnSubscribeApi
import quatara.popup.BelviFenDetailPopup
import quatara.popup.BelviFenSubscriptionSuccessPopup
import quatara.popup.ConvertToRoxPopup
import quatara.popup.QuataRaTryAgainPopup
import quatara.popup.RoxSubscribeConfirmationPopup

/**
 * The rox packages screen: the tabs of rox offers, the search bar with its favourites chip, the
 * selected tab's offers, and the detail, convert, confirmation, success and try-again pop-ups the
 * view model's pop-up state opens. An offer with a conversion catalogue is converted to, any other
 * is subscribed; both go out after confirmation.
 */
@Composable
fun QuataRaScreen(viewModel: RoxOffersViewModel, onNavigateToRoute: (String) -> Unit = {}) {
    val context = LocalContext.current
    val offerData by viewModel.offerDataFlow.collectAsState()
    val listData by viewModel.listDataFlow.collectAsState()
    val popups by viewModel.popupsFlow.collectAsState()
    val loading = remember { mutableStateOf(false) }
    val tabPicked = remember { mutableStateOf(false) }
    val favouritesOnly = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { viewModel.loadQuataRa(context) }
    LaunchedEffect(Unit) { viewModel.loadingFlow.collect(RoxPurchaseStateCollector(loading)) }
    LaunchedEffect(Unit) {
        viewModel.messageFlow.collect { RoxOfferResultCollector(loading, context, viewModel, viewModel.popupsFlow.value).invoke(it) }
    }

    val tabOffers = offerData.tabList?.getOrNull(listData.selectedTabIndex)?.offersList.orEmpty()
    val shown = when {
        favouritesOnly.value -> listData.listOfFilteredItem?.filter { tabOffers.contains(it) }
        listData.searchResults.isNotEmpty() -> tabOffers.filter { listData.searchResults.contains(it.offerName) }
        else -> tabOffers
    }
    val subscribe = { offer: com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject? ->
        // an offer that carries a conversion catalogue is converted to; the others are subscribed
        val convert = (offer?.catalog?.size ?: 0) > 2
        viewModel.setPopupsState(popups.copy(isShowPackagePreviewPopup = false, offerObject = offer,
            actionType = RoxSubscribeUnSubscribeApi.OFFER_SUBSCRIBE, isShowConvertToRoxPopup = convert, isShowConfirmationPopup = !convert))
    }

    Column(modifier = Modifier.fillMaxSize().padding(top = 12.dp)) {
        QuataRaTabSection(
            modifier = Modifier.fillMaxWidth(),
            list = offerData.tabList,
            selectedTabType = { index, type ->
                viewModel.setListData(viewModel.listDataFlow.value.copy(selectedTabIndex = index, selectedTypeTab = type, searchResults = emptyList()))
            },
            isSelected = tabPicked.value,
            onSelected = { tabPicked.value = it },
            listDataSource = listData
        )
        QuataRaSearchBar(
            selected = favouritesOnly.value,
            selectedTypeTab = listData.selectedTypeTab,
            onToggle = {
                favouritesOnly.value = it
                viewModel.applyFavouriteFilter(context, it)
            },
            onClick = { viewModel.setPopupsState(popups.copy(isShowQuataRaSearchPopup = true)) }
        )
        QuataRaList(
            list = shown,
            subscribeEvent = subscribe,
            giftToFriendEvent = {},
            addFavoritesEvent = { isFavorite, offer, _ -> viewModel.updateFavouriteState(context, isFavorite, offer, favouritesOnly.value) },
            selectedTypeTab = listData.selectedTypeTab,
            cardPackageListener = { offer -> viewModel.setPopupsState(popups.copy(isShowPackagePreviewPopup = true, offerObject = offer)) },
            productCode = ""
        )
    }

    if (popups.isShowQuataRaSearchPopup) {
        QuataRaSearchPopup(
            onToggled = { viewModel.setPopupsState(viewModel.popupsFlow.value.copy(isShowQuataRaSearchPopup = it)) },
            listOfOfferName = tabOffers.map { it.offerName ?: "" },
            onListChanged = { names -> viewModel.setListData(viewModel.listDataFlow.value.copy(searchResults = names)) }
        )
    }
    if (popups.isShowPackagePreviewPopup) {
        BelviFenDetailPopup(
            roxPopupsDataModel = popups,
            onDismissRequest = { viewModel.setPopupsState(popups.copy(isShowPackagePreviewPopup = false)) },
            onSubscribeClicked = subscribe,
            onFavoriteClicked = { offer, isFavorite -> viewModel.updateFavouriteState(context, isFavorite, offer, favouritesOnly.value) },
            viewModelRoxOffer = viewModel,
            sourceForLoggingEvent = "QuataRa"
        )
    }
    if (popups.isShowConvertToRoxPopup) {
        ConvertToRoxPopup(
            model = popups,
            onDismissRequest = { viewModel.setPopupsState(popups.copy(isShowConvertToRoxPopup = false)) },
            onConvertToRoxRequest = { viewModel.setPopupsState(popups.copy(isShowConvertToRoxPopup = false, isShowConfirmationPopup = true)) }
        )
    }
    if (popups.isShowConfirmationPopup) {
        RoxSubscribeConfirmationPopup(
            popupData = popups,
            onDismiss = { viewModel.setPopupsState(popups.copy(isShowConfirmationPopup = false)) },
            onConfirm = {
                viewModel.setPopupsState(popups.copy(isShowConfirmationPopup = false))
                viewModel.refreshOffers(context)
            }
        )
    }
    if (popups.isShowSuccessPopup) {
        BelviFenSubscriptionSuccessPopup(popups, onDismissRequest = { viewModel.setPopupsState(popups.copy(isShowSuccessPopup = false)) })
    }
    if (popups.isShowTryAgainPopup) {
        QuataRaTryAgainPopup(
            roxPopupsDataModel = popups,
            tryAgainPopupData = popups.tryAgainPopUpData,
            onDismissRequest = { viewModel.setPopupsState(popups.copy(isShowTryAgainPopup = false)) },
            onNavigateToRoute = onNavigateToRoute
        )
    }
}
