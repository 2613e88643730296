/*
 * Helpers behind the shop packages screen: a confirmation popup, offer filtering and price
 * sorting, search results, popup and overlay dismissal, and analytics logging. Popup state moves
 * one way only: each handler copies a PopUpOpenCloseAndDataModel, changes a few flags, and passes
 * the copy to viewModel.updatePopupState, so the view model holds the current state. A "yes" on
 * the confirmation popup goes one of three ways: to a prepaid balance check that either shows a
 * try-again popup or requests a subscribe OTP, to an unsubscribe OTP request, or to one of the
 * view model's subscription calls. Offer lists are narrowed to the chosen offer names and ordered
 * by viewModel.parsePrice.
 */
package app.shop.packages

import android.content.Context
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.balance.model.TryAgainPopupData
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import belrivia.OverlayDisplayState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nb.c0_2
import subscription.popup.SubscriptionConfirmationPopup

/**
 * Draws nothing unless the confirmation flag is set. A yes click first closes the popup and stores
 * the clicked offer, then picks the follow-up by where the package was selected from.
 */
@Composable
private fun HandleConfirmationPopupForPackages(
    context: Context,
    popupData: PopUpOpenCloseAndDataModel,
    onOtpRequest: (String) -> Unit,
    onPopupState: (PopUpOpenCloseAndDataModel) -> Unit,
    viewModel: ShopPackagesViewModel
) {
    if (popupData.isShowConfirmationPopupForPackages) {
        SubscriptionConfirmationPopup(
            popUpOpenCloseAndDataModel = popupData,
            onDismiss = {
                viewModel.updatePopupState(
                    popupData.copy(
                        isShowConfirmationPopupForPackages = false
                    )
                )
            },
            onYesClicked = { offer ->
                viewModel.updatePopupState(
                    popupData.copy(
                        isShowConfirmationPopupForPackages = false,
                        offerObject = offer
                    )
                )
                if (popupData.packageSelectedFrom == ShopPackagesViewModel.packageSelectedFromShop()) {
                    // The lambda's popupData is the state from before the click, so the clicked
                    // offer is copied in again before the balance check reads its price.
                    if (popupData.isSubUnSub) {
                        checkBalanceAndRequestOtp(context, popupData.copy(offerObject = offer), onOtpRequest, viewModel)
                    } else {
                        onOtpRequest(GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS)
                    }
                } else {
                    // This branch reads popupData.offerObject, the offer held before the click,
                    // not the one passed to the lambda. Only an isRecommended equal to
                    // getZeroKey(), ignoring case, goes to the recommended path; any other value,
                    // null included, goes to processOfferSubscription.
                    if (!AppConstants.getZeroKey().equals(popupData.offerObject?.isRecommended, ignoreCase = true)) {
                        viewModel.processOfferSubscription(context)
                    } else {
                        viewModel.processRecommendedOfferSubscription(context)
                    }
                }
            },
            onNoClicked = { onPopupState(it) })
    }
}

/**
 * Hides the try-again popup and keeps its other fields; a null tryAgainPopUpData stays null. The
 * refresh flag is set before onDone runs, so the callback already sees it.
 */
private fun dismissPopup(
    viewModel: ShopPackagesViewModel,
    popupData: PopUpOpenCloseAndDataModel,
    onDone: () -> Unit
) {
    val tryAgainData = popupData.tryAgainPopUpData
    viewModel.updatePopupState(
        popupData.copy(
            tryAgainPopUpData = tryAgainData?.copy(isVisible = false)
        )
    )
    RootValues.getInstance().setRefreshRequired(true)
    onDone()
}

private fun noOp() {}

/**
 * Hides the overlay and keeps the rest of its state.
 */
private fun updateBannerState(viewModel: ShopPackagesViewModel, overlayState: OverlayDisplayState) {
    viewModel.updateOverlayState(overlayState.copy(isVisible = false))
}

/**
 * With names, only offers whose offerName is in the list are kept; with none, every offer is kept.
 * Descending order swaps a and b in the comparator. For parsed prices 30, 10, 20, ascending gives
 * 10, 20, 30. compareValues puts a null price result ahead of any number. A null offers list
 * returns null.
 */
private fun filterAndSortOffers(
    viewModel: ShopPackagesViewModel,
    offers: List<OfferObject?>?,
    names: List<String?>,
    ascending: Boolean
): List<OfferObject?>? {
    if (names.isNotEmpty()) {
        val filtered = offers?.filter { names.contains(it?.offerName) }
        return if (ascending) {
            filtered?.sortedWith(Comparator { a, b ->
                compareValues(viewModel.parsePrice(a?.price), viewModel.parsePrice(b?.price))
            })
        } else {
            filtered?.sortedWith(Comparator { a, b ->
                compareValues(viewModel.parsePrice(b?.price), viewModel.parsePrice(a?.price))
            })
        }
    } else if (ascending) {
        return offers?.sortedWith(Comparator { a, b ->
            compareValues(viewModel.parsePrice(a?.price), viewModel.parsePrice(b?.price))
        })
    } else {
        return offers?.sortedWith(Comparator { a, b ->
            compareValues(viewModel.parsePrice(b?.price), viewModel.parsePrice(a?.price))
        })
    }
}

