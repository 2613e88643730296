package com.galbenia.jazzworld.presentation.navigation.navgraph

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepoImplementation
import app.sos.SosViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.galbenia.jazzworld.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.SosEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/** The SOS tile's route: its texts, and emergency contacts added, each kept by the server only once the owner's code is verified. */
@RunWith(RobolectricTestRunner::class)
class SosDestinationTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private var msisdn = ""

    @Before
    fun online() {
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    // each test signs in its own number: the stand-in server keeps contacts for the whole run
    private fun signIn(number: String) {
        msisdn = number
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun node(description: String) = compose.onNode(hasContentDescription(description))
    private fun shown(description: String) =
        compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty()

    private fun openSosRoute() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") { Text("start") }
                dashboardNavGraph(nav, {}, {}, {}, {}, false, mutableStateOf(false), {}, mutableStateOf(""))
            }
        }
        compose.runOnIdle { nav.navigate(NavRoutes.sosRoute()) }
    }

    private fun text(value: String) = compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()

    /** The add screen filled in and continued: the code sheet opens empty, the code sent to the account's own number is entered. */
    private fun addContact(number: String, name: String) {
        await("the add-contact screen") { shown("sosAddContact_numberTextField").takeIf { it } }
        node("sosAddContact_numberTextField").performTextInput(number)
        node("sosAddContact_nameTextField").performTextInput(name)
        node("sosAddContact_continueButton").performClick()
        await("the code sheet") { shown("feilddigitpin1").takeIf { it } }
        assertEquals(listOf("", "", "", ""), (1..4).map {
            node("feilddigitpin$it").fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        })
        val otp = await("the code") { AccountEndpoints.sentOtp(StubServer.get(), msisdn) }
        otp.forEachIndexed { i, digit -> node("feilddigitpin${i + 1}").performTextInput(digit.toString()) }
        node("sosaddbuttonlogin").performClick()
    }

    @Test
    fun theScreenShowsItsTextsAndTwoContactsAreAddedEachAfterItsCodeIsVerified() {
        signIn("03007778881")
        openSosRoute()
        // the stand-in's texts on the add card (an empty personal list offers the add button), and the public numbers
        await("the add card") { (text("No emergency contact yet") && text("Add contact") && text("Emergency services") && text("1122")).takeIf { it } }
        // click modifiers ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        node("sos_addContactButton").performClick()

        // the code goes to the account's own number; nothing is saved before it is verified
        addContact("03214445555", "Hina")
        val saved = await("the saved contact") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Hina"), saved.map { it.name })
        assertEquals("923214445555", saved.single().msisdn)

        // the second contact, from the add row under the first once the success sheet is closed
        await("the success sheet") { text(context.getString(R.string.emergency_contact_added)).takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        node(context.getString(R.string.continues)).performClick()
        await("the add row") { (shown("switchnumbertextaddnumbercell") && !shown("sosAddContact_numberTextField")).takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        node("switchnumbertextaddnumbercell").performScrollTo().performClick()
        addContact("03216667777", "Bilal")
        await("both contacts saved") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { it.size == 2 } }
        assertEquals(listOf("Hina", "Bilal"), SosEndpoints.contacts(StubServer.get(), msisdn).map { it.name })
    }

    @Test
    fun theAlertButtonAlertsEveryContactWhenTheCountdownEnds() {
        signIn("03007778882")
        // two contacts saved beforehand, as the add flow leaves them
        val seeder = SosViewModel(SosRepoImplementation(context, CustomKtorRequest(context, provideKtorHttpClient())))
        seeder.saveSosUser(context, SosSaveUserModel("Sara", "03215556666", "1", "add"))
        await("the first contact") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { it.size == 1 } }
        seeder.saveSosUser(context, SosSaveUserModel("Omar", "03217778888", "0", "add"))
        await("the second contact") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { it.size == 2 } }
        // location allowed, the device in Lahore
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val device = shadowOf(context.getSystemService(LocationManager::class.java))
        device.setLocationEnabled(true)
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.55; longitude = 74.34; time = System.currentTimeMillis() })

        openSosRoute()
        await("the alert button") { shown("sos_sendAlertButton").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(hasContentDescription("sos_sendAlertButton")).onFirst().performClick()

        await("the countdown") { shown("sosTimer_timeText").takeIf { it } }
        assertTrue(SosEndpoints.contacts(StubServer.get(), msisdn).all { it.alerts.get() == 0 })
        // the dialog asks for the location 200 ms in; its answer comes on the main looper before the countdown ends
        compose.mainClock.advanceTimeBy(300)
        shadowOf(Looper.getMainLooper()).idle()
        repeat(4) { compose.mainClock.advanceTimeBy(1_000) }
        await("the alert") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { list -> list.all { it.alerts.get() == 1 } } }
        // the alert carries the device's coordinates
        assertEquals(List(2) { "https://www.google.com/maps?q=31.55,74.34" }, SosEndpoints.contacts(StubServer.get(), msisdn).map { it.lastLocation })
    }

    @Test
    fun aNumberAlreadySavedIsRefusedWithoutAskingForACode() {
        signIn("03007778883")
        val seeder = SosViewModel(SosRepoImplementation(context, CustomKtorRequest(context, provideKtorHttpClient())))
        seeder.saveSosUser(context, SosSaveUserModel("Sara", "03215556666", "1", "add"))
        await("the saved contact") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { it.size == 1 } }

        openSosRoute()
        await("the add row") { shown("switchnumbertextaddnumbercell").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        // the add row sits below the alert button and the contacts
        node("switchnumbertextaddnumbercell").performScrollTo().performClick()
        await("the add-contact screen") { shown("sosAddContact_numberTextField").takeIf { it } }
        node("sosAddContact_numberTextField").performTextInput("03215556666")
        node("sosAddContact_nameTextField").performTextInput("Sara")
        node("sosAddContact_continueButton").performClick()

        val refusal = context.getString(R.string.the_added_number_already_exists)
        await("the refusal") { compose.onAllNodes(hasText(refusal)).fetchSemanticsNodes().takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(AccountEndpoints.sentOtp(StubServer.get(), msisdn))
        assertEquals(1, SosEndpoints.contacts(StubServer.get(), msisdn).size)
    }

    @Test
    fun aDeleteTheServerRefusesIsNotReportedAsDone() {
        signIn("03007778884")
        val seeder = SosViewModel(SosRepoImplementation(context, CustomKtorRequest(context, provideKtorHttpClient())))
        seeder.saveSosUser(context, SosSaveUserModel("Sara", "03215556666", "1", "add"))
        await("the saved contact") { SosEndpoints.contacts(StubServer.get(), msisdn).takeIf { it.size == 1 } }

        openSosRoute()
        await("the contact card") { text("Sara").takeIf { it } }
        // the contact removed meanwhile (from another device): the delete the screen sends is refused
        SosEndpoints.contacts(StubServer.get(), msisdn).clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        node("sos_emergencyContactMoreButton_").performClick()
        val delete = context.getString(R.string.delete)
        await("the delete option") { text(delete).takeIf { it } }
        compose.onAllNodes(hasText(delete)).onFirst().performClick()
        await("the confirmation") { text(context.getString(R.string.are_you_sure_you_want_to_delete_this_emergency_contact)).takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        node("delete").performClick()
        await("the code sheet") { shown("feilddigitpin1").takeIf { it } }
        val otp = await("the code") { AccountEndpoints.sentOtp(StubServer.get(), msisdn) }
        otp.forEachIndexed { i, digit -> node("feilddigitpin${i + 1}").performTextInput(digit.toString()) }
        node("sosdeletebuttonlogin").performClick()

        await("the refusal") { text("no such emergency contact").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.mainClock.advanceTimeByFrame()
        assertTrue(compose.onAllNodes(hasText(context.getString(R.string.emergency_contact_deleted), substring = true)).fetchSemanticsNodes().isEmpty())
    }
}
