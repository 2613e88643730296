/*
 * Builds the dashboard part of the navigation graph: a nested graph under the dashboard top-level
 * route, whose start destination is the home screen, plus sibling destinations registered on the
 * outer builder. The host passes in callbacks and MutableState holders for bottom bar visibility,
 * the bottom nav list, the explore dialog, the bottom nav colour flag and the current bottom bar
 * route, and each destination forwards them to its screen or back action. The recharge route and
 * the home screen reach one DashboardViewModel through the nested graph's back stack entry, so
 * sheets opened from the recharge route show on the home screen. Closing a screen goes through
 * handleBackNavigation or an inline pop, and carousel and launch-notification taps go through
 * onCarousalItemClicked and onTileClick.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.activity
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.galbenia.jazzworld.usecase.buySim.BuySimActivity
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import galronia.GalroNiaPopup
import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import com.galbenia.jazzworld.presentation.navigation.isBottomBarRoute
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.navigation.updateBottomBarRoute
import com.galbenia.jazzworld.presentation.ui.missedcall.bajao.NorraRiaRoute as NorraRiaScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.PelviNoRoute
import app.symebex.SymeBexScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardRoute
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.feedback.SubmitFeedBackRoute
import com.galbenia.jazzworld.presentation.ui.screens.golootlo.GolootloWebScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.moreapp.MoreAppRoute
import app.notifications.history.NotificationHistoryRoute
import app.notifications.history.NotificationHistoryViewModel
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import app.sos.SosAlertRoute
import app.sos.SosViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.recharge.RechargeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.tamasha.TamashaWebRoute
import com.galbenia.jazzworld.presentation.utils.ThrottleFirst
import com.galbenia.jazzworld.shared.analytics.CardKeys
import com.galbenia.jazzworld.analytics.LogEvents
import app.dashboard.support.InAppWebScreenRouteMiniApp
import app.util.AppLogger
import app.util.RootValues
import app.util.decodeBase64OrSelf
import app.util.getTileTitle
import app.util.AppUtils
import app.faith.prayer.NamazPrayerTimingScreen
import app.radio.RadioRoute
import app.dashboard.tiles.ComposableUtils
import app.jalvenex.JalveNexRouteRevamp
import faith.FaithViewModel
import faith.lansalor.counter.LansalorCounterScreen
import qibla.QiblaDirectionScreen
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import launchstate.LaunchNotificationState
import miniapp.MiniAppRoutes
import navigation.NavRoutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers every dashboard destination on the receiver. onBottomBackNavBackPress gets true when a
 * screen opened from the bottom navigation is closed without popping, and false after a normal
 * pop. isBottomNavColorChange and currentBottonBarRoute are MutableState objects owned by the
 * caller, so writes made by click handlers here are seen wherever the caller reads them.
 * showExploreDialog is a plain Boolean read when this builder runs.
 */
