package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopPackagesScreen
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import navigation.NavRoutes

/**
 * Same structure as ShopSubcategoryDetailDestination, but it uses PopBackAndNotifyFalse and
 * NavigateToRoute for the back and navigate callbacks.
 */
internal class ShopHomeRedirectDestination(
    private val navController: NavHostController,
    private val onBottomBackNavBackPress: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // This is null when the entry has no arguments or no category value. The screen receives
        // the null unchanged.
        val bookCategory = entry.arguments?.getString(NavRoutes.argumentKey())
        // A null route means there is no parent graph. The view model is then taken from the
        // ambient LocalViewModelStoreOwner.
        val navGraphRoute = entry.destination.parent?.route
        // The view model is scoped to the parent graph's entry when there is one, so every
        // destination in that graph gets the same ShopViewModel instance.
        val shopViewModel: ShopViewModel = if (navGraphRoute == null) {
            hiltViewModel()
        } else {
            // The parent entry is looked up again only when this entry changes; getBackStackEntry
            // throws when the parent graph route is no longer on the back stack.
            val parentEntry = remember(entry) { navController.getBackStackEntry(navGraphRoute) }
            hiltViewModel(parentEntry)
        }
        val onBack = PopBackAndNotifyFalse(navController, onBottomBackNavBackPress)
        val onNavigateToLatestPackages = NavigateToRoute(navController)
        // The notifier is rebuilt only when a different callback instance arrives. This keeps the
        // lambda passed to the screen stable between recompositions.
        val onNotifyParentOnBack: () -> Unit = remember(onBottomBackNavBackPress) { ShopHomeRedirectNotifyBackTrue(onBottomBackNavBackPress) }
        // The recharge action is created on every composition and holds the current navController
        // and shopViewModel.
        ShopPackagesScreen(
            shopViewModel,
            bookCategory,
            onBack,
            onNavigateToLatestPackages,
            onNotifyParentOnBack,
            ShopHomeRedirectShowRechargeAction(navController, shopViewModel)
        )
    }
}
