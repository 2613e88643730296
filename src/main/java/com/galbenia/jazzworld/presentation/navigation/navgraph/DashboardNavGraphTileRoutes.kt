package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.ecommerce.tabs.ECommerceFavRoute
import app.ecommerce.tabs.EcommerceTabsViewModel
import app.ecommerce.tabs.showMainRoute
import app.util.toTileItem
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.activity
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.compose.runtime.Composable
import app.chatgpt.screen.SimosaGptRoute
import app.dashboard.tiles.ComposableUtils
import com.galbenia.jazzworld.presentation.dialog.invite_friend.InviteFriendPopupUi
import com.galbenia.jazzworld.presentation.ui.missedcall.bajao.NorraRiaRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.golootlo.GolootloWebScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileScreenRoute
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.buySim.simPricingDetails.PricingDetailsActivity
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.usecase.gameswebview.GameWebViewActivity
import com.galbenia.jazzworld.usecase.internationalroaming.InternationalRoamingActivity
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.usecase.islamic.streamingnew.QuranStreamingPlayer
import com.galbenia.jazzworld.usecase.support.taxcertificate.TaxCertificateActivity
import com.galbenia.jazzworld.usecase.whatsNew.WhatsNewActivity
import navigation.NavRoutes
import app.util.RootValues
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.consentform.ConsentFormMainScreenRoute
import app.consentform.InsuranceScreenRoute
import app.consentform.InsuranceViewModel
import app.dailyreward2.DailyRewardScreenRoute
import app.dailyreward2.DailyRewardViewModel
import app.util.AppUtils
import app.util.getTileTitle
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepoImplementation

/**
 * The tile identifiers that MainViewModel2.screenNavigate sends as routes (and the rows and buttons that send
 * the same names), each on the built screen that does the tile's job; a tile whose job only a legacy activity
 * does opens that activity. Called inside the dashboard graph, so the dashboard view model is shared.
 */
