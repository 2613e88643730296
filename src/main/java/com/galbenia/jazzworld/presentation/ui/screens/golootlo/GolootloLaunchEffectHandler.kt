package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.content.Context
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.shared.analytics.PresentKeys
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.s0_2

@Composable
fun GolootloLaunchEffectHandler(
    viewModel: GoLootoViewModel,
    context: Context,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    golootloWebViewBinding: GolootloWebView?,
    isDiscountIdValue: String,
    permissions: Array<String>,
    launcherMultiplePermissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    locationSaved: Boolean
) {
    // Each handler installs its own effect. The call order here does not order the effects' work.
    BundleApiStateObserver(viewModel, isLoading)
    StatusApiStateHandler(viewModel, isLoading)
    GolootloSubscriptionApiStateHandler(viewModel, isLoading, context, scope, golootloWebViewBinding)
    CheckPermissionStateHandler(viewModel, scope, context, permissions, launcherMultiplePermissions)
    InitStateHandler(viewModel, context, scope, golootloWebViewBinding)
    DiscountIDStateHandler(viewModel, context, isDiscountIdValue)
    LocationSaveStateHandler(locationSaved, viewModel, context, isDiscountIdValue)
}

@Composable
fun GolootloSubscriptionApiStateHandler(
    viewModel: GoLootoViewModel,
    isLoading: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    golootloWebViewBinding: GolootloWebView?
) {
    // This is keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(viewModel.golootloSubscriptionApiState) {
        // collectLatest cancels the handler for an earlier value when a newer one arrives. Only
        // the latest subscription state is acted on fully.
        viewModel.golootloSubscriptionApiState.collectLatest(
            GolootloLaunchEffectHandlerGolootloSubscriptionApiStateHandlerClosure1x1(
                isLoading,
                context,
                scope,
                viewModel,
                golootloWebViewBinding
            )
        )
    }
}

@Composable
fun BundleApiStateObserver(viewModel: GoLootoViewModel, isLoading: MutableState<Boolean>) {
    LaunchedEffect(viewModel.bundleApiState) {
        viewModel.bundleApiState.collectLatest(
            GolootloLaunchEffectHandlerBundleApiStateObserverClosure1x1(isLoading, viewModel)
        )
    }
}

@Composable
fun CheckPermissionStateHandler(
    viewModel: GoLootoViewModel,
    scope: CoroutineScope,
    context: Context,
    permissions: Array<String>,
    launcherMultiplePermissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    // The block is handed to the outer scope, so leaving composition does not cancel the
    // permission flow started here.
    LaunchedEffect(Unit) {
        scope.launch(
            s0_2.b(),
            block = GolootloLaunchEffectHandlerCheckPermissionStateHandlerClosure1x1(
                context,
                permissions,
                launcherMultiplePermissions,
                viewModel
            )
        )
    }
}

@Composable
fun StatusApiStateHandler(viewModel: GoLootoViewModel, isLoading: MutableState<Boolean>) {
    LaunchedEffect(viewModel.statusApiState) {
        viewModel.statusApiState.collectLatest(
            GolootloLaunchEffectHandlerStatusApiStateHandlerClosure1x1(isLoading)
        )
    }
}

@Composable
fun InitStateHandler(
    viewModel: GoLootoViewModel,
    context: Context,
    scope: CoroutineScope,
    golootloWebViewBinding: GolootloWebView?
) {
    // This runs once per entry into composition. initData finishes before the network check
    // starts, because both run in order in the same effect coroutine.
    LaunchedEffect(Unit) {
        viewModel.initData(context)
        checkNetworkState(context, scope, viewModel, golootloWebViewBinding)
    }
}

@Composable
fun DiscountIDStateHandler(
    viewModel: GoLootoViewModel,
    context: Context,
    isDiscountIdValue: String
) {
    LaunchedEffect(Unit) {
        viewModel.loadDiscountId(context, 0, isDiscountIdValue)
    }
}

@Composable
fun LocationSaveStateHandler(
    locationSaved: Boolean,
    viewModel: GoLootoViewModel,
    context: Context,
    isDiscountIdValue: String
) {
    // This is keyed on the flag, so it reruns each time the flag flips but loads only when it
    // becomes true. If the flag is already true on the first composition, it loads alongside
    // DiscountIDStateHandler.
    LaunchedEffect(locationSaved) {
        if (locationSaved) {
            viewModel.loadDiscountId(context, 0, isDiscountIdValue)
        }
    }
}

// Shows the web view only when the network is available; non-Jazz logins just log the event.
internal fun checkNetworkState(
    context: Context,
    scope: CoroutineScope,
    viewModel: GoLootoViewModel,
    golootloWebViewBinding: GolootloWebView?
) {
    // Any exception from the network check, the visibility change or the login check is logged and
    // swallowed, so the screen keeps running. A null message is logged as an empty string.
    try {
        if (Tools.isNetworkAvailable(context)) {
            golootloWebViewBinding?.setVisibility(View.VISIBLE)
            // A null binding skips only the visibility change. The login branch below still runs.
            if (DataManager.getInstance().isNonJazzLogin()) {
                Tools.logEvent(null, PresentKeys.eventKey(), true)
            } else {
                // This is launched in the caller's scope, so the fetch outlives this call and is
                // not tied to any effect's lifetime.
                scope.launch(s0_2.b()) {
                    viewModel.fetchData()
                }
            }
        } else {
            golootloWebViewBinding?.setVisibility(View.GONE)
        }
    } catch (e: Exception) {
        AppLogger.log("Exception", e.message ?: "")
    }
}
