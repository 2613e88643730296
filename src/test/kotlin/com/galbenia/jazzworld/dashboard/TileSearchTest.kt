package com.galbenia.jazzworld.dashboard

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.dashboard.tiles.ComposableUtils
import app.dashboard.tiles.TileManager
import app.util.RootValues
import app.util.buildCacheKey
import app.util.buildUserCacheKey
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageIdListModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.TabListData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home search: it finds the tiles the dashboard lists and the packages last cached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TileSearchTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun titles(query: String) = TileManager.searchTiles(query, context).map { it.searchName }

    @Test
    fun searchFindsListedTilesTheirSubTilesAndCachedPackages() {
        // The dashboard lists the packages and support tiles (not history).
        RootValues.getInstance().tilesList = arrayListOf(
            TilesListItem(deeplinkIdentifier = ComposableUtils.packages()),
            TilesListItem(deeplinkIdentifier = ComposableUtils.support()),
        )
        // The shop cached its offers: three tabs, two offers in the last.
        val offers = OfferData(null, null, null, null, null, null, null, tabList = mutableListOf(
            TabListData(offersList = listOf(OfferObject(offerId = "A1", offerName = "Daily Mega"))),
            TabListData(offersList = emptyList()),
            TabListData(offersList = listOf(OfferObject(offerId = "B2", offerName = "Weekly Mega"),
                OfferObject(offerId = "C3", offerName = "Monthly Mega"))),
        ))
        val key = buildCacheKey(context, "key_offers")
        NetworkCacheManager.setCacheData(context, offers, OfferData::class.java, key)
        val end = System.currentTimeMillis() + 5_000
        while (NetworkCacheManager.getCacheData(context, OfferData::class.java, key, CacheUtils.CacheTime.CACHE_TIME_OFFERS, 0)?.data == null &&
            System.currentTimeMillis() < end) Thread.sleep(20)

        TileManager.reloadTiles(context)

        assertEquals(listOf("Packages Data"), titles("data"))
        assertEquals(listOf("Submit a  complaint"), titles("submit"))
        assertEquals(emptyList<String>(), titles("history"))
        assertEquals(listOf("Daily Mega", "Weekly Mega", "Monthly Mega"), titles("mega"))
        assertEquals("B2", (TileManager.getOfferById("b2")?.data as OfferObject).offerId)

        // A fresh package response reloads the cached offers: each stays listed once.
        TileManager.resetCache(context)
        assertEquals(listOf("Daily Mega", "Weekly Mega", "Monthly Mega"), titles("mega"))
    }

    @Test
    fun searchFindsCachedPackagesAfterAGroupWithoutAPackageList() {
        val root = RootValues.getInstance()
        val tiles = root.tilesList
        val tileList = root.tileList
        try {
            root.tilesList = arrayListOf(TilesListItem(deeplinkIdentifier = ComposableUtils.packages()))
            // The dashboard cached its widget packages: the first group came without a package list.
            val packages = PackageResponseData(widgetPackage = listOf(
                PackageIdListModel(widgetId = "w1"),
                PackageIdListModel(packagesList = listOf(OfferObject(offerId = "N4", offerName = "Night Bundle")), widgetId = "w2"),
            ))
            val key = context.buildUserCacheKey("key_dynamic_widget_packages")
            NetworkCacheManager.setCacheData(context, packages, PackageResponseData::class.java, key)
            val end = System.currentTimeMillis() + 5_000
            while (NetworkCacheManager.getCacheData(context, PackageResponseData::class.java, key, CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES, 0)?.data == null &&
                System.currentTimeMillis() < end) Thread.sleep(20)

            TileManager.reloadTiles(context)

            assertEquals(listOf("Night Bundle"), titles("night"))
        } finally {
            root.tilesList = tiles
            root.tileList = tileList
        }
    }
}
