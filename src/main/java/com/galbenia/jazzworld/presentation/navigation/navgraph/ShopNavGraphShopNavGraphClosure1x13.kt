package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.hilt.navigation.compose.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopPackagesScreen
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import navigation.NavRoutes

/**
 * Same structure as ShopNavGraphShopNavGraphClosure1x11, but it uses PopBackAndNotifyFalse and
 * NavigateToRoute for the back and navigate callbacks.
 */
internal class ShopNavGraphShopNavGraphClosure1x13(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1749662408,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.navigation.navgraph.shopNavGraph.<anonymous>.<anonymous> (shopNavGraph.kt:284)"
            )
        }
        // This is null when the entry has no arguments or no category value. The screen receives
        // the null unchanged.
        val bookCategory = entry.arguments?.getString(NavRoutes.argumentKey())
        // Every group started here is closed on both branches, and the outer one last, so the
        // composer stack stays balanced.
        composer.startReplaceableGroup(-1683470002)
        // A null route means there is no parent graph. The view model is then taken from the
        // ambient LocalViewModelStoreOwner.
        val navGraphRoute = entry.destination.parent?.route
        composer.startReplaceableGroup(-189015388)
        // The view model is scoped to the parent graph's entry when there is one
        val shopViewModel = if (navGraphRoute == null) {
            composer.startReplaceableGroup(1890788296)
            val viewModel: ShopViewModel
            val store: ViewModelStoreOwner? =
                LocalViewModelStoreOwner.getCurrent(composer, LocalViewModelStoreOwner.`$stable`)
            // A missing store owner stops composition with IllegalStateException.
            if (store != null) {
                val hiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(store, composer, 8)
                val callerExtras: CreationExtras = CreationExtras.Empty
                composer.startReplaceableGroup(1729797275)
                // The owner's default creation extras are used when it provides them, otherwise
                // empty extras.
                val abstractExtras = if (store is HasDefaultViewModelProviderFactory) store.defaultViewModelCreationExtras else callerExtras
                viewModel = ViewModelKt.viewModel(
                    ShopViewModel::class.java,
                    store,
                    null,
                    hiltViewModelFactory,
                    abstractExtras,
                    composer,
                    36936,
                    0
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            viewModel
        } else {
            // This closes the -189015388 group before the remembered-entry group begins.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-189015314)
            // The back stack lookup is skipped unless the entry changed or nothing is remembered
            // yet.
            val entryChanged = composer.changed(entry)
            var rememberedEntry = composer.rememberedValue()
            if (entryChanged || rememberedEntry == Composer.Empty) {
                // This throws if the parent graph route is no longer on the back stack.
                rememberedEntry = navController.getBackStackEntry(navGraphRoute)
                composer.updateRememberedValue(rememberedEntry)
            }
            val parentEntry = rememberedEntry as NavBackStackEntry
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1890788296)
            // Because the parent graph entry is the owner, destinations in the graph share one
            // ShopViewModel instance.
            val hiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(parentEntry, composer, 8)
            val callerExtras: CreationExtras = CreationExtras.Empty
            composer.startReplaceableGroup(1729797275)
            val abstractExtras = if (parentEntry is HasDefaultViewModelProviderFactory) parentEntry.defaultViewModelCreationExtras else callerExtras
            val viewModel = ViewModelKt.viewModel(
                ShopViewModel::class.java,
                parentEntry,
                null,
                hiltViewModelFactory,
                abstractExtras,
                composer,
                36936,
                0
            )
            // These ends close the extras group, the view model group and the outer group, in that
            // order.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            viewModel
        }
        val onBack = PopBackAndNotifyFalse(navController, onBottomBackNavBackPress)
        val onNavigateToLatestPackages = NavigateToRoute(navController)
        composer.startReplaceableGroup(1830437988)
        // The lambda is remembered per callback instance, so the screen receives a stable
        // reference.
        val callbackChanged = composer.changedInstance(onBottomBackNavBackPress)
        var remembered = composer.rememberedValue()
        if (callbackChanged || remembered == Composer.Empty) {
            remembered = NotifyBackTrue2(onBottomBackNavBackPress)
            composer.updateRememberedValue(remembered)
        }
        val onNotifyParentOnBack = remembered as () -> Unit
        composer.endReplaceableGroup()
        ShopPackagesScreen(
            shopViewModel,
            bookCategory,
            onBack,
            onNavigateToLatestPackages,
            onNotifyParentOnBack,
            ShowRechargeAction2(navController, shopViewModel),
            composer,
            8,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
