package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ratings.DialogHelper
import app.recharge.RechargeViewModel
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status.CheckNetworkStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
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
import stubserver.StubServer
import java.time.Duration

/**
 * Rating the app: once a counted use case reaches its limit (here a prepaid user's second package),
 * the home screen asks how the experience was; a liked one is asked to rate the app on the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateUsPromptTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03007071515"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        DataManager.getInstance().distoryParentUserObject()
        RootValues.getInstance().rateUsReady = false
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theHomeScreenAsksForARatingOnceTheCountIsReached() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(number)
        // the prompt's counters as the app sets them up, with the session starts already met; two packages bought
        DialogHelper.saveConfiguredMain(app, DialogHelper.getEmptyCount(), 1, true)
        DialogHelper.countUseCase(app, DialogHelper.getPackageSubscribedEvent())
        DialogHelper.countUseCase(app, DialogHelper.getPackageSubscribedEvent())

        val grids = CarousalWidgetRecommmendedRemoteDataSource(app)
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: WidgetModel, widgetIds: String, listener: OnCarousalWidgetListeners) =
                grids.callApiRecommendedSectionData(widgetModel, widgetIds, listener)
        }
        val dashboard = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))
        val recharges = RechargeViewModel(
            QuickAmountRemoteDataSource(app), CheckNetworkStatusRemoteDataSource(app),
            ScratchCardRemoteDataSource(app), SavedCardTokenizeRemoteDataSource(app),
            DeleteSavedCardTokenizeRemoteDataSource(app), RechargeCardHistoryRemoteDataSource(app), app
        )
        compose.setContent {
            DashboardRoute(dashboard, recharges, bottomNavListEvent = {}, showBottomBarEvents = {}, onAddNumberClick = {},
                onClickedViewAllUsage = {}, onClickedValreRen = {}, onClickedDailyRewardIcon = {},
                showRechargeFromPelviNo = mutableStateOf(false), removeRechargeSavedhandleState = {}, onClickedSearchItem = {},
                onLanguageSwitch = {}, onCarousalItemClicked = {}, onHoroScopeItemClicked = {}, onScreenNavigate = {},
                onFullOverlayButtonClicked = {}, onLaunchedViaNotification = {}, onShareFeedBack = {}, onBuNewSim = {},
                showExploreDialogEvent = {}, showExploreDialog = false, onLogout = {}, onInAppUpdate = {}, onDisclaimerShowDialog = {})
        }
        val asked = app.getString(R.string.how_was_your_experience)
        await("the experience prompt") { shown(asked) }

        // the reactions are thumbs down, thumbs up and a heart, then the submit button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.mainClock.advanceTimeBy(1000)
        val inPrompt = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasClickAction()) and hasAnyAncestor(isDialog()))
        inPrompt[2].performClick()
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.submit).uppercase()).performClick()
        await("the rate-us prompt") { shown(app.getString(R.string.glad_you_like_it)) }
        compose.onNodeWithText(app.getString(R.string.rate_us_now)).assertExists()
        assertTrue(!shown(asked))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText(app.getString(R.string.remind_later).uppercase()).performClick()
        await("the rate-us prompt to close") { !shown(app.getString(R.string.glad_you_like_it)) }
    }
}
