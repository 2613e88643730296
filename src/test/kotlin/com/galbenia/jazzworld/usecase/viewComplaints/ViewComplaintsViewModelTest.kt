package com.galbenia.jazzworld.usecase.viewComplaints

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.SupportEndpoints
import java.time.Duration
import java.util.ArrayList
import java.util.Collections

/** The legacy complaint-history view model: the complaints a number submitted are listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewComplaintsViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550931"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theNumbersSubmittedComplaintsAreListed() {
        SupportEndpoints.complaints(StubServer.get()).computeIfAbsent(msisdn) { Collections.synchronizedList(ArrayList()) }
            .add(SupportEndpoints.Complaint("CMP-P05-1", "01-12-2026 10:00", "No signal", "Network", "No bars at home", msisdn))
        val viewModel = ViewComplaintsViewModel(app)

        viewModel.loadComplaints(app)
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.complaints.value == null && viewModel.errorText.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(null, viewModel.errorText.value)
        val active = viewModel.complaints.value?.activeComplaintsList
        assertEquals(listOf("CMP-P05-1"), active?.map { it.ticketNo })
        assertEquals("No signal", active?.get(0)?.title)
        assertEquals(false, viewModel.isLoading.get())
    }
}
