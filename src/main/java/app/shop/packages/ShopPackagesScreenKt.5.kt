/*
 * Compose pieces for the shop packages screen: a confirmation popup and an offer-detail popup, the
 * filter label and header, and a filter popup that keeps selected and available filter items in
 * two state lists. The popups show and hide from flags in PopUpOpenCloseAndDataModel and
 * UIDialogState. Each callback copies that model with a flag changed and hands it to the view
 * model, which holds the shared state, so the next recomposition shows or hides the popup. The
 * filter popup reloads its lists when the data source or filtering mode changes, and writes sorted
 * results back through updateListDataSource. Plain helpers at the end wrap boolean state access,
 * set RootValues flags before running an action, and send a use-case request when the user's
 * msisdn is present.
 */
package app.shop.packages

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import app.popup.OfferDetailDialog
import app.popup.PopUpOpenCloseAndDataModel
import app.analytics.DialogDefaults
import app.analytics.SearchTabKeys
import app.offers.ListDataSource
import app.offers.UIDialogState
import app.resources.ShopIds
import app.shop.filter.ShopFilterUi
import dimens.scaledFontSize
import app.ui.styles.dropdownFilters
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.widgets.normalText

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi

import subscription.ConfirmationSubscribePopup

@Composable
private fun HandleConfirmationPopupForServices(
    popupModel: PopUpOpenCloseAndDataModel,
    onUnsubscribeRequest: (String) -> Unit,
    viewModel: ShopPackagesViewModel
) {
    // The popup is composed only while this flag is true, and both of its callbacks copy the model
    // with the flag set to false, so either path removes it on the next recomposition.
    if (popupModel.isShowConfirmationPopupForServices) {
        val context = LocalContext.current

        // Show the confirmation popup
        ConfirmationSubscribePopup(
            true,
            popupModel,
            {
                // Dismissing changes only the visibility flag; every other field of the model,
                // including any earlier selectedOffer, is kept.
                viewModel.updatePopupModel(
                    popupModel.copy(
                        isShowConfirmationPopupForServices = false
                    )
                )
            },
            { selectedOffer ->
                // Dismiss the confirmation popup and pass the popup model.
                // Check the conditions if it's a subscribe or unsubscribe request.
                viewModel.updatePopupModel(
                    popupModel.copy(
                        isShowConfirmationPopupForServices = false,
                        selectedOffer = selectedOffer
                    )
                )
                // The branch reads isSubUnSub from the model captured when this popup was
                // composed: true goes to the balance check and OTP path, false sends the VAS
                // unsubscribe OTP request type to the caller.
                if (popupModel.isSubUnSub) {
                    checkBalanceAndRequestOtp(
                        context,
                        popupModel,
                        onUnsubscribeRequest,
                        viewModel
                    )
                } else {
                    onUnsubscribeRequest(GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS)
                }
            }
        )
    }
}

@Composable
private fun HandlePackageDetailPopup(
    viewModel: ShopPackagesViewModel,
    popupModel: PopUpOpenCloseAndDataModel,
    onUnsubscribeRequest: (String) -> Unit
) {
    // While the flag is set, closing goes through clearPopupModel, choosing an offer goes through
    // showSubscribePopup, and the general callback goes to trackPackagesScreen with the dialog's
    // own model and refresh flag.
    if (popupModel.isShowPackageDetailPopup) {
        // Show the offer detail dialog
        OfferDetailDialog(
            popupModel = popupModel,
            onClose = {
                clearPopupModel(
                    viewModel,
                    popupModel
                )
            },
            onRequestVasListCallback = { selectedOffer ->
                showSubscribePopup(
                    viewModel,
                    popupModel,
                    selectedOffer
                )
            },
            callback = { popupModel, isSwipeToRefresh ->
                trackPackagesScreen(
                    viewModel,
                    onUnsubscribeRequest,
                    popupModel,
                    isSwipeToRefresh
                )
            },
            welcomeViewModel = viewModel,
            dialogUIState = DialogDefaults.defaultDialogState()
        )
    }
}

/**
 * Renders only a text label with no click handler of its own; onFilterStateChanged below applies
 * the same tab test before it opens the filter dialog.
 */
@Composable
private fun ShowFilterButton(filterState: State<ListDataSource>) {
    // Show the filter button unless the tab without filtering is selected.
    if (readListDataSource(filterState).selectedTypeTab != ShopIds.noFilterTab()) {
        normalText(
            text = stringResource(id = R.string.filter),
            modifier = dropdownFilters,
            fontSize = scaledFontSize(10),
            color = ColorPalette.textColor()
        )
    }
}

