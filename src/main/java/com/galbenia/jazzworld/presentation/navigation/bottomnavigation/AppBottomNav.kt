/*
 * Builds and draws the dashboard's bottom navigation bar. getBottomNavItems checks the login type
 * through DataManager and, for a non-Jazz, prepaid or postpaid login, calls buildBottomNavItems.
 * That function refills the shared nav lists in RootValues with five fixed tiles and returns the
 * nav list. DasboardBottomNav draws up to five items from a list it is given and highlights the
 * one whose identifier matches activateRoute. Clicks go through handleBottomNavClick, which
 * decides whether to pass the item on to onActiveRouteChange. The RootValues lists are shared
 * state: every build clears them and then fills them again.
 */
package com.galbenia.jazzworld.presentation.navigation.bottomnavigation

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import app.util.AppLogger
import app.util.RootValues
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.ThemeColors
import navigation.NavRoutes
import dimens.Dimens

/**
 * The outer Box stacks its children. The backdrop strip is drawn first, and the Row with rounded
 * top corners is drawn over it. When showBottonNavBg is false the strip has zero height, so only
 * the outer background shows around the bar.
 */
@Composable
fun DasboardBottomNav(
    activateRoute: String,
    bottomList: List<TilesListItem>,
    onActiveRouteChange: (TilesListItem) -> Unit,
    showBottonNavBg: Boolean,
    isBottomNavColorChange: Boolean
) {
    // Fills the whole width behind the bar. It uses the theme's primary color when
    // isBottomNavColorChange is true, otherwise the default nav bar color.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isBottomNavColorChange) MaterialTheme.colorScheme.primary else ThemeColors.defaultNavBarColor()
            )
    ) {
        // Height of the background strip behind the bar
        val bgHeight = if (showBottonNavBg) 55.5.dp else 0.dp

        // Has no content and exists only to paint the backdrop color. It sits under the Row
        // because it comes first in the Box. At 0.dp it takes no space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bgHeight)
                .background(ThemeColors.navBarBackdropColor())
        ) {
        }

        // Row of navigation items
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(
                        topStart = Dimens.scaledDp(20),
                        topEnd = Dimens.scaledDp(20),
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(
                    horizontal = Dimens.scaledDp(5),
                    vertical = Dimens.scaledDp(7)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // Only indices 0 to 4 are drawn. With a seven-item list, the sixth and seventh items
            // are skipped. The list from buildBottomNavItems has exactly five items, so all of
            // them show.
            bottomList.forEachIndexed { index, items ->
                if (index < 5) {
                    // Matching ignores case, so an activateRoute of "HOME" marks an item with
                    // identifier "home" as active. A null identifier never matches.
                    val isActive = activateRoute.equals(items.identifier, ignoreCase = true)
                    // The semantics tag prefers deeplinkIdentifier. When that is null it uses the
                    // identifier's string form.
                    DashboardBottomNavItem(tilesItem = items,
                        active = isActive,
                        onRouteClicked = { handleBottomNavClick(items, isActive, onActiveRouteChange) },
                        semanticsTag = items.deeplinkIdentifier ?: items.identifier.toString())
                }
            }
        }
    }
}

/**
 * Explore and Home always forward the click, even when they are already active, so tapping them
 * again still reaches onActiveRouteChange. Any other item forwards only when it is not active, so
 * tapping the current tab again does nothing. An exception thrown by the callback is caught and
 * logged, not propagated.
 */
fun handleBottomNavClick(
    items: TilesListItem,
    isActive: Boolean,
    onActiveRouteChange: (TilesListItem) -> Unit
) {
    try {
        when (items.identifier) {
            // The identifier is compared by equality with the values the route functions return at
            // the time of the click.
            NavRoutes.exploreRoute(), NavRoutes.homeRoute() -> {
                // Handle Explore and Home click directly
                onActiveRouteChange(items)
            }

            else -> {
                // Example: when Shop is active, tapping Shop again is ignored, but tapping Support
                // calls onActiveRouteChange with the Support item.
                if (!isActive) onActiveRouteChange(items)
            }
        }
    } catch (ex: Exception) {
        // Logs an empty message when the exception carries none.
        AppLogger.logError("Exception", ex.message ?: "")
    }
}

/**
 * All three login checks lead to the same build. Their order only decides which branch matches
 * first.
 */
@SuppressLint("SuspiciousIndentation")
fun getBottomNavItems(context: Context): List<TilesListItem>? {
    return when {
        DataManager.getInstance().isNonJazzLogin() -> {
           return buildBottomNavItems(context)
        }

        DataManager.getInstance().isPrepaid() -> {
            return buildBottomNavItems(context)
        }

        DataManager.getInstance().isPostpaid() -> {
            return buildBottomNavItems(context)
        }

        else -> {
            // No recognised login type: returns null and leaves the RootValues lists as they were.
            null
        }
    }
}





/**
 * Clears the nav list in RootValues and fills it again with Home, Shop, Explore, Support and
 * Account, in that order, so the list's order is the bar's order. If getNavItems() returns null,
 * the adds are skipped. The later copy into getAllNavItems() uses !!, so the nav list must be
 * non-null by then.
 */
