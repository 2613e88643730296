package app.dailyreward3

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import checkin.dialog.DialogState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepoImpl_Factory
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** The daily check-in tab: it loads the number's streak from the rewards API, and its button checks today in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class DranoTecCheckInTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val msisdn = "03005551377"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun theButtonChecksTodayIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(msisdn)
        val viewModel = DailyRewardViewModel(
            DailyRewardAuthTokenRepoImpl_Factory.newInstance(CustomKtorRequest(context, provideKtorHttpClient())), context)

        compose.setContent { DranoTec({}, null, viewModel) }
        await("the streak state and levels") {
            viewModel.checkInStateFlow.value?.can_checkin_today == true && viewModel.levelsResponseState.value != null
        }

        compose.onNode(hasText("Check in", ignoreCase = true)).performClick()
        await("the check-in") { viewModel.checkInStateFlow.value?.current_streak == 1 }
        assertEquals(false, viewModel.checkInStateFlow.value?.can_checkin_today)
        assertEquals(1, viewModel.streakPreview.value)
        // Day one reaches level 1: the level reward dialog is up, with the level's rewards.
        val dialog = viewModel.checkinUiState.value.activeDialog
        assertTrue("dialog: $dialog", dialog is DialogState.CheckInLevelReward && dialog.level == 1 && dialog.reward.isNotBlank())
    }
}