internal fun NavGraphBuilder.dashboardTileRoutes(
    navController: NavHostController,
    showBottomBarEvents: (Boolean) -> Unit,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    isBottomNavColorChange: MutableState<Boolean>,
) {
    // Usage history and its sub-entries; the account page's history row; the FAQ's OTP success.
    listOf(
        ComposableUtils.usageHistory(), ComposableUtils.historyCalls(), ComposableUtils.historySms(),
        ComposableUtils.historyData(), ComposableUtils.historyOffer(), ComposableUtils.historyRecharge(),
        NavRoutes.historyRoute()
    ).forEach { route ->
        composable(route) { DashboardUsageHistoryDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
    }
    // Subscribed offers; the account page's subscriptions row.
    listOf(ComposableUtils.subscribedOffers(), NavRoutes.subscriptionsRoute()).forEach { route ->
        composable(route, content = DashboardSubscribedPackagesDestination(onBottomBackNavBackPress, navController))
    }
    composable(ComposableUtils.customBundle()) { DashboardMyobDestination(showBottomBarEvents, onBottomBackNavBackPress, navController).invoke(this, it) }
    composable(ComposableUtils.quaveRix(), content = DashboardQuaveRixDestination(navController, onBottomBackNavBackPress))
    composable(ComposableUtils.bajao()) {
        NorraRiaRoute(NorraRiaBackAction(isBottomNavColorChange, false, onBottomBackNavBackPress, navController))
        LaunchedEffect(Unit, NorraRiaBottomNavColorEffect(isBottomNavColorChange))
    }
    composable(ComposableUtils.discount()) {
        GolootloWebScreenRoute(
            GolootloBackAction(false, onBottomBackNavBackPress, navController, isBottomNavColorChange),
            "",
            GolootloRechargeClickAction(false, onBottomBackNavBackPress, navController)
        )
        LaunchedEffect(Unit, GolootloBottomNavColorEffect(isBottomNavColorChange))
    }
    composable(ComposableUtils.profile()) {
        LaunchedEffect(Unit, MyProfileHideBottomBarEffect(showBottomBarEvents))
        MyProfileScreenRoute(
            MyProfileBackAction(navController, showBottomBarEvents),
            MyProfileContinueAction(navController, showBottomBarEvents),
            MyProfileBuyNewSimAction(navController)
        )
    }
    composable(ComposableUtils.addNumber(), content = DashboardAddNumberDestination(navController, showBottomBarEvents, onBottomBackNavBackPress))
    // The invite pop-up the home screen also opens from its side menu.
    dialog(ComposableUtils.inviteFriend()) { entry ->
        val context = LocalContext.current
        val dashboardViewModel = dashboardViewModelOf(entry, navController)
        InviteFriendPopupUi(
            isDialogEnabled = true,
            isOpenDialog = { if (!it) navController.popBackStack() },
            onBackPressed = { navController.popBackStack() }
        ) { number, from ->
            dashboardViewModel.sendInvite(number, from, context)
            navController.popBackStack()
        }
    }
    // A games tile (MainViewModel2.routeGamesTile/openGamesTile keep the game in RootValues, else the tapped tile that
    // screenNavigate keeps, as a banner's): the legacy games screen plays it.
    listOf(NavRoutes.gamesRoute(), NavRoutes.gamesIdentifier()).forEach { route ->
        composable(route) {
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                val tile = RootValues.getInstance().gamesTile ?: RootValues.getInstance().miniAppTile
                RootValues.getInstance().gamesTile = null
                val extras = Bundle().apply {
                    putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
                    putString("KEY_GAME_URL", tile?.webUrl.orEmpty())
                    putString("KEY_GAME_PARTNER_ID", tile?.partnerId.orEmpty())
                }
                context.startActivity(Intent(context, GameWebViewActivity::class.java).putExtras(extras))
                navController.popBackStack()
            }
        }
    }
    // The AI chat tile (identifier NavRoutes.chatRoute): its page, which can propose an offer to subscribe.
    composable(NavRoutes.chatRoute()) {
        val tile = RootValues.getInstance().tilesList.firstOrNull { it?.deeplinkIdentifier == NavRoutes.chatRoute() }
        SimosaGptRoute(navController, tile?.tileName.orEmpty(), tile?.webUrl.orEmpty(), NavRoutes.chatRoute()) {
            navController.popBackStack()
            onBottomBackNavBackPress(false)
        }
    }
    // The e-commerce tabs, which the e_shop deep link opens; its heart opens the favourites in place, and a
    // product opens as the dashboard opens a tile.
    composable(NavRoutes.eShopDeeplink()) { entry ->
        val context = LocalContext.current
        val dashboardViewModel = dashboardViewModelOf(entry, navController)
        val viewModel: EcommerceTabsViewModel = hiltViewModel()
        var favourites by rememberSaveable { mutableStateOf(false) }
        val openItem: (Items?) -> Unit = { item ->
            item?.let { dashboardViewModel.redirectionScreen(navController, context as Activity, tilesListItem = it.toTileItem()) }
        }
        if (favourites) {
            ECommerceFavRoute(viewModel, openItem) { favourites = false }
        } else {
            showMainRoute(
                viewModel = viewModel,
                onCarouselItemClick = openItem,
                onBottomBackNavBackPress = { navController.popBackStack(); onBottomBackNavBackPress(false) },
                onNavigateToFavScreen = { favourites = true }
            )
        }
    }
    // The daily reward tile: today's reward and the calendar.
    composable(NavRoutes.DailyRewardScreen.getRoute()) {
        DailyRewardScreenRoute(
            dailyRewardViewModel = hiltViewModel<DailyRewardViewModel>(),
            navigateVoiceNavBot = { navController.popBackStack(); onBottomBackNavBackPress(false) },
            onRechargeClick = { navController.navigate(NavRoutes.rechargeRoute()) },
            onNavigateToRoute = { navController.navigate(it) }
        )
    }
    // The insurance tiles (NavigateSuspendLambda sends the tile as JSON): the companies the backend lists; a
    // company opens its consent form, and agreeing opens the company as the dashboard opens a tile.
    composable(NavRoutes.insuranceRoute() + "/{data}", arguments = listOf(navArgument("data") { type = NavType.StringType })) { entry ->
        val context = LocalContext.current
        val dashboardViewModel = dashboardViewModelOf(entry, navController)
        // the tile comes form-encoded (URLEncoder) and navigation decodes only its %XX escapes: its spaces are the '+'s
        val tile = remember(entry) { AppUtils.fromJson(TilesListItem::class.java, entry.arguments?.getString("data")?.replace('+', ' ')) }
        val viewModel: InsuranceViewModel = viewModel {
            InsuranceViewModel(InsuranceServiceRepoImplementation(context, CustomKtorRequest(context, provideKtorHttpClient())))
        }
        var company by remember { mutableStateOf<TilesListItem?>(null) }
        val chosen = company
        if (chosen != null) {
            ConsentFormMainScreenRoute(chosen, { company = null }) {
                dashboardViewModel.redirectionScreen(navController, context as Activity, tilesListItem = it)
            }
        } else {
            InsuranceScreenRoute(viewModel, getTileTitle(tile), { navController.popBackStack(); onBottomBackNavBackPress(false) },
                { company = it }, showBottomBarEvents)
        }
    }
    // Tiles whose job only a legacy screen does.
    activity(ComposableUtils.whatsNew()) { activityClass = WhatsNewActivity::class }
    activity(ComposableUtils.taxCertificate()) { activityClass = TaxCertificateActivity::class }
    activity(ComposableUtils.cricket()) { activityClass = CricketUpdatesActivity::class }
    activity(ComposableUtils.cricketUpdates()) { activityClass = CricketUpdatesActivity::class }
    activity(ComposableUtils.simPricing()) { activityClass = PricingDetailsActivity::class }
    activity(ComposableUtils.quranStreaming()) { activityClass = QuranStreamingPlayer::class }
    // The roaming tile (NavigateSuspendLambda's roaming route) and the more-services tiles (its services and apps tabs),
    // opened with their back button as More Services and the legacy grid open them.
    mapOf(NavRoutes.roamingRoute() to InternationalRoamingActivity::class, ComposableUtils.moreServices() to MoreServicesActivity::class,
        ComposableUtils.moreServicesAlt() to MoreServicesActivity::class, ComposableUtils.vasServices() to MoreServicesActivity::class)
        .forEach { (route, screen) ->
            activity(route) {
                activityClass = screen
                argument(BaseActivityBottomGrid.getBackButtonKey()) { type = NavType.IntType; defaultValue = 1 }
            }
        }
}

/**
 * Another name a destination answers to: an entry of that name hands over to the destination at once and leaves
 * the back stack, so the screens that pop back to the destination by its own route still find it.
 */
internal fun NavGraphBuilder.routeAlias(name: String, navController: NavHostController, target: (NavBackStackEntry) -> String) {
    composable(name) { entry ->
        LaunchedEffect(Unit) {
            navController.navigate(target(entry)) {
                popUpTo(entry.destination.id) { inclusive = true }
                launchSingleTop = true
            }
        }
    }
}

/** The dashboard view model of the graph [entry] sits in (the one the dashboard's tile taps use). */
@Composable
internal fun dashboardViewModelOf(entry: NavBackStackEntry, navController: NavHostController): DashboardViewModel {
    val parentRoute = entry.destination.parent?.route ?: return hiltViewModel()
    val parentEntry = remember(entry) { navController.getBackStackEntry(parentRoute) }
    return hiltViewModel(parentEntry)
}
