package com.galbenia.jazzworld.usecase.main

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.usecase.dynamicdashboard.DynamicDashboardFragment
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.MultipleTypeAdapter
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.MultipleTypeAdapterWidgetBannerClickListenerClosure
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.DashboardCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.SessionEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy home (usecase/main/MainActivity), reached from the app's start with a stored session. */
@RunWith(RobolectricTestRunner::class)
class LegacyHomeJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApiClient.getNewApiClientInstance()
    private lateinit var server: StubServer
    private lateinit var token: String

    @Before
    fun online() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        server = StubServer.get()
    }

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    /** A stored session of [msisdn] (with its [packageInfo]), live on the stand-in. */
    private fun storedSession(msisdn: String, packageInfo: String = "") {
        token = TestSession.signIn(msisdn, "prepaid", "jazz", packageInfo)
    }

    /** The app started (with a notification's [extras]) up to the home the splash opens. */
    private fun startHome(extras: Map<String, String> = emptyMap()): MainActivity {
        val intent = Intent(app, SplashActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity ?: throw AssertionError("the splash started no screen")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }.get()
    }

    /** The first screen [from] starts whose class is [screen] (others it starts meanwhile are passed over). */
    private fun awaitStarted(from: Activity, screen: String): Intent? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            val next = shadowOf(from).nextStartedActivity
            if (next?.component?.className == screen) return next
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        return null
    }

    @Test
    fun aNotificationOfEachKindOpensItsScreenFromTheHome() {
        storedSession("03004442101")
        // a deep link to a screen of the legacy home
        var home = startHome(mapOf(MainActivity.NOTIFICATION_TYPE to MainActivity.NOTIFICATION_TYPE_DEEP_LINK,
            MainActivity.NOTIFICATION_DEEP_LINK to "recharge"))
        assertEquals(1, awaitStarted(home, "com.galbenia.jazzworld.usecase.recharge.RechargeActivity")?.getIntExtra("key_is_show_back_button", 0))

        // an offer named by its id: its details come from the backend
        val offer = ShopEndpoints.publish(server, "p44-weekly", "Weekly Max", "120")
        home = startHome(mapOf(MainActivity.NOTIFICATION_TYPE to MainActivity.NOTIFICATION_TYPE_OFFER,
            MainActivity.NOTIFICATION_OBJECT_OFFER to """{"offer_id":"${offer.get("offerId").asString}","offer_name":"Weekly Max"}"""))
        val details = awaitStarted(home, "com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity")
        assertEquals("Weekly Max", details?.getParcelableExtra<OfferObject>("offer_object")?.offerName)

        // an offer sent whole
        home = startHome(mapOf(MainActivity.NOTIFICATION_TYPE to MainActivity.NOTIFICATION_TYPE_OFFER_DATA,
            MainActivity.NOTIFICATION_OFFER_DATA to """{"offerId":"p44-1","offerName":"Night Owl","productType":"bundle"}"""))
        assertEquals("Night Owl", awaitStarted(home, "com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity")
            ?.getParcelableExtra<OfferObject>("offer_object")?.offerName)

        // a route of the declarative screens opens the declarative host on it
        home = startHome(mapOf(MainActivity.NOTIFICATION_TYPE to MainActivity.NOTIFICATION_TYPE_DEEP_LINK,
            MainActivity.NOTIFICATION_DEEP_LINK to "pelvi_no"))
        val host = awaitStarted(home, "com.galbenia.jazzworld.presentation.ui.main.MainActivity") ?: throw AssertionError("no declarative host")
        assertEquals("pelvi_no", host.getStringExtra(MainActivity.NOTIFICATION_DEEP_LINK))
    }

    @Test
    fun theHomeLoadsItsDataAndRestartsForAChangedPackage() {
        val msisdn = "03004442102"
        AccountEndpoints.account(server, msisdn).profile["packageInfo"] = "Weekly Max"
        storedSession(msisdn, "Super Card")

        val home = startHome()

        val restart = awaitStarted(home, MainActivity::class.java.name)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals("Weekly Max", DataManager.getInstance().getUserData()?.packageInfo)
    }

    @Test
    fun aUsageTapOpensTheUsageDetailsOfItsType() {
        storedSession("03004442103")
        val home = startHome()
        val dashboard = home.supportFragmentManager.findFragmentById(R.id.main_container) as DynamicDashboardFragment

        // the self-care widget's third usage arc reports the prepaid SMS usage's type
        dashboard.onUsageTypeSelected("sms")

        val details = awaitStarted(home, "com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity")
        assertEquals("sms", details?.getStringExtra("FilterType"))
    }

    @Test
    fun logoutSignsOutAtTheServerAndClearsTheSession() {
        val msisdn = "03004442104"
        AccountEndpoints.account(server, msisdn).profile["packageInfo"] = "Weekly Max"
        // the account's own number: its changed details ask it to sign in again
        AccountEndpoints.account(server, msisdn).linked.add(msisdn)
        storedSession(msisdn, "Super Card")
        val home = startHome()
        val end = System.currentTimeMillis() + 15_000
        while (ShadowAlertDialog.getLatestAlertDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitStarted(home, "com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivity") ?: throw AssertionError("no welcome screen")
        val done = System.currentTimeMillis() + 15_000
        while (SessionEndpoints.sessions(server).containsKey(token) && System.currentTimeMillis() < done) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertFalse(SessionEndpoints.sessions(server).containsKey(token))
        assertNull(DataManager.getInstance().userData)
        assertNull(DashboardCallbacks.getUserData(app))
        assertFalse(client.setHeaders().containsKey(ApiConstant.HEADER_KEYWORD_TOKEN))
    }

    @Test
    fun aBannerWithAZeroRatedPageAsksFirstThenOpensIt() {
        storedSession("03004442105")
        val home = startHome()
        val list = home.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        val end = System.currentTimeMillis() + 15_000
        while (list.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val banner = WidgetCarousalModel().apply {
            title = "Free music"; redirectionType = "webview"; webUrl = "https://music.example/free"
            isZeroRated = "0"; pageTitle = "Free music"; pageDescription = "This page is free of data charges."
        }
        MultipleTypeAdapterWidgetBannerClickListenerClosure(list.adapter as MultipleTypeAdapter).onBannerClicked(0, banner)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("This page is free of data charges.", shadowOf(dialog).message.toString())
        assertNull(awaitNone(home))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val page = awaitStarted(home, "com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity")
        assertEquals("https://music.example/free",
            page?.getParcelableExtra<com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.InAppModel>("inApp_object")?.urlWebview)
    }

    /** The web page is not opened before the user confirms. */
    private fun awaitNone(home: Activity): Intent? {
        while (true) {
            val next = shadowOf(home).nextStartedActivity ?: return null
            if (next.component?.className?.endsWith("InAppWebViewActivity") == true) return next
        }
    }
}
