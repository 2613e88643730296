package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.recharge.RechargeViewModel
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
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
import navigation.NavRoutes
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
import stubserver.StubServer
import stubserver.WidgetMenuEndpoints
import java.time.Duration
import kotlin.math.abs

/** The home screen's hamburger menu: it lists the server's menu tiles that are shown in the menu, and only those; a guest tapping a Jazz-only one gets the guest pop-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeSideMenuTest {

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
    private val number = "03007171717"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        RootValues.getInstance().userType = null
        StubServer.get().state.remove("allMenu") // the tiles published here
    }

    /** Opens the home on the server's menu (each tile: name, identifier, showing option) and taps the hamburger. */
    private fun openMenu(vararg tiles: Array<String>) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        TestSession.signIn(number)
        tiles.forEach { WidgetMenuEndpoints.publishTile(server, it[0], it[1], it[1], it[2]) }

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
        val end = System.currentTimeMillis() + 15_000
        while (dashboard.searchCategoryListFlow.value.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.mainClock.advanceTimeBy(600)
        // The hamburger is the right-most button of the header row (the top-most buttons on screen).
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        val nodes = buttons.fetchSemanticsNodes()
        val shown = nodes.indices.filter { !nodes[it].boundsInRoot.isEmpty }
        val headerY = shown.minOf { nodes[it].boundsInRoot.center.y }
        val header = shown.filter { abs(nodes[it].boundsInRoot.center.y - headerY) < 40f }
        buttons[header.maxBy { nodes[it].boundsInRoot.right }].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    @Test
    fun theHamburgerMenuListsTheServersMenuTiles() {
        openMenu(arrayOf("P07m Complaints", "p07m_complaints", "menu"), arrayOf("P07m Help line", "p07m_help_line", "10"))

        assertEquals(1, compose.onAllNodesWithText("P07m Complaints").fetchSemanticsNodes().size)
        assertEquals(0, compose.onAllNodesWithText("P07m Help line").fetchSemanticsNodes().size)
    }

    @Test
    fun aGuestTappingAJazzOnlyMenuTileGetsTheGuestPopUp() {
        RootValues.getInstance().userType = "guest"
        openMenu(arrayOf("P15g Jazz only", NavRoutes.jazzOnlyKey(), "menu"))

        compose.onNodeWithText("P15g Jazz only").performClick()
        compose.waitForIdle()
        assertEquals(1, compose.onAllNodesWithText(app.getString(R.string.guest_switch_title)).fetchSemanticsNodes().size)
    }
}
