package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.recharge.RechargeViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer
import java.time.Duration

/** The home screen: a section the server publishes for the number shows under its heading, and a tapped card is handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardRouteTest {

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
    private val number = "03007070707"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun aPublishedSectionShowsAndItsCardOpens() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        TestSession.signIn(number)
        EligibleWidgetEndpoints.publishWidget(server, "7071", "Grid View Widget", "P07a picks", 1, number)
        DashboardWidgetEndpoints.publish(server, "7071", "P07a night bundle", "p07a_night_bundle")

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
        val opened = mutableListOf<WidgetCarousalModel>()
        compose.setContent {
            DashboardRoute(dashboard, recharges, bottomNavListEvent = {}, showBottomBarEvents = {}, onAddNumberClick = {},
                onClickedViewAllUsage = {}, onClickedValreRen = {}, onClickedDailyRewardIcon = {},
                showRechargeFromPelviNo = mutableStateOf(false), removeRechargeSavedhandleState = {}, onClickedSearchItem = {},
                onLanguageSwitch = {}, onCarousalItemClicked = { opened += it }, onHoroScopeItemClicked = {}, onScreenNavigate = {},
                onFullOverlayButtonClicked = {}, onLaunchedViaNotification = {}, onShareFeedBack = {}, onBuNewSim = {},
                showExploreDialogEvent = {}, showExploreDialog = false, onLogout = {}, onInAppUpdate = {}, onDisclaimerShowDialog = {})
        }
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodesWithText("P07a picks").fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(1, compose.onAllNodesWithText("P07a picks").fetchSemanticsNodes().size)
        // The cards take no tap within half a second of elapsed time 0; the card lies below the fold, so its click action is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithContentDescription("p07a_night_bundle").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(listOf("P07a night bundle"), opened.map { it.title })
    }
}
