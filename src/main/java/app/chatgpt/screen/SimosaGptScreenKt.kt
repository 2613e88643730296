/*
 * Shows a web-based chat page inside a Compose screen and layers offer-subscription popups over
 * it. SimosaGptRoute wraps the screen in showCustomSnack and sends system back to onBackClick.
 * SimosaGptScreen gets an OfferViewModel, renders the web content only for a non-empty URL, and
 * collects the view model's flows to drive the detail, confirmation, success, guest and try-again
 * popups. The WebView gets a JavaScript interface named WebViewInterface, built from that same
 * view model, navController and context. getSessionParams builds a map of plan, balance and usage
 * values from DataManager and RootValues.
 */
package app.chatgpt.screen

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.flow.collectLatest
import app.analytics.Analytics
import app.analytics.AppConfig
import app.balance.model.TryAgainPopupUi
import navigation.NavRoutes
import dimens.DimensionResources
import popup.GuestUserPopup
import com.galbenia.jazzworld.presentation.dialog.popups.OfferDetailDialog
import app.popup.success.SuccessPopupUi
import app.resources.GptIds
import app.startup.progressDialog
import app.startup.WebViewProgressDialog
import app.ui.common.logScreenViewEvent
import app.util.AppConstants
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.popBackStackIfPossible
import app.widgets.CustomGradiantTopBar
import app.widgets.showCustomSnack
import subscription.ConfirmationSubscribePopupUi

@Composable
fun SimosaGptRoute(
    navController: NavHostController,
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    // The whole screen is passed as the content lambda of showCustomSnack.
    showCustomSnack {
        SimosaGptScreen(
            navController = navController,
            pageTitle = pageTitle,
            webURL = webURL,
            deepLinkIdentifier = deepLinkIdentifier,
            onBackClick = onBackClick
        )
    }

    // This replaces the default back behaviour, so system back goes through the same onBackClick
    // callback that the top bar uses.
    BackHandler {
        onBackClick()
    }
}