/**
 * Uses the same name filter and price sort as filterAndSortOffers, but first narrows the list by
 * searchText and stamps each offer with its owned status. The owned list is fetched once and
 * reused for every offer.
 */
private fun buildSortedOffers(
    context: Context,
    viewModel: ShopPackagesViewModel,
    ascending: Boolean,
    names: List<String?>,
    searchText: String
): List<OfferObject?>? {
    val ownedList = viewModel.getOwnedList(context)
    // Apply search text first
    var mutableList = viewModel.filterOffersBridge(context, searchText)?.map { offer ->
        offer?.copy(ownedStatus = viewModel.ownedStatusFor(ownedList, offer.productCode))
    }?.toMutableList()
    // If no filter, use the full list
    if (names.isNotEmpty()) {
        mutableList = mutableList?.filter { names.contains(it?.offerName) }?.toMutableList()
        mutableList = if (ascending) {
            mutableList?.sortedWith(Comparator { a, b ->
                compareValues(viewModel.parsePrice(a?.price), viewModel.parsePrice(b?.price))
            })?.toMutableList()
        } else {
            mutableList?.sortedWith(Comparator { a, b ->
                compareValues(viewModel.parsePrice(b?.price), viewModel.parsePrice(a?.price))
            })?.toMutableList()
        }
    } else {
        mutableList = if (ascending) {
            mutableList?.sortedWith(Comparator { a, b ->
                compareValues(viewModel.parsePrice(a?.price), viewModel.parsePrice(b?.price))
            })?.toMutableList()
        } else {
            mutableList?.sortedWith(Comparator { a, b ->
                compareValues(viewModel.parsePrice(b?.price), viewModel.parsePrice(a?.price))
            })?.toMutableList()
        }
    }
    return mutableList
}

/**
 * Keeps the order of list. Names are deduplicated, so an item is added at most once even when
 * searchingText repeats a name. A null list gives an empty result, which is still stamped with
 * owned status.
 */
fun getSearchPopupData(
    shopViewModel: ShopPackagesViewModel,
    context: Context,
    searchingText: List<String>,
    list: List<OfferObject>?
): List<OfferObject> {
    val searchResults = mutableListOf<OfferObject>()
    list?.forEach { item ->
        searchingText.distinct().forEach { category ->
            if (item?.offerName == category) {
                searchResults.add(item)
            }
        }
    }
    AppLogger.logDebug("TAG_SEARCHING", "getSearchPopupData: searchingText: ${searchResults.size}")
    val ownedList = shopViewModel.getOwnedList(context)
    return searchResults.map { offer ->
        offer.copy(ownedStatus = shopViewModel.ownedStatusFor(ownedList, offer.productCode))
    }
}

// Shows the failure popup when a prepaid balance can't cover the offer, otherwise requests the OTP.
private fun checkBalanceAndRequestOtp(
    context: Context,
    popupData: PopUpOpenCloseAndDataModel,
    onOtpRequest: (String) -> Unit,
    viewModel: ShopPackagesViewModel
) {
    val offerPrice = AppUtils.parseFloatSafe(popupData.offerObject?.price)
    val balanceValue = AppUtils.parseFloatSafe(DataManager.getInstance().userBalance?.prepaidBalance?.balance)
    val isPrepaid = DataManager.getInstance().isPrepaid()
    // Only prepaid users get the failure popup, and only when the price is strictly higher than
    // the balance. Price 100 with balance 80 fails; price 80 with balance 80 requests the OTP.
    // Postpaid users always go to the OTP request.
    if (isPrepaid && offerPrice > balanceValue) {
        viewModel.updatePopupState(
            popupData.copy(
                isShowConfirmationPopupForPackages = false
            )
        )
        // Two updates are sent in a row and both copy the same popupData, so the second one
        // sets the confirmation flag to false again as well.
        viewModel.updatePopupState(
            popupData.copy(
                isShowConfirmationPopupForPackages = false,
                isConfirmationPopup = false,
                tryAgainPopUpData = TryAgainPopupData().copy(
                    popUpMessage = context.getString(R.string.error_msg_sub_unsub_failure),
                    isVisible = true
                )
            )
        )
    } else {
        onOtpRequest(GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS)
    }
}

/**
 * Logs a Facebook content-view event of type Packages; a failure is logged and not rethrown.
 */
fun logPackagesContentView() {
    try {
        AnalyticsTracker.logFacebookParam(
            "fb_mobile_content_view",
            "fb_content_type",
            "Packages"
        )
    } catch (ex: Exception) {
        AppLogger.logError("Exception", ex.message ?: "")
    }
}

private fun logAnalyticsEvents(mOptMsisdn: String, mOperator: String, mSimOrder: String) {
    // Runs in a new scope on each call, and the caller doesn't wait for it. Both events share one
    // try, so if the operator event throws, the SIM event is skipped.
    CoroutineScope(c0_2.b()).launch {
        try {
            AnalyticsLogger.logOperatorEvent(mOptMsisdn, mOperator)
            AnalyticsLogger.logSimEvent(mOptMsisdn, mSimOrder)
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }
}