fun NavGraphBuilder.dashboardNavGraph(
    navController: NavHostController,
    showBottomBarEvents: (Boolean) -> Unit,
    bottomNavListEvent: (List<TilesListItem>) -> Unit,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    showExploreDialogEvent: (Boolean) -> Unit,
    showExploreDialog: Boolean,
    isBottomNavColorChange: MutableState<Boolean>,
    onInAppUpdate: (Int) -> Unit,
    currentBottonBarRoute: MutableState<String>,
) {

    // The nested graph gets its own back stack entry that stays on the stack while any of its
    // destinations is shown; the recharge route looks up that entry by
    // TopLevelDestination.DASHBOARD.route so it shares one DashboardViewModel with the home
    // screen.
    navigation(startDestination = NavRoutes.dashboardRoute(), route = TopLevelDestination.DASHBOARD.route) {

        //Handling dynamic dashboard
        dynamicDashboardComposable(
            navController,
            showBottomBarEvents,
            bottomNavListEvent,
            showExploreDialogEvent,
            showExploreDialog,
            isBottomNavColorChange,
            onInAppUpdate,
            currentBottonBarRoute
        )

        // Each Dashboard…Destination call returns the content lambda itself. Some are passed
        // straight as content, others are wrapped in a lambda that invokes them with the same
        // scope and entry; both forms give the screen identical inputs.
        composable(
            MiniAppRoutes.Home.route(),
            content = DashboardAddNumberDestination(navController, showBottomBarEvents, onBottomBackNavBackPress)
        )
        composable(
            NavRoutes.offerDetailRoute(),
            content = DashboardSubscribedPackagesDestination(onBottomBackNavBackPress, navController)
        )
        // The argument name contains dots, so the same text, identifier.key, must be used both in
        // the route pattern and wherever the value is read back from the entry's arguments.
        composable(
            NavRoutes.tileRoute() + "/{identifier.key}",
            arguments = listOf(
                navArgument("identifier.key") {
                    type = NavType.StringType
                }
            ),
            content = DashboardFaithDestination(onBottomBackNavBackPress, navController)
        )
        composable(
            NavRoutes.getDailyRewardScreen(),
            content = DashboardDailyRewardDestination(navController)
        )
        // from_bottom_nav is a BoolType path segment, so a route built for this destination needs
        // true or false in that position.
        composable(
            NavRoutes.profileRoute() + "/{from_bottom_nav}",
            arguments = listOf(
                navArgument("from_bottom_nav") {
                    type = NavType.BoolType
                }
            ),
            content = { DashboardMyobDestination(showBottomBarEvents, onBottomBackNavBackPress, navController).invoke(this, it) }
        )
        composable(
            NavRoutes.rechargeRoute(),
        ) { entry ->
            // The recharge sheets are the home's: opened on the view model the home shares with this graph, the home shown again.
            val home: DashboardViewModel = hiltViewModel(remember(entry) { navController.getBackStackEntry(TopLevelDestination.DASHBOARD.route) })
            // This destination draws nothing: once per entry it passes the current
            // rechargeDialogFlow value back to showRechargeDialog, then pops back to the home
            // route while keeping it (inclusive false). If the home route is not on the stack,
            // that popBackStack returns false and only this entry is popped.
            LaunchedEffect(Unit) {
                home.showRechargeDialog(home.rechargeDialogFlow.value)
                if (!navController.popBackStack(NavRoutes.dashboardRoute(), false)) navController.popBackStack()
            }
        }
        composable(
            NavRoutes.selfCareRoute(),
            content = { DashboardSelfCareViewHistoryDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
        )
        composable(
            NavRoutes.tamashaRoute(),
            content = { DashboardTamashaViewHistoryDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
        )
        composable(
            NavRoutes.webRoute(),
            content = { DashboardWebViewHistoryDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
        )
        // Passed directly as content; the lambda-wrapped neighbours call their factory on each
        // composition of the entry instead of once when the graph is built.
        composable(
            NavRoutes.webRedirectRoute(),
            content = DashboardWebRedirectViewHistoryDestination(navController, onBottomBackNavBackPress)
        )
        composable(
            NavRoutes.feedbackRoute(),
            content = DashboardFeedbackViewHistoryDestination(navController, onBottomBackNavBackPress)
        )
        composable(
            NavRoutes.dynamicPopupRoute(),
            content = { DashboardQuaveRixDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
        )
        // Settings is the only destination in this group whose factory also gets
        // showBottomBarEvents, besides the add-number and profile destinations.
        composable(
            NavRoutes.settingsRoute(),
            content = DashboardSettingsDestination(navController, onBottomBackNavBackPress, showBottomBarEvents)
        )
        // Both path segments are required String arguments with no default, so a route missing
        // either one does not match this pattern.
        composable(
            MiniAppRoutes.Detail.Item.route() + "/{identifier.key}/{calling.screen.key}",
            arguments = listOf(
                navArgument("identifier.key") {
                    type = NavType.StringType
                },
                navArgument("calling.screen.key") {
                    type = NavType.StringType
                },
            ),
            content = DashboardSettingContentWebDestination(navController, onBottomBackNavBackPress)
        )
        // The prayer-timing tile: NavigateSuspendLambda appends the tile item as encoded JSON.
        composable(
            NavRoutes.prayerTimingsRoute() + "/{data}",
            arguments = listOf(
                navArgument("data") {
                    type = NavType.StringType
                }
            )
        ) { entry ->
            val item = AppUtils.fromJson(TilesListItem::class.java, entry.arguments?.getString("data"))
            NamazPrayerTimingScreen(item) {
                navController.popBackStack()
                onBottomBackNavBackPress(false)
            }
        }
        // The tasbeeh counter tile: NavigateSuspendLambda appends the tile item as encoded JSON.
        composable(
            NavRoutes.lansalorRoute() + "/{data}",
            arguments = listOf(
                navArgument("data") {
                    type = NavType.StringType
                }
            )
        ) { entry ->
            val item = AppUtils.fromJson(TilesListItem::class.java, entry.arguments?.getString("data"))
            // hiltViewModel here uses this entry as the store owner, so the counter's
            // FaithViewModel is a different instance from the one created on the stories route.
            LansalorCounterScreen(hiltViewModel<FaithViewModel>(), onBackClicked = {
                navController.popBackStack()
                onBottomBackNavBackPress(false)
            }, item = item)
        }
        // The search bar's faith tiles: MainViewModel2.screenNavigate sends the plain identifier.
        composable(NavRoutes.faithRoute()) { DashboardFaithDestination(onBottomBackNavBackPress, navController).invoke(this, it) }
        // Without the /{data} suffix these are separate route patterns, so they sit next to the
        // tile forms above; each screen gets null for its item and closes by popping and reporting
        // false.
        composable(NavRoutes.prayerTimingsRoute()) { NamazPrayerTimingScreen(null) { navController.popBackStack(); onBottomBackNavBackPress(false) } }
        composable(NavRoutes.lansalorRoute()) { LansalorCounterScreen(hiltViewModel<FaithViewModel>(), onBackClicked = { navController.popBackStack(); onBottomBackNavBackPress(false) }, item = null) }
        // Qibla is registered only in this bare form, always with a null item.
        composable(NavRoutes.qiblaDirectionRoute()) { QiblaDirectionScreen(null) { navController.popBackStack(); onBottomBackNavBackPress(false) } }
        // The Quran reading tile: NavigateSuspendLambda appends the content's encoded url, the Base64 title and the section (content version).
        composable(NavRoutes.quranReadingRoute() + "/{url}/{title}/{section}") { entry ->
            val vm: app.pager.QuranViewModel = hiltViewModel()
            // url and section become empty strings when absent; title is passed to
            // decodeBase64OrSelf as read, which may be null.
            val args = entry.arguments
            // QuranRecitation is built positionally as url, decoded title, section; the view model
            // comes from this entry's store.
            app.pager.QuranMainRoute(app.pager.QuranRecitation(args?.getString("url").orEmpty(), decodeBase64OrSelf(args?.getString("title")), args?.getString("section").orEmpty()), vm) { navController.popBackStack(); onBottomBackNavBackPress(false) }
        }
        // The buy SIM tile: MainViewModel2.screenNavigate navigates to its plain identifier; the form is the legacy activity.
        activity(ComposableUtils.buySim()) { activityClass = BuySimActivity::class }
        // The Social Plus tile: MainViewModel2.screenNavigate navigates to its plain identifier, the tapped tile kept
        // as the mini-app tile; with none tapped (a search, a notification) the dashboard's Social Plus card.
        composable(ComposableUtils.dallaLia()) { JalveNexRouteRevamp("", remember { RootValues.getInstance().miniAppTile ?: RootValues.getInstance().tilesList.firstOrNull { it?.deeplinkIdentifier == ComposableUtils.dallaLia() } }) { navController.popBackStack(); onBottomBackNavBackPress(false) } }
        // The tile identifiers that MainViewModel2.screenNavigate sends as routes.
        dashboardTileRoutes(navController, showBottomBarEvents, onBottomBackNavBackPress, isBottomNavColorChange)
        // The SOS widget opens the host on the home route (NavRoutes.Home.navRoute()), and the shop screens' home
        // action sends the route holder (its sibling ShopAltHomeAction the dashboard route): the dashboard.
        listOf(NavRoutes.homeRoute(), NavRoutes.RouteHolder.target.route()).forEach { routeAlias(it, navController) { NavRoutes.dashboardRoute() } }
        // A JazzTV tile (MainViewModel2.selfCareNavigate) is kept as a mini-app tile is: the TV screen, with the same flag.
        routeAlias(NavRoutes.jazzTvRoute() + "/{from_bottom_nav}", navController) {
            // The target route is rebuilt from this entry's own argument text: a from_bottom_nav
            // of true gives the tamasha entry route followed by /true, which the BoolType pattern
            // registered below for that route expects.
            NavRoutes.tamashaEntryRoute() + "/" + it.arguments?.getString("from_bottom_nav")
        }
        // The SOS tile: MainViewModel2.screenNavigate navigates to its plain identifier. The screen's
        // dialogs ask hiltViewModel() for the same view model, which this entry's store then holds.
        composable(NavRoutes.sosRoute()) {
            // The screen's context is captured here so the carousel callback can hand it to
            // screenNavigate later, outside composition.
            val context = LocalContext.current
            val sosViewModel: SosViewModel = hiltViewModel()
            SosAlertRoute(
                sosViewModel,
                onBackClick = { navController.popBackStack(); onBottomBackNavBackPress(false) },
                showBottomBarEvents = showBottomBarEvents,
                onCarousalClick = { sosViewModel.screenNavigate(navController, it?.deeplinkIdentifier, context = context) }
            )
        }
        // The radio tile: NavigateSuspendLambda appends the tile's title, the from-bottom-nav flag
        // and whether the streaming list opens at once.
        composable(
            NavRoutes.radioRoute() + "/{title}/{from_bottom_nav}/{show_grid_popup}",
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("from_bottom_nav") { type = NavType.BoolType },
                navArgument("show_grid_popup") { type = NavType.BoolType },
            )
        ) { entry ->
            val fromBottomNav = entry.arguments?.getBoolean("from_bottom_nav") ?: false
            // The title is read through decodeBase64OrSelf, show_grid_popup feeds fromDailyReward,
            // and from_bottom_nav decides in handleBackNavigation whether closing pops or only
            // reports true; both flags default to false when absent.
            RadioRoute(
                realValue = decodeBase64OrSelf(entry.arguments?.getString("title")),
                fromDailyReward = entry.arguments?.getBoolean("show_grid_popup") ?: false,
                onCloseClick = { handleBackNavigation(fromBottomNav, onBottomBackNavBackPress, navController) }
            )
        }
        // A mini-app or TV tile: MainViewModel2.miniAppNavigate keeps the tile in
        // RootValues.miniAppTile and appends the from-bottom-nav flag.
        composable(
            NavRoutes.miniAppRoute() + "/{from_bottom_nav}",
            arguments = listOf(navArgument("from_bottom_nav") { type = NavType.BoolType })
        ) { entry ->
            val fromBottomNav = entry.arguments?.getBoolean("from_bottom_nav") ?: false
            // remember with no key reads RootValues.miniAppTile once when this destination enters
            // composition, so a tile stored later by another navigation does not change the page
            // already open.
            val tile = remember { RootValues.getInstance().miniAppTile }
            // The url prefers webUrl, then deeplinkUrl, then an empty string: a tile with webUrl
            // null and deeplinkUrl set opens deeplinkUrl, and a null tile opens an empty url.
            InAppWebScreenRouteMiniApp(tile?.webUrl ?: tile?.deeplinkUrl.orEmpty(), getTileTitle(tile)) {
                handleBackNavigation(fromBottomNav, onBottomBackNavBackPress, navController)
            }
        }
        // A mini-app page (MainViewModel2.redirectToMiniApp): the encoded url, the Base64 title and
        // the from-bottom-nav flag.
        composable(
            NavRoutes.miniAppWebRoute() + "/{url}/{title}/{from_bottom_nav}",
            arguments = listOf(
                navArgument("url") { type = NavType.StringType },
                navArgument("title") { type = NavType.StringType },
                navArgument("from_bottom_nav") { type = NavType.BoolType },
            )
        ) { entry ->
            val fromBottomNav = entry.arguments?.getBoolean("from_bottom_nav") ?: false
            // Unlike the title, the url is used exactly as read from the path, only defaulting to
            // an empty string.
            InAppWebScreenRouteMiniApp(
                entry.arguments?.getString("url").orEmpty(),
                decodeBase64OrSelf(entry.arguments?.getString("title"))
            ) {
                handleBackNavigation(fromBottomNav, onBottomBackNavBackPress, navController)
            }
        }
        // The sehr/iftar tile: MainViewModel2.screenNavigate navigates to its plain identifier.
        composable(NavRoutes.sehrIftarRoute()) { welvetix.WelveTixScreen(RootValues.getInstance().tilesList.firstOrNull { it?.deeplinkIdentifier == NavRoutes.sehrIftarRoute() } ?: TilesListItem()) { navController.popBackStack(); onBottomBackNavBackPress(false) } }
        // The stories tile: MainViewModel2.screenNavigate navigates to its plain identifier; the screen plays the stories streams.
        composable(NavRoutes.islamicStoriesRoute()) { val vm = hiltViewModel<FaithViewModel>(); LaunchedEffect(Unit) { vm.loadStreamingStories(null) }; app.faith.fitrana.IslamicStoriesRoute(vm, RootValues.getInstance().tilesList.firstOrNull { it?.deeplinkIdentifier == NavRoutes.islamicStoriesRoute() }) { navController.popBackStack(); onBottomBackNavBackPress(false) } }
        // The sharing_packages tile: MainViewModel2.screenNavigate navigates to its plain identifier.
        composable(ComposableUtils.sharingPackages()) { app.zalsavel.BundleSharingRoute(navController) { navController.popBackStack(); onBottomBackNavBackPress(false) } }
        // The special-offers tile: MainViewModel2.screenNavigate navigates to its plain identifier, the
        // special packages route. Its offer pop-ups run on the dashboard's view model; a card opens as
        // a home carousel card does.
        composable(NavRoutes.specialPackagesRoute()) { entry ->
            val context = LocalContext.current
            val dashboardViewModel = dashboardViewModelOf(entry, navController)
            val garveVoViewModel: garvevo.GarveVoViewModel = hiltViewModel()
            // A card is handled by the same onCarousalItemClicked used on the home screen, with
            // the dashboard view model, so offer deeplinks, redirections and bottom-bar route
            // updates behave identically.
            val openCard: (WidgetCarousalModel?) -> Unit = {
                onCarousalItemClicked(it, dashboardViewModel, navController, context, isBottomNavColorChange, currentBottonBarRoute)
            }
            // An ad-tech item is first wrapped in a one-element list, built into widget models by
            // the GarveVo view model, and the first model (possibly null) is opened as a card.
            val openItem: (com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList?) -> Unit = { item ->
                openCard(garveVoViewModel.buildCarousalWidgetIdList(listOf(item), null).widgetList?.firstOrNull())
            }
            garvevo.SpecialGarveVoRoute(
                dashboardViewModel = dashboardViewModel,
                specialGarveVoViewModel = garveVoViewModel,
                onAdTecCarousalClick = { _, item -> openItem(item) },
                onAdTecFlashSaleClick = openItem,
                onBackPressed = { navController.popBackStack(); onBottomBackNavBackPress(false) },
                onCarousalItemClickedGarveVo = openCard,
                onRechargeClick = { navController.navigate(NavRoutes.rechargeRoute()) }
            )
        }
        // The tax certificate tile (MainViewModel2.screenNavigate sends "tax"): the home screen's tax-certificate sheet opens.
        composable(NavRoutes.taxRoute()) { entry ->
            val dashboardViewModel = dashboardViewModelOf(entry, navController)
            // Runs once: asks the shared view model for the tax certificate sheet and pops this
            // empty entry at once, so the user returns to the previous screen while the sheet
            // request is kept on the view model.
            LaunchedEffect(Unit) { dashboardViewModel.showTaxCertificatePopUp(); navController.popBackStack() }
        }
    }

    // From here on, destinations are registered on the outer builder rather than inside the nested
    // dashboard graph.
    composable(NavRoutes.myProfileRoute()) {
        // LaunchedEffect keyed on Unit runs the given effect object once as its suspend block when
        // the entry enters composition, not again on recomposition.
        LaunchedEffect(Unit, MyProfileHideBottomBarEffect(showBottomBarEvents))
        MyProfileScreenRoute(
            MyProfileBackAction(navController, showBottomBarEvents),
            MyProfileContinueAction(navController, showBottomBarEvents),
            MyProfileBuyNewSimAction(navController)
        )
    }

    // A second registration of the same profile screen under its own route, with its own set of
    // action objects.
    composable(NavRoutes.myProfileEntryRoute()) {
        LaunchedEffect(Unit, MyProfileEntryHideBottomBarEffect(showBottomBarEvents))
        MyProfileScreenRoute(
            MyProfileEntryBackAction(navController, showBottomBarEvents),
            MyProfileEntryContinueAction(navController, showBottomBarEvents),
            MyProfileEntryBuyNewSimAction(navController)
        )
    }

    composable(NavRoutes.pelviNoRoute()) {
        PelviNoRoute(
            PelviNoBackAction(navController, showBottomBarEvents),
            PelviNoRechargeAction(navController, showBottomBarEvents),
            PelviNoDoneAction(showBottomBarEvents, navController)
        )
        // Keyed on Unit like the others, this effect runs once per entry even though it is
        // declared after the screen.
        LaunchedEffect(Unit, PelviNoHideBottomBarEffect(showBottomBarEvents))
    }

    // The advance (SymeBex) screen: the try-again sheet's advance button sends the user here once the
    // eligibility answer is kept in RootValues, and a tile with this identifier reaches it through
    // MainViewModel2.screenNavigate. A confirmed low-balance popup goes back with the recharge sheet asked for.
    composable(NavRoutes.symeBexRoute()) {
        // onLoanConfirmed writes the show_Recharge key into the previous entry's savedStateHandle
        // before popping, the same key the home screen observes, so a home entry beneath sees true
        // once it is shown again. With no previous entry nothing is written and only the pop
        // happens.
        SymeBexScreenRoute(
            onBackClicked = { navController.popBackStack(); onBottomBackNavBackPress(false) },
            onLoanConfirmed = {
                navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
                navController.popBackStack()
            }
        )
    }

    // The apps tile (MainViewModel2.screenNavigate sends the plain identifier); the more-services tiles open More Services.
    routeAlias(ComposableUtils.apps(), navController) { NavRoutes.moreAppRoute() }
    composable(NavRoutes.moreAppRoute()) {
        // The throttler is remembered so one instance, with a 300 ms window, survives
        // recompositions and is shared by the back action.
        val navThrottler = remember { ThrottleFirst(300L) }
        // This scope is tied to the destination's composition and is handed to the throttler and
        // to the back action.
        val coroutineScope = rememberCoroutineScope()
        navThrottler.debounce(coroutineScope, MoreAppNoOpBlock())
        MoreAppRoute(
            MoreAppBackAction(navThrottler, coroutineScope, navController, onBottomBackNavBackPress)
        )
    }

    composable(
        NavRoutes.golootloRoute() + "/{KEY_GOLOOTLO_DISCONT_ID}/{from_bottom_nav}",
        arguments = listOf(
            navArgument("KEY_GOLOOTLO_DISCONT_ID") {
                type = NavType.StringType
            },
            navArgument("from_bottom_nav") {
                type = NavType.BoolType
            },
        )
    ) { entry ->
        val offerId = entry.arguments?.getString("KEY_GOLOOTLO_DISCONT_ID") ?: ""
        // Absent arguments default to an empty offer id and false, so closing then pops instead of
        // only reporting a bottom-nav back.
        val fromBottomNav = entry.arguments?.getBoolean("from_bottom_nav") ?: false
        GolootloWebScreenRoute(
            GolootloBackAction(fromBottomNav, onBottomBackNavBackPress, navController, isBottomNavColorChange),
            offerId,
            GolootloRechargeClickAction(fromBottomNav, onBottomBackNavBackPress, navController)
        )

        // The colour effect receives the shared colour flag and runs once when the screen enters
        // composition.
        LaunchedEffect(Unit, GolootloBottomNavColorEffect(isBottomNavColorChange))
    }

    composable(
        NavRoutes.norraRiaRoute() + "/{from_bottom_nav}",
        arguments = listOf(
            navArgument("from_bottom_nav") {
                type = NavType.BoolType
            },
        )
    ) { entry ->
        val fromBottomNav = entry.arguments?.getBoolean("from_bottom_nav") ?: false

        // The back action gets the colour flag as well as from_bottom_nav, so closing can touch
        // the shared colour state as well as the back stack.
        NorraRiaScreenRoute(
            NorraRiaBackAction(isBottomNavColorChange, fromBottomNav, onBottomBackNavBackPress, navController)
        )
        LaunchedEffect(Unit, NorraRiaBottomNavColorEffect(isBottomNavColorChange))
    }

    composable(
        NavRoutes.tamashaEntryRoute() + "/{from_bottom_nav}",
        arguments = listOf(
            navArgument("from_bottom_nav") {
                type = NavType.BoolType
            },
        )
    ) { entry ->
        val fromBottomNav = entry.arguments?.getBoolean("from_bottom_nav") ?: false

        // Same shape as the NorraRia destination: a back action with the colour flag and
        // from_bottom_nav, then a one-time colour effect.
        TamashaWebRoute(
            TamashaBackAction(isBottomNavColorChange, fromBottomNav, onBottomBackNavBackPress, navController)
        )
        LaunchedEffect(Unit, TamashaBottomNavColorEffect(isBottomNavColorChange))
    }

    // The notifications tile (its plain identifier) opens the notification history.
    routeAlias(ComposableUtils.notifications(), navController) { NavRoutes.notificationHistoryRoute() }
    composable(NavRoutes.notificationHistoryRoute()) {
        // Scoped to this destination's back stack entry, so the view model is cleared when the
        // entry is popped. Not in the Hilt graph: built on the app's notification data sources.
        val context = LocalContext.current
        // The initializer runs only when this entry's store holds no NotificationHistoryViewModel
        // yet; later recompositions get the stored instance. The application context is used
        // because the view model can outlive the activity across configuration changes.
        val viewModel: NotificationHistoryViewModel = viewModel {
            NotificationHistoryViewModel(NotificationHistoryRemoteDataSource(context.applicationContext),
                NotificationChangeStatusRemoteDataSource(context.applicationContext))
        }
        // The same view model instance goes both to the offer-detail handler and to the screen, so
        // both act on one state.
        NotificationHistoryRoute(
            NotificationHistoryBackAction(navController, onBottomBackNavBackPress),
            NotificationHistoryOfferDetailRequestHandler(viewModel, navController, context),
            viewModel
        )
    }

    // The focus-change action gets only showBottomBarEvents, so a focus change can affect bottom
    // bar visibility but not navigation.
    composable(NavRoutes.submitFeedbackRoute()) {
        SubmitFeedBackRoute(
            SubmitFeedbackBackAction(navController, onBottomBackNavBackPress),
            SubmitFeedbackFocusChangeAction(showBottomBarEvents),
            SubmitFeedbackContinueAction(navController)
        )
    }
}

/**
 * Registers the home screen destination, the start of the nested graph, wiring its view models,
 * its many action objects and the host-level pop-ups.
 */
private fun NavGraphBuilder.dynamicDashboardComposable(
    navController: NavHostController,
    showBottomBarEvents: (Boolean) -> Unit,
    bottomNavListEvent: (List<TilesListItem>) -> Unit,
    showExploreDialogEvent: (Boolean) -> Unit,
    showExploreDialog: Boolean,
    isBottomNavColorChange: MutableState<Boolean>,
    onInAppUpdate: (Int) -> Unit,
    currentBottonBarRoute: MutableState<String>,
) {
    // The SOS widget opens the host on the home route (NavRoutes.Home.navRoute()): the dashboard.
    composable(NavRoutes.dashboardRoute()) { backStackEntry ->
        val context = LocalContext.current
        // Observes the show_Recharge key that the SymeBex route writes into this entry's
        // savedStateHandle; the state is false until a value is set.
        val showRecharge = backStackEntry.savedStateHandle.getLiveData<Boolean>("show_Recharge").observeAsState(false)

        // The dashboard view model is shared with the parent graph entry when there is one
        val navGraphRoute = backStackEntry.destination.parent?.route
        // If the destination has a parent graph with a route, the dashboard graph here, the view
        // model lives in that graph's entry, the one the recharge route also finds; otherwise it
        // lives in this entry.
        val sharedViewModel: DashboardViewModel = if (navGraphRoute == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(backStackEntry) { navController.getBackStackEntry(navGraphRoute) }
            hiltViewModel(parentEntry)
        }
        // Scoped to this entry, unlike the dashboard view model.
        val rechargeViewModel: RechargeViewModel = hiltViewModel()

        // The notification the host activity was opened with (its extras) is kept before the dashboard's own
        // launch check runs, which opens it once the home screen has its data.
        LaunchedEffect(Unit) { sharedViewModel.keepLaunchNotification((context as? Activity)?.intent) }

        // Arguments are positional, so their order must match DashboardRoute's parameter list;
        // swapping two actions of the same type would compile yet connect the wrong handlers.
        DashboardRoute(
            sharedViewModel,
            rechargeViewModel,
            bottomNavListEvent,
            showBottomBarEvents,
            DashboardAddNumberClickAction(navController),
            DashboardViewAllUsageAction(sharedViewModel, navController),
            DashboardValreRenTileClickAction(context, sharedViewModel, navController, isBottomNavColorChange, currentBottonBarRoute),
            DashboardDailyRewardIconAction(sharedViewModel, navController),
            showRecharge,
            DashboardClearShowRechargeAction(backStackEntry),
            DashboardSearchItemClickAction(sharedViewModel, navController, context, currentBottonBarRoute),
            DashboardLanguageSwitchAction(navController, showBottomBarEvents),
            DashboardCarouselItemClickAction(sharedViewModel, navController, context, isBottomNavColorChange, currentBottonBarRoute),
            DashboardHoroscopeItemClickAction(sharedViewModel, navController),
            DashboardScreenNavigateAction(sharedViewModel, navController),
            DashboardFullOverlayButtonAction(sharedViewModel, context, navController),
            DashboardLaunchNotificationAction(sharedViewModel, context, navController),
            DashboardShareFeedbackAction(navController),
            DashboardBuyNewSimAction(navController),
            showExploreDialogEvent,
            showExploreDialog,
            DashboardLogoutAction(navController, showBottomBarEvents),
            onInAppUpdate,
            DashboardBalanceShareAction(navController),
            DashboardBillDetailsAction(navController),
            DashboardPackagesAction(context, sharedViewModel, navController),
            DashboardDisclaimerConfirmAction(context, sharedViewModel, navController),
        )
        // Composed next to the route so its GalroNiaPopup can appear over the home screen, driven
        // by the shared view model's galroNiaState.
        WebRedirectionOnZeroRated(dashboardViewModel = sharedViewModel, navController = navController)
        // The launch notification, the home screen's campaigns and the in-app campaign pop-up.
        DashboardHostEvents(sharedViewModel, navController)
    }
}

// Pops back unless the screen was opened from the bottom navigation
internal fun handleBackNavigation(
    fromBottomNav: Boolean,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    navController: NavHostController,
) {
    // true leaves the back stack as is and only tells the host; false pops one entry first and
    // then reports false, so the host hears about it after the pop.
    if (fromBottomNav) {
        onBottomBackNavBackPress(true)
    } else {
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}


/**
 * Logs only when Tools.hasValue accepts the tile's identifier; the event, with redirection type,
 * showing option, tile name and userCase, is sent from a new IO coroutine so the caller does not
 * wait for it.
 */
fun logEventMenuButtonClick(tilesListItem: TilesListItem, userCase: String) {
    if (Tools.hasValue(tilesListItem.identifier)) {

        try {
            CoroutineScope(Dispatchers.IO).launch {
                LogEvents.logFourFieldEvent(
                    tilesListItem?.redirectionType,
                    tilesListItem?.showingOption,
                    tilesListItem?.tileName,
                    userCase
                )
            }
        } catch (e: Exception) {

        }
    }
}

/**
 * Chooses one of two paths: identifiers containing the deeplink prefix, compared without case,
 * open offer details; anything else is mapped to a tile and handed to redirectionScreen. Both
 * paths end by storing the identifier as the current bottom bar route.
 */
internal fun onCarousalItemClicked(
    carousalItem: WidgetCarousalModel?,
    sharedViewModel: DashboardViewModel,
    navController: NavHostController,
    context: Context,
    isBottomNavColorChange: MutableState<Boolean>,
    currentBottonBarRoute: MutableState<String>,
) {
    AppLogger.log("TAG_CAROUSAL_CLICKED", "onCarousalItemClicked: tileItem = $carousalItem")
    AppLogger.log("TAG_CAROUSAL_CLICKED", "onCarousalItemClicked: deeplinkIdentifier= ${carousalItem?.deeplinkIdentifier}, redirectionType= ${carousalItem?.redirectionType}")


    if (carousalItem?.deeplinkIdentifier?.contains(NavRoutes.deeplinkPrefix(), true) == true) {
        carousalItem.deeplinkIdentifier?.let {
            // substringAfter splits at the first underscore, so 'a_42_b' gives '42_b'; with no
            // underscore it returns the whole identifier. The full identifier is also passed on,
            // with the home route as the origin.
            sharedViewModel.openOfferDetails(navController, context, it.substringAfter("_"), NavRoutes.dashboardRoute(), it)
        }
        updateBottomBarRoute(carousalItem?.deeplinkIdentifier, currentBottonBarRoute)
        return
    }

    // This path requires the context to be an Activity, since the cast throws ClassCastException
    // otherwise; isAnyTile reports whether the identifier is one of the bottom bar routes.
    val tileItem = sharedViewModel.mapCarouselModelToTile(carousalItem)
    sharedViewModel.redirectionScreen(
        navController,
        context as Activity,
        isAnyTile = isBottomBarRoute(carousalItem?.deeplinkIdentifier),
        tilesListItem = tileItem
    )
    // Only a tile whose redirection type equals the zero-rated event tag turns the shared colour
    // flag on; other tiles leave it unchanged.
    if (tileItem.redirectionType == UserTypes.EventTags.redirectionTypeZeroRated()) {
        // Change color
        enableBottomNavColorChange(isBottomNavColorChange)
    }
    updateBottomBarRoute(carousalItem?.deeplinkIdentifier, currentBottonBarRoute)
}

// Opens the tile behind a launch notification
internal fun onTileClick(
    launchNotificationState: LaunchNotificationState,
    sharedViewModel: DashboardViewModel,
    navController: NavHostController,
    context: Context,
) {
    // Does nothing when the notification has no identifier. A recharge identifier, compared
    // without case, goes through redirectionScreen with the notification's tile and needs an
    // Activity context; any other identifier goes to screenNavigate with the identifier, the tile
    // and its bottom-bar flag.
    if (Tools.hasValue(launchNotificationState.identifier)) {
        if (launchNotificationState.identifier.equals(NavRoutes.rechargeRoute(), ignoreCase = true)) {
            val activity = context as Activity
            val tileItem = launchNotificationState.tileItem

            sharedViewModel.redirectionScreen(
                navController,
                activity,
                isAnyTile = isBottomBarRoute(launchNotificationState.identifier),
                tilesListItem = tileItem
            )
        } else {
            sharedViewModel.screenNavigate(
                navController, launchNotificationState.identifier,
                launchNotificationState.tileItem,
                isBottomBarRoute(launchNotificationState.identifier)
            )
        }
    }
}

@Composable
private fun WebRedirectionOnZeroRated(
    dashboardViewModel: DashboardViewModel,
    navController: NavHostController,
) {
    // remember keeps the same StateFlow reference across recompositions, and
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // popup reflects the latest state while the screen is visible.
    val webRedirectionConfirmationPopupState by remember { dashboardViewModel.galroNiaState }.collectAsStateWithLifecycle()
    GalroNiaPopup(
        webRedirectionConfirmationPopupState,
        {
            // Dismissing sends back a copy of the current state with only showPopop set to false,
            // keeping the tile and event name.
            dashboardViewModel.setGalroNiaState(
                webRedirectionConfirmationPopupState.copy(showPopop = false)
            )
        },
        {
            // The confirm path opens the stored tile in the web view with the flag true, then logs
            // a card event with the state's category, the webPopup key, the tile's url and its
            // toggle identifier.
            val tileItem = webRedirectionConfirmationPopupState.tilesListItem
            dashboardViewModel.redirectToWebView(tileItem, navController, true)
            LogEvents.logCardEvent(
                webRedirectionConfirmationPopupState.redirectionCategoryValue,
                CardKeys.webPopup(),
                tileItem.webUrl,
                tileItem.toggleIdentifier
            )
        }
    )
}
