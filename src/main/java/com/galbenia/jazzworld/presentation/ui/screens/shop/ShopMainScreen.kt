/*
 * Builds the shop main screen in Jetpack Compose: a top bar, a list of shop widget carousels, and
 * the popups, loading dialog and snackbar driven by ShopViewModel. ShopMainScreenRoute adds back
 * handling and passes everything through ShopMainScreen to ShopMainContent. ShopMainContent starts
 * loading, screen logging and event collection once, and collects the view model's list and popup
 * flows as state. EventsHandle turns the single PopUpData value into dialogs. Every open or close
 * writes a changed copy back through setShopPopUpUpdateModel, so the view model's flow alone
 * decides which popup shows. Services go through an OTP request, while packages are bought through
 * onBuyClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import app.startup.LoadingDialog
import com.galbenia.jazzworld.presentation.dialog.popups.OfferDetailDialog
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.ConfirmationSubscribePopupUi
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupUi
import app.balance.model.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups.ServiceDetailDialog
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import labels.ContentLabels
import navigation.NavRoutes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun ShopMainScreenRoute(
    viewModel: ShopViewModel,
    onClickViewAll: (WidgetMainResponse) -> Unit,
    onCarousalClick: (CarouselWidget, String, String) -> Unit,
    onBackClicked: () -> Unit,
) {
    ShopMainScreen(viewModel, onClickViewAll, onCarousalClick, onBackClicked)

    // BackHandler catches the system back press while this composable is in composition. It sends
    // the press to the same onBackClicked as the top bar's back button instead of the default back
    // handling.
    BackHandler {
        onBackClicked()
    }
}

@Composable
fun ShopMainScreen(
    viewModel: ShopViewModel,
    onClickViewAll: (WidgetMainResponse) -> Unit,
    onCarousalClick: (CarouselWidget, String, String) -> Unit,
    onBackClicked: () -> Unit,
) {
    ShopMainContent(viewModel, onClickViewAll, onCarousalClick, onBackClicked)
}

@Composable
fun ShopMainContent(
    shopViewModel: ShopViewModel,
    onCarousalViewAllClicked: (WidgetMainResponse) -> Unit,
    onCarousalClicked: (CarouselWidget, String, String) -> Unit,
    onBackClicked: () -> Unit = {},
) {
    val context = LocalContext.current

    val openFilterDialog = remember { mutableStateOf(false) }

    val carouselList = shopViewModel.shopListItemsFlow.collectAsStateWithLifecycle()
    // remember keeps the same flow instance across recompositions, so collection is not restarted
    // each time. collectAsStateWithLifecycle pauses collecting while the lifecycle is below
    // STARTED.
    val shopPopUpUpdateModel =
        remember { shopViewModel.popUpOpenCloseFlow }.collectAsStateWithLifecycle()

    // LaunchedEffect(Unit) runs once when this composable enters composition, not on
    // recomposition. The carousel is therefore requested once per entry, and leaving and
    // re-entering the screen loads it again.
    LaunchedEffect(Unit) {
        shopViewModel.loadWidgetCarousel()
    }
    val showProgressDialog = remember { mutableStateOf(false) }
    // To Show and Hide Progress Dialog
    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of an earlier event when a newer one arrives. The
        // observer receives the showProgressDialog state that the LoadingDialog check below reads.
        shopViewModel.widgetCarouselEventsFlow.collectLatest(
            ShopMainWidgetEventObserver(showProgressDialog)
        )
    }

    LaunchedEffect(Unit) {
        shopViewModel.logScreenView(context, NavRoutes.ROUTE_SHOP_MAIN)
    }


    LaunchedEffect(Unit) {
        // This uses collect rather than collectLatest, so each subscribe event is handled in full
        // and in order. The collector gets the popup state alongside the view model.
        shopViewModel.subscribeEventsFlow.collect(
            OfferSubscribeCollector(shopViewModel, shopPopUpUpdateModel)
        )
    }

    if (isShowProgressDialog(showProgressDialog)) {
        LoadingDialog()
    }

    // Requests an OTP for the given use case only when Tools.hasValue accepts the stored user's
    // msisdn; otherwise the call does nothing. The msisdn is read again for the request, so the
    // check and the value come from two separate getUserData calls.
    val callGenerateOTP: (String) -> Unit = { useCase ->
        if (Tools.hasValue(DataManager.getInstance().getUserData()?.msisdn)) {
            shopViewModel.requestOtp(
                context,
                DataManager.getInstance().getUserData()?.msisdn!!,
                useCase,
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        CustomTopBar(
            modifier = Modifier.padding(
                start = Dimens.scaledDp(13),
                top = Dimens.scaledDp(10),
                end = Dimens.scaledDp(20),
            ),
            primaryButtonText = { Text(text = ShopMainScreenViews.TITLE_SHOP.text) },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = {onBackClicked()},
            onSecondaryButtonClicked = {setOpenFilterDialog(openFilterDialog, true)},
            secondaryContentDescription = ContentLabels.getFilterIcon(),
            )

        CustomSpacer(height = 3)

        // getCarouselList drops any item that is not a WidgetMainResponse, so a list holding only
        // other types renders as empty.
        ShopMainCardListUi(
            modifier = Modifier.fillMaxWidth(),
            shopCardListData = getCarouselList(carouselList),
            onClickViewAll = onCarousalViewAllClicked,
            onCarousalClick = onCarousalClicked
        )
    }

    // This is placed after the Column so its dialogs and snackbar draw over the screen content. It
    // receives the PopUpData value read in this composition.
    EventsHandle(
        callGenerateOTP,
        readPopUpModel(shopPopUpUpdateModel),
        shopViewModel
    )
}


/**
 * Shows each popup whose flag is set in shopPopUpOpenCloseModel, and several can show together if
 * several flags are true. Every callback writes a copy of the model captured in this composition
 * with its own flag changed. Fields that changed in the flow since this pass are overwritten by
 * the captured values.
 */
