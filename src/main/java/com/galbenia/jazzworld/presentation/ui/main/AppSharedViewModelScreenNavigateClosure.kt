/*
 * Routes a deeplink identifier to a screen by testing it against NavRoutes values in turn, then
 * calling the NavHostController or an AppSharedViewModel helper. Most branches navigate to the
 * matched route as is. Others append path segments built from the captured flags, the title or
 * part of the route string. Web, tile and TV identifiers hand the captured tile item to view-model
 * methods. Tax and recharge emit events from viewModelScope instead of navigating, and unmatched
 * identifiers fall back to a details-keyword check.
 */
package com.galbenia.jazzworld.presentation.ui.main

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.shared.analytics.AnalyticsEventNames
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import kotlinx.coroutines.launch
import miniapp.MiniAppRoutes
import navigation.NavRoutes

/**
 * Captures every argument of one navigation request. deeplinkIdentifier selects the branch, and
 * the other values are read only by the branches that need them, such as the horoscope flags or
 * tilesListItem.
 */
internal class AppSharedViewModelScreenNavigateClosure(
    private val deeplinkIdentifier: String?,
    private val navController: NavHostController,
    private val isFromBottomNav: Boolean,
    private val openHoroscopeDialog: Boolean,
    private val horoscopeItemTitle: String?,
    private val tilesListItem: TilesListItem?,
    private val viewModel: AppSharedViewModel,
) : suspend () -> Unit {

    /**
     * Each branch performs at most one navigation, delegate call or launch. Only the tax and
     * recharge branches do their work in a separately launched coroutine.
     */
    override suspend fun invoke() {
        AppLogger.log("TAG_CAROUSAL_CLICKED", "selfCareNavigate:" + deeplinkIdentifier + " ")

        // Matching is exact, case-sensitive string equality, checked top to bottom, and the first
        // equal route wins.
        when {
            deeplinkIdentifier == NavRoutes.accountRoute() -> {
                navController.navigate(NavRoutes.accountRoute())
            }

            deeplinkIdentifier == NavRoutes.balanceRoute() -> {
                navController.navigate(NavRoutes.balanceRoute())
            }

            deeplinkIdentifier == NavRoutes.horoscopeRoute() -> {
                // Appends three segments in fixed order: bottom-nav flag, dialog flag, then title.
                // For true, false and a null title this gives horoscopeRoute()/true/false/null,
                // because concatenation renders null as "null".
                navController.navigate(NavRoutes.horoscopeRoute() + "/" + isFromBottomNav + "/" + openHoroscopeDialog + "/" + horoscopeItemTitle)
            }

            deeplinkIdentifier == NavRoutes.offersRoute() -> {
                navController.navigate(NavRoutes.offersRoute() + "/" + isFromBottomNav)
            }

            deeplinkIdentifier == NavRoutes.usageRoute() -> {
                navController.navigate(NavRoutes.usageRoute())
            }

            deeplinkIdentifier == NavRoutes.historyRoute() -> {
                navController.navigate(NavRoutes.historyRoute())
            }

            // The call, SMS, data, recharge and purchase history identifiers all open the plain
            // history route with no argument. Only the call case logs.
            deeplinkIdentifier == NavRoutes.callHistoryRoute() -> {
                AppLogger.log("TAG_HISTORY_CALLS", "screenNavigate: ")
                navController.navigate(NavRoutes.historyRoute())
            }

            deeplinkIdentifier == NavRoutes.smsHistoryRoute() -> {
                navController.navigate(NavRoutes.historyRoute())
            }

            deeplinkIdentifier == NavRoutes.dataHistoryRoute() -> {
                navController.navigate(NavRoutes.historyRoute())

            }

            deeplinkIdentifier == NavRoutes.rechargeHistoryRoute() -> {
                navController.navigate(NavRoutes.historyRoute())
            }

            deeplinkIdentifier == NavRoutes.purchaseHistoryRoute() -> {
                navController.navigate(NavRoutes.historyRoute())
            }

            deeplinkIdentifier == NavRoutes.complaintsRoute() -> {
                navController.navigate(NavRoutes.complaintsRoute())
            }

            deeplinkIdentifier == NavRoutes.settingsRoute() -> {
                navController.navigate(NavRoutes.settingsRoute())
            }

            deeplinkIdentifier == NavRoutes.gamesRoute() -> {
                navController.navigate(NavRoutes.gamesRoute())
            }

            deeplinkIdentifier == NavRoutes.newsRoute() -> {
                navController.navigate(NavRoutes.newsRoute())
            }

            deeplinkIdentifier == NavRoutes.musicRoute() -> {
                navController.navigate(NavRoutes.musicRoute())
            }

            deeplinkIdentifier == NavRoutes.bundlesRoute() -> {
                navController.navigate(NavRoutes.bundlesRoute())
            }

            deeplinkIdentifier == NavRoutes.primaryMiniAppRoute() -> {
                // Both mini-app entries share the entry route and the event-name segment. They
                // differ only in the user-type segment.
                navController.navigate(MiniAppRoutes.Section.Entry.route() + "/" + UserTypes.primaryType() + "/"+  AnalyticsEventNames.eventName())

            }

            deeplinkIdentifier == NavRoutes.secondaryMiniAppRoute() -> {
                navController.navigate(MiniAppRoutes.Section.Entry.route() + "/" + UserTypes.secondaryType() + "/"+  AnalyticsEventNames.eventName())
            }

            deeplinkIdentifier == NavRoutes.contentCategoryRoute() -> {
                // The route string itself is passed as the category segment, while the four
                // specific categories below pass their own identifier.
                navController.navigate(NavRoutes.contentCategoryRoute() + "/" + NavRoutes.contentCategoryRoute())
            }

            deeplinkIdentifier == NavRoutes.videoCategoryRoute()
                    || deeplinkIdentifier == NavRoutes.audioCategoryRoute()
                    || deeplinkIdentifier == NavRoutes.articleCategoryRoute()
                    || deeplinkIdentifier == NavRoutes.podcastCategoryRoute()-> {
                navController.navigate(NavRoutes.contentCategoryRoute() + "/" + deeplinkIdentifier)
            }

            deeplinkIdentifier == NavRoutes.rewardsRoute() -> {
                navController.navigate(NavRoutes.rewardsRoute())
            }

            deeplinkIdentifier == NavRoutes.sportsRoute() -> {
                navController.navigate(NavRoutes.sportsRoute() + "/" + NavRoutes.sportsRoute())
            }

            deeplinkIdentifier == NavRoutes.dailyPackagesRoute() -> {
                // The argument segment is the text after the route's first colon. If the route has
                // no colon, substringAfter returns the whole string, so "a:b" yields "a:b/b" and
                // "ab" yields "ab/ab". The five package branches below follow the same pattern.
                navController.navigate(NavRoutes.dailyPackagesRoute() + "/" + NavRoutes.dailyPackagesRoute().substringAfter(":"))
            }

            deeplinkIdentifier == NavRoutes.weeklyPackagesRoute() -> {
                navController.navigate(NavRoutes.weeklyPackagesRoute() + "/" + NavRoutes.weeklyPackagesRoute().substringAfter(":"))
            }

            deeplinkIdentifier == NavRoutes.monthlyPackagesRoute() -> {
                navController.navigate(NavRoutes.monthlyPackagesRoute() + "/" + NavRoutes.monthlyPackagesRoute().substringAfter(":"))
            }

            deeplinkIdentifier == NavRoutes.hourlyPackagesRoute() -> {
                navController.navigate(NavRoutes.hourlyPackagesRoute() + "/" + NavRoutes.hourlyPackagesRoute().substringAfter(":"))
            }

            deeplinkIdentifier == NavRoutes.socialPackagesRoute() -> {
                navController.navigate(NavRoutes.socialPackagesRoute() + "/" + NavRoutes.socialPackagesRoute().substringAfter(":"))
            }

            deeplinkIdentifier == NavRoutes.specialPackagesRoute() -> {
                navController.navigate(NavRoutes.specialPackagesRoute() + "/" + NavRoutes.specialPackagesRoute().substringAfter(":"))
            }


            deeplinkIdentifier == NavRoutes.storeRoute() -> {
                navController.navigate(NavRoutes.storeRoute())
            }

            deeplinkIdentifier == NavRoutes.walletRoute() -> {
                navController.navigate(NavRoutes.walletRoute())
            }

            deeplinkIdentifier == NavRoutes.webViewRoute() -> {
                // With a null tilesListItem this branch does nothing. The tile and TV branches
                // below, by contrast, pass the item on even when it is null.
                tilesListItem?.let {
                    viewModel.navigateToWebOrDeeplink(it, navController, isFromBottomNav)
                }
            }

            deeplinkIdentifier == NavRoutes.chatRoute() -> {
                navController.navigate(NavRoutes.chatRoute())
            }

            deeplinkIdentifier == NavRoutes.helpRoute() -> {
                navController.navigate(NavRoutes.helpRoute())
            }

            deeplinkIdentifier == NavRoutes.faqRoute() -> {
                navController.navigate(NavRoutes.faqRoute())
            }

            deeplinkIdentifier == NavRoutes.detailsRoute() -> {
                // Uses -1 as the id segment, unlike the else branch, which places the full
                // identifier there.
                navController.navigate(NavRoutes.detailsRoute() + "/-1/" + isFromBottomNav)
            }

            deeplinkIdentifier == NavRoutes.miniAppTileRoute() -> {
                // The generic and specific tile identifiers are handled identically by openTile.
                viewModel.openTile(tilesListItem, navController, isFromBottomNav)
            }
            deeplinkIdentifier == NavRoutes.miniAppTileSpecificRoute() -> {
                viewModel.openTile(tilesListItem, navController, isFromBottomNav)
            }

            deeplinkIdentifier == NavRoutes.miniAppTvRoute() -> {
                // The generic and specific TV identifiers both go through navigateSelfCare. Only
                // the specific one logs the tile item first.
                viewModel.navigateSelfCare(tilesListItem, navController, isFromBottomNav)
            }

            deeplinkIdentifier == NavRoutes.miniAppTvSpecificRoute() -> {
                AppLogger.log("TAG_CAROUSAL_CLICKED", "selfCareNavigate: KEY_MINI_APP_STREAMTV_SPECIFIC tilesListItem="+tilesListItem)
                viewModel.navigateSelfCare(tilesListItem, navController, isFromBottomNav)
            }

            deeplinkIdentifier == NavRoutes.notificationsRoute() -> {
                navController.navigate(NavRoutes.notificationsRoute())
            }

            deeplinkIdentifier == NavRoutes.taxRoute() -> {
                // Launched in viewModelScope, so invoke returns before the event is emitted, and
                // the emission is tied to the view model's lifetime rather than the caller's.
                viewModel.viewModelScope.launch {
                    emitTaxNavigation(viewModel)
                }
            }

            deeplinkIdentifier == NavRoutes.rechargeRoute() -> {
                viewModel.viewModelScope.launch {
                    emitRechargeNavigation(viewModel)
                }
            }

            deeplinkIdentifier == NavRoutes.profileRoute()-> {
                navController.navigate(NavRoutes.profileRoute())
            }

            deeplinkIdentifier == NavRoutes.referralRoute()-> {
                navController.navigate(NavRoutes.referralRoute())
            }

            deeplinkIdentifier == NavRoutes.subscriptionsRoute()
                    || deeplinkIdentifier == NavRoutes.dailySubscriptionRoute()
                    || deeplinkIdentifier == NavRoutes.weeklySubscriptionRoute()
                    || deeplinkIdentifier == NavRoutes.monthlySubscriptionRoute()
                -> {
                // The generic subscriptions identifier defaults to the daily type. The other three
                // use their own text after the first colon, so an identifier "a:b" navigates to
                // subscriptionsRoute()/b.
                val subscriptionType = if (deeplinkIdentifier == NavRoutes.subscriptionsRoute()) {
                    NavRoutes.dailySubscriptionRoute().substringAfter(":")
                } else {
                    deeplinkIdentifier.substringAfter(":")
                }
                navController.navigate(NavRoutes.subscriptionsRoute()+"/$subscriptionType")
            }


            else -> {
                // A non-empty identifier containing the details keyword, ignoring case, opens the
                // details route with the whole identifier as its id. For example, "x" with
                // bottom-nav true gives detailsRoute()/x/true.
                if (Tools.hasValue(deeplinkIdentifier) && deeplinkIdentifier!!.contains(
                        NavRoutes.detailsKeyword(), true)) {
                    navController.navigate(NavRoutes.detailsRoute() + "/" + deeplinkIdentifier + "/" + isFromBottomNav)
                } else if (Tools.hasValue(deeplinkIdentifier)) {
                    // the match result is not acted on
                    deeplinkIdentifier!!.contains(
                        NavRoutes.offerKeyword(),
                        true
                    )
                }
            }
        }
    }
}
