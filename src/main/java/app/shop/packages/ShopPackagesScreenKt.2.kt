package app.shop.packages

import app.util.AppLogger
import app.util.AppUtils
import app.offers.ListDataSource
import app.offers.UIDialogState
import app.popup.PopUpOpenCloseAndDataModel
import shop.services.offercards.ServiceOfferCardListUI
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi

@Composable
fun showPackagesSearchBar(
    shopProductsViewModel: ShopViewModel,
    uiDialogState: UIDialogState,
    isOfferOptedIn: Boolean,
    listDataSource: ListDataSource,
    onCallback: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
    }
}

@Composable
fun VasServicesOffers(
    skuSearchEnable: Boolean,
    shopPopUpUpdateModel: PopUpOpenCloseAndDataModel,
    shopViewModel: ShopViewModel,
    listDataSource: ListDataSource,
    skuOfferList: List<OfferObject?>?,
    productCode: String
) {
    val offerData = shopViewModel.getOfferDataFlow()

    // Falls back to an empty message when the flow carries no noPackageMsg.
    val offers =
        offerData.collectAsStateWithLifecycle().value.noPackageMsg
            ?: ""

    // Cards render only on the VAS services tab, matched without regard to case; other tabs draw
    // nothing here.
    if (listDataSource.selectedTypeTab.equals(ShopViewModel.vasServicesCategory(), ignoreCase = true)) {
        ServiceOfferCardListUI(
            Modifier.fillMaxWidth(),
            offers,
            if (skuSearchEnable) skuOfferList else listDataSource.currentTabList,
            { isSubscribe, offer ->
                if (isSubscribe) {
                    // isApiCallInProgress copies isSubscribe, so it is true here and false in the
                    // unsubscribe branch; both open the try-again popup with the VAS category
                    // attached.
                    shopViewModel.updatePopUpModel(
                        shopPopUpUpdateModel.copy(
                            isTryAgainPopUpVisible = true,
                            tryAgainType = "subscribe",
                            isApiCallInProgress = isSubscribe,
                            selectedOfferObject = offer,
                            selectedCategoryForShop = ShopViewModel.vasServicesCategory()
                        )
                    )
                } else {
                    shopViewModel.updatePopUpModel(
                        shopPopUpUpdateModel.copy(
                            isTryAgainPopUpVisible = true,
                            tryAgainType = "unsubscribe",
                            isApiCallInProgress = isSubscribe,
                            selectedOfferObject = offer,
                            selectedCategoryForShop = ShopViewModel.vasServicesCategory()
                        )
                    )
                }

            },
            {
                // The disclaimer popup opens only when the offer has a short description; a null
                // offer or blank text does nothing.
                if (AppUtils.isNotEmptyString(it?.shortDescription)) {
                    shopViewModel.updatePopUpModel(
                        shopPopUpUpdateModel.copy(
                            isDesclaimerPopVisible = true,
                            selectedOfferObject = it
                        )
                    )
                }
            },
            isSearchEnabled = skuSearchEnable,
            productCode = productCode
        )
    }

}

@Composable
fun VasServiceOfferCard(
    offerObject: OfferObject,
    isEnabled: Boolean,
    subscribe: (Boolean) -> Unit,
    viewDetail: (OfferObject?) -> Unit
) {

}

private fun setOffersLoading(shopProductsViewModel: ShopViewModel, uiDialogState: UIDialogState){
    shopProductsViewModel.updateUiDialogState(uiDialogState.copy(
        isOffersLoading = true
    ))
}

private fun filterFavorites(
    listDataSource: ListDataSource,
    shopProductsViewModel: ShopViewModel,
    onCallback: (Boolean) -> Unit,
    isFavorite: Boolean
) {
    if(isFavorite){
        // The cast assumes filter returns an ArrayList; a null currentTabList gives null, so the
        // tab list is cleared rather than left unchanged.
        val shopList: ArrayList<OfferObject?>? = listDataSource.currentTabList?.filter{ packageOffer ->
            packageOffer?.isFavorite == true
        } as ArrayList<OfferObject?>?

        shopProductsViewModel.updateListDataSource(listDataSource.copy(currentTabList = shopList))
    }
    // Runs whether or not filtering happened, so the caller learns the toggle state even when
    // isFavorite is false and the list is left as is.
    onCallback(isFavorite)
}

private fun dismissPopUp(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel
){
    shopProductsViewModel.updatePopUpModel(
        popUpUpdateModel.copy(
            isInfoPopUpVisible = false
        )
    )
}

/**
 * Closes the popup, then runs [onDone].
 */
private fun dismissPopUpThen(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel,
    onDone: () -> Unit
){
    // The popup is hidden before onDone runs, so onDone sees the closed state and may open another
    // popup.
    dismissPopUp(shopProductsViewModel, popUpUpdateModel)
    onDone()
}

private fun onEnterScreen(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel
){
    AppLogger.debug("Enter::2", "Enter")
    // Resets tryAgainState on entry so a stale try-again flag from an earlier visit is not shown.
    shopProductsViewModel.updatePopUpModel(
        popUpUpdateModel.copy(
            tryAgainPopUpData = popUpUpdateModel.tryAgainPopUpData?.copy(
                tryAgainState = false
            )
        )
    )
}

private fun onVasOfferClick(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel,
    contextProvider: Context,
    onRequestOtp: (String) -> Unit
){
    // Clears the try-again flag before branching so neither path reopens the try-again popup; a
    // null tryAgainPopUpData stays null.
    shopProductsViewModel.updatePopUpModel(
        popUpUpdateModel.copy(
            tryAgainPopUpData = popUpUpdateModel.tryAgainPopUpData?.copy(
                tryAgainState = false
            )
        )
    )

    // A recorded success skips the OTP step and finishes directly; otherwise a VAS subscription
    // OTP is requested.
    if(popUpUpdateModel.isPackageOrServiceSuccess)
        shopProductsViewModel.onPackageOrServiceSuccess(contextProvider)
    else
        onRequestOtp(GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS)
}
