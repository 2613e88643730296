package com.galbenia.jazzworld.presentation.ui.main

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.resources.RbtKeys
import app.util.RootValues
import com.galbenia.jazzworld.PostedWebView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.shared.services.exoplayer.MediaPlayerService
import com.galbenia.jazzworld.shared.utils.Tools
import com.google.android.exoplayer2.Player
import com.google.gson.JsonObject
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.dashboard.tiles.ComposableUtils
import stubserver.AccountEndpoints
import stubserver.AdvanceEndpoints
import stubserver.DashboardEndpoints
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.TuneEndpoints
import stubserver.StubServer
import java.security.Security
import java.time.Duration
import java.time.LocalDate

/** The host's balance and bill jobs, each from the host's start as a user taps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HostBillJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var number: String

    /** A stored session (postpaid for a bill test); the host starts online. */
    @get:Rule(order = 0)
    val storedSession = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                // paying the bill: the stand-in's own postpaid number (home-dashboard.json), as it is
                val ownPostpaid = description.methodName.startsWith("payBill")
                number = if (ownPostpaid) "03001110100" else "0300113" + (1000 + description.methodName.hashCode().mod(9000))
                val postpaid = description.methodName.contains("ill")
                TestSession.signIn(number, if (postpaid) "postpaid" else "prepaid", "jazz")
                if (postpaid && !ownPostpaid) AccountEndpoints.account(StubServer.get(), number).profile.putAll(mapOf("type" to "postpaid", "creditLimit" to "5000"))
                network(true)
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
        TestSession.signOut()
        RootValues.getInstance().run { dashboardData = null; jazzAdvEligibility = null; tilesList = ArrayList() }
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
        // a bill is opened through the app's file provider, which keeps its roots (this test's data folder) statically
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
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

    /** Taps as a user does, a moment after the last tap (the app's buttons drop a tap that follows another at once). */
    private fun tap(m: SemanticsMatcher) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        compose.mainClock.advanceTimeBy(700)
        compose.onAllNodes(m).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun usage(type: String, amount: Double, tax: Double = 0.0, date: LocalDate = LocalDate.now()) =
        AccountEndpoints.recordUsage(StubServer.get(), number, AccountEndpoints.Usage(date.toString(), type, amount, tax))

    private fun openDashboard() {
        await("the bottom bar on the dashboard") { shown(hasContentDescription(NavRoutes.homeRoute())) }
        // click modifiers ignore a tap within 500 ms of elapsed time 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
    }

    @Test
    fun theDashboardShowsTheBalanceTheBackendHolds() {
        usage("recharge", 87.50)
        openDashboard()
        await("the balance") { shown(hasText(Tools.formatAmount("87.50"))) }
    }

    @Test
    fun aPostpaidNumberSeesItsBillAndItsDueDate() {
        usage("call", 300.0, 45.0, LocalDate.now().minusMonths(1))
        usage("call", 120.0, 18.0)
        openDashboard()
        await("the total bill") { shown(hasText(Tools.formatAmount("483.00"))) }
        await("the amount due") { shown(hasText(Tools.formatAmount("345.00"), substring = true)) }
        tap(hasText(app.getString(R.string.bill_details).uppercase()))
        val due = java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy", java.util.Locale.ENGLISH).format(LocalDate.now().withDayOfMonth(15))
        await("the due date") { shown(hasText(due, substring = true)) }
    }

    /** PAY BILL, the number (the user's own) and the payment methods. */
    private fun openPayBill() {
        tap(hasText(app.getString(R.string.pay_bill).uppercase()))
        await("the recharge sheet") { shown(hasText("Jazz")) }
        tap(hasText("Jazz"))
        await("the number") { shown(hasText("CONTINUE")) }
        // the button's own click (a user's tap), not the empty click laid over it
        compose.onAllNodes(hasText("CONTINUE")).onFirst().performClick()
        await("the payment methods") { shown(hasText(app.getString(R.string.scratch_card))) }
    }

    @Test
    @Config(shadows = [PostedWebView::class])
    fun payBillByADefaultScratchCardAndByCard() {
        // last month's bill and a scratch card of Rs. 200, both the stand-in's own
        val card = "70000000000001"
        openDashboard()
        await("the total bill") { shown(hasText(Tools.formatAmount("345.00"))) }
        openPayBill()
        tap(hasText(app.getString(R.string.scratch_card)))
        await("the card field") { shown(hasSetTextAction()) }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(card)
        compose.onAllNodes(hasText("CONTINUE")).onLast().performClick()
        await("the payment taken") { shown(hasText("scratch card loaded")) }
        assertEquals(true, shown(hasText(app.getString(R.string.your_number_descrption, "Postpaid"))))
        tap(hasText(app.getString(R.string.done).uppercase()))
        await("the bill paid down on the home") { shown(hasText(Tools.formatAmount("145.00"))) }

        // by card, the amount is the bill left to pay
        openPayBill()
        tap(hasContentDescription("paymentmethodselectioniconcreditdebitcard"))
        await("the amount sheet with the bill") { shown(hasSetTextAction() and hasText("145", substring = true)) }
        compose.onAllNodes(hasText(app.getString(R.string.continues))).onFirst().performClick()
        await("the payment page posted") { PostedWebView.posted != null }
        PostedWebView.payAsTheBrowserDoes()
        await("the card payment's success") { shown(hasText("Payment successful")) }
        compose.onAllNodes(hasText(app.getString(R.string.done).uppercase())).onLast().performClick()
        await("the bill paid on the home") { shown(hasText("Rs. " + Tools.formatAmount("0.00"))) }
    }

    @Test
    fun theRechargeCardOpensTheRechargeSheet() {
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "7182", "Grid View Widget", "Top up", 1, number)
        DashboardWidgetEndpoints.publish(StubServer.get(), "7182", "Recharge", ComposableUtils.recharge()).addProperty("redirectionType", "deeplink")
        openDashboard()
        await("the recharge card") { shown(hasContentDescription(ComposableUtils.recharge())) }
        tap(hasContentDescription(ComposableUtils.recharge()))
        await("the recharge sheet") { shown(hasContentDescription("rechargetexttitle")) && shown(hasText("Jazz")) }
    }

    @Test
    fun theBillDetailsDownloadFetchesThisMonthsBill() {
        usage("call", 250.0, 25.0)
        openDashboard()
        tap(hasText(app.getString(R.string.bill_details).uppercase()))
        val download = hasText(app.getString(R.string.download_bill).uppercase())
        await("the download button") { shown(download) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        compose.onAllNodes(download).onFirst().performScrollTo().performClick()
        await("the code sent") { AccountEndpoints.sentOtp(StubServer.get(), number) != null }
        await("the code sheet") { shown(hasContentDescription("feilddigitpin1")) }
        AccountEndpoints.sentOtp(StubServer.get(), number)!!.forEachIndexed { i, digit ->
            compose.onNode(hasContentDescription("feilddigitpin${i + 1}")).performTextInput(digit.toString())
        }
        tap(hasContentDescription(GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD + "buttonlogin"))
        await("the bill's PDF") { app.filesDir.listFiles()!!.any { it.name.startsWith("HistoryFile:") && it.readText(Charsets.ISO_8859_1).contains("Total bill: Rs. 275.00") } }
    }

    @Test
    fun aBillDownloadCodeThatCannotBeSentIsToldAndTheLoaderGoes() {
        openDashboard()
        tap(hasText(app.getString(R.string.bill_details).uppercase()))
        val download = hasText(app.getString(R.string.download_bill).uppercase())
        await("the download button") { shown(download) }
        network(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        compose.onAllNodes(download).onFirst().performScrollTo().performClick()
        await("the no-connection message") { shown(hasText(app.getString(R.string.error_msg_no_connectivity))) }
        assertEquals(false, shown(hasContentDescription("generic_loader_widget")))
    }

    @Test
    fun theTaxCertificateTileListsTheYearsAndDownloadsOne() {
        val year = (LocalDate.now().year - 1).toString()
        usage("call", 100.0, 15.0, LocalDate.parse("$year-03-01"))
        openDashboard()
        await("the dashboard") { shown(hasText(Tools.formatAmount("-115.00"))) }
        // the hamburger: the top-most button (beside the search bar)
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        val nodes = buttons.fetchSemanticsNodes()
        buttons[nodes.indices.minBy { nodes[it].boundsInRoot.top }].performSemanticsAction(SemanticsActions.OnClick)
        await("the tax certificate tile") { shown(hasText("Tax certificate")) }
        tap(hasText("Tax certificate"))
        await("the tax certificate sheet") { shown(hasContentDescription("downloadtaxcertificatedropdownicon")) }
        tap(hasContentDescription("downloadtaxcertificatedropdownicon"))
        await("the years") { shown(hasText("$year (Interim)")) }
        tap(hasText("$year (Interim)"))
        tap(hasText("Download"))
        await("the certificate's PDF") { app.filesDir.listFiles()!!.any { it.name.startsWith("TaxCertificate:") && it.readText(Charsets.ISO_8859_1).contains("Tax certificate $year") } }
    }

    /** A home card whose deep link is the caller-tunes tile's identifier; the stand-in's own tunes (what other tests published is taken down). */
    private fun publishTunes() {
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "7181", "Grid View Widget", "Tunes", 1, number)
        DashboardWidgetEndpoints.publish(StubServer.get(), "7181", "Caller tunes", ComposableUtils.quaveRix()).addProperty("redirectionType", "deeplink")
        TuneEndpoints.unpublishAll(StubServer.get())
    }

    /** From the home card to the first tune, once the number's status (not yet a subscriber) is known. */
    private fun openTunes() {
        openDashboard()
        await("the caller-tunes card") { shown(hasContentDescription(ComposableUtils.quaveRix())) }
        tap(hasContentDescription(ComposableUtils.quaveRix()))
        await("the tune and the status") { shown(hasText("Morning Raga")) && shown(hasText("Subscribe")) }
    }

    @Test
    fun aCallerTuneIsPreviewedPricedAndItsSubscriptionChargedAndAnswered() {
        usage("recharge", 100.0)
        publishTunes()
        // what the system does: the playback permission the manifest declares is granted at install, and the app's player service is bound
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
        val player = Robolectric.buildService(MediaPlayerService::class.java).create()
        val service = player.get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        openTunes()
        // the first tune's row: its duration, and its preview played from the stand-in
        await("the duration") { shown(hasText("00:00:15")) }
        tap(hasContentDescription(RbtKeys.getRbtListItemButton() + "0"))
        await("the preview playing") {
            service.exoPlayer.playWhenReady && service.exoPlayer.playbackState == Player.STATE_READY &&
                service.exoPlayer.currentMediaItem?.localConfiguration?.uri.toString() == StubServer.url() + "tunes/101.wav"
        }
        await("the price") { shown(hasText("Rs.10+tax")) }
        tap(hasContentDescription("rbtsettunesbutton"))
        await("the tune's price") { shown(hasText("Set Morning Raga as your Jazz Tune: subscription Rs. 10, tune Rs 2")) }
        tap(hasText("SUBSCRIBE & SET TUNE"))
        // subscribed, then the tune set
        await("the tune's answer") { shown(hasText("You have successfully set Morning Raga", substring = true)) }
        assertEquals(101, TuneEndpoints.tuneOf(StubServer.get(), number))
        assertEquals(88.0, DashboardEndpoints.balance(StubServer.get(), number), 0.001)
        player.destroy()
    }

    @Test
    fun anAdvanceIsOfferedAtLowBalanceAndTaken() {
        usage("recharge", 5.0)
        publishTunes()
        DashboardWidgetEndpoints.publish(StubServer.get(), "7181", "Advance", NavRoutes.symeBexRoute()).addProperty("redirectionType", "deeplink")
        AccountEndpoints.account(StubServer.get(), number).profile["balanceThresholdLimit"] = "50"
        AdvanceEndpoints.offerAdvance(StubServer.get(), number, "50", "5").add("configurations", JsonObject().apply {
            addProperty("loanCardTitle", "Advance of Rs. $")
            addProperty("loadButton", "GET ADVANCE")
        })
        openTunes()
        tap(hasContentDescription("rbtsettunesbutton"))
        await("the tune's price") { shown(hasText("SUBSCRIBE & SET TUNE")) }
        tap(hasText("SUBSCRIBE & SET TUNE"))
        val advance = hasText(app.getString(R.string.jazz_advance).uppercase())
        await("the advance offered") { shown(advance) }
        tap(advance)
        await("the advance") { shown(hasText("Advance of Rs. 50")) }
        tap(hasText("GET ADVANCE"))
        await("the confirmation") { shown(hasContentDescription("continueButton")) }
        compose.onAllNodes(hasContentDescription("continueButton")).onFirst().performClick()
        await("the advance's answer") { shown(hasText("Rs. 50 advance received")) }
        assertEquals(listOf("50"), AdvanceEndpoints.given(StubServer.get(), number))
    }
}
