package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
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
import java.time.Duration

/** The welcome graph: its start screen's "Get a new SIM" opens the plan list; the plan list goes on once a plan is picked, step one once its form is complete. */
@RunWith(RobolectricTestRunner::class)
class WelcomeNewSimTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPickedPlanGoesOnToTheNextStep() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = NavRoutes.addon.route) {
                composable(NavRoutes.addon.route) { WelcomeNavGraphWelcomeNavGraphClosure1x5(nav)(this, it) }
                composable(NavRoutes.BonusKeys.route) { Text("next step") }
            }
        }
        compose.onAllNodesWithText("Rs. 2,500").onFirst().assertExists()
        compose.onAllNodesWithText("Jazz Red").onFirst().performClick()
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(NavRoutes.BonusKeys.route, nav.currentDestination?.route)
    }

    @Test
    fun aCompleteFormGoesOnToStepTwo() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = NavRoutes.WelcomeInfo.route) {
                composable(NavRoutes.WelcomeInfo.route) { WelcomeNavGraphWelcomeNavGraphClosure1x6(nav)(this, it) }
                composable(NavRoutes.GetNewSimStep2.value.route()) { Text("step two") }
            }
        }
        compose.onNodeWithTag("signupfeildfullname").performTextInput("Ali Khan")
        compose.onNodeWithTag("signupfeilddateofbirth").performTextInput("1 Jan 2000")
        compose.onNodeWithTag("signupfeildcnic").performTextInput("35202-1234567-1")
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(NavRoutes.GetNewSimStep2.value.route(), nav.currentDestination?.route)
    }

    @Test
    fun theStartScreenOpensThePlans() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = TopLevelDestination.LOGIN.route) { welcomeNavGraph(nav, {}, {}) }
        }
        assertEquals(NavRoutes.Welcome.route, nav.currentDestination?.route)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onAllNodesWithText("Get a new SIM").onFirst().performClick()
        compose.waitForIdle()
        assertEquals(NavRoutes.addon.route, nav.currentDestination?.route)
        compose.onAllNodesWithText("Rs. 2,500").onFirst().assertExists()
    }
}
