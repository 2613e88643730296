package com.galbenia.jazzworld.support

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import complaints.ComplaintState
import complaints.SubmittedComplaintsViewModel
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

/** The submitted-complaints screen's view model against the stand-in complaint backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubmittedComplaintsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112223"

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
        // selectTab writes the view model's snapshot list on the main thread; Compose (once started
        // by an earlier compose test in this JVM) posts its apply-notification dispatch to the main
        // looper. Run it now: Robolectric drops it at reset, leaving Compose's static UI dispatcher
        // marked "scheduled" for good, so a later compose test never gets idle.
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun historyShowsOpenComplaintsAndClosedOnesOnTheirTab() {
        val server = StubServer.get()
        val list = SupportEndpoints.complaints(server).computeIfAbsent(msisdn) { java.util.ArrayList() }
        list.add(SupportEndpoints.Complaint("CMP-1", "01-12-2026 10:00", "No signal", "Network", "No bars at home", msisdn))
        list.add(SupportEndpoints.Complaint("CMP-2", "02-12-2026 11:00", "Wrong charge", "Billing", "Charged twice", msisdn))
        SupportEndpoints.closeComplaint(server, "CMP-2")

        val viewModel = SubmittedComplaintsViewModel(ViewSubmittedComplaintRemoteDataSource(context))
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value !is DataState.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("CMP-1"), viewModel.complaintsList.map { it.ticketNo })
        viewModel.selectTab(ComplaintState.CLOSE)
        assertEquals(listOf("CMP-2"), viewModel.complaintsList.map { it.ticketNo })
        assertEquals("Closed", viewModel.complaintsList.single().status)
    }
}
