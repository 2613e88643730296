package com.galbenia.jazzworld.presentation.navigation

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.presentation.navigation.bottomnavigation.DasboardBottomNav
import com.galbenia.jazzworld.presentation.navigation.bottomnavigation.getBottomNavItems
import navigation.NavRoutes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The bottom bar of a signed-in user: its tabs, and a tap switching the active one as the host does. */
@RunWith(RobolectricTestRunner::class)
class BottomBarTabsTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun tappingATabMakesItTheActiveOne() {
        TestSession.signIn("923001110101")
        val opened = ArrayList<String?>()
        compose.setContent {
            val active = remember { mutableStateOf(NavRoutes.homeRoute()) }
            val tabs = remember { getBottomNavItems(compose.activity) ?: emptyList() }
            DasboardBottomNav(
                activateRoute = active.value,
                bottomList = tabs,
                onActiveRouteChange = { opened.add(it.identifier); active.value = it.identifier!! },
                showBottonNavBg = true,
                isBottomNavColorChange = false
            )
        }
        listOf("Home", "Shop", "Explore", "Support", "Account").forEach { compose.onNodeWithText(it).assertExists() }

        tap("Shop")
        // Shop is now the active tab: tapping it again opens nothing
        tap("Shop")
        tap("Support")
        // Home answers even while active
        tap("Home")
        tap("Home")

        assertEquals(listOf("shop", "support", "home", "home"), opened)
        TestSession.signOut()
    }

    /** A tap a second after the last (the bar ignores taps within half a second of the last one). */
    private fun tap(label: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()
    }
}
