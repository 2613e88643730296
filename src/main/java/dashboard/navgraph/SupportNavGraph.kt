/*
 * Registers the support section's destinations on a NavGraphBuilder. A nested graph holds support
 * home, the widget carousel, the video player, FAQ categories, FAQ search, submitted complaints
 * and the complaint category chain. Outside that graph sit the complaint form, the chatbot
 * back-handler and three in-app web views. Most screens find the back stack entry of their parent
 * graph and pass it to hiltViewModel, so screens in the graph share one instance of each view
 * model class while that entry is on the stack. The complaint chain runs from the main category
 * through up to three sub levels to the form; each step writes into a SubmitComplaintApiRequest
 * held by the shared ComplaintFormViewModel before navigating. Bottom bar visibility, the host's
 * back handling and the nav color flag leave this code only through the callbacks and MutableState
 * passed in.
 */
package dashboard.navgraph

import app.analytics.AnalyticsLogger
import app.dashboard.support.SupportMenuViewModel
import app.dashboard.support.InAppWebScreenRoute
import app.dashboard.support.inAppWebScreenRoute
import app.dashboard.support.supportHomeRoute
import navigation.NavRoutes
import app.navigation.AppDestinations
import app.navigation.disableBottomNavColorChange
import app.navigation3.ComplaintRoute
import app.complaint.ComplaintFormViewModel
import app.complaint.SearchState
import app.complaint.SubmitComplainRoute
import app.chatbot.ChatBotScreenRoute
import app.carousel.JsonCarouselScreen
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.faq.FaqViewModel
import app.faq.FaqsDetailScreen
import app.faq.SubmittedFaqSearch
import app.ui.youtube.YoutubePlayerScreen
import app.ui.common.ComplaintFormUtils
import app.submitcomplaint.ui.subCategoryRoute
import app.submitcomplaint.ui.subCategoryRoute2
import app.support.complaint.ComplaintForm
import app.util.AppLogger
import app.util.AppUtils
import app.util.popBackStackIfPossible
import app.util.decodeBase64OrSelf
import complaints.SubmittedComplaintsViewModel
import complaints.ViewSubmittedComplaintRoute
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.data.manager.DataManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import android.app.Activity
import kotlinx.coroutines.launch

/**
 * Builds the graph under AppDestinations.SUPPORT.route(), with supportRoute() as its start.
 * onBottomBackNavBackPress gets true where the host is to handle leaving support itself: back from
 * support home, some FAQ deep links, or a web view opened from the bottom nav. It gets false right
 * after a local pop. showBottomBarEvents toggles the host's bottom bar. isBottomNavColorChange is
 * only passed on to disableBottomNavColorChange and to the launched effects of the web routes.
 */
