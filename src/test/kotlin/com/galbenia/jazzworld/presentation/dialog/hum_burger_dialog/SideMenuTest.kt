package com.galbenia.jazzworld.presentation.dialog.hum_burger_dialog

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The side menu: its entries with the unread count, a tap reporting the entry, the language switch. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuShowsEntriesReportsATapAndSwitchesLanguage() {
        // the device is online (the language switch needs the network)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        PrefUtils.setString(app, PrefUtils.PrefKeys.loginSegmentIdKey, "en")

        val gson = Gson()
        val tiles = listOf(
            """{"tileName":"Notifications","identifier":"notification_tile_id"}""",
            """{"tileName":"Settings","identifier":"settings"}""",
            """{"tileName":"Language","identifier":"language_switch_identifier"}"""
        ).map { gson.fromJson(it, TilesListItem::class.java) }
        val tapped = ArrayList<String?>()
        var switched = 0
        compose.setContent {
            HumBurgerDialog(
                onDisMiss = {},
                sideMenuList = tiles,
                onMenuItemClick = { tapped.add(it.tileName) },
                onLanguageSwitch = { switched++ },
                notificationCount = "3"
            )
        }
        listOf("Notifications", "(3)", "Settings", "Language").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("Settings").performClick()
        compose.waitForIdle()
        assertEquals(listOf("Settings"), tapped)

        compose.onNodeWithText(app.getString(R.string.switch_urdu_lang)).performClick()
        compose.waitForIdle()
        assertEquals(1, switched)
        assertEquals("ur", PrefUtils.getStringOrDefault(app, PrefUtils.PrefKeys.loginSegmentIdKey, "en"))
    }
}
