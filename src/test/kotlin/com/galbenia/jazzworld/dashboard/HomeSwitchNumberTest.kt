package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.IslamicRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.LoginRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.SwitchNumberRepository
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import utils.SessionManager
import java.time.Duration

/** The home screen's number switch: the signed-in user becomes one of the account's linked numbers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeSwitchNumberTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val parent = "03001234567"
    private val child = "03007654321"

    @Before
    fun signIn() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AccountEndpoints.account(StubServer.get(), parent).linked.add(child)
        AccountEndpoints.account(StubServer.get(), child).profile["name"] = "Second line"
        TestSession.signIn(parent)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun switchingToALinkedNumberMakesItTheSignedInUser() {
        // the home screen's carousels are not loaded in this job
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val viewModel = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))

        viewModel.switchNumber(DataManager.getInstance().getUserData(app)!!.linkedAccounts!!.first { it.msisdn == child }, app)

        val end = System.currentTimeMillis() + 15_000
        while (DataManager.getInstance().getUserData()?.msisdn != child && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(child, DataManager.getInstance().getUserData()?.msisdn)
        assertEquals("Second line", DataManager.getInstance().getUserData()?.name)
        assertTrue(SessionManager.getInstance().isNumberSwitched)
    }

    @Test
    fun switchingWhileTheBackendIsUnreachableEndsInAFailure() {
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val viewModel = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))
        // nothing listens on this port: the request fails before any HTTP answer
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort")

        viewModel.switchNumber(DataManager.getInstance().getUserData(app)!!.linkedAccounts!!.first { it.msisdn == child }, app)

        val end = System.currentTimeMillis() + 10_000
        while (viewModel.getSwitchNumberState().value is apistate.ApiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("${viewModel.getSwitchNumberState().value}", viewModel.getSwitchNumberState().value is apistate.ApiState.Failure)
        assertEquals(parent, DataManager.getInstance().getUserData()?.msisdn)
    }
}