private fun buildBottomNavItems(context: Context): List<TilesListItem>? {
    RootValues.getInstance().getNavItems()?.clear()
    // Home is the only item with isMain set to "1". For every item, the key equals its identifier
    // route.
    RootValues.getInstance().getNavItems()?.add(TilesListItem(
        identifier = NavRoutes.homeRoute(),
        url = "0",
        type = "",
        jazzBrandInfoTitle = "",
        folderId = "0",
        titleValues = "",
        eid = "0",
        isMain = "1",
        minVersionAndroid = "",
        tileName = context.resources.getString(R.string.home),
        maxVersionAndroid = "",
        linkUrl = "",
        tabId = UserTypes.AnalyticsTags.bottomNavTag(),
        authentication = UserTypes.defaultTileType(),
        actionBarLabelEN = "0",
        welcomeTitle = "",
        isAuthenticated = "1",
        pinned = "0",
        tabVisibility = true,
        icon = R.drawable.ic_home,
        actionBarLabel = UserTypes.EventTags.bottomNavEvent(),
        key = NavRoutes.homeRoute(),
        selectedImageTiles = R.drawable.ic_home_selected
    ))
    // actionBarLabelEN runs "0" to "4" across the five items in the order
    // they are added here.
    RootValues.getInstance().getNavItems()?.add(TilesListItem(
        identifier = NavRoutes.shopRoute(),
        url = "0",
        type = "",
        jazzBrandInfoTitle = "",
        folderId = "0",
        titleValues = "",
        eid = "0",
        isMain = "0",
        minVersionAndroid = "",
        tileName = context.resources.getString(R.string.shop),
        maxVersionAndroid = "",
        linkUrl = "",
        tabId = UserTypes.AnalyticsTags.bottomNavTag(),
        authentication = UserTypes.defaultTileType(),
        actionBarLabelEN = "1",
        welcomeTitle = "",
        isAuthenticated = "1",
        pinned = "0",
        tabVisibility = true,
        icon = R.drawable.ic_shop,
        actionBarLabel = UserTypes.EventTags.bottomNavEvent(),
        key = NavRoutes.shopRoute(),
        selectedImageTiles = R.drawable.ic_shop_selected
    ))

    // Explore is the only item whose authentication is exploreTileType(). The others use
    // defaultTileType(). It is also one of the two routes that handleBottomNavClick forwards even
    // when already active.
    RootValues.getInstance().getNavItems()?.add(TilesListItem(
        identifier = NavRoutes.exploreRoute(),
        url = "0",
        type = "",
        jazzBrandInfoTitle = "",
        folderId = "0",
        titleValues = "",
        eid = "0",
        isMain = "0",
        minVersionAndroid = "",
        tileName = context.resources.getString(R.string.explore),
        maxVersionAndroid = "",
        linkUrl = "",
        tabId = UserTypes.AnalyticsTags.bottomNavTag(),
        authentication = UserTypes.exploreTileType(),
        actionBarLabelEN = "2",
        welcomeTitle = "",
        isAuthenticated = "1",
        pinned = "0",
        tabVisibility = true,
        icon = R.drawable.ic_explore,
        actionBarLabel = UserTypes.EventTags.bottomNavEvent(),
        key = NavRoutes.exploreRoute(),
        selectedImageTiles = R.drawable.ic_explore_selected
    ))
    // Support is treated like Shop and Account: a click on it is forwarded only when it is not the
    // active route.
    RootValues.getInstance().getNavItems()?.add(TilesListItem(
        identifier = NavRoutes.supportRoute(),
        url = "0",
        type = "",
        jazzBrandInfoTitle = "",
        folderId = "0",
        titleValues = "",
        eid = "0",
        isMain = "0",
        minVersionAndroid = "",
        tileName = context.resources.getString(R.string.support),
        maxVersionAndroid = "",
        linkUrl = "",
        tabId = UserTypes.AnalyticsTags.bottomNavTag(),
        authentication = UserTypes.defaultTileType(),
        actionBarLabelEN = "3",
        welcomeTitle = "",
        isAuthenticated = "1",
        pinned = "0",
        tabVisibility = true,
        icon = R.drawable.ic_support,
        actionBarLabel = UserTypes.EventTags.bottomNavEvent(),
        key = NavRoutes.supportRoute(),
        selectedImageTiles = R.drawable.ic_support_selected
    ))

    // Account is added last, so it takes index 4, the last slot that DasboardBottomNav draws.
    RootValues.getInstance().getNavItems()?.add(TilesListItem(identifier = NavRoutes.accountRoute(),
        url = "0",
        type = "",
        jazzBrandInfoTitle = "",
        folderId = "0",
        titleValues = "",
        eid = "0",
        isMain = "0",
        minVersionAndroid = "",
        tileName = context.resources.getString(R.string.account),
        maxVersionAndroid = "",
        linkUrl = "",
        tabId = UserTypes.AnalyticsTags.bottomNavTag(),
        authentication = UserTypes.defaultTileType(),
        actionBarLabelEN = "4",
        welcomeTitle = "",
        isAuthenticated = "1",
        pinned = "0",
        tabVisibility = true,
        icon = R.drawable.ic_account,
        actionBarLabel = UserTypes.EventTags.bottomNavEvent(),
        key = NavRoutes.accountRoute(),
        selectedImageTiles = R.drawable.ic_account
    ))
    // getAllNavItems() is cleared first, so each call replaces what it held with the current five
    // items.
    RootValues.getInstance().getAllNavItems()?.clear()
    // After the clear, getAllNavItems() holds the same five item objects as the nav list, in the
    // same order.
    RootValues.getInstance().getAllNavItems()?.addAll(RootValues.getInstance().getNavItems()!!)
    val navItemsLIst: List<TilesListItem?>? = RootValues.getInstance().getNavItems()
    // Returns the list that getNavItems() gives, cast to ArrayList. Callers receive the RootValues
    // list itself, so a later build clears and refills what they hold.
    return navItemsLIst as ArrayList<TilesListItem>?
}
