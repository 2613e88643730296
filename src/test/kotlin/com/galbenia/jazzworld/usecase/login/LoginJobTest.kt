package com.galbenia.jazzworld.usecase.login

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.navigation.bottomnavigation.getBottomNavItems
import com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy sign-in: welcome -> number -> OTP sent by the stand-in server -> PIN -> main screen. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03001234567"

    @Before
    fun pointAtServer() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // each sign-in starts signed out
        TestSession.signOut()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // what the Facebook SDK's start-up provider does in the packaged app (sign-in reports the user to it)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        FacebookSdk.sdkInitialize(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun reset() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Runs the main looper (and its clock) until probe answers; the API calls answer on a background thread. */
    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent: Intent = await("${cls.simpleName} to start") { shadowOf(from).nextStartedActivity }
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun pinScreen(welcome: WelcomeActivity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()): VerifyPinActivity {
        welcome.findViewById<View>(R.id.tv_login_with_connect)!!.performClick()
        val numberScreen = next(welcome, VerifyNumberActivity::class.java)
        numberScreen.findViewById<EditText>(R.id.phoneNumber)!!.setText(number)
        numberScreen.findViewById<View>(R.id.btn_next)!!.performClick()
        return next(numberScreen, VerifyPinActivity::class.java)
    }

    private fun enterPin(screen: VerifyPinActivity, pin: String) {
        listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).forEachIndexed { i, id ->
            screen.findViewById<EditText>(id)!!.setText(pin[i].toString())
        }
        screen.findViewById<View>(R.id.fab_verify_pin)!!.performClick()
    }

    /** Each view under [view] with what it shows: its text, or its description (a banner's image). */
    private fun shown(view: View): List<Pair<View, String>> =
        listOfNotNull((view as? TextView)?.text?.toString() ?: view.contentDescription?.toString())
            .filter { it.isNotEmpty() }.map { view to it } +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /** From the launcher: splash -> welcome -> number -> the sent OTP -> the home's rows -> a tile opens its page. */
    @Test
    fun numberAndSentOtpSignIn() {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val pinScreen = pinScreen(next(launcher, WelcomeActivity::class.java))
        val otp = AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!
        enterPin(pinScreen, otp)
        val main: Intent = await("the main screen") { shadowOf(pinScreen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val list = home.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        val rows = listOf("Games", "Ludo", "Discounts", "Food deals")
        val views = await("the home's rows") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            shown(list).takeIf { v -> v.map { it.second }.containsAll(rows) }
        }
        var tile: View = views.first { it.second == "Ludo" }.first
        while (!tile.hasOnClickListeners() && tile.parent is View) tile = tile.parent as View
        tile.performClick()
        assertEquals(InAppWebViewActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        val user = DataManager.getInstance().userData!!
        assertEquals(Tools.normalizeMsisdn(number), Tools.normalizeMsisdn(user.msisdn))
        assertTrue(SessionEndpoints.sessions(StubServer.get()).containsKey(user.token))
        // the store the bottom bar reads: the signed-in user gets its tabs
        assertFalse(getBottomNavItems(app).isNullOrEmpty())
        // the next start finds the session and opens the main screen
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val restart: Intent = await("the splash to route") { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, restart.component?.className)
    }

    @Test
    fun theRetrievedOtpSmsSignsIn() {
        val pinScreen = pinScreen()
        val otp = AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!
        // what Play services broadcasts when the OTP message arrives (delivered to the manifest's SmsReceiver)
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.packageName)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your PIN is $otp"))
        val main: Intent = await("the main screen") { shadowOf(pinScreen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }

    @Test
    fun wrongOtpSignsNobodyIn() {
        val pinScreen = pinScreen()
        val otp = AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!
        enterPin(pinScreen, if (otp == "0000") "1111" else "0000")
        await("the refusal") { pinScreen.mActivityViewModel.errorText.value }
        assertNull(shadowOf(pinScreen).nextStartedActivity)
        assertNull(IslamicSettingsStore.loadUserData(app))
        assertFalse(pinScreen.isFinishing)
    }
}
