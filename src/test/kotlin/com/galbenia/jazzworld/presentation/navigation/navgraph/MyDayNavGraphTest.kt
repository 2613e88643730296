package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** My Day opened from a screen (not the bottom bar): back leaves it for the screen before, telling the host it was no bottom-bar back. */
@RunWith(RobolectricTestRunner::class)
class MyDayNavGraphTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun offline() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun backFromMyDayReturnsToTheScreenBefore() {
        lateinit var nav: NavHostController
        val bottomBack = mutableListOf<Boolean>()
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "p12_before") {
                composable("p12_before") { }
                myDayNavGraph(nav) { bottomBack.add(it) }
            }
        }
        compose.runOnUiThread { nav.navigate(NavRoutes.myDayRoute() + "/false/false/none") }
        compose.waitForIdle()
        assertEquals(NavRoutes.myDayRoute() + "/{from_bottom_nav}/{open_horoscope_dialog}/{horoscope_item_title}",
            nav.currentBackStackEntry?.destination?.route)

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertEquals("p12_before", nav.currentBackStackEntry?.destination?.route)
        assertEquals(listOf(false), bottomBack)
    }
}
