package app.dailyreward2

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.resources.DailyRewardsKeys
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import java.security.Security
import java.time.Duration
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import navigation.NavRoutes
import stubserver.DailyRewardEndpoints
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer

/** The daily reward from a home card (the dashboard graph's destination): tapping today's day opens its claim pop-up, and claiming there records the claim. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DailyRewardScreenTest {

    private val msisdn = "03005551211"

    @get:Rule(order = 0)
    val storedSession = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                TestSession.signIn(msisdn, "prepaid", "jazz")
                // a home card of the number's own whose deep link is the daily reward
                EligibleWidgetEndpoints.publishWidget(StubServer.get(), "6611", "Grid View Widget", "S32 cards", 1, msisdn)
                DashboardWidgetEndpoints.publish(StubServer.get(), "6611", "S32 reward", NavRoutes.getDailyRewardScreen()).addProperty("redirectionType", "deeplink")
                val app = ApplicationProvider.getApplicationContext<Application>()
                val cm = app.getSystemService(ConnectivityManager::class.java)!!
                val wifi = ShadowNetworkCapabilities.newInstance()
                shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [m], then taps it; click modifiers ignore a tap within 500 ms of the last one. */
    private fun tap(m: SemanticsMatcher, click: SemanticsNodeInteraction.() -> Unit = { performSemanticsAction(SemanticsActions.OnClick) }) {
        await(m.description) { shown(m) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(m).onFirst().apply { runCatching { performScrollTo() } }.click()
    }

    @Test
    fun claimingTodaysRewardFromTheHomeRecordsIt() {
        tap(hasContentDescription(NavRoutes.getDailyRewardScreen()))
        tap(hasContentDescription(DailyRewardsKeys.getDailyRewardsIconDay() + "1")) { performClick() }
        tap(hasTestTag(DailyRewardsKeys.getDailyRewardsButtonClaimNow())) { performClick() }
        await("the recorded claim") { DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn) }
    }
}
