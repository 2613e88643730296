package com.galbenia.jazzworld.presentation.ui.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.shared.utils.Tools as SharedTools
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer
import uitags.continueButtonTag
import uitags.phoneNumberFieldTag
import java.security.Security
import java.time.Duration
import java.time.LocalDate
import java.util.Locale

/** The declarative host from a clean start: its welcome, the number, the sent code, then its home with the number's cards (and a number added, switched to and back). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HostSignInTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03001120515"

    /** No stored user; the number's dashboard has a card; the host starts offline (online, its update check holds the splash). */
    @get:Rule(order = 0)
    val signedOut = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                TestSession.signOut()
                EligibleWidgetEndpoints.publishWidget(StubServer.get(), "7151", "Grid View Widget", "P15 picks", 1, number)
                DashboardWidgetEndpoints.publish(StubServer.get(), "7151", "P15 night bundle", "p15_night_bundle")
                network(false)
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun network(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        // the added number's balance back to none
        if (DashboardEndpoints.balance(StubServer.get(), "03451239876") > 0)
            AccountEndpoints.recordUsage(StubServer.get(), "03451239876", AccountEndpoints.Usage(LocalDate.now().toString(), "call", 120.0, 0.0))
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE))
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()

    /** Enters the code the stand-in sent to [msisdn] in the OTP sheet of [useCase] and verifies it. */
    private fun enterSentCode(msisdn: String, useCase: String) {
        var otp: String? = null
        await("the sent code") { otp = AccountEndpoints.sentOtp(StubServer.get(), msisdn); otp != null && shown(hasContentDescription("feilddigitpin1")) }
        otp!!.forEachIndexed { i, digit -> compose.onNode(hasContentDescription("feilddigitpin${i + 1}")).performTextInput(digit.toString()) }
        compose.onNode(hasContentDescription(useCase + "buttonlogin")).performClick()
    }

    /** From the host's welcome: the number, then its sent code; the home opens with the number's card. */
    private fun signIn() {
        await("the welcome screen") { shown(hasTestTag("signupfeildnumber")) }
        network(true)
        // click modifiers ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onNode(hasTestTag("signupfeildnumber")).performTextInput(number)
        compose.onAllNodes(hasText("Continue")).onFirst().performClick()
        enterSentCode(number, GenerateOTPApi.REQUEST_OTP_LOGIN)
        await("the home with the number's card") { shown(hasText("P15 picks")) }
    }

    @Test
    fun signingInWithTheSentCodeOpensTheHomeWithTheNumbersCards() = signIn()

    /** The home's number and balance (the stand-in's, worked out from the number's usage) are [msisdn]'s and [balance]. */
    private fun homeShows(msisdn: String, balance: Double) = listOf(
        hasTestTag("dashboarddropdownnumber") and hasText(SharedTools.formatMsisdn(msisdn)),
        hasTestTag("dashboardtextcurrentbalance") and hasText(SharedTools.formatAmount(String.format(Locale.US, "%.2f", balance)))
    ).all { compose.onAllNodes(it, true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anAddedNumberIsSwitchedToAndBackTheHomeShowingEachAndItsAccountLoads() {
        val added = "03451239876"
        // the added number's balance (a recharge the network logged), told apart from the first number's on the home
        AccountEndpoints.recordUsage(StubServer.get(), added, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 120.0, 0.0))
        signIn()
        // the number on the home opens Switch Number; its add row opens Add Number
        compose.onNode(hasTestTag("dashboarddropdownnumber"), useUnmergedTree = true).performClick()
        await("Switch Number") { shown(hasContentDescription("switchnumbericonplus")) }
        compose.onNode(hasContentDescription("switchnumbericonplus")).performClick()
        await("Add Number") { shown(hasContentDescription(phoneNumberFieldTag)) }
        compose.onNode(hasContentDescription(phoneNumberFieldTag)).performTextInput(added)
        compose.onNode(hasTestTag(continueButtonTag)).performClick()
        enterSentCode(added, GenerateOTPApi.REQUEST_OTP_ADD_NUMBER)
        // Switch Number opens again listing the added number: tapping it switches to it
        val row = hasContentDescription("switchnumbercell") and hasText(added.takeLast(7), substring = true)
        await("the added number in Switch Number") { shown(row) }
        compose.onNode(row).performClick()
        await("the switch") { Tools.compareLastTenDigits(DataManager.getInstance().userData?.msisdn, added) }
        await("the added number and its balance on the home") { homeShows(added, 120.0) }
        // the account tab loads the added number's rows on its session
        compose.onNode(hasContentDescription("account")).performClick()
        await("the added number's account rows") { shown(hasText("My History")) }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // switched back to the first number, the home shows it again
        await("the home") { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("dashboarddropdownnumber"), useUnmergedTree = true).performClick()
        val first = hasContentDescription("switchnumbercell") and hasText(number.takeLast(7), substring = true)
        await("the first number in Switch Number") { shown(first) }
        compose.onNode(first).performClick()
        await("the first number and its balance on the home") { homeShows(number, 0.0) }
    }
}
