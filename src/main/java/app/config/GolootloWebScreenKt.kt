/*
 * Builds the Compose screen that shows the Golootlo web view for a discount id and connects a
 * Hilt-provided GoLootLoViewModel's state flows to a top bar, popups and a bottom sheet. The route
 * wraps the content in showCustomSnack and gets the view model, and GolootloWebScreen collects the
 * flows, hands launch work to handleGolootloLaunchEffect, and draws the web view only once a
 * payment URL exists. The created GolootloWebView is kept in a remembered AtomicReference that the
 * AndroidView factory writes and the refresh action reads. Popup buttons hide their popup by
 * writing back a copy of its data with the visibility flag off, and some then call a navigation
 * callback. Back closes the subscribe sheet before leaving, and time on screen is logged in
 * seconds.
 */
package app.config

import app.analytics.Analytics
import app.analytics.AppConfig
import app.analytics.ScreenNames
import effects.LifecycleEventEffect
import popup.GuestPopupData
import popup.GuestUserPopup
import progress.progressDialog
import popup.golootlo.GolootloSubscribePopup
import success.SuccessGenericDialogUi
import app.success.model.SuccessUiData
import tracking.logScreenViewEvent
import app.balance.model.TryAgainPopupData
import tryagain.TryAgainPopupUi
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.golootlo.golootlowebviewlibrary.GolootloWebView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.golootlo.response.bundleresponse.Bundles
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoStatusApi

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Navigation entry point that only forwards its callbacks into showCustomSnack's content, so the
 * whole screen is drawn inside it.
 */
@Composable
fun GolootloWebScreenRoute(
    onBack: () -> Unit,
    isDiscountIdValue: String,
    onRechargeClick: () -> Unit,
    onBuNewSim: () -> Unit,
    onNavigateToRoute: (route: String) -> Unit,
) {
    showCustomSnack {
        GolootloWebScreenRouteContent(
            onBack = onBack,
            isDiscountIdValue = isDiscountIdValue,
            onRechargeClick = onRechargeClick,
            onBuNewSim = onBuNewSim,
            onNavigateToRoute = onNavigateToRoute,
        )
    }
}

@Composable
private fun GolootloWebScreenRouteContent(
    onBack: () -> Unit,
    isDiscountIdValue: String,
    onRechargeClick: () -> Unit,
    onBuNewSim: () -> Unit,
    onNavigateToRoute: (route: String) -> Unit,
) {
    // hiltViewModel takes the instance from the nearest ViewModelStoreOwner, so every
    // recomposition gets the same view model and its state.
    val viewModel = hiltViewModel<GoLootLoViewModel>()
    GolootloWebScreen(
        onBack = onBack,
        isDiscountIdValue = isDiscountIdValue,
        viewModel = viewModel,
        onRechargeClick = onRechargeClick,
        onBuNewSim = onBuNewSim,
        onNavigateToRoute = onNavigateToRoute,
    )
}

/**
 * Public entry for a popup result string, so callers outside this file can trigger the subscribe
 * status check.
 */
fun handleBundleStatusResult(fromPopup: String, vm: GoLootLoViewModel, activity: Activity) {
    checkBundleStatus(fromPopup, vm, activity)
}

/**
 * Work happens only when the string is non-empty and equals the subscribe label ignoring case, so
 * "SUBSCRIBE" matches a label "Subscribe". Any other string does nothing. The static
 * seletedBundlePosition is reset before handleStatusAction runs, so anything that call reads from
 * it sees 0.
 */
private fun checkBundleStatus(fromPopup: String, vm: GoLootLoViewModel, activity: Activity) {
    // Check if the string is not empty
    if (AppUtils.isNotEmptyString(fromPopup)) {
        // Check if the string matches the subscribe label, ignoring case
        val isSubscribe: Boolean = AppConstants.SubscribeLabels.getSubscribeLabel().equals(fromPopup, true)
        if (isSubscribe) {
            // Set seleted bundle position to zero
            GoLootLoStatusApi.seletedBundlePosition = 0

            // Handle subscribe status action
            vm.handleStatusAction(activity)
        }
    }
}

