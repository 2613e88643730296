/*
 * Connects the Golootlo screen's view-model to Compose side effects: the entry composable calls
 * seven handlers, and each handler starts its own LaunchedEffect. Three handlers collect
 * view-model state flows with collectLatest into observer objects that share the isLoading state.
 * The other handlers run one-time work when first composed: a permission request, data setup
 * followed by a network check, and a discount-id load. The last handler loads the discount id
 * again when locationSaved becomes true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@Composable
fun GolootloLaunchEffectHandler(
    viewModel: GoLootoViewModel,
    context: Context,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    golootloWebViewBinding: AtomicReference<GolootloWebView?>,
    isDiscountIdValue: String,
    permissions: Array<String>,
    launcherMultiplePermissions: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    locationSaved: Boolean
) {
    BundleApiStateObserver(viewModel, isLoading)
    StatusApiStateHandler(viewModel, isLoading)
    GolootloSubscriptionApiStateHandler(viewModel, isLoading, context, scope, golootloWebViewBinding)
    // The permission request is launched on the caller's scope, not the effect's own coroutine, so
    // leaving composition does not cancel it.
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
    golootloWebViewBinding: AtomicReference<GolootloWebView?>
) {
    // The key is the flow object itself, so the effect restarts only if the view-model exposes a
    // different flow instance. collectLatest cancels an observer run that is still working when a
    // newer value arrives.
    LaunchedEffect(viewModel.golootloSubscriptionApiState) {
        viewModel.golootloSubscriptionApiState.collectLatest(
            GolootloSubscriptionApiStateObserver(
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
            GolootloBundleApiStateObserver(isLoading, viewModel)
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
    // The Unit key runs this once while the handler stays composed. The block runs on
    // Dispatchers.Main.
    LaunchedEffect(Unit) {
        scope.launch(
            Dispatchers.Main,
            block = GolootloPermissionRequester(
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
    // Only this observer gets no view-model, so it can act on isLoading alone.
    LaunchedEffect(viewModel.statusApiState) {
        viewModel.statusApiState.collectLatest(
            GolootloStatusApiStateObserver(isLoading)
        )
    }
}

@Composable
fun InitStateHandler(
    viewModel: GoLootoViewModel,
    context: Context,
    scope: CoroutineScope,
    golootloWebViewBinding: AtomicReference<GolootloWebView?>
) {
    LaunchedEffect(Unit) {
        // checkNetworkState starts only after initData returns.
        viewModel.initData(context)
        // get() reads the web view held at this moment, possibly null. A view stored in the
        // reference later is not seen by this call.
        checkNetworkState(context, scope, viewModel, golootloWebViewBinding.get())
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
    // The effect restarts on every change of locationSaved but loads only for true. If
    // locationSaved is already true on first composition, this call and DiscountIDStateHandler's
    // call both run.
    LaunchedEffect(locationSaved) {
        if (locationSaved) {
            viewModel.loadDiscountId(context, 0, isDiscountIdValue)
        }
    }
}
