/*
 * Builds the Compose UI for the shop packages and services screen, along with the small handlers
 * behind its popups, tabs, search bar and favourites filter. ShopPackagesContent is the main entry
 * point: it collects the view model's state flows, starts loading on first composition, and lays
 * out the top bar, the tabs, either the recharge content or the offer lists, and the popups drawn
 * over them. User actions go back to the view model as copies of the current popup, dialog or list
 * state, passed to its update methods. Each handler therefore changes only the fields it names and
 * keeps the rest. EventsHandle connects one shared popup model to the confirmation, detail,
 * success and try-again popups and to the bottom snack bar.
 */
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
import app.util.AppUtils
import shop.services.offercards.ServiceOfferCardListUI
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import app.analytics.TrackScreenView
import app.analytics.screens.ScreenNames
import app.britelio.ByobViewModel
import navigation.NavRoutes
import app.recharge.bundle.BundleRecharge
import app.recharge.popup.GuestPopup
import app.shop.content.ShopPackagesLaunchEffectHandler
import app.shop.services.offercards.ServiceSearchUi
import app.startup.progressDialog
import app.strings.subscribedFilterMessage
import app.strings.topBarSubtitle
import app.strings.topBarTitle
import app.ui.servicedetail.ServiceUnsubscribeDonePopup
import app.ui.theme.dividerColor
import app.ui.theme.screenBackgroundColor
import app.util.RootValues
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import app.widgets.onCompletedPopup
import kotlinx.coroutines.flow.collectLatest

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
    // A thin wrapper that passes every callback straight through; the only renaming is
    // onTextFieldClick, which MyObAiMainScreen receives as checkRechargeRequest.
    MyObAiMainScreen(
        checkRechargeRequest = onTextFieldClick,
        onRechargeRequest = onRechargeRequest,
        onDoneClicked = onDoneClicked,
        onMyobSubscribed = onMyobSubscribed,
        onBackClicked = onBackClicked,
        onNavigateToRoute = onNavigateToRoute
    )
}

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
    // The context is read once here and reused by the packages confirmation handler and the
    // try-again action, both of which need it for view model calls.
    val context = LocalContext.current
    // The bottom overlay state is collected with lifecycle awareness, so collection pauses while
    // the screen is below the started state and the snack bar below reflects the latest emitted
    // value.
    val overlayState by shopViewModel.bottomOverlayState()
        .collectAsStateWithLifecycle()

    // Each popup handler reads the same popUpModel and decides on its own whether it shows
    // anything, so several handlers can be composed together without conflict.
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

    // The success popup is composed only while its flag is set. The close icon just hides the info
    // popup, while the done button hides it and then runs onDismissThen.
    if (popUpModel.isShowSuccessDialogPopup) {
        popUpModel.SuccessPopupUi(
            onClosePopup = { dismissPopUp(shopViewModel,popUpModel) },
            onDoneButtonClicked = { dismissPopUpThen(shopViewModel,popUpModel,onDismissThen) }
        )
    }

    // The try-again popup is always composed with the current try-again data. Closing it clears
    // tryAgainState. Retrying clears the same flag and then either finishes the success path or
    // requests an OTP, as onVasOfferClick decides.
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



    // The snack bar appears only while the overlay flag is set. A missing list item or description
    // gives an empty message, and closing it passes the current overlay state to
    // updateBannerState.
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
    // Tab switches are routed through onPackagesTabSwitched, so favourites are reset and the view
    // model is cleared before the new tab is loaded.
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

/**
 * Runs on every tab switch, in a fixed order: favourites are turned off first (only when
 * resetFavorites is true), then the view model's per-tab state is reset, and only then is the new
 * tab requested, so the switch never starts from the previous tab's leftovers.
 */
