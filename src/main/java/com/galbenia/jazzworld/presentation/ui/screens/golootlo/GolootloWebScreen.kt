/*
 * Shows a GolootloWebView inside a gradient top bar, with a loading dialog and low-balance,
 * success, try-again and subscribe popups drawn over it, each driven by a state flow from
 * GoLootoViewModel. The refresh action first checks connectivity, which shows or hides the web
 * view and then either logs a non-Jazz login event or starts the status check on Dispatchers.IO,
 * and then asks for the URL again. The AndroidViewBinding update stores the web view in a
 * remembered AtomicReference, so later callers read it only after the first update. Back closes
 * the subscribe popup before leaving the screen, and the time between ON_START and ON_DESTROY is
 * logged in seconds.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.golootlo.GoLootLoStatusApi
import com.galbenia.jazzworld.databinding.GoLootloWebViewBinding
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.widgets.showCustomSnack
import app.startup.LoadingDialog
import lowbalance.LowBalancePopup
import app.success.model.SuccessGenericDialogUi
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupUi
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle
import com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups.GolootloSubcribePopup
import com.galbenia.jazzworld.presentation.utils.trackScreen
import app.analytics.AnalyticsEvents
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.LogEvents
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun GolootloWebScreen(
    onBack: () -> Unit,
    isDiscountIdValue: String,
    viewModel: GoLootoViewModel,
    onRechargeClick: () -> Unit
) {


    var startTime = 0L
    var endTime: Long
    var differenceTime: Long
    val context = LocalContext.current
    // Loading flag: true shows LoadingDialog, and it is handed to the launch effect handler as
    // isLoading so that code can switch it.
    val state= remember {
        mutableStateOf(false)
    }
    val scope= rememberCoroutineScope()
    // Remembered, so the binding stored by the update closure survives recomposition; get() may
    // still return null before the first update, which callers handle with ?. and skip the
    // visibility change.
    val golootloWebViewBinding = remember { AtomicReference<GolootloWebView?>(null) }
    // Each getter runs once inside remember, so recomposition keeps collecting the same flow;
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED.
    val launchEffectTrigger = remember { viewModel.getLaunchEffectTrigger() }.collectAsStateWithLifecycle()
    val goLootLoUrl= remember { viewModel.getGoLootLoUrl() }.collectAsStateWithLifecycle()
    var bundles = remember { viewModel.getBundles() }.collectAsStateWithLifecycle()
    val selectedBundle = remember { viewModel.getSelectedBundle() }.collectAsStateWithLifecycle()
    val SubsribePopupEvent= remember { viewModel.getShowSubscribedDialog() }.collectAsStateWithLifecycle()
    val lowBalancePopup= remember { viewModel.getLowBalancePopup() }.collectAsStateWithLifecycle()
    val tryAgainPopup= remember { viewModel.getTryAgainPopup() }.collectAsStateWithLifecycle()
    val successPopup= remember { viewModel.getSuccessPopup() }.collectAsStateWithLifecycle()

    // Both location permissions go through the launcher below; the launch effect handler gets the
    // array and the launcher and decides when to ask.
    val permissions = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )
    val launcherMultiplePermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        // Only continue when every requested permission was granted (an interrupted request answers with none)
        val allGranted = permissionsMap.isNotEmpty() && permissionsMap.values.reduce { acc, granted -> acc && granted }
        // The isNotEmpty check also stops reduce from throwing on an empty map. For example,
        // coarse granted and fine denied reduces to false, so onLocationPermissionsGranted is not
        // called.
        if (allGranted) {
            viewModel.onLocationPermissionsGranted()
        }
    }

    // The holder is passed, not its value, so the handlers read the binding when they run rather
    // than at composition time, before AndroidViewBinding has run its update.
    GolootloLaunchEffectHandler(viewModel=viewModel, context = context, scope = scope, isLoading = state, golootloWebViewBinding = golootloWebViewBinding, isDiscountIdValue = isDiscountIdValue, permissions, launcherMultiplePermissions, launchEffectTrigger.value)

    // Drawn outside the Box, so the loading dialog does not depend on the web view or any popup
    // being shown.
    if (state.value) {
        LoadingDialog()
    }

    //region GoLootlo Web View
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {
        // The withTitle slot holds the web view. Refresh calls fetchGoLootLoUrl with
        // isFromLifeCycle = 0 right after checkNetworkState, without waiting for the status check
        // that call may have started on IO.
        customGradiantTopBar(
            headerTitleText = stringResource(R.string.lbl_golootlo_webview_toolbar_title),
            onIconHeaderClick = onBack,
            actionsIcons = R.drawable.ic_refresh,
            onActionIconClick = {
                checkNetworkState(context, scope, viewModel, golootloWebViewBinding.get())
                viewModel.fetchGoLootLoUrl(
                    context,
                    isFromLifeCycle = 0,
                    isDiscountIdValue)
            },
            withTitle = {
                AndroidViewBinding(
                    GoLootloWebViewBinding::inflate,
                    modifier = Modifier.fillMaxSize(),
                    update = GolootloWebViewBinder(
                        context,
                        golootloWebViewBinding,
                        goLootLoUrl,
                        onBack,
                        viewModel
                    )
                )
            })
        // Every popup dismisses the same way: it copies the current value with only its show flag
        // cleared and passes it back through the setter, so the other fields are kept for the next
        // showing.
        LowBalancePopup(
            data = lowBalancePopup.value,
            onDismissRequest = {
                viewModel.setLowBalancePopup(lowBalancePopup.value.copy(lowBalancePopup = false))
            },
            firstAction = onRechargeClick
        )
        SuccessGenericDialogUi(
            popUpData = successPopup.value,
            onDismissRequest = {
                viewModel.setSuccessPopup(successPopup.value.copy(isDialogAdded = false))
            },
            onSuccessRequest = {
                viewModel.setSuccessPopup(successPopup.value.copy(isDialogAdded = false))
            }
        )
        // The popup is hidden before tryAgain runs, so it is closed again before the retry begins.
        TryAgainPopupUi(
            popUpData = tryAgainPopup.value,
            onDismissRequest = {
                viewModel.setTryAgainPopup(
                    state=tryAgainPopup.value.copy(showPopup = false))
            },
            onTryAgainRequest = { viewModel.setTryAgainPopup(
                state=tryAgainPopup.value.copy(showPopup = false))
                viewModel.tryAgain(context)},
        )
        // selectedBundle.value is read when subscribe is clicked, so it uses the bundle most
        // recently picked through onItemClick.
        GolootloSubcribePopup(
            showDialog = SubsribePopupEvent.value,
            bundlesList = bundles.value,
            selectedBundle = selectedBundle.value,
            onDismissRequest = {
                viewModel.setShowSubscribedDialog(false)
            },
            onSubscribedRequest = { viewModel.subscribeToBundle(selectedBundle.value) },
            onItemClick = { viewModel.selectBundle(it) }
        )
    }
    //endregion

    GolootloBackPressed(
        showSubscribedDialog = SubsribePopupEvent.value,
        viewModel = viewModel,
        onBack = onBack
    )

    //region Track Screen
    trackScreen(AnalyticsTracker.golootloScreenName())
    // ON_START records the start time and ON_DESTROY reports the time spent. All other events are
    // ignored.
    ComposableLifecycle { _, event ->
        when(event) {
            Lifecycle.Event.ON_START -> {
                startTime = System.currentTimeMillis()
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    endTime = System.currentTimeMillis()
                    // Integer division truncates. For example, a start at 10000 ms and an end at
                    // 74500 ms gives 64500 / 1000 = 64, which is logged as "64".
                    differenceTime = (endTime - startTime) / 1000
                    LogEvents.logTimeSpent(differenceTime.toString())
                } catch (ex: Exception) {
                    // Failures while logging are recorded and swallowed, so leaving the screen is
                    // never interrupted.
                    AppLogger.logError("Exception", ex.message ?: "")
                }
            }
            else -> {}
        }
    }
    //endregion
}

//region Set Up WebView

internal fun checkNetworkState(
    context: Context,
    scope: CoroutineScope,
    viewModel: GoLootoViewModel,
    webViewBinding: GolootloWebView?
) {
    // A null webViewBinding, which happens before the first AndroidViewBinding update, only skips
    // the visibility change; the login branch still runs when the network is up.
    try {
        if (Tools.isNetworkAvailable(context)) {
            webViewBinding?.visibility = View.VISIBLE
            if (DataManager.instance.isNonJazzLogin()) {
                Tools.logEvent(
                    null,
                    AnalyticsEvents.nonJazzLoginEvent(),
                    true
                )
            } else {
                // The status check runs on the caller's remembered scope, so it is cancelled if
                // the screen leaves composition before it finishes.
                scope.launch(Dispatchers.IO) {
                    viewModel.checkGoLootLoStatus()
                }
            }
        } else {
            // With no network the web view is hidden and no status check or analytics event
            // happens.
            webViewBinding?.visibility = View.GONE
        }
    } catch (ex: Exception) {
        // Any exception from the network check or the event logging is logged here and not
        // rethrown.
        AppLogger.logError("Exception", ex.message ?: "")
    }
}

//endregion

//region Back Press
@Composable
internal fun GolootloBackPressed(
    showSubscribedDialog: Boolean,
    viewModel: GoLootoViewModel,
    onBack: () -> Unit
) {
    // The Boolean is the value captured at the last recomposition. With the subscribe popup open,
    // the first back press only closes it, and the next one calls onBack.
    BackHandler {
        if (showSubscribedDialog) {
            viewModel.setShowSubscribedDialog(state = false)
        } else {
            onBack()
        }
    }
}
//endregion

//region Reset Status
// Resets the selected bundle when the access value matches the guest type
internal fun unselectStatusBar(
    goLootloAccess: String, viewModel: GoLootoViewModel
) {
    // This acts only when the access string matches the guest type value, ignoring case; any other
    // access value leaves the selection as it is.
    if (Tools.hasValue(goLootloAccess) && UserTypes.guestType.value().equals(goLootloAccess, ignoreCase = true)) {
        // This is a static field on GoLootLoStatusApi, so resetting it to 0 also affects any other
        // code that reads the selected bundle position.
        GoLootLoStatusApi.seletedBundlePosition = 0
        viewModel.resetSelectedBundle()
    }
}
//endregion

//region Route
@Composable
fun GolootloWebScreenRoute(
    onBack: () -> Unit,
    isDiscountIdValue: String,
    onRechargeClick: () -> Unit
) {
    // The view model is obtained inside the showCustomSnack content and passed down, so
    // GolootloWebScreen itself takes no part in dependency injection.
    showCustomSnack {
        val viewModel: GoLootoViewModel = hiltViewModel()
        GolootloWebScreen(
            onBack = onBack, isDiscountIdValue = isDiscountIdValue, viewModel = viewModel,
            onRechargeClick = onRechargeClick
        )
    }
}
//endregion
