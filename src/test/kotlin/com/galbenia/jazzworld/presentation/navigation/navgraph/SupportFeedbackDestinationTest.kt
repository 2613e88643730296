package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.routes.TopLevelDestination
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FeedbackEndpoints
import stubserver.StubServer
import java.time.Duration

/** The support graph (addSupportNavGraph) opens its feedback route; feedback sent there on an offered issue reaches the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SupportFeedbackDestinationTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03006667773"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun feedbackRouteSendsFeedbackOnAnOfferedIssue() {
        FeedbackEndpoints.issues(StubServer.get(), "en").add("Graph issue P13")

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = TopLevelDestination.SUPPORT.route) {
                addSupportNavGraph(nav, { }, { }, mutableStateOf(false))
            }
        }
        compose.runOnIdle { nav.navigate(NavRoutes.supportFeedback) }
        await("the offered issues") { shown("Graph issue P13") || compose.onAllNodes(hasText(context.getString(R.string.please_select_issue))).fetchSemanticsNodes().isNotEmpty() }
        // The click modifiers ignore a click within 500 ms of elapsed time 0 (the test clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onNodeWithContentDescription("arrow down").performClick()
        // the list holds the stand-in's default issues too: scroll to this one
        await("the issue in the opened list") {
            runCatching { compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(hasText("Graph issue P13")) }.isSuccess
        }
        compose.onAllNodes(hasText("Graph issue P13")).onLast().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("The support pages open slowly")
        compose.onNodeWithText(context.getString(R.string.submit).uppercase()).performClick()

        await("the success dialog") { shown(context.getString(R.string.successful)) }
        val sent = FeedbackEndpoints.feedback(StubServer.get(), msisdn)
        assertTrue("$sent", sent.any { it.issue == "Graph issue P13" && it.text == "The support pages open slowly" })
    }
}
