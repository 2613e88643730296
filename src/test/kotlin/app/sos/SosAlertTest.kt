package app.sos

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepoImplementation
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.SosEndpoints
import stubserver.StubServer

/** The SOS screen's view model: add an emergency contact, then send it the alert with the location link. */
@RunWith(RobolectricTestRunner::class)
class SosAlertTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001313131"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        listOf("Police" to "15", "Ambulance" to "1122", "Fire Brigade" to "16")
            .forEach { (title, number) -> SosEndpoints.publishGovernmentNumber(StubServer.get(), title, number) }
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun SosViewModel.contacts() = selectedNumberFlow.value?.sosNumbers?.personalNumbers.orEmpty()

    @Test
    fun alertWithLocationReachesTheAddedContact() {
        val viewModel = SosViewModel(SosRepoImplementation(app, CustomKtorRequest(app, provideKtorHttpClient())))
        viewModel.loadSosData()
        waitFor { viewModel.selectedNumberFlow.value != null }
        assertEquals(listOf("15", "1122", "16"),
            viewModel.selectedNumberFlow.value?.sosNumbers?.governmentNumbers?.map { it.number })

        viewModel.saveSosUser(app, SosSaveUserModel("Sara", "03215556666", "1", "add"))
        waitFor { viewModel.contacts().isNotEmpty() }
        assertEquals(listOf("Sara"), viewModel.contacts().map { it.emergencyContactName })
        assertEquals(true, viewModel.uiStateFlow.value.showNumberAddedSuccessDialog)

        // As the screen does: the alert goes to the contact as the list shows it (the server keeps it as 92...).
        val contact = viewModel.contacts().single()
        assertEquals("923215556666", contact.emergencyContactMsisdn)
        viewModel.sendSosSms(app, SendSosSmsModel(contact.emergencyContactName, contact.emergencyContactMsisdn,
            "https://maps.google.com/?q=24.86,67.01", "Single"), "24.86", "67.01", "sos_screen", "0")
        waitFor { viewModel.contacts().firstOrNull()?.sosMessageCount == "1" }
        assertEquals("1", viewModel.contacts().single().sosMessageCount)
        assertEquals(1, SosEndpoints.contacts(StubServer.get(), msisdn).single().alerts.get())
    }
}
