package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.IslamicRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.LoginRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.SwitchNumberRepository
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer

/** The home screen's load: the widgets the signed-in number is eligible for, and the items of each, from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeWidgetsLoadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03001234567"

    @Before
    fun signIn() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(number)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadShowsTheEligibleWidgetsWithTheirItems() {
        val server = StubServer.get()
        EligibleWidgetEndpoints.publishWidget(server, "41", "Big Image Widget", "Installment plans", 1)
        EligibleWidgetEndpoints.publishWidget(server, "42", "Big Image Widget", "Not for this number", 2, "03009999999")
        DashboardWidgetEndpoints.publish(server, "41", "Phone on easy installments", "offers")
        val bigImages = CarousalWidgetBigImageRemoteDataSource(app)
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: WidgetModel, widgetIds: String, listener: OnCarousalWidgetListeners) =
                bigImages.callApiBigImageSectionData(widgetModel, widgetIds, listener)
        }
        val viewModel = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))

        viewModel.loadDashboard(app)

        val end = System.currentTimeMillis() + 15_000
        while (viewModel.installmentPlans().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val headings = viewModel.homeScreenItemsFlow.value.map { it.widgetHeading }
        assertTrue("Installment plans" in headings)
        assertFalse("Not for this number" in headings)
        assertEquals(listOf("Phone on easy installments"), viewModel.installmentPlans().single().widgetList!!.map { it.title })
    }

    @Test
    fun twoWidgetsOfOneTypeBothKeepTheirItems() {
        val server = StubServer.get()
        val other = "03007770616"
        TestSession.signOut()
        TestSession.signIn(other)
        EligibleWidgetEndpoints.publishWidget(server, "h6-61", "Big Image Widget", "Easy plans", 1, other)
        EligibleWidgetEndpoints.publishWidget(server, "h6-62", "Big Image Widget", "More plans", 2, other)
        DashboardWidgetEndpoints.publish(server, "h6-61", "Tablet on easy installments", "offers")
        DashboardWidgetEndpoints.publish(server, "h6-62", "Laptop on easy installments", "offers")
        val bigImages = CarousalWidgetBigImageRemoteDataSource(app)
        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: WidgetModel, widgetIds: String, listener: OnCarousalWidgetListeners) =
                bigImages.callApiBigImageSectionData(widgetModel, widgetIds, listener)
        }
        val viewModel = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))

        viewModel.loadDashboard(app)

        val both = setOf("Tablet on easy installments", "Laptop on easy installments")
        fun titles() = viewModel.installmentPlans().flatMap { it.widgetList.orEmpty().map { item -> item.title } }
        val end = System.currentTimeMillis() + 15_000
        while (!titles().containsAll(both) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // each widget's answer replaces its own items only: the first widget's stay
        assertTrue(titles().containsAll(both))
    }
}
