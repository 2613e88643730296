/*
 * Registers the support section's screens on a Compose navigation graph. A nested graph holds the
 * support home, the FAQ list and detail, contact, feedback and the multi-level complaint flow, and
 * sibling destinations hold the complaint form, the chat bot and the in-app web pages. Each
 * complaint screen looks up its parent graph's back stack entry and requests ComplaintViewModel
 * from it, so a choice made on one level is still there on the next level and on the form. Most
 * back handlers pop to a known screen, falling back to navigateUp when that screen is not on the
 * stack, and then report to the host through onBottomBackNavBackPress or showBottomBarEvents. The
 * web destinations turn the shared isBottomNavColorChange state on when they open and off when
 * they close.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.net.Uri

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import app.faq.FaqViewModel
import app.faq.FaqsMainRoute
import app.faq.FaqsDetailScreen
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsRemoteDataSource
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.feedback.SubmitFeedBackRoute
import com.galbenia.jazzworld.presentation.ui.screens.support.InAppWebScreenRoute
import com.galbenia.jazzworld.presentation.ui.screens.support.SupportContactUsRoute
import app.chatbot.ChatBotScreenRoute
import app.util.decodeBase64OrSelf
import com.galbenia.jazzworld.presentation.navigation.disableBottomNavColorChange
import com.galbenia.jazzworld.presentation.navigation.enableBottomNavColorChange
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.SubmitComplainRoute
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.subCategoryRoute
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form.ComplainFormRoutes
import com.galbenia.jazzworld.shared.utils.Tools

import destinations.SupportRoutes
import navigation.NavRoutes

/**
 * Adds the first two complaint levels, then the last two through
 * addSubmitComplaintSubTwoThreeDestinations. It must be called inside a nested navigation block,
 * because every screen here scopes its view model to its destination's parent graph.
 */