@Composable
fun EventsHandle(
    onGenerateOTP: (String) -> Unit,
    shopPopUpOpenCloseModel: PopUpData,
    shopViewModel: ShopViewModel
) {
    // The snackbar state lives in its own flow, separate from the popup model, and is changed only
    // through updateFullBottomOverlay.
    val fullBottomOverlayData = shopViewModel.getFullBottomOverlayData().collectAsStateWithLifecycle().value
    val context = LocalContext.current

    shopPopUpOpenCloseModel.let { popupModel ->

        if (popupModel.isShowConfirmationPopupForPackages) {
            // Confirming a package closes the popup first and then starts the purchase with
            // onBuyClick. The offer was stored in the model by the package detail dialog's
            // subscribe handler below.
            ConfirmationSubscribePopupUi(
                popUpOfferObjectData = popupModel,
                onDismissRequest = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowConfirmationPopupForPackages = false
                        )
                    )
                },
                onConfirmRequest = { _ ->
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowConfirmationPopupForPackages = false
                        )
                    )
                    shopViewModel.onBuyClick(
                        context
                    )
                },

                )
        }

        if (popupModel.isShowConfirmationPopupForServices) {
            // Unlike packages, confirming a service does not buy directly. It closes the popup and
            // requests an OTP with the subscription use case.
            ConfirmationSubscribePopupUi(
                isServiceSubscription = true,
                popUpOfferObjectData = popupModel,
                onDismissRequest = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowConfirmationPopupForServices = false
                        )
                    )
                },
                onConfirmRequest = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowConfirmationPopupForServices = false
                        )
                    )
                    onGenerateOTP(GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS)
                },
            )
        }

        if (popupModel.isShowSuccessDialogPopup) {
            // Both the dismiss and the success callback only clear the success flag; neither
            // triggers any further action.
            SuccessPopupUi(
                shopPopUpOpenCloseModel = popupModel,
                onDismissRequest = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowSuccessDialogPopup = false
                        )
                    )
                },
                onSuccessRequest = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowSuccessDialogPopup = false
                        )
                    )
                }
            )
        }

        // This is composed on every pass with tryAgainPopUpData, which may be null, so visibility
        // is left to TryAgainPopupUi and its showTryAgainPopup flag. Both actions hide it, and the
        // second also retries. When isPackageOrServiceSuccess is true, the retry repeats
        // onBuyClick; otherwise it requests a subscription OTP again.
        TryAgainPopupUi(
            popupData = popupModel.tryAgainPopUpData,
            firstAction = {
                shopViewModel.setShopPopUpUpdateModel(
                    popupModel.copy(
                        tryAgainPopUpData = popupModel.tryAgainPopUpData?.copy(
                            showTryAgainPopup = false
                        )
                    )
                )
            },
            secondAction = {
                shopViewModel.setShopPopUpUpdateModel(
                    popupModel.copy(
                        tryAgainPopUpData = popupModel.tryAgainPopUpData?.copy(
                            showTryAgainPopup = false
                        )
                    )
                )
                if (shopPopUpOpenCloseModel.isPackageOrServiceSuccess) {
                    shopViewModel.onBuyClick(
                        context
                    )
                } else onGenerateOTP(GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS)
            }
        )

        if (popupModel.isShowPackageDetailPopup) {

            // The scope is remembered only while this branch is composed. Once the detail popup
            // closes, the scope leaves composition and Compose cancels it, together with any
            // favorite update still running in it.
            val coroutineScope = rememberCoroutineScope()

            // Subscribing swaps the detail popup for the package confirmation in a single write.
            // The same write stores the chosen offer and the actionType "subscribe", which the
            // confirmation's onBuyClick path then uses.
            OfferDetailDialog(
                shopPopUpOpenCloseModel = popupModel,
                onSubscribeClicked = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowConfirmationPopupForPackages = true,
                            isShowPackageDetailPopup = false,
                            offerObject = it,
                            actionType = "subscribe"
                        )
                    )
                },
                onDismissRequest = {
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowPackageDetailPopup = false
                        )
                    )
                },
                onFavoriteClicked = { offerObject, isShowSubscribeButton ->
                    coroutineScope.launch(
                        block = ShopFavoriteOfferUpdater(
                            offerObject,
                            shopViewModel,
                            context,
                            isShowSubscribeButton
                        )
                    )
                },
                shopViewModel = shopViewModel,
                sourceForLoggingEvent = AnalyticsEvents3.ShopEventNames.shopScreenName
            )
        }

        if (popupModel.isShowServiceDetailPopup) {
            // A true subscribeType leads to the service confirmation popup; false means
            // unsubscribe. Both branches close the detail popup and store the offer passed back by
            // the dialog.
            ServiceDetailDialog(popupModel.offerObject, onDismiss = {
                shopViewModel.setShopPopUpUpdateModel(
                    popupModel.copy(
                        isShowServiceDetailPopup = false
                    )
                )
            }, onSubScribeEvent = { subscribeType, offerObject ->
                if (subscribeType) {
                    AppLogger.i("TAG_SERVICES", "EventsHandle: Shop Screen: ")
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowConfirmationPopupForServices = true,
                            isShowServiceDetailPopup = false,
                            offerObject = offerObject,
                            actionType = "subscribe",
                        )
                    )
                    // The OTP is requested only when the user confirms that popup.
                } else {
                    // Unsubscribe skips any confirmation: the detail popup closes, the offer and
                    // the actionType "unsubscribe" are stored, and the unsubscribe OTP is
                    // requested straight away.
                    shopViewModel.setShopPopUpUpdateModel(
                        popupModel.copy(
                            isShowServiceDetailPopup = false,
                            offerObject = offerObject,
                            actionType = "unsubscribe",
                        )
                    )
                    onGenerateOTP(GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS)
                }
            })
        }

    }
    // The snackbar shows while the flag is true, and a missing overlay item falls back to an empty
    // message. Dismissing writes the flag back to false so the next recomposition does not show it
    // again.
    if (fullBottomOverlayData.isShowBottomOverlayPopup) {
        showSnackBar(
            message = fullBottomOverlayData.bottomOverlayListItem?.descriptionText ?: "",
            customBgColor = ThemeColors.snackBarColor(),
            onDismiss = {
                shopViewModel.updateFullBottomOverlay(
                    fullBottomOverlayData.copy(
                        isShowBottomOverlayPopup = false
                    )
                )
            },
        )
    }
}


/**
 * These helpers only read or write the given state's value. When a read happens during
 * composition, the calling composable subscribes to later changes of that state.
 */
internal fun setOpenFilterDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Filtering by type means the resulting list keeps the original order and is empty when the source
 * is empty.
 */
private fun getCarouselList(state: State<List<Any>>): List<WidgetMainResponse> {
    return state.value.filterIsInstance<WidgetMainResponse>()
}

internal fun readPopUpModel(state: State<PopUpData>): PopUpData {
    return state.value
}

/**
 * This is read during ShopMainContent's composition, so a change to the flag recomposes the screen
 * and shows or hides LoadingDialog.
 */
private fun isShowProgressDialog(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setShowProgressDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