/**
 * With the network up, the view is shown and either the DataManager login flag path runs or
 * bundles are fetched. With no network, the view is hidden. webView is null until the AndroidView
 * factory has stored one, and then the safe calls skip only the visibility change. Exceptions are
 * logged and swallowed, so a refresh click never sees them.
 */
private fun updateWebViewVisibility(
    context: Context,
    coroutineScope: CoroutineScope,
    vm: GoLootLoViewModel,
    webView: GolootloWebView?,
) {
    try {

        // Check if network is available
        val isNetworkAvailable = AppUtils.isNetworkAvailable(context)

        // If network is available, set visibility of webView to VISIBLE
        if (isNetworkAvailable) {
            webView?.visibility = View.VISIBLE
            val isNonJazzLogin = DataManager.getInstance().isNonJazzLogin

            // A non-Jazz login is handed to AppUtils and no bundles are fetched
            if (isNonJazzLogin) {
                AppUtils.dialPhone(null, ScreenNames.DASHBOARD_SCREEN, true)
            } else {


                // If it's not a non-Jazz login, fetch bundles
                coroutineScope.launch(Dispatchers.IO) {
                    vm.fetchBundles()
                }
            }
        }
        // If network is not available, set visibility of webView to GONE
        else webView?.visibility = View.GONE
    } catch (e: Exception) {
        // Log any exceptions
        AppLogger.error("Exception", e.message ?: "")
    }
}

