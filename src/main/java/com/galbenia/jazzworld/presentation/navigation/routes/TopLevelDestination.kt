/*
 * Lists the top-level navigation destinations, each paired with the route string that identifies
 * it.
 */
package com.galbenia.jazzworld.presentation.navigation.routes

enum class TopLevelDestination(val route: String) {
    MAIN("main_nav_route"),
    LOGIN("login_nav_route"),
    SPLASH("splash_route"),
    DASHBOARD("dashboard_nav_route"),
    SHOP("shop_nav_route"),
    EXPLORE("explore_nav_route"),
    SUPPORT("support_nav_route"),
    MYACCOUNT("myaccount_nav_route"),
    MYDAY("myday_nav_route")
}
