package app.dailyreward2

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.DailyRewardRepository
import app.resources.DailyRewardsKeys
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.utils.AppPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DailyRewardEndpoints
import stubserver.StubServer

/** The daily reward screen: tapping today's day opens its claim pop-up, and claiming there records the claim. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyRewardScreenTest {

    private val msisdn = "03005551211"

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            AppPreferences.getInstance().setProdApiType("msa")
            val token = TestSession.signIn(msisdn)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    /** Lets the screen, the main looper and the calls to the stand-in run until [done] holds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun claimingTodaysRewardFromTheScreenRecordsIt() {
        val context = compose.activity
        // A signed-in prepaid number that is its own primary account.
        val vm = DailyRewardViewModel(
            DailyRewardRepository(context, provideKtorHttpClient(), DailyRewardRemoteDataSource(context),
                DailyRewardSubscribedRemoteDataSource(context), DailyRewardClaimedRemoteDataSource(context)),
            context
        )
        compose.setContent { DailyRewardScreenRoute(vm, onRechargeClick = {}, onNavigateToRoute = {}) }
        // Taps within 500 ms of the clock's start are ignored (ClickModifiers).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val today = DailyRewardsKeys.getDailyRewardsIconDay() + "1"
        until { runCatching { compose.onNodeWithContentDescription(today).assertExists() }.isSuccess }

        compose.onNodeWithContentDescription(today).performClick()
        val claim = DailyRewardsKeys.getDailyRewardsButtonClaimNow()
        until { runCatching { compose.onNodeWithTag(claim).assertExists() }.isSuccess }
        compose.onNodeWithTag(claim).performClick()

        until { DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn) }
        assertTrue(DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn))
    }
}
