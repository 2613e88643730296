/*
 * Builds the shop section's nested navigation graph under the top-level shop route, with the main
 * shop screen as its start destination. The main screen gets a ShopViewModel scoped to the graph's
 * back stack entry when one is found. Its callbacks turn "view all" and carousel taps into
 * navigation through that view model, and each carousel tap also fires an analytics event through
 * carousalClickEvent. The other destinations take one string argument, apart from several package
 * routes that take none, and each hands its content to a destination object built from the nav
 * controller and the back callback.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.galbenia.jazzworld.data.appmodels.shop.CarouselWidget
import com.galbenia.jazzworld.data.appmodels.shop.WidgetMainResponse
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopMainScreenRoute
import com.galbenia.jazzworld.analytics.LogEvents
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.UserTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.NavRoutes
import app.dashboard.tiles.ComposableUtils

/**
 * Logs carousel click analytics event for shop screen
 */
fun carousalClickEvent(
    titleName: String?,
    widgetId: String?,
    widgetType: String?,
    widgetHeading: String?,
    redirectionType: String?,
    userCase: String
) {
    // Runs on a new scope on the IO dispatcher, so the caller returns at once; the scope is not
    // tied to any screen, so logging continues after the calling screen leaves composition.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            LogEvents.logCardWidget(
                cardTitle = titleName,
                widgetID = widgetId,
                widgetType = widgetType,
                widgetHeading = widgetHeading,
                redirectionType = redirectionType,
                screenType = userCase
            )

        } catch (e: Exception) {
            // A failing log call is only recorded and never rethrown; a null exception message is
            // logged as an empty string.
            AppLogger.error("Exception", e.message?:"")
        }
    }
}

/**
 * onBottomBackNavBackPress gets true from the shop screen's own back button, while
 * ShopSubcategoryDetailBackAction passes false.
 */
fun NavGraphBuilder.shopNavGraph(
    navController: NavHostController,
    onBottomBackNavBackPress: (isBackPressThroughUi: Boolean) -> Unit
) {
    // Any exception thrown while destinations are being registered is caught and dropped, so the
    // caller's graph setup carries on.
    try {
        navigation(
            route = TopLevelDestination.SHOP.route,
            startDestination = NavRoutes.shopRoute(),
        ) {
            composable(NavRoutes.shopRoute()) { backStackEntry ->
                val context = LocalContext.current
                // Looks up the enclosing graph's back stack entry by its route, and remember keyed
                // on this entry avoids repeating the lookup on every recomposition; the result is
                // null only when the destination has no parent route.
                val parentEntry: NavBackStackEntry? = backStackEntry.destination.parent?.route?.let {
                    remember(backStackEntry) {
                        navController.getBackStackEntry(it)
                    }
                }

                // Scoping hiltViewModel to the parent entry lets screens that pass the same entry
                // share one ShopViewModel while the shop graph stays on the back stack; without a
                // parent it falls back to this destination's own entry.
                val viewModel: ShopViewModel = if (parentEntry == null) {
                    hiltViewModel()
                } else {
                    hiltViewModel(parentEntry)
                }

                val onViewAll = { widgetMain: WidgetMainResponse ->
                    AppLogger.debug("TAG_SHOP_ITEM", "shopNavGraph: ViewAll: deeplinkIdentifier= ${widgetMain.deeplinkIdentifier}")
                    viewModel.handleDeeplink(navController,widgetMain.deeplinkIdentifier)
                }

                // Picks one of two navigation paths from the widget's deeplink identifier; a null
                // identifier fails the contains check and goes to handleDeeplink.
                val onCarouselClick = { carousalWidget: CarouselWidget, widgetHeading: String, widgetType: String ->
                    AppLogger.debug("TAG_SHOP_ITEM", "shopNavGraph: onCarousalClick: ${carousalWidget.deeplinkIdentifier}")
                    if ((carousalWidget.deeplinkIdentifier)?.contains(NavRoutes.offerDeeplinkMarker(), true) == true) {
                        // The offer id is the text after the first underscore, so "x_42_a" gives
                        // "42_a", and an identifier with no underscore is passed whole; the shop
                        // route is passed along too.
                        viewModel.fetchOfferDetail(
                            navController,
                            context,
                            carousalWidget.deeplinkIdentifier.orEmpty()
                                .substringAfter("_"),
                                NavRoutes.shopRoute()
                        )

                    } else {
                        viewModel.handleDeeplink(navController,carousalWidget.deeplinkIdentifier)

                    }

                    carousalClickEvent(
                        titleName = carousalWidget.title,
                        widgetId = carousalWidget.widgetId,
                        widgetType = widgetType,
                        widgetHeading = widgetHeading,
                        redirectionType = carousalWidget.redirectionType,
                        userCase = UserTypes.UserCase.value()
                    )
                }
                // remember keyed on the callback keeps one lambda across recompositions until the
                // callback changes; it passes true as isBackPressThroughUi.
                val onBack = remember(onBottomBackNavBackPress){ {onBottomBackNavBackPress(true)}}

                ShopMainScreenRoute(
                    viewModel = viewModel,
                    onClickViewAll = onViewAll,
                    onCarousalClick = onCarouselClick,
                    onBackClicked = onBack
                )

            }

            // Each such route is "<base>/{key}", so navigating needs one path segment after the
            // base, which is read as a string under argumentKey; the destination object is invoked
            // with the composable's receiver scope and the back stack entry.
            composable(
                route = "${NavRoutes.shopDetailRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopDetailDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            composable(route = "${NavRoutes.categoriesRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopCategoriesDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            composable(
                route = "${NavRoutes.favoritesRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopFavoritesDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            composable(
                route = "${NavRoutes.cartRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopCartDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            composable(route = "${NavRoutes.subcategoryDetailRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopSubcategoryDetailDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            composable(route = "${NavRoutes.homeRedirectRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopHomeRedirectDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            composable(route = "${NavRoutes.widgetGridViewAllRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopPackagesDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )

            // The packages tile and its sub-entries (MainViewModel2.screenNavigate sends the plain identifiers):
            // the packages screen, on its first tab.
            listOf(ComposableUtils.packages(), ComposableUtils.packagesAll(), ComposableUtils.packagesHybrid(), ComposableUtils.packagesCalls(),
                ComposableUtils.packagesSms(), ComposableUtils.packagesData(), ComposableUtils.services()).forEach { route ->
                composable(route) { ShopPackagesDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            }

            composable(route = "${NavRoutes.checkoutRoute()}/{${NavRoutes.argumentKey()}}",
                arguments = listOf(navArgument(NavRoutes.argumentKey()) { this.type = NavType.StringType }),
                content = { ShopCheckoutDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
            )
        }
    } catch (_: Exception) {

    }
}
