/*
 * Renders the shop package list, the search dialog and the service-detail dialog, and turns user
 * actions into ShopViewModel state updates. Package cards pass the tapped offer to subscribe,
 * card-image and load helpers, and subscribe toggles launch offer actions on the given coroutine
 * scope. The search dialog fills a local offer list in a LaunchedEffect. When a search is applied,
 * the result is written back through updateListDataSource into either the favourite list or the
 * current tab list. Popups and dialogs open and close by copying the PopUpOpenCloseAndDataModel,
 * UIDialogState or OTP snapshot a helper received, with only some flags changed, and handing that
 * copy to the ViewModel, so every other field keeps the snapshot's values.
 */
package app.shop.packages

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.myday.unsubscribe.UnSubscribeData
import app.offers.ListDataSource
import app.offers.UIDialogState
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.mainscreen.PackageListComposable
import app.success.model.SuccessUiData
import app.ui.servicedetail.ServiceDetailDialog
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import kotlinx.coroutines.CoroutineScope
import search.SearchPopup

/**
 * Each callback passed to the list is wrapped in remember keyed on the values it captures. A new
 * lambda is built only when one of those inputs changes, so a callback never holds a stale
 * ViewModel, popup model or list source.
 */
@Composable
fun JazzPackagesList(
    isFavoriteTab: Boolean,
    listDataSource: ListDataSource,
    shopViewModel: ShopViewModel,
    popupModel: PopUpOpenCloseAndDataModel,
    context: Context,
    scope: CoroutineScope,
    productCode: String,
    moveToBundleSharingScreen: () -> Unit,
    onLoadClick: (OfferObject) -> Unit
) {
    // Observe no package message from ViewModel state
    val offerUiData by shopViewModel.getOfferDataFlow().collectAsStateWithLifecycle()
    // A null message from the ViewModel becomes an empty string, so the list always receives a
    // non-null noPackageMsg.
    val noPackageMsg = offerUiData.noPackageMsg ?: ""

    // The comparison ignores case, so a tab title that differs from ShopViewModel.allTabTitle only
    // in letter case still counts as that tab, and nothing is rendered for it.
    if (!listDataSource.selectedTypeTab.equals(ShopViewModel.allTabTitle,true)) {
        // On the favourite tab the cards come from tabFavoriteOfferList; on every other tab they
        // come from currentTabList.
        PackageListComposable.render(
            listDataSource.selectedTypeTab,
            modifier = Modifier.fillMaxWidth(),
            noPackageMsg = noPackageMsg,
            currentTabList = if (isFavoriteTab) listDataSource.tabFavoriteOfferList else listDataSource.currentTabList,
            onCardPackageClickEvent = remember(
                moveToBundleSharingScreen,
                shopViewModel,
                listDataSource,
                popupModel
            ) {
                { offerObj ->
                    onSubscribeClick(
                        moveToBundleSharingScreen = moveToBundleSharingScreen,
                        shopViewModel = shopViewModel,
                        listDataSource = listDataSource,
                        popupModel = popupModel,
                        offerObject = offerObj
                    )
                }
            },
            onSubScribeButtonClick = remember {
                {
                    // This remember has no keys, so one instance of the subscribe-button callback
                    // is kept for the whole time this call stays in the composition.
                    noOp2()
                }
            },
            onSubscribeOrUnSubscribe = remember(scope, shopViewModel, context) {
                { isSub, offer, index ->
                    launchOfferAction(
                        scope = scope,
                        shopViewModel = shopViewModel,
                        context = context,
                        isSubscribe = isSub,
                        offerObject = offer,
                        position = index
                    )
                }
            },
            selectedTypeTab = listDataSource.selectedTypeTab,
            cardImagePackage = remember(
                moveToBundleSharingScreen,
                shopViewModel,
                listDataSource,
                popupModel
            ) {
                { offerObj ->
                    onCardPackageClick(
                        moveToBundleSharingScreen = moveToBundleSharingScreen,
                        shopViewModel = shopViewModel,
                        listDataSource = listDataSource,
                        popupModel = popupModel,
                        offerObject = offerObj
                    )
                }
            },
            shopViewModel = productCode,
            isFavorite = isFavoriteTab,
            onLoadClick = remember(moveToBundleSharingScreen, shopViewModel, onLoadClick) {
                { offer ->
                    handleLoadClick(
                        moveToBundleSharingScreen = moveToBundleSharingScreen,
                        shopViewModel = shopViewModel,
                        onLoadClick = onLoadClick,
                        offer = offer
                    )
                }
            }
        )
    }


}

