package com.galbenia.jazzworld.presentation.navigation

import androidx.compose.runtime.MutableState
import navigation.NavRoutes

// The bottom-bar route helpers of AppNavHost.kt, which the graphs and the host call.

/**
 * Only the four bottom-bar routes are recorded; null, empty or any other route leaves the current
 * value unchanged, so the bar keeps its last tab while nested screens show.
 */
fun updateBottomBarRoute(route: String?, currentBottonBarRoute: MutableState<String>) {
    if (!route.isNullOrEmpty()) {
        // Each route is matched by string equality against the value its NavRoutes function
        // returns, so a tab route that adds arguments would not match.
        when(route){
            NavRoutes.dashboardRoute() ,
            NavRoutes.shopRoute(),
            NavRoutes.supportRoute(),
            NavRoutes.myAccountRoute(),->{
                currentBottonBarRoute.value = route
            }
        }
    }
}

/**
 * Uses the same four routes as updateBottomBarRoute; a tab added to one must be added to the other
 * or the two disagree.
 */
fun isBottomBarRoute(route: String?) : Boolean {
    return if(!route.isNullOrEmpty()){
        when(route){
            NavRoutes.dashboardRoute() ,
            NavRoutes.shopRoute(),
            NavRoutes.supportRoute(),
            NavRoutes.myAccountRoute(),->{
                true
            }
            else ->{
                false
            }
        }
    }else{
        false
    }
}

fun enableBottomNavColorChange(isBottomNavColorChange: MutableState<Boolean>) {
    isBottomNavColorChange.value = true
}

fun disableBottomNavColorChange(isBottomNavColorChange: MutableState<Boolean>) {
    isBottomNavColorChange.value = false
}