@Composable
fun GolootloWebScreen(
    onBack: () -> Unit,
    isDiscountIdValue: String,
    viewModel: GoLootLoViewModel,
    onRechargeClick: () -> Unit,
    onBuNewSim: () -> Unit,
    onNavigateToRoute: (route: String) -> Unit,
) {
    // Timing values for the lifecycle observer at the end of this function. The duration is in
    // whole seconds.
    var startTime = 0L
    var endTime = 0L
    var duration = 0L
    val context = LocalContext.current

    // Passed to the launch effect as isTransactionCompleted. While it holds true, a progress
    // dialog is drawn.
    val showDialog = remember { mutableStateOf(false) }

    // Get the current coroutine scope
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Holds the GolootloWebView once the AndroidView factory has created it
    val webView = remember { AtomicReference<GolootloWebView?>(null) }

    // Each flow is wrapped in remember so the same flow object is collected across recompositions.
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val isLocationRequestReady by remember { viewModel.locationRequestReady }.collectAsStateWithLifecycle()

    // Get the URL as a state
    val url by remember { viewModel.paymentUrl }.collectAsStateWithLifecycle()

    val selectedBundle by remember { viewModel.selectedBundle }.collectAsStateWithLifecycle()

    // Drives both the subscribe bottom sheet's visibility and the back handler's choice.
    val isSubscribed by remember { viewModel.subscribed }.collectAsStateWithLifecycle()

    val lowBalancePopupData by remember { viewModel.lowBalancePopupData }.collectAsStateWithLifecycle()

    val tryAgainPopupData by remember { viewModel.tryAgainPopupData }.collectAsStateWithLifecycle()

    val successPopupData by remember { viewModel.successPopupData }.collectAsStateWithLifecycle()

    // Get the GuestPopupData as a state
    val guestPopupData by remember { viewModel.guestPopupData }.collectAsStateWithLifecycle()

    // Location permission
    val permissions =
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )

    // Handle permission result
    val requestPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { permissionsMap ->
                onPermissionsResult(viewModel, permissionsMap)
            })
    // Runs during every composition of this screen. webView.get() is whatever the factory has
    // stored so far, and is null before the first web view is created.
    handleGolootloLaunchEffect(
        vm = viewModel,
        context = context,
        coroutineScope = coroutineScope,
        isTransactionCompleted = showDialog,
        webView = webView.get(),
        discountId = isDiscountIdValue,
        permissions = permissions,
        requestPermissionLauncher = requestPermissionLauncher,
        isLocationRequestReady = isLocationRequestReady,
    )
    if (showDialog.value) {
        progressDialog()
    }
    // Box stacks its children in order, so the popups that follow are drawn over the top bar and
    // web view.
    Box {
        CustomGradiantTopBar(
            backgroundColor = Color.Transparent,
            title = stringResource(
                id = R.string.lbl_golootlo_webview_toolbar_title
            ),
            onBackPressed = onBack,
            refreshIcon = R.drawable.ic_refresh,
            refreshLister = {
                onRetryClick(
                    webView = webView,
                    vm = viewModel,
                    context = context,
                    discountId = isDiscountIdValue,
                    coroutineScope = coroutineScope,
                )
            },
            clickEvent = "backbutton",
            content = {
                webViewContent(
                    url = url,
                    context = context,
                    webViewElement = webView,
                    onBack = onBack,
                    vm = viewModel,
                )
            },
        )
        // Low-balance popup: buy data only hides it, while recharge hides it and then calls
        // onRechargeClick.
        TryAgainPopupUi(
            tryAgainUiState = lowBalancePopupData,
            onBuyDataClicked = { onPlanTabClicked(viewModel, lowBalancePopupData) },
            onRechargeClicked = {
                onPlanTabClickedWithCallback(
                    vm = viewModel,
                    onRechargeClick = onRechargeClick,
                    accountSummary = lowBalancePopupData
                )
            },
            packagePreActivation = AppConfig.GOLOOTLO_BUY_NOW_SCREEN,
            onNavigateToRoute = onNavigateToRoute,
        )
        // Both actions write the success data back with isVisible false, so either button just
        // closes the dialog.
        SuccessGenericDialogUi(
            successUiData = successPopupData,
            primaryCtaAction = { onDataFilterSelected(viewModel, successPopupData) },
            secondaryCtaAction = { onDataFilterReselected(viewModel, successPopupData) },
        )
        // Try-again popup: the buy-data action hides it, and try again hides it and then starts
        // the subscribe launch again.
        TryAgainPopupUi(
            tryAgainUiState = tryAgainPopupData,
            onBuyDataClicked = { onRechargeTabClicked(viewModel, tryAgainPopupData) },
            onTryAgainClicked = { onBuyNewSimClicked(viewModel, context, tryAgainPopupData) },
            packagePreActivation = AppConfig.GOLOOTLO_BUY_NOW_SCREEN,
            onNavigateToRoute = onNavigateToRoute,
        )
        // Learn more closes the sheet by clearing the subscribed flag. Choosing a bundle updates
        // selectedBundle, which recomposes the sheet.
        GolootloSubscribePopup(
            isVisible = isSubscribed,
            tabs = viewModel.bundleList,
            bundles = selectedBundle,
            onLearnMoreClick = { dismissBottomSheet(viewModel) },
            onSubscribeClick = { onOpenWebContext(viewModel, context) },
            onBundleSelected = { bundle -> onBundleSelected(viewModel, bundle) },
        )
    }
    // Drawn outside the Box, after it, so the guest popup is on top of everything else.
    GuestUserPopup(
        guestPopupData = guestPopupData,
        onPrimaryBtnClick = {
            onSupportTabClicked(viewModel, guestPopupData)
        },
        onSecondaryBtnClick = {
            onSupportTabClickedWithCallback(
                vm = viewModel,
                onBuNewSim = onBuNewSim,
                guestPopupData = guestPopupData
            )
        },
    )
    // isSubscribed is passed as isRechargePopup, so back closes the open sheet instead of leaving
    // the screen.
    GolootloBackPressedHandler(
        isRechargePopup = isSubscribed, vm = viewModel, onBackPressed = onBack
    )
    logScreenViewEvent(AppConfig.GOLOOTLO_BUY_NOW_SCREEN)
    // ON_START records the start time, and ON_DESTROY logs the elapsed seconds. For example, a
    // start at 10_000 ms and an end at 75_500 ms give 65_500 / 1000 = 65 by integer division,
    // logged as "65".
    LifecycleEventEffect { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> startTime = System.currentTimeMillis()

            Lifecycle.Event.ON_DESTROY -> {

                try {
                    endTime = System.currentTimeMillis()
                    duration = (endTime - startTime) / 1000
                    Analytics.logDeeplinkEvent(
                        duration.toString()
                    )
                } catch (e: Exception) {
                    AppLogger.error("Exception", e.message ?: "")
                }
            }

            else -> {}
        }
    }
}