fun NavGraphBuilder.supportNavGraph(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit,
    isBottomNavColorChange: MutableState<Boolean>
) {
    // Main Support menu tab
    navigation(
        startDestination = NavRoutes.supportRoute(),
        route = AppDestinations.SUPPORT.route()
    ) {
        // Support home - shows support widgets
        composable(NavRoutes.supportRoute()) { entry ->
            // Scope the view model to the parent graph's back stack entry when there is one
            val route = entry.destination.parent?.route
            // With no parent route, the view model is scoped to this destination's own entry.
            // Otherwise it is scoped to the topmost back stack entry whose route is the parent
            // graph's. Carousel and video repeat this lookup, so they get the same
            // SupportMenuViewModel and see the widget menu and selection set here.
            val viewModel: SupportMenuViewModel = if (route == null) {
                hiltViewModel()
            } else {
                // remember(entry) runs the back stack search once per entry instead of on every
                // recomposition; lastOrNull picks the most recent instance if the graph's route
                // appears more than once.
                val parentEntry = remember(entry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == route }
                }
                // If the graph entry is not found, this falls back to a view model owned by this
                // entry alone, which is not shared with the other support screens.
                if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
            }
            // This scope is tied to this destination's composition, so a load started below is
            // cancelled if the screen leaves composition first.
            val scope = rememberCoroutineScope()
            val context = LocalContext.current

            // Carousel widgets open mini apps via mapWidgetToTileWithType and redirectToMiniApp. A
            // URL selection opens the chatbot route. Opening a widget list stores it with
            // updateWidgetMenu before moving to the carousel screen, which uses the same view
            // model.
            supportHomeRoute(
                viewModel = viewModel,
                onCarouselWidgetSelected = { type, tileListItem ->
                    viewModel.redirectToMiniApp(
                        navController = navController,
                        currentActivity = context as Activity,
                        tile = viewModel.mapWidgetToTileWithType(type, tileListItem)
                    )
                },
                onBackPressed = {
                    val previousRoute = navController.previousBackStackEntry?.destination?.route
                    AppLogger.logDebug("TAG_BACK_STACK_ENTERY", "previous route: $previousRoute")
                    if (AppUtils.isNotEmptyString(previousRoute) && previousRoute.equals(NavRoutes.faqSearchRoute() + "/{faqs_search}", true)) {
                        // NavDestination.route holds the route pattern, not the filled-in
                        // argument, which is why the comparison appends "/{faqs_search}"; case is
                        // ignored. When the previous screen is FAQ search, back just pops to it.
                        popBackStackIfPossible(navController)
                    } else {
                        // For any other previous route, or none, the host is told with true so it
                        // leaves the support tab itself.
                        onBottomBackNavBackPress(true)
                    }
                },
                onUrlSelected = {
                    viewModel.redirectToWebView(
                        navController = navController,
                        url = NavRoutes.supportBackHandlerRoute()
                    )
                },
                onOpenWidgetsList = { selectedList ->
                    viewModel.updateWidgetMenu(selectedList)
                    viewModel.redirectToWebView(
                        navController = navController,
                        url = NavRoutes.carouselRoute()
                    )
                },
                onSelectedWidgetMenu = { selectedWidget ->
                    scope.launch(block = CarouselLoadAction(viewModel, selectedWidget)).invokeOnCompletion { cause ->
                        // Runs only after the carousel load job finishes, so the video screen
                        // opens with the selected widget already loaded. It does nothing if the
                        // job is cancelled or fails.
                        if (cause == null) {
                            showBottomBarEvents(false)
                            viewModel.redirectToWebView(
                                navController = navController,
                                url = NavRoutes.videoRoute()
                            )
                        }
                    }
                }
            )
        }

        // FAQs Carousel
        composable(NavRoutes.carouselRoute()) { entry ->
            val route = entry.destination.parent?.route
            // Same parent-graph lookup as support home, so the carousel works on the widget list
            // stored there by updateWidgetMenu.
            val viewModel: SupportMenuViewModel = if (route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(entry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == route }
                }
                if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
            }
            val context = LocalContext.current
            val scope = rememberCoroutineScope()

            // Tile taps follow the same mini app path as home widgets. Back only pops, with no
            // host callback, so the bottom bar state is left as it was.
            JsonCarouselScreen(
                viewModel = viewModel,
                onBackPressed = {
                    popBackStackIfPossible(navController)
                },
                onTileSelected = { type, tileListItem ->
                    viewModel.redirectToMiniApp(
                        navController = navController,
                        currentActivity = context as Activity,
                        tile = viewModel.mapWidgetToTileWithType(type, tileListItem)
                    )
                },
                onSelectedTileMenu = { selectedWidget ->
                    scope.launch(block = CarouselRefreshAction(viewModel, selectedWidget)).invokeOnCompletion { cause ->
                        // Runs once the refresh job completes, not if it is cancelled or fails.
                        // The bottom bar is hidden before moving to the video screen, which shows
                        // it again on back.
                        if (cause == null) {
                            showBottomBarEvents(false)
                            viewModel.redirectToWebView(
                                navController = navController,
                                url = NavRoutes.videoRoute()
                            )
                        }
                    }
                }
            )
        }

        // Video Screen
        composable(NavRoutes.videoRoute()) { entry ->
            val route = entry.destination.parent?.route
            // Same lookup again, so the player works on the SupportMenuViewModel shared with home
            // and carousel, whose launched job has already completed before navigation here.
            val viewModel: SupportMenuViewModel = if (route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(entry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == route }
                }
                if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
            }

            // On back, the player passes its current item. The title, partnerId, current second
            // and duration are logged as strings before the pop, and the bottom bar hidden on the
            // way in is shown again.
            YoutubePlayerScreen(
                viewModel = viewModel,
                onBackPressed = { videoItem ->
                    AnalyticsLogger.logSupportVideoDetail(
                        videoTitle = videoItem.video.title,
                        videoId = videoItem.video.partnerId,
                        currentTimestamp = videoItem.currentSecond.toString(),
                        totalDuration = videoItem.videoDuration.toString(),
                    )
                    popBackStackIfPossible(navController)
                    showBottomBarEvents(true)
                }
            )
        }

        // Faq Screen - Shows FAQ categories
        composable(NavRoutes.faqRoute()) { entry ->
            val route = entry.destination.parent?.route
            // FAQ categories use a parent-scoped FaqViewModel, so the search screen, which looks
            // up the same entry, works on the category chosen here through showCategoryFaqs.
            var viewModel: FaqViewModel = if (route == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(entry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == route }
                }
                if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
            }

            // showCategoryFaqs runs before navigation, so the state is in place when the search
            // screen first composes. Back pops and reports false, since the user stays inside
            // support.
            FaqsDetailScreen(
                viewModel = viewModel,
                onFaqSearch = { dataItem ->
                    viewModel.showCategoryFaqs(dataItem)
                    // Navigate to the faq search screen
                    viewModel.redirectToWebView(
                        navController = navController,
                        url = NavRoutes.faqSearchRoute()
                    )
                },
                onBackPressed = {
                    popBackStackIfPossible(navController)
                    onBottomBackNavBackPress(false)
                }
            )
        }

        // Faq Search Screen - Shows FAQ list with search
        composable(
            route = NavRoutes.faqSearchRoute() + "/{faqs_search}",
            arguments = listOf(
                navArgument("faqs_search") { type = NavType.StringType }
            )
        ) { entry ->
            val searchString = entry.arguments?.getString("faqs_search") ?: ""

            // searchString falls back to an empty string when the argument is absent.
            // DashboardViewModel is resolved against the parent graph entry, like the other
            // screens.
            val routeDashboard = entry.destination.parent?.route
            val dashboardViewModel: DashboardViewModel = if (routeDashboard == null) {
                hiltViewModel()
            } else {
                val entryDashboard = remember(entry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == routeDashboard }
                }
                if (entryDashboard != null) hiltViewModel(entryDashboard) else hiltViewModel()
            }

            // routeFaq equals routeDashboard, so both lookups land on the same entry. A
            // ViewModelStore holds one instance per class, so that entry yields one
            // DashboardViewModel and one FaqViewModel, the latter being the one the FAQ category
            // screen used.
            val routeFaq = entry.destination.parent?.route
            val faqViewModel: FaqViewModel = if (routeFaq == null) {
                hiltViewModel()
            } else {
                val entryFaq = remember(entry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == routeFaq }
                }
                if (entryFaq != null) hiltViewModel(entryFaq) else hiltViewModel()
            }

            // A chosen FAQ is handed to navigateToFaqItem with the screen's context. Web results
            // go through dashboardViewModel.redirectToWebView, with the deeplink identifier used
            // as the route.
            SubmittedFaqSearch(
                viewModel = faqViewModel,
                faqsIdString = searchString,
                onBackPressed = {
                    popBackStackIfPossible(navController)
                    onBottomBackNavBackPress(false)
                },
                onFaqSelected = { faqItem, context ->
                    faqViewModel.navigateToFaqItem(faqItem, navController, context)
                    if (faqItem.deeplink_identifier.equals(NavRoutes.homeRoute(), true)
                        || faqItem.deeplink_identifier.equals(NavRoutes.deeplinkIdentifierRoute(), true)) {
                        // When the item's deeplink identifier matches the home route or
                        // deeplinkIdentifierRoute(), ignoring case, the host gets true. This is
                        // the same signal support home sends when leaving the tab.
                        onBottomBackNavBackPress(true)
                    }
                },
                dashboardViewModel = dashboardViewModel,
                onFaqSearchWebRoute = { deeplinkIdentifier ->
                    dashboardViewModel.redirectToWebView(
                        navController = navController,
                        url = deeplinkIdentifier
                    )
                }
            )
        }

        // Query Screen - Shows submitted complains
        composable(NavRoutes.queryRoute()) {
            // There is no parent lookup here, so the view model is scoped to this destination's
            // entry and is cleared when the screen is popped.
            val viewModel: SubmittedComplaintsViewModel = hiltViewModel()
            ViewSubmittedComplaintRoute(
                viewComplaintViewModel = viewModel,
                onBackClick = {
                    popBackStackIfPossible(navController)
                    onBottomBackNavBackPress(false)
                }
            )
        }

        // Submit Complain (Main categories)
        submitComplaintComposable(navController, onBottomBackNavBackPress)
    }

    // Complaint form opened from a deep link
    composable(route = ComplaintRoute.SubmitComplaintForm.route) { entry ->
        // The view model comes from the previous entry's graph so the form keeps its data
        val previousBackStackEntry = navController.previousBackStackEntry
        // This destination sits outside the nested support graph, so it resolves the view model
        // through the graph of the screen that navigated here. For example, arriving from
        // SubmitComplaintSubThree, the previous entry's parent is the support graph, whose entry
        // holds the request built over the category steps. With no previous entry the value is
        // null and no form is drawn.
        val viewModel: ComplaintFormViewModel? = if (previousBackStackEntry == null) {
            null
        } else {
            val route = previousBackStackEntry.destination.parent?.route
            if (route == null) {
                // When the previous destination has no parent route, the view model belongs to
                // this form's own entry and is a separate instance from the one the category
                // screens wrote to.
                hiltViewModel<ComplaintFormViewModel>()
            } else {
                val parentEntry = remember(previousBackStackEntry) {
                    navController.currentBackStack.value.lastOrNull { it.destination.route == route }
                }
                // Same fallback as the other screens when the graph entry is not on the back
                // stack.
                if (parentEntry != null) {
                    hiltViewModel<ComplaintFormViewModel>(parentEntry)
                } else {
                    hiltViewModel<ComplaintFormViewModel>()
                }
            }
        }

        // Keep the bottom bar hidden while the form is shown
        LaunchedEffect(Unit, InvokeFalseCallback(showBottomBarEvents))

        if (viewModel != null) {
            // Submit resets the shared view model's search state to a new SearchState, then pops
            // one entry and shows the bottom bar again.
            ComplaintForm(
                viewModel = viewModel,
                onSubmit = {
                    viewModel.updateSearchState(SearchState())
                    popBackStackIfPossible(navController)
                    showBottomBarEvents(true)
                },
                onBackPressed = {
                    try {
                        // getBackStackEntry throws IllegalArgumentException when no entry with
                        // that route is on the back stack, so this inner try turns presence into a
                        // Boolean. When the entry is absent, the catch has already navigated home.
                        val supportRouteExists = try {
                            navController.getBackStackEntry(NavRoutes.supportRoute())
                            true
                        } catch (e: IllegalArgumentException) {
                            // Support tab is not on the back stack: go home instead
                            navController.navigate(NavRoutes.homeRoute()) {
                                // popUpTo home with inclusive pops down to and including an
                                // existing home entry before pushing the new one, so back from
                                // home does not return to the form.
                                popUpTo(NavRoutes.homeRoute()) { inclusive = true }
                            }
                            false
                        }
                        if (supportRouteExists) {
                            // With inclusive = false, everything above support home is popped in
                            // one call, dropping the form and all category screens while keeping
                            // support home on top.
                            navController.popBackStack(NavRoutes.supportRoute(), inclusive = false)
                        }
                        // Runs on both paths. Any other exception from navigation lands in the
                        // outer catch, which only logs, and this callback then does not show the
                        // bottom bar.
                        showBottomBarEvents(true)
                    } catch (e: Exception) {
                        AppLogger.logError("Navigation Error", "Unexpected error: ${e.message}")
                    }
                }
            )
        }
    }

    // Support back-handler screen
    composable(
        route = NavRoutes.supportBackHandlerRoute()
    ) {
        // Opened from support home's URL callback. Back pops with no host or bottom bar callbacks.
        ChatBotScreenRoute(
            onBack = {
                popBackStackIfPossible(navController)
            }
        )
    }

    //for in-app web fragment
    composable(
        route = NavRoutes.inAppWebRoute() + "/{inapp_url_key}/{inapp_title_key}/{from_bottom_nav}/{deeplinkIdentifier_inapp}",
        arguments = listOf(
            navArgument("inapp_url_key") { type = NavType.StringType },
            navArgument("inapp_title_key") { type = NavType.StringType },
            navArgument("from_bottom_nav") { type = NavType.BoolType },
            navArgument("deeplinkIdentifier_inapp") { type = NavType.StringType },
        )
    ) { backStackEntry ->
        val url = backStackEntry.arguments?.getString("inapp_url_key")
        // The title passes through decodeBase64OrSelf before display, unlike the plain route
        // further down, which shows it as received.
        val title = decodeBase64OrSelf(backStackEntry.arguments?.getString("inapp_title_key"))
        // A missing Boolean defaults to false, which makes dismiss pop locally.
        val fromBottomNav = backStackEntry.arguments?.getBoolean("from_bottom_nav") ?: false
        // deeplinkIdentifier is used only as input to the launched effect at the end.
        val deeplinkIdentifier = backStackEntry.arguments?.getString("deeplinkIdentifier_inapp")

        // With a null or empty url no web screen is drawn, but the launched effect below still
        // runs. The !! relies on this check.
        if (AppUtils.isNotEmptyString(url)) {
            InAppWebScreenRoute(
                url = url!!,
                title = title,
                onDismiss = {
                    if (fromBottomNav) {
                        // When opened from the bottom nav, nothing is popped here and the host is
                        // told with true to handle the exit.
                        onBottomBackNavBackPress(true)
                    } else {
                        // Otherwise this screen is popped and false is reported.
                        popBackStackIfPossible(navController)
                        onBottomBackNavBackPress(false)
                    }
                    if (!ComplaintFormUtils.isBottomBarPath(navController.currentDestination?.route.toString())) {
                        // The bar is shown again only when the destination now on top is not one
                        // that isBottomBarPath accepts. A null route is checked as the string
                        // "null".
                        showBottomBarEvents(true)
                    }
                    disableBottomNavColorChange(isBottomNavColorChange)
                }
            )
        }

        // Keyed on Unit, the effect runs once when this destination enters composition and is
        // cancelled when it leaves; recomposition does not restart it. The object passed is the
        // suspend block, built from the bar callback, the color flag and the deeplink identifier.
        LaunchedEffect(Unit, ScreenViewTracker(showBottomBarEvents, isBottomNavColorChange, deeplinkIdentifier))
    }

    // In-App WebView route with a decoded title
    composable(
        route = NavRoutes.inAppWebAltRoute() + "/{inapp_url_key}/{inapp_title_key}/{from_bottom_nav}",
        arguments = listOf(
            navArgument("inapp_url_key") { type = NavType.StringType },
            navArgument("inapp_title_key") { type = NavType.StringType },
            navArgument("from_bottom_nav") { type = NavType.BoolType },
        )
    ) { backStackEntry ->
        val url = backStackEntry.arguments?.getString("inapp_url_key")
        // Same as the route above without the deeplink argument. Its dismiss shows the bottom bar
        // with no route check.
        val title = decodeBase64OrSelf(backStackEntry.arguments?.getString("inapp_title_key"))
        val fromBottomNav = backStackEntry.arguments?.getBoolean("from_bottom_nav") ?: false

        // Same url guard as the route above.
        if (AppUtils.isNotEmptyString(url)) {
            inAppWebScreenRoute(
                url = url!!,
                title = title,
                onDismiss = {
                    if (fromBottomNav) {
                        onBottomBackNavBackPress(true)
                    } else {
                        popBackStackIfPossible(navController)
                        onBottomBackNavBackPress(false)
                    }
                    showBottomBarEvents(true)
                    disableBottomNavColorChange(isBottomNavColorChange)
                }
            )
        }

        // Runs once per entry, like the effect above, with the bar callback and color flag but no
        // deeplink.
        LaunchedEffect(Unit, FlagResetAndStateUpdate(showBottomBarEvents, isBottomNavColorChange))
    }

    // In-App Web Plain Route
    composable(
        route = NavRoutes.inAppWebPlainRoute() + "/{inapp_url_key}/{inapp_title_key}/{from_bottom_nav}",
        arguments = listOf(
            navArgument("inapp_url_key") { type = NavType.StringType },
            navArgument("inapp_title_key") { type = NavType.StringType },
            navArgument("from_bottom_nav") { type = NavType.BoolType },
        )
    ) { backStackEntry ->
        val url = backStackEntry.arguments?.getString("inapp_url_key")
        // The title is used as received, and is empty when missing.
        val title = backStackEntry.arguments?.getString("inapp_title_key") ?: ""
        val fromBottomNav = backStackEntry.arguments?.getBoolean("from_bottom_nav") ?: false

        // Dismiss handling matches the decoded-title route.
        if (AppUtils.isNotEmptyString(url)) {
            InAppWebScreenRoute(
                url = url!!,
                title = title,
                onDismiss = {
                    if (fromBottomNav) {
                        onBottomBackNavBackPress(true)
                    } else {
                        popBackStackIfPossible(navController)
                        onBottomBackNavBackPress(false)
                    }
                    showBottomBarEvents(true)
                    disableBottomNavColorChange(isBottomNavColorChange)
                }
            )
        }

        // This effect is built from the color flag alone.
        LaunchedEffect(Unit, FlagResetAndStateClear(isBottomNavColorChange))
    }
}