/**
 * Hides only popup H. Every other flag and the stored offer keep their values from the popupModel
 * passed in.
 */
private fun clearPopupModel(shopViewModel: ShopViewModel, popupModel: PopUpOpenCloseAndDataModel) {
    shopViewModel.updatePopupModel(popupModel.copy(isShowPopupH = false))
}

private fun invokeAction2(function: () -> Unit) {
    function()
}

/**
 * Opens the package confirmation popup for a subscribe action on the given offer and closes popup
 * H. It also resets isPackageOrServiceSuccess to false, so a success flag from an earlier action
 * is not carried into this one.
 */
private fun showSubscribePopup(shopViewModel: ShopViewModel, popupModel: PopUpOpenCloseAndDataModel, offerObject: OfferObject) {
    shopViewModel.updatePopupModel(popupModel.copy(isShowConfirmationPopupForPackages = true, isShowPopupH = false, actionType = "subscribe", offerObject = offerObject, isPackageOrServiceSuccess = false))
}

/**
 * dialogState is set to true whatever visible is; only visibilityState follows the visible
 * argument.
 */
private fun updateDialogStates(dialogState: MutableState<Boolean>, visibilityState: MutableState<Boolean>, visible: Boolean) {
    setBooleanState(dialogState, true)
    writeVisibilityFlag(visibilityState, visible)
}

/**
 * The popup's offer is logged only when popupModel is non-null, and null is passed otherwise. A
 * null flag is treated as false.
 */
private fun trackPackagesScreen(shopViewModel: ShopViewModel, onEvent: (Boolean) -> Unit, popupModel: PopUpOpenCloseAndDataModel?, flag: Boolean?) {
    shopViewModel.logScreenEvent("Packages Screen", if (popupModel != null) popupModel.offerObject else null, flag == true, onEvent)
}

/**
 * The popup flag in the UnSubscribeData state is cleared before onDone runs, so the callback
 * already sees the popup as closed.
 */
private fun onServiceUnsubscribeDone(onDone: () -> Unit, state: MutableState<UnSubscribeData>) {
    AppLogger.log("TAG_SUB_UNSUB", "ShopPackagesContent: ServiceUnsubscribeDonePopup")
    writeOfferSelection(state, readOfferSelection(state).copy(isPopUpShow = false))
    onDone()
}

/**
 * Closes the success dialog and empties its message by writing a copy of the given UIDialogState,
 * then runs onDone.
 */
private fun clearSearchAndInvoke(shopViewModel: ShopViewModel, uiDialogState: UIDialogState, onDone: () -> Unit) {
    shopViewModel.updateDialogState(uiDialogState.copy(showSuccessDialog = false, showSuccessMsg = ""))
    onDone()
}