@Composable
fun SimosaGptScreen(
    navController: NavHostController,
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    // hiltViewModel resolves against the current ViewModelStoreOwner, so the popups below and the
    // web bridge share one instance while this destination lives.
    val viewModel: OfferViewModel = hiltViewModel()
    val context = LocalContext.current
    // This runs in the composable body, so it logs again on every recomposition.
    AppLogger.log("TAG_SIMOSA_CHAT_GPT_URL", "simosa chat url: $webURL")
    // With an empty URL no web content is shown, but the popups and collectors below are still set
    // up.
    if (webURL.isNotEmpty()) {
        SimosaGptMainContent(
            navController = navController,
            context = context,
            viewModel = viewModel,
            pageTitle = pageTitle,
            webURL = webURL,
            deepLinkIdentifier = deepLinkIdentifier,
            onBackClick = onBackClick
        )
    }

    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val dialogState = viewModel.popupDataState.collectAsStateWithLifecycle()

    // Flags shared between the offer loading and offer detail collectors
    var isOfferLoading = false
    // These flags are plain locals and are not remembered, so each recomposition creates new ones.
    // Both effects below were launched in the same first composition and keep those captured
    // instances, which lets them see each other's writes.
    var isOfferDialogRequested = false

    // This is handed to SubscriptionResultHandler, and progressDialog is shown while it is true.
    val isLoading = remember { mutableStateOf(false) }
    // The effect is keyed on the flow instance. Each emission is destructured into a loading flag
    // and a dialog-requested flag.
    LaunchedEffect(viewModel.offerLoadingState) {
        viewModel.offerLoadingState
            .collect { (isLoadingState, openDialog) ->
                isOfferLoading = isLoadingState
                isOfferDialogRequested = openDialog
            }
    }
    if (isLoading.value) {
        progressDialog()
    }
    // An offer result opens the detail popup only when a dialog was requested and loading has
    // finished. For example, after (false, true) an arriving offer is shown. After (true, true) or
    // (false, false) the result is dropped, and the state is not changed.
    LaunchedEffect(Unit) {
        viewModel.offerDetailResult.collect { offer ->
            if (isOfferDialogRequested && !isOfferLoading) {
                viewModel.setPopUpState(
                    uiState.value.copy(
                        isShowPackageDetailPopup = true,
                        offerObject = offer
                    )
                )
            }
        }
    }
    LaunchedEffect(Unit) {
        // collectLatest cancels any handling that is still running when a newer event arrives. The
        // handler gets isLoading, the view model, context and uiState so it can update loading and
        // popup state.
        viewModel.events.collectLatest(SubscriptionResultHandler(isLoading, viewModel, context, uiState))
    }

    // This is composed every time; its visibility comes from dialogState. Both callbacks clear
    // showPopop, and the second one also navigates to the addon route.
    GuestUserPopup(
        popupData = dialogState.value,
        onDismiss = { viewModel.setPopupData(dialogState.value.copy(showPopop = false)) },
        onSecondAction = {
            viewModel.setPopupData(dialogState.value.copy(showPopop = false))
            navController.navigate(NavRoutes.addon.route)
        }
    )

    // Cancel only hides the confirmation. An offer click first writes the chosen offer into the
    // popup state and hides the confirmation, and only then calls subscribeToOffer with this
    // screen's name.
    if (uiState.value.isShowConfirmationPopupForPackages) {
        ConfirmationSubscribePopupUi(
            popup = uiState.value,
            onCancel = {
                viewModel.setPopUpState(
                    uiState.value.copy(
                        isShowConfirmationPopupForPackages = false
                    )
                )
            },
            onOfferClick = {
                viewModel.setPopUpState(
                    uiState.value.copy(
                        isShowConfirmationPopupForPackages = false,
                        offerObject = it,
                    )
                )
                viewModel.subscribeToOffer(context, AppConfig.simosaGptScreenName())
            }
        )
    }

    // Subscribing from the detail dialog does not subscribe at once. It swaps this dialog for the
    // confirmation popup, tagged with actionType "subscribe", the offer and this screen as source.
    // The favourite callback does nothing.
    if (uiState.value.isShowPackageDetailPopup) {
        OfferDetailDialog(
            shopPopUpOpenCloseModel = uiState.value,
            onDismissRequest = {
                viewModel.setPopUpState(
                    uiState.value.copy(
                        isShowPackageDetailPopup = false,
                    )
                )
            },
            onSubscribeClicked = {
                viewModel.setPopUpState(
                    uiState.value.copy(
                        isShowConfirmationPopupForPackages = true,
                        isShowPackageDetailPopup = false,
                        actionType = "subscribe",
                        offerObject = it,
                        sourceScreen = AppConfig.simosaGptScreenName(),
                    )
                )
            },
            onFavoriteClicked = { item, isAdded ->
            },
            sourceForLoggingEvent = AppConfig.simosaGptScreenName(),
        )
    }
    // Dismiss only hides the popup. The success action also refreshes user data and pops back when
    // the stack allows it.
    if (uiState.value.isShowSuccessDialogPopup) {
        SuccessPopupUi(
            shopPopUpOpenCloseModel = uiState.value,
            onDismissRequest = {
                //close
                viewModel.setPopUpState(uiState.value.copy(isShowSuccessDialogPopup = false))
            },
            onSuccessRequest = {
                viewModel.setPopUpState(uiState.value.copy(isShowSuccessDialogPopup = false))
                viewModel.refreshUserData(context)
                navController.popBackStackIfPossible()
            }
        )
    }

    //TryAgain
    TryAgainPopupUi(
        popupData = uiState.value.tryAgainPopUpData,
        firstAction = {
            viewModel.setPopUpState(
                uiState.value.copy(
                    tryAgainPopUpData = uiState.value.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
        },
        secondAction = {
            viewModel.setPopUpState(
                uiState.value.copy(
                    tryAgainPopUpData = uiState.value.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
            if (uiState.value.isPackageOrServiceSuccess) {
                // A retry subscribes again only when isPackageOrServiceSuccess is set. Otherwise
                // the second action just closes the popup.
                viewModel.subscribeToOffer(context, AppConfig.simosaGptScreenName())
            }
        },
        thirdAction = {
            viewModel.setPopUpState(
                uiState.value.copy(
                    tryAgainPopUpData = uiState.value.tryAgainPopUpData?.copy(
                        showTryAgainPopup = false
                    )
                )
            )
            RootValues.getInstance().refreshRequired = true
            navController.popBackStack(NavRoutes.homeRoute(), false)
        },
        onButtonClick = {
            navController.navigate(it)
        }
    )
}

/**
 * Logs the id and then asks the view model for offer details. It passes this screen's name as
 * packageId and "openDialog" as the dialog marker.
 */
fun callOfferDetail(
    offerId: String,
    viewModel: OfferViewModel,
    navController: NavHostController,
    context: Context
) {
    AppLogger.log("TAG_SIMOSA_CHAT_GPT_URL", "callOfferDetail offerId:: $offerId")
    viewModel.getOfferDetails(
        navController = navController,
        context = context,
        offerId = offerId,
        packageId = AppConfig.simosaGptScreenName(),
        onOpenDialogue = "openDialog"
    )

}

/**
 * Forwards its five arguments unchanged and in the same order to Analytics.logClickEvent.
 */
private fun logEvent(
    action: String,
    category: String,
    label: String,
    screenName: String,
    subScreenName: String
) {
    Analytics.logClickEvent(
        action,
        category,
        label,
        screenName,
        subScreenName
    )
}

/**
 * Every call reads the current user, balance and dashboard data, so the result reflects whatever
 * DataManager and RootValues hold at that moment.
 */
fun getSessionParams(): Map<String, String?> {
    val getUserData = DataManager.instance.getUserData()
    val getUserBalance = DataManager.instance.getUserBalance()
    val getINDV = RootValues.getInstance().dashboardData
    // For non-Jazz logins the type is the fixed value "OMNO". Otherwise it is the lowercase user
    // type, or null when there is no user data.
    val type = if (DataManager.instance.isNonJazzLogin()) "OMNO" else getUserData?.type?.lowercase()

    val plnaName = if (DataManager.instance.isNonJazzLogin()) "null" else getUserData?.packageInfo


    // All of these stay null for non-Jazz logins, and the returned map still keeps their keys with
    // null values.
    var planType: String? = null
    var currentBalance: String? = null
    var bill: String? = null
    var creditLimit: String? = null
    var dueAmount: String? = null
    var minutesTotal: String? = null
    var minutesRemaining: String? = null
    var dataTotal: String? = null
    var dataRemaining: String? = null
    var smsTotal: String? = null
    var smsRemaining: String? = null

    if (!DataManager.instance.isNonJazzLogin()) {
        planType = plnaName

        // The comparison ignores case. Any other type, including a null type, takes the prepaid
        // branch.
        if (getUserData?.type.equals(AppConstants.postpaidKey, true)) {
            //postpaid

            bill = getUserBalance?.pospaidBill?.totalBill

            // Credit limit and due amount come from the dashboard's postpaid bill, and they stay
            // null when either part is missing.
            val postpaid = getINDV?.postpaid
            postpaid?.let {
                creditLimit = it.bill?.creditLimit
                dueAmount = it.bill?.unpaid
            }

            var cumUsage = postpaid?.cumulativeUsage

            // Usage fields are set only when cumulative usage exists; without it they remain null
            // rather than "0". Each value becomes "0" when AppUtils.isNotEmptyString rejects it.
            // Data joins the value and its unit with a space, so formatedTotal "5" with unit "GB"
            // gives "5 GB".
            cumUsage?.let {
                minutesTotal =
                    if (AppUtils.isNotEmptyString(it.call?.total)) it.call?.total ?: "0" else "0"
                minutesRemaining = if (AppUtils.isNotEmptyString(it.call?.remaining)) {
                    it.call?.remaining ?: "0"
                } else "0"
                dataTotal =
                    if (AppUtils.isNotEmptyString(it.data?.formatedTotal)) "${it.data?.formatedTotal} ${it.data?.formatedTotalUnit}" else "0"
                // Remaining data is also forced to "0" when the usage type matches
                // remainingOnlyUsageType, ignoring case, even if a remaining value is present.
                dataRemaining = if (AppUtils.isNotEmptyString(it.data?.formatedRemaining)) {
                    if (!UserTypes.remainingOnlyUsageType().equals(
                            it.data?.usageType,
                            true
                        )
                    ) "${it.data?.formatedRemaining} ${it.data?.formatedRemainingUnit}"
                    else "0"
                } else "0"
                smsTotal =
                    if (AppUtils.isNotEmptyString(it.sms?.total)) it.sms?.total ?: "0" else "0"
                smsRemaining =
                    if (AppUtils.isNotEmptyString(it.sms?.remaining)) it.sms?.remaining ?: "0" else "0"
            }

        } else {
            //prepaid
            currentBalance = getUserBalance?.prepaidBalance?.balance

            var cumUsage = getINDV?.prepaid?.cumulativeUsage

            cumUsage?.let {
                minutesTotal =
                    if (AppUtils.isNotEmptyString(it.call?.total)) it.call?.total ?: "0" else "0"
                minutesRemaining = if (AppUtils.isNotEmptyString(it.call?.remaining)) {
                    it.call?.remaining ?: "0"
                } else "0"
                dataTotal =
                    if (AppUtils.isNotEmptyString(it.data?.formatedTotal)) "${it.data?.formatedTotal} ${it.data?.formatedTotalUnit}" else "0"
                // The remaining-data rule matches the postpaid branch: "0" when the value is empty
                // or the usage type is remainingOnlyUsageType.
                dataRemaining = if (AppUtils.isNotEmptyString(it.data?.formatedRemaining)) {
                    if (!UserTypes.remainingOnlyUsageType().equals(
                            it.data?.usageType,
                            true
                        )
                    ) "${it.data?.formatedRemaining} ${it.data?.formatedRemainingUnit}"
                    else "0"
                } else "0"
                smsTotal =
                    if (AppUtils.isNotEmptyString(it.sms?.total)) it.sms?.total ?: "0" else "0"
                smsRemaining =
                    if (AppUtils.isNotEmptyString(it.sms?.remaining)) it.sms?.remaining ?: "0" else "0"
            }

        }
    }

    // Keys are fixed strings and are always all present; only their values vary.
    val properties = mapOf<String, String?>(
        "Plan_Type" to planType,
        "UserType" to type,
        "Current_Balance" to currentBalance,
        "Bill" to bill,
        "Credit_Limit" to creditLimit,
        "Amount_Due" to dueAmount,
        "Minutes_Total" to minutesTotal,
        "Minutes_Remaining" to minutesRemaining,
        "Data_Total" to dataTotal,
        "Data_Remaining" to dataRemaining,
        "SMS_Total" to smsTotal,
        "SMS_Remaining" to smsRemaining,
    )

    // The full map, with balances and usage, is written to the log on every call.
    AppLogger.log("TAG_SIMOSA_CHAT_GPT_URL", "sessionData: $properties")
    return properties
}

@Composable
fun SimosaGptMainContent(
    navController: NavHostController,
    context: Context,
    viewModel: OfferViewModel,
    pageTitle: String,
    webURL: String,
    deepLinkIdentifier: String,
    onBackClick: () -> Unit
) {
    // Both states are remembered here so they survive recomposition. They are handed to the web
    // view client, which can toggle them.
    val loadingState = remember { mutableStateOf(false) }
    val dialogVisibleState = remember { mutableStateOf(false) }
    // Falls back to an empty string when there is no parent user data.
    val entityID = DataManager.instance.getParentUserData()?.entityId ?: ""
    AppLogger.log("TAG_SIMOSA_CHAT_GPT_URL", "entityID: $entityID")

    CustomGradiantTopBar(
        shape = RoundedCornerShape(0, 0, 0, 0),
        pageTitle = pageTitle,
        onBackClick = onBackClick,
        backButtonText = GptIds.getBackButton(),
        titleText = GptIds.getTitleText(),
        content = {
            webViewContent(
                viewModel = viewModel,
                navController = navController,
                context = context,
                webUrl = webURL,
                deepLinkIdentifier = deepLinkIdentifier,
                entityId = entityID,
                onBackClick = onBackClick,
                loadingState = loadingState,
                dialogVisibleState = dialogVisibleState
            )
        }
    )

    // The progress overlay follows loadingState, which only the web view client changes.
    if (loadingState.value) {
        WebViewProgressDialog()
    }

    logScreenViewEvent(AppConfig.simosaGptScreenName())
}

@Composable
private fun webViewContent(
    viewModel: OfferViewModel,
    navController: NavHostController,
    context: Context,
    webUrl: String,
    deepLinkIdentifier: String,
    entityId: String,
    onBackClick: () -> Unit,
    loadingState: MutableState<Boolean>,
    dialogVisibleState: MutableState<Boolean>
) {
    // The factory runs once when the view is created, and no update lambda is given. Later changes
    // to webUrl, callbacks or states therefore do not reach the existing WebView.
    AndroidView(
        factory = { ctx ->
            val webView = WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Color 0 is fully transparent, so the composable background shows until the page
                // paints.
                setBackgroundColor(0)

                // The interface is added before any load so that pages loaded afterwards can call
                // it from scripts.
                this.addJavascriptInterface(
                    ChatEventBridge(viewModel, navController, context),
                    "WebViewInterface"
                )
                this.loadDataWithBaseURL("", webUrl, "text/html", "UTF-8", "")
                this.webChromeClient = ChatWebChromeClient()
                // The URL is passed both as the event action and as the page URL, the deep link
                // identifier as the event category, and the entity id as the user id.
                this.webViewClient = ChatWebViewClient(
                    isLoading = loadingState,
                    eventCategory = deepLinkIdentifier,
                    eventAction = webUrl,
                    pageUrl = webUrl,
                    userId = entityId,
                    onBackNavigation = onBackClick,
                    eventSent = dialogVisibleState
                )

                // JavaScript must be enabled for the page to reach WebViewInterface. Compatibility
                // mode lets some insecure subresources load on a secure page.
                this.settings.apply {
                    javaScriptCanOpenWindowsAutomatically = true
                    javaScriptEnabled = true
                    allowContentAccess = true
                    allowFileAccess = false
                    domStorageEnabled = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                // Loading last means the first navigation already uses the clients and settings
                // set above.
                loadUrl(webUrl)
            }
            webView
        }
    )
    // Adds a fixed scaled 20 dp gap after the web view inside the top bar content.
    Spacer(
        modifier = Modifier.height(DimensionResources.scaledDp(20))
    )
}