/**
 * Registers the main-category and first sub-level complaint screens, then chains on the second and
 * third levels. supportNavGraph calls this inside its navigation block, so all these destinations
 * have the support graph as parent and share one ComplaintFormViewModel through its entry.
 */
fun NavGraphBuilder.submitComplaintComposable(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    // Submit Complain (Main categories)
    composable(
        route = NavRoutes.submitComplaintRoute()
    ) { entry ->
        val route = entry.destination.parent?.route
        // Parent-graph lookup. Every later complaint step and the form read the request from this
        // instance.
        val viewModel: ComplaintFormViewModel = if (route == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(entry) {
                navController.currentBackStack.value.lastOrNull { it.destination.route == route }
            }
            if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
        }

        // Each main tile replaces the request with a new SubmitComplaintApiRequest. When the
        // DataManager flag checked below is true, area, srArea, customField and title all get the
        // tile's title, srType and code get its code, and the sub-area fields are not passed.
        SubmitComplainRoute(
            viewModel = viewModel,
            onTileSelected = { subcategoryItem ->
                if (DataManager.getInstance().isWarid) {
                    // Warid: the request is filled from title and code only
                    viewModel.setComplaintRequest(
                        SubmitComplaintApiRequest(
                            area = subcategoryItem.title,
                            srArea = subcategoryItem.title,
                            srType = subcategoryItem.code,
                            code = subcategoryItem.code,
                            customField = subcategoryItem.title,
                            title = subcategoryItem.title
                        )
                    )
                } else {
                    // Otherwise the area fields come from the tile's srArea and srSubarea, srType
                    // from its srType, while customField and title still take its title.
                    viewModel.setComplaintRequest(
                        SubmitComplaintApiRequest(
                            subArea = subcategoryItem.srSubarea,
                            area = subcategoryItem.srArea,
                            srArea = subcategoryItem.srArea,
                            srSubarea = subcategoryItem.srSubarea,
                            srType = subcategoryItem.srType,
                            code = subcategoryItem.code,
                            customField = subcategoryItem.title,
                            title = subcategoryItem.title
                        )
                    )
                }
                if (subcategoryItem.subcategory?.isNotEmpty() == true) {
                    // Subcategories are checked before form details. A tile with neither updates
                    // the request but navigates nowhere; for example, a tile with an empty
                    // subcategory list and no formFields stays on this screen.
                    viewModel.setSubcategoryList(subcategoryItem.subcategory)
                    // Popping up to this same route inclusively removes any earlier SubOne entry,
                    // and all entries above it, before pushing. launchSingleTop avoids a duplicate
                    // on top, so the stack holds one SubOne.
                    navController.navigate(ComplaintRoute.SubmitComplaintSubOne.route) {
                        popUpTo(ComplaintRoute.SubmitComplaintSubOne.route) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    if (subcategoryItem.formFields?.formDetails?.isNotEmpty() == true) {
                        viewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)

                        // Form details are stored first, so they are on the shared view model when
                        // the form composes.
                        navController.navigate(ComplaintRoute.SubmitComplaintForm.route)
                    }
                }
            },
            onBackPressed = {
                popBackStackIfPossible(navController)
                onBottomBackNavBackPress(false)
            }
        )
    }

    // Submit Complain (Sub categories type 1)
    composable(
        route = ComplaintRoute.SubmitComplaintSubOne.route
    ) { entry ->
        val route = entry.destination.parent?.route
        // Same shared view model, so complaintRequestFlow.value below is the request the main step
        // built.
        val viewModel: ComplaintFormViewModel = if (route == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(entry) {
                navController.currentBackStack.value.lastOrNull { it.destination.route == route }
            }
            if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
        }

        // Copies the current request and overwrites only the listed fields, so the title set on
        // the main step survives. For example, main tile "Billing" and sub item "Late fee" give
        // title "Billing", with customField and subCategorySelectedValue "Late fee".
        subCategoryRoute(
            backActionBarLabel = 1,
            viewModel2 = viewModel,
            onSelectedSubCategory = { subcategoryItem ->
                val current = viewModel.complaintRequestFlow.value
                viewModel.setComplaintRequest(
                    current.copy(
                        subArea = subcategoryItem.srSubarea,
                        area = subcategoryItem.srArea,
                        srArea = subcategoryItem.srArea,
                        srSubarea = subcategoryItem.srSubarea,
                        srType = subcategoryItem.srType,
                        code = subcategoryItem.code,
                        customField = subcategoryItem.title,
                        subCategorySelectedValue = subcategoryItem.title
                    )
                )
                if (subcategoryItem.subcategory?.isNotEmpty() == true) {
                    // setTatList stores the next level's items on the shared view model before
                    // SubTwo opens. The navigation below repeats the single-entry pattern of the
                    // main step.
                    viewModel.setTatList(subcategoryItem.subcategory)
                    navController.navigate(ComplaintRoute.SubmitComplaintSubTwo.route) {
                        popUpTo(ComplaintRoute.SubmitComplaintSubTwo.route) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    // With no deeper level, the form opens if the item carries form details;
                    // otherwise the user stays here.
                    if (subcategoryItem.formFields?.formDetails?.isNotEmpty() == true) {
                        viewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)

                        navController.navigate(ComplaintRoute.SubmitComplaintForm.route)
                    }
                }
            },
            subCategoryTitle = { subcategoryItem, title ->
            },
            onBackPressed = {
                popBackStackIfPossible(navController)
                onBottomBackNavBackPress(false)
            }
        )
    }

    // Registered on the same builder, so SubTwo and SubThree are also nested in the support graph.
    submitComplaintSubTwoThreeComposable(navController, onBottomBackNavBackPress)
}

