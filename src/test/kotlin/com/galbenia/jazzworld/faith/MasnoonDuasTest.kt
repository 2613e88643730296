package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.faith.fitrana.MasnoonDuasScreen
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepoImp
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.utils.AppPreferences
import faith.FaithViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer

/** The masnoon duas screen lists the dua groups the faith backend publishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MasnoonDuasTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val duasHost = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112232"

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
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun duaGroupsFromTheServerAreShownWithTheirFirstDua() {
        val server = StubServer.get()
        FaithEndpoints.widgets(server).remove("masnoon_duas")
        FaithEndpoints.publishWidget(server, "masnoon_duas", "Morning duas", 1, arrayOf("On waking up"), intArrayOf(1))
        FaithEndpoints.publishWidget(
            server, "masnoon_duas", "Travel duas", 5, arrayOf("Leaving home", "Boarding a ride"), intArrayOf(1, 3)
        )
        val http = provideKtorHttpClient()
        val vm = FaithViewModel(
            FaithSectionRepoImp(context, http, CustomKtorRequest(context, http)),
            LansalorRemoteDataSource(context),
            PrayerTimingRemoteDataSource(context),
            SeharIftarTimingsRemoteDataSource(context)
        )

        compose.setContent {
            MasnoonDuasScreen(TilesListItem(tileName = "Masnoon Duas"), vm, {}, {})
        }
        compose.waitUntil(10_000) { vm.getFajrReminderFlow().value.size == 2 }
        // the list shows the groups once the screen has collected them
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Boarding a ride").assertIsDisplayed() }.isSuccess }

        // the groups highest sort order first; on top the tile's name, then the first group's
        // heading and its pager opening on the dua with the highest sort order
        assertEquals(listOf("Travel duas", "Morning duas"), vm.getFajrReminderFlow().value.map { it.widgetHeading })
        compose.onNodeWithText("Masnoon Duas").assertIsDisplayed()
        compose.onNodeWithText("Travel duas").assertIsDisplayed()
        compose.onNodeWithText("Boarding a ride").assertIsDisplayed()
    }
}
