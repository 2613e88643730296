package app.shop.packages

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.melrazo.viewmodel.MyObAiMainScreen
import app.balance.model.TryAgainPopupUi
import app.offers.ListDataSource
import app.offers.UIDialogState
import app.popup.PopUpOpenCloseAndDataModel
import app.popup.success.SuccessPopupUi
import app.recharge.RechargeViewModel
import app.resources.ShopIds
import app.shop.mainscreen.SearchBarUi
import app.shop.mainscreen.ShopPackagesTabsSection
import dimens.scaledDp
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData

// region Shop Packages
@Composable
fun MyOBMelraZo(
    onTextFieldClick: (Boolean) -> Unit,
    onRechargeRequest: () -> Unit,
    onDoneClicked: () -> Unit,
    onMyobSubscribed: () -> Unit,
    onBackClicked: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {
    // Only forwards the callbacks; onTextFieldClick is passed on as checkRechargeRequest.
    MyObAiMainScreen(
        checkRechargeRequest = onTextFieldClick,
        onRechargeRequest = onRechargeRequest,
        onDoneClicked = onDoneClicked,
        onMyobSubscribed = onMyobSubscribed,
        onBackClicked = onBackClicked,
        onNavigateToRoute = onNavigateToRoute
    )
}

/**
 * Hosts every popup and snackbar for the packages screen; it draws no content of its own and only
 * reacts to popUpModel and the view model's overlay state.
 */
@Composable
fun EventsHandle(
    popUpModel: PopUpOpenCloseAndDataModel,
    callGenerateOTP: (String) -> Unit,
    shopViewModel: ShopPackagesViewModel,
    onDismissThen:()->Unit={},
    onLoadClick: (phoneNo: String) -> Unit,
    onDismiss:()->Unit={},
    onNavigateToRoute:(String)->Unit
) {
    // The composition context is read once here and shared by the package confirmation popup and
    // the try-again retry.
    val context = LocalContext.current
    // The overlay state is collected with the lifecycle, so it is not collected while the screen
    // is below the started state.
    val overlayState by shopViewModel.bottomOverlayState()
        .collectAsStateWithLifecycle()

    // Every popup handler receives the same popUpModel, so each one shows only the popup whose
    // flags it reads from that shared model.
    handleConfirmationPopupForPackages(
        context = context,
        popUpModel = popUpModel,
        callGenerateOTP = callGenerateOTP,
        onLoadClick = onLoadClick,
        shopViewModel = shopViewModel
    )
    HandleConfirmationPopupForServices(
        popUpModel = popUpModel,
        callGenerateOTP = callGenerateOTP,
        shopViewModel = shopViewModel
    )
    HandlePackageDetailPopup(shopViewModel, popUpModel, onLoadClick)

    handleServiceDetailPopup(
        popUpModel = popUpModel,
        callGenerateOTP = callGenerateOTP,
        shopViewModel = shopViewModel
    )

    // The success popup is drawn only while its flag is set; its close button just dismisses,
    // while its done button dismisses and then runs onDismissThen.
    if (popUpModel.isShowSuccessDialogPopup) {
        popUpModel.SuccessPopupUi(
            onClosePopup = { dismissPopUp(shopViewModel,popUpModel) },
            onDoneButtonClicked = { dismissPopUpThen(shopViewModel,popUpModel,onDismissThen) }
        )
    }

    // TryAgainPopupUi is composed on every pass and decides from tryAgainPopUpData whether
    // anything shows; try again repeats the offer flow with the same OTP callback, while close
    // calls onEnterScreen instead of a plain dismiss.
    TryAgainPopupUi(
        tryAgainPopUpData = popUpModel.tryAgainPopUpData,
        onClose = { onEnterScreen(shopViewModel,popUpModel) },
        onTryAgainClicked = {
            onVasOfferClick(
                shopViewModel,
                popUpModel,
                context,
                callGenerateOTP
            )
        },
        onDismiss = { dismissPopup(shopViewModel, popUpModel,onDismiss) },
        from = "Packages Screen",
        onNavigateToRoute = onNavigateToRoute
    )



    // Shown only while the view model's bottom overlay is flagged as shown; closing the snackbar
    // hands the current overlay state to updateBannerState, and a missing overlay item or
    // description gives an empty message.
    if (overlayState.isBottomOverlayPopupShown) {
        setSnackStateWithDefaults(
            message = overlayState.bottomOverlayListItem?.descriptionText ?: "",
            backgroundColor = ColorPalette.snackBarBackground(),
            onSnackBarClose = { updateBannerState(shopViewModel, overlayState) }
        )
    }
}

@Composable
fun PackagesAndServicesTabs(
    toolbarText: String?,
    shopPackagesData: OfferData,
    resetFavorites: Boolean,
    shopViewModel: ShopPackagesViewModel,
    context: Context,
    showFavouriteIcon: Boolean,
    onSelected: (Boolean) -> Unit,
    listDataSource: ListDataSource,
    onEnableDisableFavoriteClicked: (Boolean) -> Unit
) {
    // Tab content comes from shopPackagesData.tabList; each switch goes through
    // onPackagesTabSwitched, so the favorite reset and state clear happen before the view model
    // changes tab.
    ShopPackagesTabsSection(
        viewModel = shopViewModel,
        toolbarTitle = toolbarText,
        topModifier = Modifier.padding(horizontal = scaledDp(15)),
        tabs = shopPackagesData.tabList,
        onTabSwitched = { tabIndex, selectedTabType ->
            onPackagesTabSwitched(
                resetFavorites = resetFavorites,
                onEnableDisableFavoriteClicked = onEnableDisableFavoriteClicked,
                shopViewModel = shopViewModel,
                context = context,
                tabIndex = tabIndex,
                selectedTabType = selectedTabType
            )
        },
        showFavouriteIcon = showFavouriteIcon,
        onSelected = onSelected,
        listDataSource = listDataSource
    )
}

private fun onPackagesTabSwitched(
    resetFavorites: Boolean,
    onEnableDisableFavoriteClicked: (Boolean) -> Unit,
    shopViewModel: ShopPackagesViewModel,
    context: Context,
    tabIndex: Int,
    selectedTabType: String
) {
    // Favorites are turned off before the switch when resetFavorites is set, so the new tab does
    // not open already filtered by the previous tab's favorites.
    if (resetFavorites) {
        onEnableDisableFavoriteClicked(false)
    }

    // State is reset before switchTab runs, so the new tab's loading starts from a cleared view
    // model rather than mixing with the old tab's data.
    shopViewModel.resetBeforeTabSwitch()
    AppLogger.log(
        "TAG_PACKAGES_MAIN",
        "onTabSwitch tab section: $selectedTabType and tabIndex on tab section: $tabIndex"
    )
    shopViewModel.switchTab(context, tabIndex, selectedTabType)
}

@Composable
fun PackagesSearchBar(
    shopViewModel: ShopPackagesViewModel,
    uiDialogState: UIDialogState,
    showFavorites:Boolean,
    listDataSource: ListDataSource,
    onEnableDisableFavoriteClicked: (Boolean) -> Unit
) {
    // The search bar is not shown on the tab type that has no search
    if (!listDataSource.selectedTypeTab.equals(
            ShopPackagesViewModel.tabTypeWithoutSearch(),
            true
        )
    ) {
            SearchBarUi(
                topModifier = Modifier.padding(horizontal = scaledDp(10)),
                showFavorites = showFavorites,
                selectedTypeTab = listDataSource.selectedTypeTab,
                onSelected = {
                    filterFavorites(listDataSource,
                        shopViewModel,
                        onEnableDisableFavoriteClicked,
                        it)
                },
                setOffersLoading = { setOffersLoading(shopViewModel, uiDialogState) },
                tagsSearchBarScreens = ShopIds.jazzPackagesSearchBar,

                )
    }
}

// Content of ShopPackagesRoute; a missing search text is passed on as empty
@Composable
private fun ShopPackagesRouteContent(
    rechargeViewModel: RechargeViewModel,
    shopViewModel: ShopPackagesViewModel,
    toolbarTitle: String,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onFilterClick: () -> Unit,
    onSortClick: () -> Unit,
    onTabSelected: (String) -> Unit,
    searchText: String?,
    onFavoriteClick: (Boolean) -> Unit,
    onPackageSelected: (String) -> Unit,
    onServiceSelected: (String) -> Unit,
    onBannerAction: () -> Unit,

    ) {
    // A null search text reaches the content as an empty string.
    ShopPackagesContent(
        rechargeViewModel = rechargeViewModel,
        shopViewModel = shopViewModel,
        toolbarTitle = toolbarTitle,
        onBackClick = onBackClick,
        onSearchClick = onSearchClick,
        onFilterClick = onFilterClick,
        onSortClick = onSortClick,
        onTabSelected = onTabSelected,
        searchText = searchText.orEmpty(),
        onFavoriteClick = onFavoriteClick,
        onPackageSelected = onPackageSelected,
        onServiceSelected = onServiceSelected,
        onBannerAction = onBannerAction,
    )

}
// endregion