/**
 * Registers the second and third complaint sub-levels with the same parent-scoped view model
 * pattern.
 */
fun NavGraphBuilder.submitComplaintSubTwoThreeComposable(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    composable(
        route = ComplaintRoute.SubmitComplaintSubTwo.route
    ) { entry ->
        val route = entry.destination.parent?.route
        // Same lookup, so the request copied below already holds the main and SubOne choices.
        val viewModel: ComplaintFormViewModel = if (route == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(entry) {
                navController.currentBackStack.value.lastOrNull { it.destination.route == route }
            }
            if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
        }

        // Unlike SubOne, this step leaves customField untouched and records its choice in
        // subSubCategorySelectedValue. The next level is read from complaintSubCategory rather
        // than subcategory.
        subCategoryRoute2(
            backActionBarLabel = 2,
            viewModel2 = viewModel,
            onSelectedSubCategory = { subcategoryItem ->
                val current = viewModel.complaintRequestFlow.value
                viewModel.setComplaintRequest(
                    current.copy(
                        subArea = subcategoryItem.srSubarea,
                        area = subcategoryItem.srArea,
                        srArea = subcategoryItem.srArea,
                        srSubarea = subcategoryItem.srSubarea,
                        srType = subcategoryItem.srType,
                        code = subcategoryItem.code,
                        subSubCategorySelectedValue = subcategoryItem.title
                    )
                )
                if (subcategoryItem.complaintSubCategory?.isNotEmpty() == true) {
                    // The whole item is handed to onSubcategorySelected before SubThree opens.
                    viewModel.onSubcategorySelected(subcategoryItem)

                    // Same single-entry navigation as the earlier steps.
                    navController.navigate(ComplaintRoute.SubmitComplaintSubThree.route) {
                        popUpTo(ComplaintRoute.SubmitComplaintSubThree.route) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    // A leaf item opens the form only if it carries form details.
                    if (subcategoryItem.formFields?.formDetails?.isNotEmpty() == true) {
                        viewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)

                        navController.navigate(ComplaintRoute.SubmitComplaintForm.route)
                    }
                }
            },
            subCategoryTitle = { subcategoryItem, title ->
            },
            onBackPressed = {
                popBackStackIfPossible(navController)
                onBottomBackNavBackPress(false)
            }
        )
    }

    composable(
        route = ComplaintRoute.SubmitComplaintSubThree.route
    ) { entry ->
        val route = entry.destination.parent?.route
        // Same lookup; the request holds all earlier choices.
        val viewModel: ComplaintFormViewModel = if (route == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(entry) {
                navController.currentBackStack.value.lastOrNull { it.destination.route == route }
            }
            if (parentEntry != null) hiltViewModel(parentEntry) else hiltViewModel()
        }

        // SubThree reuses subCategoryRoute with label 3 and a routeLabel. Its choice arrives
        // through subCategoryTitle, whose title argument goes to complaintSubCategorySelectedValue
        // while customField takes the item's own title.
        subCategoryRoute(
            backActionBarLabel = 3,
            viewModel2 = viewModel,
            routeLabel = "complaint_sub_category",
            onSelectedSubCategory = { subcategoryItem ->
            },
            subCategoryTitle = { subcategoryItem, title ->
                val current = viewModel.complaintRequestFlow.value
                viewModel.setComplaintRequest(
                    current.copy(
                        subArea = subcategoryItem.srSubarea,
                        area = subcategoryItem.srArea,
                        srArea = subcategoryItem.srArea,
                        srSubarea = subcategoryItem.srSubarea,
                        srType = subcategoryItem.srType,
                        code = subcategoryItem.code,
                        customField = subcategoryItem.title,
                        complaintSubCategorySelectedValue = title
                    )
                )

                // Navigate to form if available
                if (subcategoryItem.formFields?.formDetails?.isNotEmpty() == true) {
                    // This is the last level: only form details lead anywhere, and an item without
                    // them leaves the user on this screen.
                    viewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)
                    // Popping up to the form inclusively, plus launchSingleTop, keeps at most one
                    // form entry, unlike the other navigations to the form.
                    navController.navigate(ComplaintRoute.SubmitComplaintForm.route) {
                        popUpTo(ComplaintRoute.SubmitComplaintForm.route) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            },
            onBackPressed = {
                popBackStackIfPossible(navController)
                onBottomBackNavBackPress(false)
            }
        )
    }
}