private fun onPackagesTabSwitched(
    resetFavorites: Boolean,
    onEnableDisableFavoriteClicked: (Boolean) -> Unit,
    shopViewModel: ShopPackagesViewModel,
    context: Context,
    tabIndex: Int,
    selectedTabType: String
) {
    if (resetFavorites) {
        onEnableDisableFavoriteClicked(false)
    }

    // Called before switchTab so that state belonging to the old tab does not carry into the new
    // one.
    shopViewModel.resetBeforeTabSwitch()
    AppLogger.log(
        "TAG_PACKAGES_MAIN",
        "onTabSwitch tab section: $selectedTabType and tabIndex on tab section: $tabIndex"
    )
    // The index and the type string both come from the tab section callback; the type is what the
    // view model uses to pick the tab's content.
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
            // The comparison above ignores case, so a selected type differing only in letter case
            // from the no-search type also hides the bar. Favourite toggles go through
            // filterFavorites, and starting a search marks offers as loading.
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
    // Forwards everything unchanged except searchText.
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

@Composable
fun showPackagesSearchBar(
    shopProductsViewModel: ShopViewModel,
    uiDialogState: UIDialogState,
    isOfferOptedIn: Boolean,
    listDataSource: ListDataSource,
    onCallback: (Boolean) -> Unit
) {
    // The column fills the width and stacks its content from the top.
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
    // The offer data flow is read here once per composition and collected below only for its
    // no-package message.
    val offerData = shopViewModel.getOfferDataFlow()

    // When noPackageMsg is null, an empty message is passed to the card list.
    val offers =
        offerData.collectAsStateWithLifecycle().value.noPackageMsg
            ?: ""

    // The service cards are drawn only on the VAS services tab; the comparison ignores case. On
    // any other tab this composable shows nothing.
    if (listDataSource.selectedTypeTab.equals(ShopViewModel.vasServicesCategory(), ignoreCase = true)) {
        // While skuSearchEnable is true the cards come from skuOfferList (the search or filter
        // result); otherwise they come from the current tab's list in listDataSource.
        ServiceOfferCardListUI(
            Modifier.fillMaxWidth(),
            offers,
            if (skuSearchEnable) skuOfferList else listDataSource.currentTabList,
            { isSubscribe, offer ->
                if (isSubscribe) {
                    // Subscribing opens the try-again popup with type "subscribe" and
                    // isApiCallInProgress set to true. The selected offer and the VAS category are
                    // stored so the follow-up action knows what to act on.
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
                    // Unsubscribing opens the same popup with type "unsubscribe". Because
                    // isSubscribe is false on this branch, isApiCallInProgress is set to false.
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
                // The disclaimer popup opens only when the tapped offer has a non-empty short
                // description; otherwise the tap changes nothing.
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

/**
 * Only isOffersLoading is switched on; every other field of the dialog state keeps its current
 * value because the state is copied.
 */
private fun setOffersLoading(shopProductsViewModel: ShopViewModel, uiDialogState: UIDialogState){
    shopProductsViewModel.updateUiDialogState(uiDialogState.copy(
        isOffersLoading = true
    ))
}

/**
 * Filters the current tab list down to favourites only when isFavorite is true. For example, [A
 * favourite, B not, null] becomes [A], because a null entry never yields true. When isFavorite is
 * false the list is left as it is. In both cases the callback receives the flag.
 */
private fun filterFavorites(
    listDataSource: ListDataSource,
    shopProductsViewModel: ShopViewModel,
    onCallback: (Boolean) -> Unit,
    isFavorite: Boolean
) {
    if(isFavorite){
        // The filtered copy replaces currentTabList in a new list data source; the other fields of
        // listDataSource are kept.
        val shopList: ArrayList<OfferObject?>? = listDataSource.currentTabList?.filter{ packageOffer ->
            packageOffer?.isFavorite == true
        } as ArrayList<OfferObject?>?

        shopProductsViewModel.updateListDataSource(listDataSource.copy(currentTabList = shopList))
    }
    // Called after any filtering, so the caller sees the new favourites state only once the list
    // has been updated.
    onCallback(isFavorite)
}

private fun dismissPopUp(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel
){
    // Only isInfoPopUpVisible is cleared; all other popup fields are kept from the given model.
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
    // The popup is dismissed before onDone runs, so the callback sees the closed state.
    dismissPopUp(shopProductsViewModel, popUpUpdateModel)
    onDone()
}

/**
 * Used as the try-again popup's close action. It only sets tryAgainState to false; if
 * tryAgainPopUpData is null it stays null.
 */
private fun onEnterScreen(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel
){
    // Debug log entry, with no effect on state.
    AppLogger.debug("Enter::2", "Enter")
    shopProductsViewModel.updatePopUpModel(
        popUpUpdateModel.copy(
            tryAgainPopUpData = popUpUpdateModel.tryAgainPopUpData?.copy(
                tryAgainState = false
            )
        )
    )
}

/**
 * The retry action of the try-again popup. It first closes the popup in the same way onEnterScreen
 * does, then picks one of two paths based on isPackageOrServiceSuccess.
 */
private fun onVasOfferClick(
    shopProductsViewModel: ShopViewModel,
    popUpUpdateModel: PopUpOpenCloseAndDataModel,
    contextProvider: Context,
    onRequestOtp: (String) -> Unit
){
    shopProductsViewModel.updatePopUpModel(
        popUpUpdateModel.copy(
            tryAgainPopUpData = popUpUpdateModel.tryAgainPopUpData?.copy(
                tryAgainState = false
            )
        )
    )

    // After a success, retrying lets the view model finish the success handling with the context.
    // Otherwise a new OTP is requested for a VAS offer subscription through the GenerateOTPApi
    // constant.
    if(popUpUpdateModel.isPackageOrServiceSuccess)
        shopProductsViewModel.onPackageOrServiceSuccess(contextProvider)
    else
        onRequestOtp(GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS)
}

@Composable
fun ShopPackagesContent(
    rechargeViewModel: RechargeViewModel,
    shopViewModel: ShopViewModel,
    packageCode: String?,
    onBackClicked: () -> Unit,
    onBuNewSim: () -> Unit,
    onItemClick: () -> Unit = {},
    onRechargeClick: () -> Unit,
    onLoadClick: (String?) -> Unit,
    productCode: String,
    onTextFieldClick: (String?) -> Unit,
    onNavigateToRoute: (String) -> Unit,
    onDashBoardRedirection: (String?) -> Unit,
    moveToBundleSharingScreen: () -> Unit,
) {
    // Context and coroutine scope are taken once from the composition and passed to the handlers,
    // lists and effects below.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The flows are wrapped in remember so the same flow object is collected across recompositions
    // instead of being looked up again each time.
    val byobDetailData by remember { shopViewModel.packageDetail }.collectAsStateWithLifecycle()
    val getPackagesUiState = remember { shopViewModel.packagesUiState }.collectAsStateWithLifecycle()
    val getAllOfferState by shopViewModel.allOffers.collectAsStateWithLifecycle()
    val getShowDialog = shopViewModel.dialogState.collectAsStateWithLifecycle().value
    // Holds the subscribed-only offer list. It starts empty and is recomputed only while the
    // filter is active.
    var offersSearchList by remember { mutableStateOf<List<OfferObject?>?>(emptyList()) }
    var shouldShowDialog by remember { mutableStateOf(false) }
    var isFilterClicked by remember { mutableStateOf(false) }
    // Only subscribed offers are listed while the filter is active
    if (isFilterClicked) {
        // While the filter flag is set, the list is rebuilt on every composition from the current
        // offers, keeping entries whose isProductSubscribed() returns "1". A null entry gives null
        // and is dropped.
        offersSearchList = getPackagesUiState.value.offers?.filter {
            it?.isProductSubscribed() == "1"
        }
    }
    val byobViewModel: ByobViewModel = hiltViewModel()
    val byobState = byobViewModel.uiState.collectAsStateWithLifecycle().value
    // Starts as true, so the progress dialog is shown from the first frame. Here it is only passed
    // to ShopPackagesLaunchEffectHandler, which can turn it off.
    val adsDisplayedState = remember {
        mutableStateOf(true)
    }
    if (adsDisplayedState.value) {
        progressDialog()
    }
    // Seeded once from popupState's value at first composition. After that it changes only through
    // the confirm action of the unsubscribe-done popup below.
    var navigation by remember {
        mutableStateOf(shopViewModel.popupState.value)
    }
    // Keyed on Unit, so packages are fetched once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        shopViewModel.fetchPackages(context)
    })
    ShopPackagesLaunchEffectHandler(
        adsDisplayedState,
        shopViewModel,
        packageCode,
        getPackagesUiState.value,
        byobDetailData,
        context,
        getShowDialog,
        scope,
        shouldShowDialog,
        getAllOfferState
    )
    // Also keyed on Unit: the shop data for the shop screen id is loaded once per entry into
    // composition.
    LaunchedEffect(key1 = Unit, block = {
        shopViewModel.loadShopData(context, NavRoutes.shopScreenId)
    })
    // collectLatest cancels the handling of a previous offer list event when a newer one arrives,
    // so only the latest event finishes.
    LaunchedEffect(key1 = Unit, block = {
        shopViewModel.offerListEvents.collectLatest(OfferListCoroutine(shopViewModel, getPackagesUiState))
    })
    // Runs once and uses byobState as captured at that first composition. The byob product code,
    // compared ignoring case, selects the byob billing day; any other code selects the default
    // day.
    LaunchedEffect(key1 = Unit) {
        byobViewModel.updateUiState(
            byobState.copy(
                displayBillingDay = if (productCode.equals(
                        NavRoutes.byobProductCode,
                        true
                    )
                ) byobState.byobBillingDay else byobState.defaultBillingDay
            )
        )
    }
    // Called directly in the composable body, so it runs on every recomposition with the current
    // packages state.
    logShopEvents(getPackagesUiState.value)
    // Wraps the MSISDN use-case call so PackageActionsHandler can start a search with just the
    // entered value.
    val doSearch = { value: String -> sendUseCaseForMsisdn(shopViewModel, context, value) }
    var isSearchBarVisible by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = screenBackgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The dropdown arrow is shown on every screen type except the recharge type, which
            // gets no trailing icon. The filter icon toggles the dialog using the current dialog
            // and packages state.
            CustomTopBar(
                Modifier.padding(start = 15.scaledDp, top = 10.scaledDp, bottom = 10.scaledDp),
                { Text(text = getPackagesUiState.value.title.orEmpty()) },
                { Text(text = getPackagesUiState.value.subtitle.orEmpty()) },
                if (getPackagesUiState.value.screenType != NavRoutes.rechargeScreenType) R.drawable.arrow_down else null,
                R.drawable.ic_back_black,
                { onBackClicked() },
                { shopViewModel.toggleFilter(getShowDialog, getPackagesUiState.value) },
                titleText = topBarTitle,
                subtitleText = topBarSubtitle
            )
            // Both callbacks write isSearchBarVisible. The second one also sets shouldShowDialog
            // to the same value, so the two flags change together.
            showPackagesAndServicesTabs(
                packageCode,
                getAllOfferState,
                shouldShowDialog,
                shopViewModel,
                context,
                isSearchBarVisible,
                { isSearchBarVisible = it },
                getPackagesUiState.value,
                {
                    isSearchBarVisible = it
                    shouldShowDialog = it
                }
            )
            // The bundle recharge section is shown on every screen type, above the per-type
            // content.
            BundleRecharge(rechargeViewModel, onDashBoardRedirection)
            CustomSpacer(height = 5)
            // The recharge screen type (ignoring case) replaces the divider, search bar and offer
            // lists with the recharge tab content. Both item callbacks there lead to onItemClick.
            if (getPackagesUiState.value.screenType.equals(NavRoutes.rechargeScreenType, true)) {
                RechargeTabContent(
                    onTextFieldClick,
                    { onRechargeClick() },
                    { onItemClick() },
                    { onItemClick() },
                    onBackClicked,
                    onNavigateToRoute
                )
            } else {
                HorizontalDivider(
                    modifier = Modifier
                        .height(1.scaledDp)
                        .padding(horizontal = 20.scaledDp),
                    color = dividerColor
                )
                CustomSpacer(height = 25)
                // The same paired callback is used as for the tabs: the search bar's flag drives
                // both isSearchBarVisible and shouldShowDialog.
                showPackagesSearchBar(shopViewModel, getShowDialog, shouldShowDialog, getPackagesUiState.value, {
                    isSearchBarVisible = it
                    shouldShowDialog = it
                })
                // On the services screen type, a logged-in user turns on the subscribed filter.
                // Because isFilterClicked is remembered, it stays on until the back action of
                // ServiceSearchUi clears it.
                if (getPackagesUiState.value.screenType.equals(ShopViewModel.servicesScreenType, true)) {
                    if (RootValues.getInstance().isUserLoggedIn()) {
                        isFilterClicked = true
                    }

                    ServiceSearchUi(
                        bundleSharingClick = { shopViewModel.onSubscribedFilterConfirm(getShowDialog) },
                        size = 30,
                        backClick = { isFilterClicked = false },
                        isVisible = isFilterClicked,
                        message = subscribedFilterMessage
                    )
                    // The logged-in flag is set to false right after it is checked, so a later
                    // composition turns the filter on only if the flag is set again elsewhere.
                    RootValues.getInstance().setUserLoggedIn(false)
                }
                CustomSpacer(height = 12)
                // The package list and the VAS service list are both composed here;
                // VasServicesOffers draws nothing unless the VAS services tab is selected.
                PackagesOffersList(
                    shouldShowDialog,
                    getPackagesUiState.value,
                    shopViewModel,
                    byobDetailData,
                    context,
                    scope,
                    productCode,
                    moveToBundleSharingScreen,
                    onLoadClick
                )
                // isFilterClicked is passed as skuSearchEnable, so the subscribed-only
                // offersSearchList is shown only while the filter is active.
                VasServicesOffers(
                    isFilterClicked,
                    byobDetailData,
                    shopViewModel,
                    getPackagesUiState.value,
                    offersSearchList,
                    productCode
                )
            }
        }
        // The unsubscribe-done popup is shown while the locally held navigation state is open.
        // Confirming runs onItemClick and then closes it locally.
        if (navigation.isPopupOpen) {
            ServiceUnsubscribeDonePopup(
                shouldShowSubscription = navigation,
                onConfirm = {
                    onItemClick()
                    navigation = navigation.copy(isPopupOpen = false)
                }
            )
        }
        // Both the confirm and the dismiss actions hide the dialog through the view model and then
        // run onItemClick, so closing it either way leads to the same result.
        onCompletedPopup(
            getShowDialog.isVisible,
            {
                shopViewModel.hideDialog(getShowDialog)
                onItemClick()
            },
            {
                shopViewModel.hideDialog(getShowDialog)
                onItemClick()
            },
            stringResource(R.string.unsubscribed),
            getShowDialog.message,
            stringResource(R.string.done_capital),
            false
        )
        // The OTP dialog is driven by the view model's popup state. A successful entry passes the
        // phone number on with the current state, and the reset action receives the dialog's data.
        val otpPopupState = remember { shopViewModel.otpPopupState }.collectAsStateWithLifecycle()
        OtpVerificationDialog(
            otpPopupState.value,
            { phoneNumber ->
                onOtpSuccess(shopViewModel, context, otpPopupState.value, phoneNumber)
            },
            { },
            { data ->
                resetOtpData(shopViewModel, data)
            }
        )
    }
    // The subscribe and unsubscribe dialogs share the dialog state and can only change
    // isSearchBarVisible, not shouldShowDialog.
    SubscribeDialogs(
        getShowDialog,
        shopViewModel,
        shouldShowDialog,
        { isSearchBarVisible = it },
        getPackagesUiState.value
    )
    UnsubscribeDialogs(
        getShowDialog,
        shopViewModel,
        shouldShowDialog,
        { isSearchBarVisible = it },
        getPackagesUiState.value
    )
    // Package actions get the MSISDN search lambda and route recharge requests through
    // onRechargeClick.
    PackageActionsHandler(
        byobDetailData,
        doSearch,
        shopViewModel,
        onItemClick,
        onLoadClick,
        { onRechargeClick() },
        onNavigateToRoute
    )
    val guestPopupState = remember { shopViewModel.guestPopupState }.collectAsStateWithLifecycle()
    // Both guest popup actions hide it first. Only the second one then continues to the new SIM
    // flow.
    GuestPopup(
        guestPopupState.value,
        { shopViewModel.hideGuestPopup(guestPopupState.value) },
        {
            shopViewModel.hideGuestPopup(guestPopupState.value)
            onBuNewSim()
        }
    )
    // The screen view and content view are reported on every composition of this content.
    TrackScreenView(ScreenNames.shopPackages)
    logPackagesContentView()
}
