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
 * Destination content for the shop packages screen. It gets the category argument, a ShopViewModel
 * and back, navigate and recharge callbacks, and passes them all to ShopPackagesScreen.
 */
internal class ShopNavGraphShopNavGraphClosure1x11(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Tracing runs only while a trace is being recorded. The matching traceEventEnd at the
        // bottom uses the same check, so starts and ends stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                834654041,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.navigation.navgraph.shopNavGraph.<anonymous>.<anonymous> (shopNavGraph.kt:249)"
            )
        }
        // This is null when the entry has no arguments or no category value. ShopPackagesScreen
        // receives the null unchanged.
        val bookCategory = entry.arguments?.getString(NavRoutes.argumentKey())
        // Every replaceable group started here must be ended on each branch below. Both branches
        // close this outer group as their last step, so the composer's group stack stays balanced.
        composer.startReplaceableGroup(-1683470002)
        // A null route means the destination has no parent graph. The view model is then taken
        // from the ambient LocalViewModelStoreOwner.
        val navGraphRoute = entry.destination.parent?.route
        composer.startReplaceableGroup(-189015388)
        // The view model is scoped to the parent graph's entry when there is one
        val shopViewModel = if (navGraphRoute == null) {
            composer.startReplaceableGroup(1890788296)
            val viewModel: ShopViewModel
            val store: ViewModelStoreOwner? =
                LocalViewModelStoreOwner.getCurrent(composer, LocalViewModelStoreOwner.`$stable`)
            // Without a store owner no view model can be created. Composition then fails with
            // IllegalStateException instead of continuing with no state.
            if (store != null) {
                val hiltViewModelFactory = HiltViewModelKt.createHiltViewModelFactory(store, composer, 8)
                val callerExtras: CreationExtras = CreationExtras.Empty
                composer.startReplaceableGroup(1729797275)
                // The owner's own default creation extras are preferred. Empty extras are used
                // only when the owner does not supply defaults.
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
            // This ends the -189015388 group opened above, before the remembered-entry group
            // starts, so the two groups are siblings and not nested.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-189015314)
            // The parent entry is looked up again only when this entry changes or nothing is
            // remembered yet. Otherwise one lookup is reused across recompositions.
            val entryChanged = composer.changed(entry)
            var rememberedEntry = composer.rememberedValue()
            if (entryChanged || rememberedEntry == Composer.Empty) {
                // getBackStackEntry throws when no entry with this route is on the back stack. The
                // parent graph must therefore still be present while this destination shows.
                rememberedEntry = navController.getBackStackEntry(navGraphRoute)
                composer.updateRememberedValue(rememberedEntry)
            }
            val parentEntry = rememberedEntry as NavBackStackEntry
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1890788296)
            // Using the parent graph entry as owner means every destination in that graph gets the
            // same ShopViewModel instance, and it lives as long as the graph stays on the back
            // stack.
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
            // Three ends close the extras group, the view model group and the outer -1683470002
            // group, in that order.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            viewModel
        }
        val onBack = ShopNavGraphShopNavGraphClosure1x11x1(navController, onBottomBackNavBackPress)
        val onNavigateToLatestPackages = ShopNavGraphShopNavGraphClosure1x11x2(navController)
        composer.startReplaceableGroup(1830436601)
        // The notifier is rebuilt only when a different callback instance arrives. This keeps the
        // lambda passed to the screen stable between recompositions.
        val callbackChanged = composer.changedInstance(onBottomBackNavBackPress)
        var remembered = composer.rememberedValue()
        if (callbackChanged || remembered == Composer.Empty) {
            remembered = NotifyBackTrue(onBottomBackNavBackPress)
            composer.updateRememberedValue(remembered)
        }
        val onNotifyParentOnBack = remembered as () -> Unit
        composer.endReplaceableGroup()
        // The recharge action is created on every composition and holds the current navController
        // and shopViewModel.
        ShopPackagesScreen(
            shopViewModel,
            bookCategory,
            onBack,
            onNavigateToLatestPackages,
            onNotifyParentOnBack,
            ShowRechargeAction(navController, shopViewModel),
            composer,
            8,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