@Composable
fun HandleSearchPopup(
    uiDialogState: UIDialogState,
    shopViewModel: ShopViewModel,
    isFilterMode: Boolean,
    onSelected: (Boolean) -> Unit,
    listDataSource: ListDataSource
) {
    // ------------------------------------------------------------------------
    // HandleSearchPopup
    // ------------------------------------------------------------------------
    // This composable shows the search dialog.
    // It is responsible for maintaining search state, triggering filtered data
    // fetches from ViewModel, and updating UI based on search results and selections.
    // ------------------------------------------------------------------------
    // 1. Read the dialog visibility from the dialog state.
    // 2. Prepare local search state list.
    // 3. Load the search data when the list source or filter mode changes.
    // 4. Handle search dialog visibility toggles.
    // 5. Process search results and apply them to the appropriate list (Filter vs. General).
    // ------------------------------------------------------------------------

    val openSearchDialog = uiDialogState.openSearchDialog   // Search UI visibility flag

    // ----------------------------
    // LOCAL SEARCH STATE LIST
    // ----------------------------
    val context = LocalContext.current

    // Holds results from ViewModel search query before committing to ListDataSource
    val searchingText = remember { mutableStateListOf<OfferObject>() }
    // The effect restarts whenever the listDataSource or isFilterMode key changes, and loads the
    // searchable offers for the selected tab again.
    LaunchedEffect(
        listDataSource,
        isFilterMode
    ) {
        // Load the searchable offers for 'listDataSource.selectedTypeTab'
        val searchResults = shopViewModel.searchOffers(
            context,
            listDataSource.selectedTypeTab,
            isFilterMode
        )

        // The list is cleared and refilled in place rather than replaced. SearchPopup keeps
        // reading the same snapshot list instance and recomposes when its contents change.
        searchingText.clear()
        searchingText.addAll(searchResults)
    }

    // This log runs on every recomposition. On the first composition it reports 0, because the
    // effect has not yet filled the list.
    AppLogger.log("filter", "currentTabListOfOfferName " + searchingText.size)

    // The toggle writes a copy of the uiDialogState captured when it was remembered. Keying on
    // uiDialogState rebuilds the toggle whenever a new state arrives, so other dialog fields are
    // not reset to old values.
    val openSearchDialogFn = remember(
        shopViewModel, uiDialogState
    ) {
        { open: Boolean ->
            shopViewModel.updateDialogState(
                uiDialogState.copy(openSearchDialog = open)
            )
        }
    }

    // ----------------------------
    // SEARCH APPLY CALLBACK
    // ----------------------------
    val onSearchList = remember(onSelected, shopViewModel, context, listDataSource, isFilterMode) {
        { list: List<OfferObject> ->

            // Notify parent listener (UI)
            onSelected(true)

            // Fetch full list from ViewModel (no search processing yet)
            val getData = shopViewModel.loadOffersForTab(
                context,
                listDataSource.selectedTypeTab,
                isFilterMode
            )

            // Apply search vs. normal filtering based on mode
            if (isFilterMode) {
                // In filter mode the filtered and sorted result replaces only
                // tabFavoriteOfferList. The copy keeps every other ListDataSource field.
                shopViewModel.updateListDataSource(
                    listDataSource.copy(
                        tabFavoriteOfferList = filterAndSortOffers(shopViewModel, getData, list, true)
                    )
                )
            } else {
                // Outside filter mode the list built by getSearchPopupData from the chosen offers
                // and the tab's full data replaces currentTabList.
                shopViewModel.updateListDataSource(
                    listDataSource.copy(
                        currentTabList = getSearchPopupData(
                            shopViewModel,
                            context,
                            list,
                            getData
                        )
                    )
                )
            }
        }
    }

    // ----------------------------
    // RENDER SEARCH DIALOG
    // ----------------------------
    SearchPopup(
        openSearchDialog,        // Visibility flag for dialog
        openSearchDialogFn,      // Callback toggling the search UI
        searchingText,           // Search results or current list
        onSearchList             // Callback to apply final filtered list
    )

}

/**
 * Has the same effect as clearSearchAndInvoke: the success dialog is closed and its message
 * emptied before onDone runs.
 */
private fun resetSearchAndInvoke(shopViewModel: ShopViewModel, uiDialogState: UIDialogState, onDone: () -> Unit) {
    shopViewModel.updateDialogState(uiDialogState.copy(showSuccessDialog = false, showSuccessMsg = ""))
    onDone()
}

