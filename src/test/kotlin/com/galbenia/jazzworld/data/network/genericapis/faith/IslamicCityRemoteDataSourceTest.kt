package com.galbenia.jazzworld.data.network.genericapis.faith

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.RemoteModules
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer

/** The Islamic city list: fetched from the server, then served from the cache until the cache time runs out. */
@RunWith(RobolectricTestRunner::class)
class IslamicCityRemoteDataSourceTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112261"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        FaithEndpoints.cities(StubServer.get()).remove("PEW")
        FaithEndpoints.cityNames(StubServer.get()).remove("PEW")
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun request(source: IslamicCityRemoteDataSource): List<IslamicCityModel> {
        var got: List<IslamicCityModel>? = null
        var failed: String? = null
        source.requestIslamicCity(object : IslamicCityListeners {
            override fun onSuccess(list: List<IslamicCityModel>?) { got = list }
            override fun onFailed(error: String) { failed = error }
        })
        val end = System.currentTimeMillis() + 15_000
        while (got == null && failed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(null, failed)
        return got ?: throw AssertionError("timed out waiting for the city list")
    }

    @Test
    fun aFreshCachedListIsServedAndAStaleOneIsFetchedAgain() {
        val server = StubServer.get()
        val source = RemoteModules.providesIslamicCityRemoteDataSource(context)

        val first = request(source)
        assertTrue(first.any { it.id == "LHE" && it.nameEn == "Lahore" })
        assertEquals(first, AppStateHolder.getInstance().getIslamicCities())
        val end = System.currentTimeMillis() + 15_000
        while (PrefUtils.getStringOrDefault(context, "key_islamic_city", "").isNullOrEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)

        // the server learns a new city; within the cache time the kept list is served
        FaithEndpoints.cities(server)["PEW"] = FaithEndpoints.City(34.0151, 71.5249, 5.0)
        FaithEndpoints.cityNames(server)["PEW"] = arrayOf("Peshawar", "پشاور")
        assertFalse(request(source).any { it.id == "PEW" })

        // once the kept list is older than the cache time, the server's list is fetched again
        val kept = PrefUtils.getStringOrDefault(context, "key_islamic_city", "")!!.substringBefore(":::::")
        val stale = System.currentTimeMillis() - CacheUtils.CacheTime.CACHE_ISLAMIC_CITY - 60_000
        PrefUtils.setString(context, "key_islamic_city", "$kept:::::$stale")
        assertTrue(request(source).any { it.id == "PEW" && it.nameEn == "Peshawar" })
    }
}
