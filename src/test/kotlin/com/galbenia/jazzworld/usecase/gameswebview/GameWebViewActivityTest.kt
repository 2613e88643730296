package com.galbenia.jazzworld.usecase.gameswebview

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.GamesEndpoints
import stubserver.StubServer

/** The games web view, opened as its launcher (GameLaunchListener) opens it: the bundle and subscription check, then the game. */
@RunWith(RobolectricTestRunner::class)
class GameWebViewActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A signed-in prepaid number with Rs. [balance] on it, and a game partner offering one gaming bundle. */
    private fun signIn(msisdn: String, partnerId: String, bundle: String, balance: String = "100"): StubServer {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        AccountEndpoints.account(StubServer.get(), msisdn).profile["name"] = "Ali P06"
        val token = TestSession.signIn(msisdn, "prepaid", "jazz")
        DataManager.getInstance().setUserBalance(Gson().fromJson("""{"prepaidBalance":{"balance":"$balance"}}""", UserBalanceModel::class.java))
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", balance.toDouble(), 0.0))
        GamesEndpoints.offerBundle(server, partnerId, bundle, "15")
        return server
    }

    private fun launch(gameUrl: String, partnerId: String, popup: Int) = Robolectric.buildActivity(GameWebViewActivity::class.java,
        Intent(app, GameWebViewActivity::class.java).putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
            .putExtra("KEY_GAME_URL", gameUrl).putExtra("KEY_GAME_PARTNER_ID", partnerId)
            .putExtra("KEY_GAME_SUBSCRIPTION_POPUP", popup)).setup().get()

    @Test
    fun aFreeUserPlaysTheGameWithItsGamerId() {
        signIn("03004440611", "P06A", "Daily Games P06A")
        val gameUrl = StubServer.url() + "games/play?g=g1"
        val screen = launch(gameUrl, "P06A", 0)
        val web = shadowOf(screen.findViewById<WebView>(R.id.game_webView)!!)
        waitFor("the game page") { web.lastLoadedUrl != null }
        assertEquals("$gameUrl?gamerId=03004440611", web.lastLoadedUrl)
        assertEquals("free", screen.currentUserStatus)
    }

    @Test
    fun openedOfflineTheGameLoadsOnRetryOnceOnline() {
        signIn("03004440614", "P06D", "Daily Games P06D")
        val stub = System.getProperty(ApiClient.BASE_URL_PROPERTY)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val gameUrl = StubServer.url() + "games/play?g=g1"
        val screen = launch(gameUrl, "P06D", 0)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_internet_message)!!.visibility)

        // back online, the retry loads the game
        System.setProperty(ApiClient.BASE_URL_PROPERTY, stub)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        screen.onRetryClick(screen.findViewById<View>(R.id.no_internet_message)!!)
        val web = shadowOf(screen.findViewById<WebView>(R.id.game_webView)!!)
        waitFor("the game page") { web.lastLoadedUrl != null }
        assertEquals("$gameUrl?gamerId=03004440614", web.lastLoadedUrl)
    }

    @Test
    fun aFreeUserSubscribesAndPlaysWithAGameToken() {
        val server = signIn("03004440612", "P06B", "Weekly Games P06B")
        val gameUrl = StubServer.url() + "games/play?g=g1"
        val screen = launch(gameUrl, "P06B", 1)
        waitFor("the subscription offer") { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.isShowing == true }
        val offer = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Weekly Games P06B - Rs. 15", offer.listView.adapter.getItem(0).toString())
        shadowOf(offer).clickOnItem(0)
        waitFor("the subscription") { GamesEndpoints.status(server, "03004440612", "P06B") == "subscribed" &&
            shadowOf(ShadowAlertDialog.getLatestAlertDialog())?.message?.toString()?.contains("subscribed to Weekly Games P06B") == true }
        assertEquals(85.0, stubserver.DashboardEndpoints.balance(server, "03004440612"), 0.001)
        // the message's button checks the subscription again: the game reloads with the subscriber's token
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val web = shadowOf(screen.findViewById<WebView>(R.id.game_webView)!!)
        waitFor("the game with a token") { web.lastLoadedUrl?.contains("&token=") == true }
        assertEquals(true, web.lastLoadedUrl!!.startsWith("$gameUrl?gamerId=03004440612&token="))
        assertEquals("subscribed", screen.currentUserStatus)

        // the bundle is daily: a day on it renews with a charge, and lapses once the balance is short
        GamesEndpoints.backdate(server, "03004440612", "P06B", 1)
        assertEquals("subscribed", GamesEndpoints.status(server, "03004440612", "P06B"))
        assertEquals(70.0, stubserver.DashboardEndpoints.balance(server, "03004440612"), 0.001)
        GamesEndpoints.backdate(server, "03004440612", "P06B", 10)
        assertEquals("expired", GamesEndpoints.status(server, "03004440612", "P06B"))
        assertEquals(10.0, stubserver.DashboardEndpoints.balance(server, "03004440612"), 0.001)
    }

    @Test
    fun aFreeTrialEndsAfterItsDaysAndIsGivenOnce() {
        val server = signIn("03004440613", "P06C", "Daily Games P06C", "15")
        GamesEndpoints.offerBundle(server, "P06C", "Daily Games Plus P06C", "20")
        GamesEndpoints.setTrialDays(server, 2)
        val screen = launch(StubServer.url() + "games/play?g=g1", "P06C", 0)
        // the free user's section offers the bundle; under "View more", "Start free trial" asks to confirm the trial
        waitFor("the offer") { screen.findViewById<View>(R.id.freeUserWrapper)!!.isShown }
        screen.findViewById<View>(R.id.free_user_view_more_wrapper)!!.performClick()
        screen.findViewById<View>(R.id.btn_start_user_free_trial)!!.performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.game_subscription_start_free_trial_title), shadowOf(confirm).title)
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the trial") { screen.findViewById<TextView>(R.id.freeTrialDayValue)!!.text.toString() == "Day 1 of 2" }
        assertEquals("trial", GamesEndpoints.status(server, "03004440613", "P06C"))

        GamesEndpoints.backdate(server, "03004440613", "P06C", 2)
        assertEquals("free", GamesEndpoints.status(server, "03004440613", "P06C"))
        // the start-trial dialog's choice
        screen.requestUserStatusApi(screen.ENABLE_TRAIL, "Daily Games P06C", 1)
        waitFor("the refusal") { screen.gameViewModel!!.symeBexResponse.value != null }
        assertEquals("Your free trial has already been used::Daily Games P06C", screen.gameViewModel!!.symeBexResponse.value)
        assertEquals("free", GamesEndpoints.status(server, "03004440613", "P06C"))

        // opened again after the trial, "Start free trial" offers the bundles; the second one, Rs. 20, is refused on Rs. 15
        val again = launch(StubServer.url() + "games/play?g=g1", "P06C", 0)
        waitFor("the offer again") { again.findViewById<View>(R.id.freeUserWrapper)!!.isShown }
        again.findViewById<View>(R.id.free_user_view_more_wrapper)!!.performClick()
        again.findViewById<View>(R.id.btn_start_user_free_trial)!!.performClick()
        val offer = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Daily Games Plus P06C - Rs. 20", offer.listView.adapter.getItem(1).toString())
        shadowOf(offer).clickOnItem(1)
        assertEquals(app.getString(R.string.do_not_have_enough_balance), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals("free", GamesEndpoints.status(server, "03004440613", "P06C"))
        // after a recharge (the balance the host shows), the same choice buys that bundle at its price
        AccountEndpoints.recordUsage(server, "03004440613", AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 100.0, 0.0))
        DataManager.getInstance().setUserBalance(Gson().fromJson("""{"prepaidBalance":{"balance":"115"}}""", UserBalanceModel::class.java))
        again.findViewById<View>(R.id.btn_start_user_free_trial)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)
        waitFor("the subscription") { GamesEndpoints.status(server, "03004440613", "P06C") == "subscribed" &&
            shadowOf(ShadowAlertDialog.getLatestAlertDialog())?.message?.toString()?.contains("subscribed to") == true }
        assertEquals(95.0, stubserver.DashboardEndpoints.balance(server, "03004440613"), 0.001)
        assertEquals(true, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().endsWith("subscribed to Daily Games Plus P06C"))
        // the message's button checks the subscription again: the screen shows the bundle the stand-in holds
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the paid bundle") { again.findViewById<TextView>(R.id.bundleName)!!.text.toString() == "Daily Games Plus P06C" }
    }
}