private fun readOtpState(state: State<OtpUiData>): OtpUiData {
    return state.value
}

/**
 * The OTP dialog is hidden first, using the current value of the state, and then the offer data is
 * refreshed.
 */
private fun resetOtpAndRefresh(shopViewModel: ShopViewModel, context: Context, state: State<OtpUiData>, sucessData: SuccessUiData) {
    shopViewModel.updateOtpData(readOtpState(state).copy(isShowOtpDialog = false))
    shopViewModel.refreshOfferData(context)
}

private fun ignoreText(text: String) {
}

/**
 * The dialog is composed only while isShowServiceDetailPopup is true. Dismissing it clears that
 * flag, which removes the dialog on the next recomposition.
 */
@Composable
private fun HandleServiceDetailPopup(
    popupModel: PopUpOpenCloseAndDataModel,
    onOtpRequest: (subAction: String) -> Unit,
    shopViewModel: ShopViewModel
) {
    if (popupModel.isShowServiceDetailPopup) {
        AppLogger.log("TAG_SERVICE_DETAIL", "EventsHandle: ServiceDetailDialog")
        ServiceDetailDialog(
            popupModel.offerObject,
            remember(shopViewModel, popupModel) {
                { clearServiceDetail(shopViewModel, popupModel) }
            },
            remember(shopViewModel, popupModel, onOtpRequest) {
                { isSubscribe: Boolean, offerObj: OfferObject ->
                    onSubscribeEvent(shopViewModel, popupModel, onOtpRequest, isSubscribe, offerObj)
                }
            }
        )
    }
}

/**
 * Hides the OTP dialog by writing a copy of the OtpUiData passed in, so any newer OTP fields not
 * in that snapshot are overwritten.
 */
private fun resetOtpData(shopViewModel: ShopViewModel, otpData: OtpUiData) {
    shopViewModel.updateOtpData(otpData.copy(isShowOtpDialog = false))
}

/**
 * Clears only the service-detail flag on a copy of the popup model.
 */
private fun clearServiceDetail(shopViewModel: ShopViewModel, popupModel: PopUpOpenCloseAndDataModel) {
    shopViewModel.updatePopupModel(popupModel.copy(isShowServiceDetailPopup = false))
}

private fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    setBooleanState(state, visible)
}

/**
 * A subscribe request goes straight to the service confirmation popup without asking for an OTP.
 * An unsubscribe closes the detail popup and stores the "unsubscribe" action with the offer before
 * requesting the VAS-unsubscribe OTP, so the popup model already names the offer when the OTP
 * request starts.
 */
private fun onSubscribeEvent(shopViewModel: ShopViewModel, popupModel: PopUpOpenCloseAndDataModel, onOtpRequest: (subAction: String) -> Unit, isSubscribe: Boolean, offerObj: OfferObject) {
    AppLogger.log("TAG_SERVICE_DETAIL", "EventsHandle: onSubScribeEvent")
    if (isSubscribe) {
        AppLogger.log("TAG_SERVICE_DETAIL", "EventsHandle: onSubScribeEvent if subUnSub")
        shopViewModel.updatePopupModel(popupModel.copy(isShowConfirmationPopupForServices = true, isShowServiceDetailPopup = false, actionType = "subscribe", offerObject = offerObj))
    } else {
        AppLogger.log("TAG_SERVICE_DETAIL", "EventsHandle: onSubScribeEvent else subUnSub")
        shopViewModel.updatePopupModel(popupModel.copy(isShowServiceDetailPopup = false, actionType = "unsubscribe", offerObject = offerObj))
        onOtpRequest(GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS)
    }
}

private fun setDialogFlag(state: MutableState<Boolean>, visible: Boolean) {
    setBooleanState(state, visible)
}

/**
 * Runs the callback at once on the calling thread and returns nothing.
 */
private fun invokeCallback2(function: () -> Unit) {
    function()
}