/**
 * The text is read from the state on each composition, so a new shopPackagesToolbarText in the
 * data source recomposes the header.
 */
@Composable
private fun ShowPackagesHeader(state: State<ListDataSource>) {
    // Header text for the packages.
    normalText(
        color = ColorPalette.textColor(),
        text = readListDataSource(state).shopPackagesToolbarText,
        fontSize = scaledFontSize(14)
    )
}

/**
 * Owns the two item lists shown by ShopFilterUi and builds every callback it needs; the dialog's
 * open and ascending flags live in the view model's UIDialogState, not here.
 */
@Composable
private fun HandleFilterPopup(
    dialogState: UIDialogState,
    viewModel: ShopPackagesViewModel,
    isFiltering: Boolean,
    onFilterDone: (Boolean) -> Unit,
    listDataSource: ListDataSource
) {
    // The context is needed by the view model calls inside the effect and inside the apply
    // callback.
    val context = LocalContext.current

    //these states are used filter popup. Filter popup has two panels, selected and non-selected.
    val selectedItems = remember { mutableStateListOf<String>() }
    // remember without keys keeps the same list objects across recompositions; only the effect
    // below replaces their contents.
    val availableItems = remember { mutableStateListOf<String>() }

    //LaunchedEffects are called when the key of these states are changed
    LaunchedEffect(listDataSource, isFiltering) {
        //Get updated list
        val list = viewModel.getFilterItems(
            context,
            listDataSource.selectedTypeTab,
            isFiltering
        )

        // Clear existing items from the state lists
        selectedItems.clear()
        // Both lists are cleared before refilling, so items from an earlier load are not left
        // behind next to the new ones.
        availableItems.clear()

        // Update lists with the latest filtered and unfiltered items
        selectedItems.addAll(list.first)
        // The pair's first part fills the selected panel and its second part the available panel;
        // for example, a pair of (["A"], ["B", "C"]) shows A as selected and B and C as available.
        availableItems.addAll(list.second)
    }

    // Function to hide the filter popup by updating the UI state.
    val onHideFilter: () -> Unit = remember(viewModel, dialogState) {
        {
            // Hiding changes only the dialog flag, so items moved between the panels stay moved
            // until the effect runs again.
            viewModel.updateDialogState(dialogState.copy(openFilterDialog = false))
        }
    }

    // Function to reset filter state. This is called when the reset button is pressed.
    val onResetFilter: () -> Unit = remember(viewModel, isFiltering, listDataSource, dialogState) {
        {
            // Filters are reset in the view model before the data source is updated and the dialog
            // is closed.
            viewModel.resetFilters()
            // In filtering mode, the favourite list is replaced with the current tab list.
            if (isFiltering) {
                viewModel.updateListDataSource(
                    listDataSource.copy(
                        tabFavoriteOfferList = listDataSource.currentTabList
                    )
                )
            } else {
                viewModel.updateListDataSource(
                    listDataSource.copy(
                        currentTabList = listDataSource.currentTabList
                    )
                )
            }
            viewModel.updateDialogState(dialogState.copy(openFilterDialog = false))
        }
    }

    // This event is called when the apply button is pressed.
    val onFilterApplied: (Boolean) -> Unit = remember(
        onFilterDone,
        viewModel,
        dialogState,
        isFiltering,
        context,
        listDataSource
    ) {
        { isAccending: Boolean ->
            // Called when any filter or sorting option is applied.
            onFilterDone(true)
            // The dialog is closed and onFilterDone(true) is reported before the list is rebuilt,
            // whichever options were chosen.
            viewModel.updateDialogState(dialogState.copy(openFilterDialog = false))
            // Filtering mode fetches the tab's offers again and filters and sorts them by the
            // selected items into tabFavoriteOfferList. The other mode rebuilds currentTabList
            // instead.
            if (isFiltering) {
                // Handle filtering of favorite offers
                AppLogger.debug(
                    "TAG_FILTERED_VAL",
                    "HandleFilterPopup: isAccending:" + isAccending
                )
                val favList = viewModel.getTabOffers(
                    context,
                    listDataSource.selectedTypeTab,
                    isFiltering
                )
                // The panel contents are stored with the result, so the data source records which
                // items were applied and which were left out.
                viewModel.updateListDataSource(
                    listDataSource.copy(
                        tabFavoriteOfferList = filterAndSortOffers(
                            viewModel,
                            favList,
                            selectedItems,
                            isAccending
                        ),
                        listOfFilteredItem = selectedItems,
                        listOfNonFilteredItem = availableItems
                    )
                )
            } else {
                // Handle filtering of regular tab items
                val sortedItems = buildSortedOffers(
                    context,
                    viewModel,
                    selectedItems,
                    isAccending,
                    listDataSource.selectedTypeTab
                )
                // The regular path builds the sorted list from the selected items and the tab id,
                // and keeps the same panel bookkeeping as the favourite path.
                viewModel.updateListDataSource(
                    listDataSource.copy(
                        currentTabList = sortedItems,
                        listOfFilteredItem = selectedItems,
                        listOfNonFilteredItem = availableItems
                    )
                )
            }

            // Log analytics for filters applied
            logAnalyticsEvents(
                listDataSource.selectedTypeTab,
                selectedItems.joinToString(","),
                if (isAccending) SearchTabKeys.ascending() else SearchTabKeys.descending()
            )
        }
    }

    // Moves an item from selectedItems to availableItems; the add runs even when remove finds
    // nothing to take out.
    val onMoveToSelected: (String) -> Unit = remember(selectedItems, availableItems) {
        { item: String ->
            selectedItems.remove(item)
            availableItems.add(item)
        }
    }

    // The reverse move: the item leaves availableItems and is appended to selectedItems.
    val onMoveToAvailable: (String) -> Unit = remember(selectedItems, availableItems) {
        { item: String ->
            availableItems.remove(item)
            selectedItems.add(item)
        }
    }

    // The chosen sort direction is stored only in the dialog state; the apply callback receives
    // the direction as its own argument.
    val onAscendingChanged = remember(viewModel, dialogState) {
        { isAscending: Boolean ->
            viewModel.updateDialogState(dialogState.copy(isAscending = isAscending))
        }
    }

    // This composable show the filter popup when the filter button is clicked.
    ShopFilterUi(
        availableItems,
        selectedItems,
        dialogState,
        onHideFilter,
        onResetFilter,
        onFilterApplied,
        onAscendingChanged,
        onMoveToSelected,
        onMoveToAvailable
    )
}

