/*
 * Fills the shared RootValues dashboard lists with a fixed set of bottom-navigation tiles and
 * hands back the result. buildTiles clears the dashboard list, appends seven TilesListItem entries
 * in order (home, packages, explore, support, account, my world, faith), then copies them into the
 * filtered list and returns the dashboard list. getTilesForLogin is the public entry point and
 * runs buildTiles only when DataManager reports one of three login kinds. Since both lists are
 * obtained from the RootValues singleton, other code reading them sees the rebuilt tiles after a
 * call.
 */
package navigation.bottomnav

import android.content.Context
import navigation.NavRoutes
import app.util.AppConstants
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager

/**
 * Holds no state of its own; everything it builds is written into lists owned by RootValues.
 */
object DashboardTilesBuilder {

    /**
     * Each RootValues access below is a fresh getDashboardList call behind a safe call, so if the
     * list is null every clear and add is skipped silently and the !! near the end throws; callers
     * therefore need a non-null dashboard list in RootValues.
     */
    private fun buildTiles(context: Context): MutableList<TilesListItem>? {


        // Clearing first keeps repeated calls from stacking tiles: if getDashboardList returns the
        // same list each time, two calls still leave seven entries, not fourteen.
        RootValues.getInstance().getDashboardList()?.clear()

        // Home is the only tile with isMain "1"; every tile shares tabId
        // AppConstants.NumberKeys.seven, isAuthenticated "1", pinned "0", tabVisibility true and
        // actionBarLabel oneDigit, and uses "0" or empty strings for url, folderId, eid and the
        // text fields it does not need.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                id = NavRoutes.homeRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "1",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.home),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.loginTitle,
                actionBarLabelEN = "0",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                icon = R.drawable.ic_home,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                key = NavRoutes.homeRoute(),
                selectedImageTiles = R.drawable.ic_home_selected
            )
        )


        // Packages has actionBarLabelEN "1"; the label climbs from 0 to 4 over the first five
        // tiles, and my world and faith reuse "4". Its selected icon is a different drawable from
        // its normal one, as for home, explore and support.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                id = NavRoutes.packagesRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "0",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.packages),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.loginTitle,
                actionBarLabelEN = "1",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                icon = R.drawable.ic_bottom_packages_new,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                key = NavRoutes.packagesRoute(),
                selectedImageTiles = R.drawable.ic_shop_selected
            )
        )

        // Explore is the only tile whose authentication is AppConstants.supportedDomain; the other
        // six use AppConstants.loginTitle.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                key = NavRoutes.exploreRoute(),
                id = NavRoutes.exploreRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "0",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.explore),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.supportedDomain,
                actionBarLabelEN = "2",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                icon = R.drawable.ic_explore,
                selectedImageTiles = R.drawable.ic_explore_selected,
            )
        )


        // Support keeps its key and id equal to the support route, like every tile here, so either
        // field can identify the tab.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                key = NavRoutes.supportRoute(),
                id = NavRoutes.supportRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "0",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.support),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.loginTitle,
                actionBarLabelEN = "3",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                icon = R.drawable.ic_support,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                selectedImageTiles = R.drawable.ic_support_selected,
            )
        )

        // Account, my world and faith pass the same drawable for icon and selectedImageTiles, so
        // these three tabs show no distinct selected image.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                key = NavRoutes.accountRoute(),
                id = NavRoutes.accountRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "0",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.account),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.loginTitle,
                actionBarLabelEN = "4",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                icon = R.drawable.ic_account,
                selectedImageTiles = R.drawable.ic_account,
            )
        )

        // My world shares actionBarLabelEN "4" with account and faith, so that field does not tell
        // these three tabs apart.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                key = NavRoutes.myWorldRoute(),
                id = NavRoutes.myWorldRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "0",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.my_world_title),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.loginTitle,
                actionBarLabelEN = "4",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                icon = R.drawable.ic_my_world,
                selectedImageTiles = R.drawable.ic_my_world,

                )
        )
        // Faith is the seventh and last tile, so it ends up at the end of both the dashboard list
        // and the filtered copy.
        RootValues.getInstance().getDashboardList()?.add(
            TilesListItem(
                key = NavRoutes.faithRoute(),
                id = NavRoutes.faithRoute(),
                url = "0",
                type = "",
                jazzBrandInfoTitle = "",
                folderId = "0",
                titleValues = "",
                eid = "0",
                isMain = "0",
                minVersionAndroid = "",
                title = context.resources.getString(R.string.faith),
                maxVersionAndroid = "",
                linkUrl = "",
                tabId = AppConstants.NumberKeys.seven,
                authentication = AppConstants.loginTitle,
                actionBarLabelEN = "4",
                welcomeTitle = "",
                isAuthenticated = "1",
                pinned ="0",
                tabVisibility =true ,
                actionBarLabel = AppConstants.DigitKeys.oneDigit,
                icon = R.drawable.faith_ic,
                selectedImageTiles = R.drawable.faith_ic,

                )
        )

        // The filtered list is cleared first, so the seven tiles replace whatever it
        // already held. The !! throws NullPointerException if the dashboard list is null.
        RootValues.getInstance().getFilteredDashboardList()?.clear()
        RootValues.getInstance().getFilteredDashboardList()?.addAll(RootValues.getInstance().getDashboardList()!!)

        // The result is whatever getDashboardList returns after the rebuild; the filtered list
        // received the same TilesListItem references through addAll.
        return RootValues.getInstance().getDashboardList()

    }

    /**
     * All three branches call buildTiles, so the result is the tile list when isNonJazzLogin,
     * isPrepaid or isPostpaid is true and null otherwise; the checks stop at the first true one.
     * Example: a user for whom only isPostpaid is true passes two false checks, then gets the
     * seven tiles.
     */
    fun getTilesForLogin(context: Context) =
        if (DataManager.getInstance().isNonJazzLogin()) buildTiles(context) else if (DataManager.getInstance()
                .isPrepaid()
        ) buildTiles(context) else if (DataManager.getInstance().isPostpaid()) buildTiles(context) else null
}
