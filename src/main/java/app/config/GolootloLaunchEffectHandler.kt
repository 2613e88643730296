/*
 * Connects a Compose screen's side effects to a GoLootLoViewModel. One entry composable calls
 * seven handlers, and each handler registers its own LaunchedEffect. Three of them pass a
 * view-model flow to k with a collector object that holds the shared isLoading state, which links
 * those flows to the UI loading flag. The other four run once on first composition, or again when
 * shouldSaveLocation changes. They attach the context, start the WebView login check, set up the
 * permission request and fetch the payment URL.
 */
package app.config

import android.content.Context
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.analytics.ScreenNames
import app.util.AppLogger
import app.util.AppUtils
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope
import nb.c0_2
import nb.d
import qb.k

@Composable
fun BundleApiStateObserver(
    viewModel: GoLootLoViewModel,
    isLoading: MutableState<Boolean>
) {
    // The effect is keyed on the flow object, so it restarts with a new collector if the view
    // model exposes a different bundleFlow instance.
    LaunchedEffect(viewModel.bundleFlow) {
        viewModel.bundleFlow.k(
            ResultStateCollector(isLoading, viewModel)
        )
    }
}

@Composable
fun CheckPermissionStateHandler(
    viewModel: GoLootLoViewModel,
    scope: CoroutineScope,
    context: Context,
    permissions: Array<String>,
    launcherMultiplePermissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    // Keying on Unit sets up the permission request once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        scope.d(
            c0_2.b(),
            block = PermissionRequestLambda(context, permissions, launcherMultiplePermissions, viewModel)
        )
    }
}

@Composable
fun DiscountIDStateHandler(
    viewModel: GoLootLoViewModel,
    context: Context,
    isDiscountIdValue: String
) {
    LaunchedEffect(Unit) {
        // LocationSaveStateHandler makes the same call, so if shouldSaveLocation is already true
        // on first composition, both effects run it.
        viewModel.fetchPaymentUrl(context, 0, isDiscountIdValue)
    }
}

@Composable
fun GolootloLaunchEffectHandler(
    viewModel: GoLootLoViewModel,
    context: Context,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    view: GolootloWebView?,
    isDiscountIdValue: String,
    permissions: Array<String>,
    launcherMultiplePermissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    shouldSaveLocation: Boolean
) {
    BundleApiStateObserver(viewModel, isLoading)
    StatusApiStateHandler(viewModel, isLoading)
    GolootloSubscriptionApiStateHandler(viewModel, isLoading, context, scope, view)
    CheckPermissionStateHandler(viewModel, scope, context, permissions, launcherMultiplePermissions)
    InitStateHandler(viewModel, context, scope, view)
    DiscountIDStateHandler(viewModel, context, isDiscountIdValue)
    LocationSaveStateHandler(shouldSaveLocation, viewModel, context, isDiscountIdValue)
}

@Composable
fun GolootloSubscriptionApiStateHandler(
    viewModel: GoLootLoViewModel,
    isLoading: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    view: GolootloWebView?
) {
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.k(
            WebViewResultCollector(isLoading, context, scope, viewModel, view)
        )
    }
}

@Composable
fun InitStateHandler(
    viewModel: GoLootLoViewModel,
    context: Context,
    scope: CoroutineScope,
    view: GolootloWebView?,
) {
    LaunchedEffect(Unit) {
        // The context is attached in the same coroutine before the login flow starts, so it is in
        // place before fetchBundles is handed to scope.d.
        viewModel.attachContext(context)
        runWebViewLoginFlow(context, scope, viewModel, view)
    }
}

@Composable
fun LocationSaveStateHandler(
    shouldSaveLocation: Boolean,
    viewModel: GoLootLoViewModel,
    context: Context,
    isDiscountIdValue: String
) {
    LaunchedEffect(shouldSaveLocation) {
        // The effect restarts on every change of the key, and a change to false does nothing.
        if (shouldSaveLocation) {
            viewModel.fetchPaymentUrl(context, 0, isDiscountIdValue)
        }
    }
}

@Composable
fun StatusApiStateHandler(viewModel: GoLootLoViewModel, isLoading: MutableState<Boolean>) {
    LaunchedEffect(viewModel.statusFlow) {
        viewModel.statusFlow.k(LoadingStateCollector(isLoading))
    }
}

/**
 * Rudimentary Check for WebView Login to bundle subscription api call
 */
internal fun runWebViewLoginFlow(
    context: Context,
    scope: CoroutineScope,
    viewModel: GoLootLoViewModel,
    view: GolootloWebView?
) {
    // Only exceptions thrown directly here are caught; a null message is logged as empty text.
    try {
        if (AppUtils.isNetworkAvailable(context)) {
            view?.visibility = View.VISIBLE
            // A non-Jazz login takes the dial path and never fetches bundles.
            if (DataManager.getInstance().isNonJazzLogin()) {
                AppUtils.dialPhone(null, ScreenNames.getDashboardScreen(), true)
            } else {
                scope.d(c0_2.b()) { viewModel.fetchBundles() }
            }
        } else {
            // Without a network, the WebView is hidden and neither path runs.
            view?.visibility = View.GONE
        }
    } catch (e: Exception) {
        AppLogger.log("Exception", e.message ?: "")
    }
}