/**
 * The refresh first reruns the visibility and bundle logic on the current web view, then asks the
 * view model for the payment URL again with 0 and the same discount id.
 */
private fun onRetryClick(
    webView: AtomicReference<GolootloWebView?>,
    vm: GoLootLoViewModel,
    context: Context,
    discountId: String,
    coroutineScope: CoroutineScope,
) {
    updateWebViewVisibility(
        context = context, coroutineScope = coroutineScope, vm = vm, webView = webView.get()
    )
    vm.fetchPaymentUrl(context, 0, discountId)
}

@Composable
private fun webViewContent(
    url: String,
    context: Context,
    webViewElement: AtomicReference<GolootloWebView?>,
    onBack: () -> Unit,
    vm: GoLootLoViewModel,
) {
    // Nothing is shown until the payment URL is non-empty. The AndroidView is keyed on the URL,
    // so a later URL change recreates the view and loads the new page.
    if (!url.isNullOrEmpty()) {
        val modifier =
            Modifier.fillMaxSize()
        key(url) {
            AndroidView(
                factory = { factoryContext ->
                    createWebView(
                        context = factoryContext,
                        url = url,
                        vm = vm,
                        webViewElement = webViewElement,
                        onBack = onBack,
                        baseContext = context
                    )
                }, modifier = modifier
            )
        }
    }
}

/**
 * Inflates go_lootlo_web_view with no parent, so the returned root is the inflated layout itself.
 * Cookies are cleared each time a view is made, which happens on each new URL. The cast of
 * baseContext to Activity throws ClassCastException, a RuntimeException, when the context is not
 * an Activity. That is caught and logged, so the root is still returned, but the reference and
 * back listener are left unset.
 */
private fun createWebView(
    context: Context,
    url: String,
    vm: GoLootLoViewModel,
    webViewElement: AtomicReference<GolootloWebView?>,
    onBack: () -> Unit,
    baseContext: Context,
): android.view.View {

    val rootView =
        LayoutInflater.from(context).inflate(R.layout.go_lootlo_web_view, null, true)
    val webView = rootView.findViewById<GolootloWebView>(R.id.golootlo_webView)
    AppUtils.clearCookies()
    webView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    try {
        AppLogger.debug("ananan", "url is loading: URL =   $url")
        webView.a(
            url, baseContext as Activity
        )
        // Stored only after the call above succeeds, so a failed setup leaves the previous
        // reference, or null, for refresh to use.
        webViewElement.set(webView)
        // The back callback gets onBack, the view model and the Activity context, so back presses
        // inside the web view can reach the screen's navigation.
        webView.setOnViewBackListener(
            GolootloWebViewCallback(onBack, vm, baseContext)
        )
    } catch (e: RuntimeException) {
        AppLogger.error("Exception", e.message ?: "")
    }
    return rootView
}

private fun onBundleSelected(vm: GoLootLoViewModel, bundle: Bundles) {
    vm.selectBundle(bundle)
}

/**
 * copy keeps every other field and clears only showPopup, so the popup's content survives while it
 * is hidden.
 */
private fun onPlanTabClicked(
    vm: GoLootLoViewModel,
    accountSummary: TryAgainPopupData,
) {
    vm.setLowBalancePopupData(
        accountSummary.copy(
            showPopup = false
        )
    )
}

/**
 * The popup is hidden before the callback navigates, so it is not showing if the screen is
 * returned to.
 */