private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun toggleBooleanState(state: MutableState<Boolean>) {
    // Flips the flag by reading it and writing back the negation, so false becomes true and true
    // becomes false.
    writeLoadingFlag(state, !readLoadingFlag(state))
}

private fun applyBooleanState(state: MutableState<Boolean>, value: Boolean) {
    setBooleanState(state, value)
}

private fun showPopupAndSetFlag(
    popupState: MutableState<Boolean>,
    flagState: MutableState<Boolean>,
    flag: Boolean
) {
    // The popup state is always set to true, while the second flag takes the caller's value.
    setBooleanState(popupState, true)
    writeVisibilityFlag(flagState, flag)
}

private fun invokeAction(action: () -> Unit) {
    action()
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

private fun acceptAndInvoke(action: () -> Unit) {
    // The accepted flag is set before the action runs, so the action already sees it.
    RootValues.instance.setAcceptedFlag(true)
    action()
}

private fun confirmAndInvoke(action: () -> Unit) {
    // Both confirmation flags are set before the action runs, so it sees them as true.
    RootValues.instance.setConfirmedFlag(true)
    RootValues.instance.setConfirmationFlag(true)
    action()
}

private fun showSearchPopup(viewModel: ShopPackagesViewModel, dialogState: UIDialogState) {
    // Opening search flips only openSearchDialog on a copy of the state; the view model decides
    // what is shown.
    viewModel.updateDialogState(dialogState.copy(openSearchDialog = true))
}

private fun onFilterStateChanged(
    viewModel: ShopPackagesViewModel,
    dialogState: UIDialogState,
    filterState: State<ListDataSource>
) {
    // On the no-filter tab this does nothing, which matches the label that ShowFilterButton hides.
    if (readListDataSource(filterState).selectedTypeTab != ShopIds.noFilterTab())
        viewModel.updateDialogState(dialogState.copy(openFilterDialog = true))
}

private fun sendUseCaseForMsisdn(
    viewModel: ShopPackagesViewModel,
    context: Context,
    useCase: String
) {
    // The user data is read twice; the non-null assertion on the second read depends on this
    // emptiness check having passed on the first.
    if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.msisdn)) {
        viewModel.requestUseCase(
            context,
            DataManager.getInstance().getUserData()?.msisdn!!,
            useCase
        )
    }
}
