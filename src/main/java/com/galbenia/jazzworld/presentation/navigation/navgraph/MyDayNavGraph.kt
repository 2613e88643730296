/*
 * Sets up the MYDAY nested graph, where one shared content lambda draws the My Day screen for
 * several routes and one more route opens the profile screen. The lambda reads up to three
 * optional arguments from the back-stack entry. What Back does depends on how the screen was
 * reached: from the bottom bar the caller is told true and the stack is left alone; otherwise the
 * entry is popped and the caller is told false.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import navigation.NavRoutes
import unnamed.MyDayScreenRoute
import androidx.navigation.NavGraphBuilder
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.dashboard.tiles.ComposableUtils
import com.galbenia.jazzworld.presentation.ui.screens.setting.profile.MyProfileScreenRoute

fun NavGraphBuilder.myDayNavGraph(navController: NavHostController,onBottomBackNavBackPress: (Boolean) -> Unit){
    // Every My Day destination below uses this lambda, and routes without path placeholders carry
    // none of these arguments, so they fall back to false, false and an empty title.
    val myDayContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            val isFromBottomNav: Boolean = it.arguments?.getBoolean("from_bottom_nav")?:false
            val isOpenHoroscopeDialog: Boolean = it.arguments?.getBoolean("open_horoscope_dialog")?:false
            val redirectedHoroscopeTitle = it.arguments?.getString("horoscope_item_title")?:""
                showCustomSnack {
                    // The horoscope flag is passed as keepPlaying and the title as redirect, and
                    // the trailing lambda opens the extra-packs route, which this graph maps to
                    // the profile screen.
                    MyDayScreenRoute(redirect = redirectedHoroscopeTitle, keepPlaying = isOpenHoroscopeDialog,
                        onBackClicked = {
                            if(isFromBottomNav){
                                onBottomBackNavBackPress(true)
                            }else{
                                // This entry is popped before the caller is notified with false.
                                navController.popBackStack()
                                onBottomBackNavBackPress(false)
                            }

                    }
                    ){
                        navController.navigate(NavRoutes.extraPacksRoute())
                    }
                }
    }
    // The start destination string must match the composable route below exactly, or the graph has
    // no destination to start on.
    navigation(startDestination = NavRoutes.myDayRoute()+"/{from_bottom_nav}/{open_horoscope_dialog}/{horoscope_item_title}",route =TopLevelDestination.MYDAY.route ){

        // A route needs all three path segments filled, or it will not match this destination;
        // the defaults serve the graph's own route, which opens this screen as its start.
        composable(route = NavRoutes.myDayRoute()+"/{from_bottom_nav}/{open_horoscope_dialog}/{horoscope_item_title}",
            arguments = listOf(
                navArgument("from_bottom_nav"){
                    type = NavType.BoolType
                    defaultValue = false
                },
                navArgument("open_horoscope_dialog"){
                    type = NavType.BoolType
                    defaultValue = false
                },
                navArgument("horoscope_item_title"){
                    type = NavType.StringType
                    defaultValue = ""
                }
            ), content = myDayContent)
        // The My Day tile and its sub-entries: MainViewModel2.screenNavigate sends the plain identifier
        // (no path arguments, so the flags read false and the title empty).
        listOf(ComposableUtils.myDay(), ComposableUtils.todayStory(), ComposableUtils.receipy(), ComposableUtils.market(),
            ComposableUtils.dailyQuote(), ComposableUtils.game()).forEach { composable(it, content = myDayContent) }
        // The weather card's profile image (onProfileImageClicked): the profile screen.
        composable(NavRoutes.extraPacksRoute()) {
            // Both callbacks simply pop back to the previous entry.
            MyProfileScreenRoute({ navController.popBackStack() }, { navController.popBackStack() }, MyProfileBuyNewSimAction(navController))
        }
    }
}
