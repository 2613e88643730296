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
import com.galbenia.jazzworld.shared.utils.AppState
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.ThemeColors
import navigation.NavRoutes
import dimens.Dimens

@Composable
fun DasboardBottomNav(
    activateRoute: String,
    bottomList: List<TilesListItem>,
    onActiveRouteChange: (TilesListItem) -> Unit,
    showBottonNavBg: Boolean,
    isBottomNavColorChange: Boolean
) {
    // The outer colour fills whatever space the strip and the rounded row leave uncovered.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isBottomNavColorChange) MaterialTheme.colorScheme.primary else ThemeColors.defaultNavBarColor()
            )
    ) {
        // Height of the background strip behind the bar
        val bgHeight = if (showBottonNavBg) 55.5.dp else 0.dp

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
            bottomList.forEachIndexed { index, items ->
                if (index < 5) {
                    // The match ignores case, so a route of "Home" still activates an item whose
                    // identifier is "home".
                    val isActive = activateRoute.equals(items.identifier, ignoreCase = true)
                    DashboardBottomNavItem(item = items,
                        isActive = isActive,
                        onClick = { handleBottomNavClick(items, isActive, onActiveRouteChange) },
                        deeplinkIdentifier = items.deeplinkIdentifier ?: items.identifier.toString())
                }
            }
        }
    }
}

fun handleBottomNavClick(
    items: TilesListItem,
    isActive: Boolean,
    onActiveRouteChange: (TilesListItem) -> Unit
) {
    try {
        when (items.identifier) {
            // Home and Explore fire the callback even when already active, so tapping them again
            // still reaches the caller.
            NavRoutes.exploreRoute(), NavRoutes.homeRoute() -> {
                // Handle Explore and Home click directly
                onActiveRouteChange(items)
            }

            else -> {
                // Other items fire only when not already active, so tapping the current tab does
                // nothing.
                if (!isActive) onActiveRouteChange(items)
            }
        }
    } catch (ex: Exception) {
        // Any exception from the callback is logged with an empty message when it has none, and is
        // not rethrown.
        AppLogger.logError("Exception", ex.message ?: "")
    }
}

@SuppressLint("SuspiciousIndentation")
fun getBottomNavItems(context: Context): List<TilesListItem>? {
    // Non-Jazz, prepaid and postpaid users all get the same list; any other user state gets null
    // and no bar items.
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
            null
        }
    }
}





private fun buildBottomNavItems(context: Context): List<TilesListItem>? {
    // The shared list is cleared first so that rebuilding replaces the five items instead of
    // appending to them. If getNavItems() returns null, every add below is skipped and the !! call
    // further down throws.
    AppState.state().getNavItems()?.clear()
    AppState.state().getNavItems()?.add(TilesListItem(
        NavRoutes.homeRoute(),
        "0",
        "",
        "",
        "0",
        "",
        "0",
        "1",
        "",
        context.resources.getString(R.string.home),
        "",
        "",
        UserTypes.AnalyticsTags.bottomNavTag(),
        UserTypes.defaultTileType(),
        "0",
        "",
        "1",
        "0",
        true,
        R.drawable.ic_home,
        UserTypes.EventTags.bottomNavEvent(),
        NavRoutes.homeRoute(),
        null,
        null,
        false,
        null,null, null,null,null,
        null,null,null,null,
        null,null,null,null,
        null,null, null,null,
        null, 0, null,
        null,
        null, R.drawable.ic_home_selected
    ))
    // The positional string after the tile type runs "0" to "4" across the five items in the order
    // they are added here.
    AppState.state().getNavItems()?.add(TilesListItem(
        NavRoutes.shopRoute(),
        "0",
        "",
        "",
        "0",
        "",
        "0",
        "0",
        "",
        context.resources.getString(R.string.shop),
        "",
        "",
        UserTypes.AnalyticsTags.bottomNavTag(),
        UserTypes.defaultTileType(),
        "1",
        "",
        "1",
        "0",
        true,
        R.drawable.ic_shop,
        UserTypes.EventTags.bottomNavEvent(),
        NavRoutes.shopRoute(),
        null,
        null,
        false,
        null,null, null,null,null,
        null,null,null,null,
        null,null,null,null,
        null,null, null,null,
        null, 0, null,
        null,
        null, R.drawable.ic_shop_selected
    ))

    AppState.state().getNavItems()?.add(TilesListItem(
        NavRoutes.exploreRoute(),
        "0",
        "",
        "",
        "0",
        "",
        "0",
        "0",
        "",
        context.resources.getString(R.string.explore),
        "",
        "",
        UserTypes.AnalyticsTags.bottomNavTag(),
        UserTypes.exploreTileType(),
        "2",
        "",
        "1",
        "0",
        true,
        R.drawable.ic_explore,
        UserTypes.EventTags.bottomNavEvent(),
        NavRoutes.exploreRoute(),
        null,
        null,
        false,
        null,null, null,null,null,
        null,null,null,null,
        null,null,null,null,
        null,null, null,null,
        null, 0, null,
        null,
        null, R.drawable.ic_explore_selected
    ))
    AppState.state().getNavItems()?.add(TilesListItem(
        NavRoutes.supportRoute(),
        "0",
        "",
        "",
        "0",
        "",
        "0",
        "0",
        "",
        context.resources.getString(R.string.support),
        "",
        "",
        UserTypes.AnalyticsTags.bottomNavTag(),
        UserTypes.defaultTileType(),
        "3",
        "",
        "1",
        "0",
        true,
        R.drawable.ic_support,
        UserTypes.EventTags.bottomNavEvent(),
        NavRoutes.supportRoute(),
        null,
        null,
        false,
        null,null, null,null,null,
        null,null,null,null,
        null,null,null,null,
        null,null, null,null,
        null, 0, null,
        null,
        null, R.drawable.ic_support_selected
    ))

    AppState.state().getNavItems()?.add(TilesListItem(NavRoutes.accountRoute(),
        "0",
        "",
        "",
        "0",
        "",
        "0",
        "0",
        "",
        context.resources.getString(R.string.account),
        "",
        "",
        UserTypes.AnalyticsTags.bottomNavTag(),
        UserTypes.defaultTileType(),
        "4",
        "",
        "1",
        "0",
        true,
        R.drawable.ic_account,
        UserTypes.EventTags.bottomNavEvent(),
        NavRoutes.accountRoute(),
        null,
        null,
        false,
        null,null, null,null,null,
        null,null,null,null,
        null,null,null,null,
        null,null, null,null,
        null, 0, null,
        null,
        null, R.drawable.ic_account
    ))
    // getAllNavItems() is not cleared in this function, so each call appends the current five
    // items to whatever it already holds.
    AppState.state().getAllNavItems()?.addAll(AppState.state().getNavItems()!!)
    val navItemsLIst: List<TilesListItem?>? = AppState.state().getNavItems()
    // The result is the shared list itself, so later changes to AppState's nav items show up in
    // it.
    return navItemsLIst as ArrayList<TilesListItem>?
}
