/*
 * Handles subscribe and unsubscribe events for services. It keeps the progress flag, the tab's
 * offer list and the success dialog state, and all three are shared with the caller as
 * MutableState. On success it reloads the offer list through PrefUtils and then picks a
 * confirmation. An unsubscribe action opens the plain success dialog, and any other action opens
 * the view model's success popup. On error it notifies the view model, hides the popup and shows a
 * snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.content

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.ui.theme.ThemeColors
import events.ShopSubUnSubEvent

internal class ShopServiceSubUnSubEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val tabOfferList: MutableState<List<OfferObject>>,
    private val context: Context,
    private val shopViewModel: ShopViewModel,
    private val showSuccessDialog: MutableState<Pair<Boolean, String>>,
    private val shopPopUpUpdateModel: PopUpData
) : suspend (ShopSubUnSubEvent) -> Unit {

    override suspend fun invoke(event: ShopSubUnSubEvent) {
        when (event) {
            is ShopSubUnSubEvent.Loading -> {
                showProgressDialog.value = true
            }
            is ShopSubUnSubEvent.Success -> {
                // The list is replaced with the result of fetchUpdatedVasOffers, given the current
                // list, before the progress flag is cleared.
                tabOfferList.value =
                    PrefUtils.instance.fetchUpdatedVasOffers(context, tabOfferList.value)
                showProgressDialog.value = false
                // The branch is chosen from the popup state already held in the view model, not
                // from the event, and the comparison ignores case. In the unsubscribe branch the
                // event's own message is not used.
                if (shopViewModel.shopPopUpData.value.actionType
                        .equals(
                            "unsubscribe",
                            true
                        )
                ) {
                    showSuccessDialog.value = Pair(
                        true,
                        "Your request for unsubscription has been successfully submitted"
                    )
                } else {
                    shopViewModel.updateShopPopUp(
                        shopPopUpUpdateModel.copy(
                            isSuccessMessage = true,
                            shouldShowPopUp = true,
                            subSuccessMessage = event.message
                        )
                    )
                }
            }
            is ShopSubUnSubEvent.Error -> {
                showProgressDialog.value = false
                // The view model is told about the failure before the popup is hidden by a copy
                // with shouldShowPopUp set to false. Only after that is the snackbar shown.
                shopViewModel.onSubscriptionFailed()
                shopViewModel.updateShopPopUp(
                    shopPopUpUpdateModel.copy(
                        shouldShowPopUp = false
                    )
                )

                onSnackAction(
                    message = event.message,
                    snackBackColor = ThemeColors.snackBarErrorBackground(),
                )
            }
        }
    }
}