fun NavGraphBuilder.addSubmitComplaintDestinations(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    // The support tile's submit-complaint entry (its plain identifier).
    routeAlias(NavRoutes.submitComplaintRoute(), navController) { NavRoutes.submitComplain }
    composable(route = NavRoutes.submitComplain) {
        // The view model is scoped to the parent graph so all complaint screens share it
        val parentRoute = it.destination.parent?.route
        // When the destination has a parent route, the graph's back stack entry is looked up once
        // per entry, since remember is keyed on it. getBackStackEntry throws if that route is not
        // on the back stack, so the graph must still be live when this screen composes.
        val composeGraphEntry = if (parentRoute != null) {
            remember(it) { navController.getBackStackEntry(parentRoute) }
        } else {
            null
        }
        // hiltViewModel on the graph entry returns the same ComplaintViewModel instance to every
        // screen using that owner. Without a parent, the current LocalViewModelStoreOwner gives
        // this screen its own instance, and with neither owner the screen fails through error.
        val complaintViewModel: ComplaintViewModel = hiltViewModel(
            viewModelStoreOwner = composeGraphEntry ?: LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        // Back leaves the whole complaint flow by popping to the feedback screen and keeping it.
        // Only when popBackStack returns false, because feedback is not on the stack, does it fall
        // back to a single navigateUp, and the host is told true in both cases.
        SubmitComplainRoute(
            complaintViewModel = complaintViewModel,
            onNextSub = { clickedCategoryId ->
                // The picked category stays in the shared view model for the levels under it.
                complaintViewModel.selectSubcategory(clickedCategoryId)
                SupportRoutes.SupportSubLevelOne.openWithComplaintCategory(
                    controller = navController,
                    categoryId = clickedCategoryId
                )
            },
            onBackClick = {
                val restored = navController.popBackStack(
                    route = NavRoutes.supportFeedback,
                    inclusive = false
                )
                if (!restored) navController.navigateUp()
                onBottomBackNavBackPress(true)
            },
        )
    }

    // Second complaint screen, which reads the same graph-scoped ComplaintViewModel where the
    // first screen stored the chosen category before navigating here.
    composable(route = SupportRoutes.SupportSubLevelOne.route) {
        val parentRoute = it.destination.parent?.route
        val composeGraphEntry = if (parentRoute != null) {
            remember(it) { navController.getBackStackEntry(parentRoute) }
        } else {
            null
        }
        val complaintViewModel: ComplaintViewModel = hiltViewModel(
            viewModelStoreOwner = composeGraphEntry ?: LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        // The three sub-levels share subCategoryRoute and differ in the categoryId they pass (1
        // here, 2 and 3 below) and in which click callback is live. At this level onClickCategory
        // moves on with the clicked id, and onClickTitle does nothing.
        subCategoryRoute(
            categoryId = 1,
            viewModelInput = complaintViewModel,
            onClickCategory = { clickedSubId ->
                SupportRoutes.SupportSubLevelTwo.openWithComplaintSubCategory(
                    controller = navController,
                    subCategoryId = clickedSubId
                )
            },
            onClickTitle = {},
            onNavBack = {
                val restored = navController.popBackStack(route = NavRoutes.supportFeedback, inclusive = false)
                if (!restored) navController.navigateUp()
                onBottomBackNavBackPress(true)
            }
        )
    }
    // Registered on this same builder, so levels two and three get the same parent graph, and
    // therefore the same view model, as the screens above.
    addSubmitComplaintSubTwoThreeDestinations(navController, onBottomBackNavBackPress)
}

/**
 * Adds the remaining two complaint levels. Like its caller, it relies on being inside a nested
 * graph whose entry holds the shared ComplaintViewModel.
 */
fun NavGraphBuilder.addSubmitComplaintSubTwoThreeDestinations(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit
) {
    composable(route = SupportRoutes.SupportSubLevelTwo.route) {
        val parentRoute = it.destination.parent?.route
        val composeGraphEntry = if (parentRoute != null) {
            remember(it) { navController.getBackStackEntry(parentRoute) }
        } else {
            null
        }
        val complaintViewModel: ComplaintViewModel = hiltViewModel(
            viewModelStoreOwner = composeGraphEntry ?: LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        // With categoryId 2, a clicked category's id is forwarded as the titleId of the next
        // level, and titles are ignored.
        subCategoryRoute(
            categoryId = 2,
            viewModelInput = complaintViewModel,
            onClickCategory = { clickedTitleId ->
                SupportRoutes.SupportSubLevelTwoThree.openWithComplaintCategory(
                    controller = navController,
                    titleId = clickedTitleId
                )
            },
            onClickTitle = {},
            onNavBack = {
                val restored = navController.popBackStack(route = NavRoutes.supportFeedback, inclusive = false)
                if (!restored) navController.navigateUp()
                onBottomBackNavBackPress(true)
            }
        )
    }


    composable(route = SupportRoutes.SupportSubLevelTwoThree.route) {
        val parentRoute = it.destination.parent?.route
        val composeGraphEntry = if (parentRoute != null) {
            remember(it) { navController.getBackStackEntry(parentRoute) }
        } else {
            null
        }
        val complaintViewModel: ComplaintViewModel = hiltViewModel(
            viewModelStoreOwner = composeGraphEntry ?: LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        // The last level reverses the wiring: categories are ignored, and a clicked title name
        // opens the complaint form, with categoryNameNav set to a fixed key.
        subCategoryRoute(
            categoryId = 3,
            viewModelInput = complaintViewModel,
            categoryNameNav = "complaint_sub_category",
            onClickCategory = {},
            onClickTitle = { clickedTitleName ->
                SupportRoutes.ComplaintForm.openWithComplaintTitle(
                    controller = navController,
                    titleName = clickedTitleName
                )
            },
            onNavBack = {
                val restored = navController.popBackStack(route = NavRoutes.supportFeedback, inclusive = false)
                if (!restored) navController.navigateUp()
                onBottomBackNavBackPress(true)
            },
        )
    }
}

/**
 * Builds the nested support graph and, next to it on the same builder, the complaint form, chat
 * bot and in-app web destinations. The two callbacks and isBottomNavColorChange are how these
 * screens report bottom bar visibility and color back to the host.
 */
fun NavGraphBuilder.addSupportNavGraph(
    navController: NavHostController,
    onBottomBackNavBackPress: (Boolean) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit,
    isBottomNavColorChange: MutableState<Boolean>
) {
    // Every destination declared in this block has this graph as its parent, which is the route
    // the complaint screens look up. The graph's back stack entry remains while any of its screens
    // is on the stack, and entering the graph lands on the support home.
    navigation(
        startDestination = NavRoutes.supportHome,
        route = TopLevelDestination.SUPPORT.route
    ) {

        // The support tile and its FAQ entry (their plain identifiers).
        routeAlias(NavRoutes.supportRoute(), navController) { NavRoutes.supportHome }
        routeAlias(NavRoutes.faqRoute(), navController) { NavRoutes.supportFaq }
        composable(route = NavRoutes.supportHome) {
            // The support home's content (its view model, tiles and chat button) is the lifted
            // closure; called inside this lambda as the Compose destination expects.
            SupportHomeDestination(navController, onBottomBackNavBackPress).invoke(this, it)
        }

        composable(route = NavRoutes.supportFaq) {
            // The application context goes into the data source instead of the activity, so a view
            // model that outlives a configuration change does not keep an activity alive.
            val context = LocalContext.current.applicationContext
            // Without an explicit owner, the view model is scoped to this FAQ list entry, and the
            // detail screen reaches it through that same entry.
            val faqViewModel: FaqViewModel = viewModel { FaqViewModel(FaqsRemoteDataSource(context)) }
            FaqsMainRoute(
                faqsViewModel = faqViewModel,
                onItemClick = { category ->
                    category?.let {
                        // The category is stored before navigating, so the detail screen, which
                        // shares this view model, already has it when it composes. A null category
                        // does nothing.
                        faqViewModel.showCategoryFaqs(it)
                        navController.navigate(route = NavRoutes.faqDetail.route())
                    }
                },
                onBackClick = {
                    val popped = navController.popBackStack(route = NavRoutes.supportHome, inclusive = false)
                    if (!popped) navController.navigateUp()
                    onBottomBackNavBackPress(true)
                },
            )
        }

        // A category's FAQs: the list's view model (scoped to the FAQ list entry) holds the picked category.
        composable(route = NavRoutes.faqDetail.route()) {
            val context = LocalContext.current.applicationContext
            // getBackStackEntry throws when the FAQ list is not on the stack, so the detail screen
            // works only after the user passes through the list.
            val listEntry = remember(it) { navController.getBackStackEntry(NavRoutes.supportFaq) }
            // Same owner and same view model class as on the list screen, so this returns the
            // list's instance instead of building a second one. The factory runs only if no
            // instance exists yet.
            val faqViewModel: FaqViewModel = viewModel(viewModelStoreOwner = listEntry) { FaqViewModel(FaqsRemoteDataSource(context)) }
            FaqsDetailScreen(
                faqsViewModel = faqViewModel,
                filterKey = "",
                onBackClick = { navController.navigateUp() },
                onButtonClick = { item, activity -> faqViewModel.navigateToFaqItem(item, navController, activity) },
                dashboardViewModel = hiltViewModel(),
                onScreenNavigate = { route -> navController.navigate(route) },
            )
        }

        // Back pops to the support home and keeps it, or goes up once if the home is not on the
        // stack, then tells the host true. The chat bot opens on top of this screen.
        composable(route = NavRoutes.supportContactUs) {
            SupportContactUsRoute(
                onNavBack = {
                    val popped = navController.popBackStack(route = NavRoutes.supportHome, inclusive = false)
                    if (!popped) navController.navigateUp()
                    onBottomBackNavBackPress(true)
                },
                openChatBotScreen = {
                    navController.navigate(route = NavRoutes.chatBotScreen)
                },
            )
        }

        // Same back pattern as contact. This feedback entry, left on the stack, is what the
        // complaint screens pop back to.
        composable(route = NavRoutes.supportFeedback) {
            SubmitFeedBackRoute(
                onBackClick = {
                    val popped = navController.popBackStack(route = NavRoutes.supportHome, inclusive = false)
                    if (!popped) navController.navigateUp()
                    onBottomBackNavBackPress(true)
                }
            )
        }

        // Called inside the graph block so that each complaint destination's parent is the support
        // graph.
        addSubmitComplaintDestinations(navController, onBottomBackNavBackPress)

        // The support tile's complaints entry: the complaints the user submitted.
        composable(route = NavRoutes.complaintsRoute()) { SupportComplaintsDestination(navController, onBottomBackNavBackPress).invoke(this, it) }
    }

    // Declared outside the nested graph, so this destination's own parent is not the support
    // graph. It uses the previous entry's parent instead, which is the support graph when the form
    // is opened from the last complaint level.
    composable(route = SupportRoutes.ComplaintForm.route) {
        // The form reuses the view model of the previous screen's parent graph
        val complaintViewModel: ComplaintViewModel? = navController.previousBackStackEntry?.let { previousEntry ->
            val parentRoute = previousEntry.destination.parent?.route
            // remember is keyed on the previous entry, so the lookup runs again only if that entry
            // changes.
            val composeGraphEntry = if (parentRoute != null) {
                remember(previousEntry) { navController.getBackStackEntry(parentRoute) }
            } else {
                null
            }
            // Requests ComplaintViewModel from the previous screen's graph entry, which yields the
            // instance holding the choices made on the levels. With no previous entry the result
            // is null.
            hiltViewModel<ComplaintViewModel>(
                viewModelStoreOwner = composeGraphEntry ?: LocalViewModelStoreOwner.current
                    ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            )
        }

        // Runs once when the form enters composition and hides the bottom bar. Both exits below
        // show it again.
        LaunchedEffect(key1 = Unit) {
            showBottomBarEvents(false)
        }

        // With no previous entry there is no view model and nothing is drawn, although the bottom
        // bar has already been hidden.
        complaintViewModel?.let {
            ComplainFormRoutes(
                complaintViewModel = it,
                onBackClick = {
                    val restored = navController.popBackStack(route = NavRoutes.supportFeedback, inclusive = false)
                    if (!restored) navController.navigateUp()
                    showBottomBarEvents(true)
                },
                navBackToSupportScreen = {
                    val restored = navController.popBackStack(route = NavRoutes.supportFeedback, inclusive = false)
                    if (!restored) navController.navigateUp()
                    showBottomBarEvents(true)
                },
            )
        }
    }

    // Back pops to the support home or goes up once. Unlike the support screens, it does not call
    // onBottomBackNavBackPress.
    composable(route = NavRoutes.chatBotScreen) {
        ChatBotScreenRoute(
            onBackClick = {
                val popped = navController.popBackStack(route = NavRoutes.supportHome, inclusive = false)
                if (!popped) navController.navigateUp()
            }
        )
    }

    // Three-segment web route. The four-segment route below is a separate destination, because its
    // extra identifier is a required path segment.
    composable(
        route = "${NavRoutes.inAppWebScreen}/{inapp_url_key}/{inapp_title_key}/{from_bottom_nav}",
        arguments = listOf(
            navArgument("inapp_url_key") { type = NavType.StringType },
            navArgument("inapp_title_key") { type = NavType.StringType },
            navArgument("from_bottom_nav") { type = NavType.BoolType })
    ) {
        // A missing url gives null and a missing title gives an empty string. getBoolean returns
        // false when the flag is absent.
        val clickArgumentData: String? = it.arguments?.getString("inapp_url_key")
        val titleData: String = it.arguments?.getString("inapp_title_key") ?: ""
        val comingFromBottomNav: Boolean = it.arguments?.getBoolean("from_bottom_nav") ?: false

        // The web screen is drawn only when Tools.hasValue accepts the url. Otherwise the entry
        // still composes and only the effect below runs.
        if (Tools.hasValue(clickArgumentData)) {
            InAppWebScreenRoute(
                locatorURL = clickArgumentData!!,
                title = titleData,
                onBackClick = {
                    if (comingFromBottomNav) {
                        // When opened from the bottom bar, the color flag is cleared before
                        // leaving and the host is told true. Otherwise back is a plain navigateUp.
                        isBottomNavColorChange.value = false
                        navController.navigateUp()
                        onBottomBackNavBackPress(true)
                    } else {
                        navController.navigateUp()
                    }
                },
            )
        }

        // Sets the color flag when the page enters composition. On this route, only the bottom-bar
        // back path clears it again.
        LaunchedEffect(key1 = Unit) {
            isBottomNavColorChange.value = true
        }
    }

    // The location tile's page once the location is granted (MainViewModel2.updateIsGranted): the same four
    // segments, handed to the tile's web page.
    routeAlias(NavRoutes.locationWebRoute() + "/{url}/{title}/{from_bottom_nav}/{id}", navController) { entry ->
        val arg = { key: String -> Uri.encode(entry.arguments?.getString(key).orEmpty()) }
        "${NavRoutes.inAppWebScreen}/${arg("url")}/${arg("title")}/${arg("from_bottom_nav")}/${arg("id")}"
    }

    // A tile's web page (MainViewModel2.redirectToWebView): the tile's Base64 title and its
    // identifier follow the url and the from-bottom-nav flag.
    composable(
        route = "${NavRoutes.inAppWebScreen}/{inapp_url_key}/{inapp_title_key}/{from_bottom_nav}/{deeplinkIdentifier_inapp}",
        arguments = listOf(
            navArgument("inapp_url_key") { type = NavType.StringType },
            navArgument("inapp_title_key") { type = NavType.StringType },
            navArgument("from_bottom_nav") { type = NavType.BoolType },
            navArgument("deeplinkIdentifier_inapp") { type = NavType.StringType })
    ) {
        val url: String? = it.arguments?.getString("inapp_url_key")
        val fromBottomNav: Boolean = it.arguments?.getBoolean("from_bottom_nav") ?: false
        // An entity tile (MainViewModel2.isEntityTile) opens the partner page that is handed the user's entity id.
        if (it.arguments?.getString("deeplinkIdentifier_inapp") == NavRoutes.entityDeeplink()) {
            // For the entity identifier, the title argument goes through decodeBase64OrSelf and a
            // missing url becomes an empty string. Closing pops one entry and shows the bottom bar
            // again.
            melbetro.web.MelbetroRoute(decodeBase64OrSelf(it.arguments?.getString("inapp_title_key")), url.orEmpty()) {
                navController.popBackStack()
                showBottomBarEvents(true)
            }
        } else if (Tools.hasValue(url)) {
            // For any other identifier, the web screen is drawn only when Tools.hasValue accepts
            // the url.
            InAppWebScreenRoute(
                locatorURL = url!!,
                title = decodeBase64OrSelf(it.arguments?.getString("inapp_title_key")),
                onBackClick = {
                    if (fromBottomNav) {
                        // From the bottom bar, the host is told true and nothing is popped here;
                        // otherwise this entry is popped and the host is told false. In both cases
                        // the bar is shown again and color change is disabled.
                        onBottomBackNavBackPress(true)
                    } else {
                        navController.popBackStack()
                        onBottomBackNavBackPress(false)
                    }
                    showBottomBarEvents(true)
                    disableBottomNavColorChange(isBottomNavColorChange)
                },
            )
        }
        // On entry, the bottom bar is hidden and color change is enabled, whichever branch drew
        // the page. The exit paths above undo both.
        LaunchedEffect(Unit) {
            showBottomBarEvents(false)
            enableBottomNavColorChange(isBottomNavColorChange)
        }
    }
}