private fun onPlanTabClickedWithCallback(
    vm: GoLootLoViewModel,
    onRechargeClick: () -> Unit,
    accountSummary: TryAgainPopupData,
) {
    vm.setLowBalancePopupData(
        accountSummary.copy(
            showPopup = false
        )
    )
    onRechargeClick()
}

private fun onDataFilterSelected(
    vm: GoLootLoViewModel,
    dataStatus: SuccessUiData,
) {
    vm.setSuccessPopupData(
        dataStatus.copy(
            isVisible = false
        )
    )
}

/**
 * Same effect as the primary action: the success dialog is hidden.
 */
private fun onDataFilterReselected(
    vm: GoLootLoViewModel,
    dataStatus: SuccessUiData,
) {
    vm.setSuccessPopupData(
        dataStatus.copy(
            isVisible = false
        )
    )
}

private fun onRechargeTabClicked(
    vm: GoLootLoViewModel,
    accountSummary: TryAgainPopupData,
) {
    vm.setTryAgainPopupData(
        accountSummary.copy(
            showPopup = false
        )
    )
}

/**
 * The popup is hidden first, then subscribe is launched with the screen's context.
 */
private fun onBuyNewSimClicked(
    vm: GoLootLoViewModel,
    context: Context,
    accountSummary: TryAgainPopupData,
) {
    vm.setTryAgainPopupData(
        accountSummary.copy(
            showPopup = false
        )
    )
    vm.launchSubscribe(context = context)
}

/**
 * Clearing the subscribed flag closes the sheet, because isSubscribed drives its visibility.
 */
private fun dismissBottomSheet(vm: GoLootLoViewModel) {
    vm.setSubscribed(isSubscribed = false)
}

private fun onOpenWebContext(vm: GoLootLoViewModel, context: Context) {
    vm.launchSubscribe(context)
}

private fun onSupportTabClicked(
    vm: GoLootLoViewModel,
    guestPopupData: GuestPopupData,
) {
    vm.setRechargeMediaPopup(
        guestPopupData.copy(
            showGuestPopup = false
        )
    )
}

/**
 * The guest popup is hidden before onBuNewSim navigates away.
 */
private fun onSupportTabClickedWithCallback(
    vm: GoLootLoViewModel,
    onBuNewSim: () -> Unit,
    guestPopupData: GuestPopupData,
) {
    vm.setRechargeMediaPopup(
        guestPopupData.copy(
            showGuestPopup = false
        )
    )
    onBuNewSim()
}

/**
 * Handles permission result and triggers appropriate logic.
 */
private fun onPermissionsResult(
    vm: GoLootLoViewModel,
    permissionsMap: Map<String, Boolean>,
) {
    // reduce throws on an empty collection, so this guard is needed. An empty map, as when a
    // request is cancelled, does nothing.
    if (permissionsMap.isNotEmpty()) {
        // Connects only if every requested permission was granted. For example, {coarse=true,
        // fine=false} reduces to false, so nothing happens.
        if (permissionsMap.values.reduce { acc, b -> acc && b }) {
            vm.checkLocationAndConnect()
        }
    }
}

//region back handler
@Composable
private fun GolootloBackPressedHandler(
    isRechargePopup: Boolean,
    vm: GoLootLoViewModel,
    onBackPressed: () -> Unit,
) {
    // BackHandler catches system back only while this composable is in composition, and it updates
    // its callback on recomposition, so the latest isRechargePopup is used.
    BackHandler {
        onBackPressedAction(
            isRechargePopup = isRechargePopup, vm = vm, onBackPressed = onBackPressed
        )
    }
}

private fun onBackPressedAction(
    isRechargePopup: Boolean,
    vm: GoLootLoViewModel,
    onBackPressed: () -> Unit,
) {
    // With the sheet open, the first back only closes it, and a second back calls onBackPressed.
    if (isRechargePopup) {
        vm.setSubscribed(isSubscribed = false)
    } else {
        onBackPressed()
    }
}
//endregion
