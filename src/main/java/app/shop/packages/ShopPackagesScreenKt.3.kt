package app.shop.packages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import app.analytics.TrackScreenView
import app.analytics.screens.ScreenNames
import app.britelio.ByobViewModel
import navigation.NavRoutes
import app.recharge.RechargeViewModel
import app.recharge.bundle.BundleRecharge
import app.recharge.popup.GuestPopup
import app.shop.content.ShopPackagesLaunchEffectHandler
import app.shop.services.offercards.ServiceSearchUi
import app.startup.progressDialog
import app.strings.subscribedFilterMessage
import app.strings.topBarSubtitle
import app.strings.topBarTitle
import dimens.scaledDp
import app.ui.servicedetail.ServiceUnsubscribeDonePopup
import app.ui.theme.dividerColor
import app.ui.theme.screenBackgroundColor
import app.util.RootValues
import app.widgets.CustomSpacer
import app.widgets.CustomTopBar
import app.widgets.onCompletedPopup
import kotlinx.coroutines.flow.collectLatest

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
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val byobDetailData by remember { shopViewModel.packageDetail }.collectAsStateWithLifecycle()
    val getPackagesUiState = remember { shopViewModel.packagesUiState }.collectAsStateWithLifecycle()
    val getAllOfferState by shopViewModel.allOffers.collectAsStateWithLifecycle()
    val getShowDialog = shopViewModel.dialogState.collectAsStateWithLifecycle().value
    var offersSearchList by remember { mutableStateOf<List<OfferObject?>?>(emptyList()) }
    var shouldShowDialog by remember { mutableStateOf(false) }
    var isFilterClicked by remember { mutableStateOf(false) }
    // Only subscribed offers are listed while the filter is active
    if (isFilterClicked) {
        // While the filter flag is set, the subscribed subset is recomputed on every
        // recomposition, so it follows the latest offers; a null offer list leaves the search list
        // null rather than empty.
        offersSearchList = getPackagesUiState.value.offers?.filter {
            it?.isProductSubscribed() == "1"
        }
    }
    val byobViewModel: ByobViewModel = hiltViewModel()
    val byobState = byobViewModel.uiState.collectAsStateWithLifecycle().value
    val adsDisplayedState = remember {
        mutableStateOf(true)
    }
    // The progress dialog stays up while adsDisplayedState is true; only
    // ShopPackagesLaunchEffectHandler receives this state, so that handler is what can dismiss it.
    if (adsDisplayedState.value) {
        progressDialog()
    }
    // Seeded once from the view model's popup state and then held locally, so later changes to
    // shopViewModel.popupState do not reopen or close the popup; only onConfirm changes it.
    var navigation by remember {
        mutableStateOf(shopViewModel.popupState.value)
    }
    // Keyed on Unit, so packages are fetched once when this composable enters composition, not on
    // each recomposition or state change.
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
    LaunchedEffect(key1 = Unit, block = {
        shopViewModel.loadShopData(context, NavRoutes.shopScreenId)
    })
    // collectLatest cancels handling of an earlier offer-list event when a newer one arrives, so
    // only the latest event is fully processed.
    LaunchedEffect(key1 = Unit, block = {
        shopViewModel.offerListEvents.collectLatest(OfferListCoroutine(shopViewModel, getPackagesUiState))
    })
    // Runs once with the byobState read at first composition: the billing day shown is the BYOB
    // billing day only when productCode matches the BYOB code (case-insensitive), otherwise the
    // default billing day.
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
    logShopEvents(getPackagesUiState.value)
    // Wraps the MSISDN search so PackageActionsHandler can trigger it with only the entered value.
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
            BundleRecharge(rechargeViewModel, onDashBoardRedirection)
            CustomSpacer(height = 5)
            // The recharge screen type shows recharge content in place of the packages list,
            // search bar and VAS offers.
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
                showPackagesSearchBar(shopViewModel, getShowDialog, shouldShowDialog, getPackagesUiState.value, {
                    isSearchBarVisible = it
                    shouldShowDialog = it
                })
                if (getPackagesUiState.value.screenType.equals(ShopViewModel.servicesScreenType, true)) {
                    // Being logged in forces the subscribed filter on, and the login flag is
                    // cleared just after ServiceSearchUi below, so this auto-enable happens once
                    // per login rather than on every recomposition.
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
                    // Clearing the flag here stops later recompositions from setting
                    // isFilterClicked again, so backClick can turn the filter off and have it stay
                    // off.
                    RootValues.getInstance().setUserLoggedIn(false)
                }
                CustomSpacer(height = 12)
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
        // onConfirm closes the popup locally after onItemClick, so it does not show again on the
        // next recomposition.
        if (navigation.isPopupOpen) {
            ServiceUnsubscribeDonePopup(
                shouldShowSubscription = navigation,
                onConfirm = {
                    onItemClick()
                    navigation = navigation.copy(isPopupOpen = false)
                }
            )
        }
        // The confirm and dismiss actions do the same thing: hide the dialog, then run
        // onItemClick.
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
    // These dialogs are placed outside the Box, so they are composed after the screen content and
    // can appear over it.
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
    GuestPopup(
        guestPopupState.value,
        { shopViewModel.hideGuestPopup(guestPopupState.value) },
        {
            shopViewModel.hideGuestPopup(guestPopupState.value)
            onBuNewSim()
        }
    )
    TrackScreenView(ScreenNames.shopPackages)
    logPackagesContentView()
}
