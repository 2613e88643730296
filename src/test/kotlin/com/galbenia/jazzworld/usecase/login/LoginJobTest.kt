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
import com.facebook.FacebookActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import facebooksignin.FacebookSignIn
import android.app.AlertDialog
import android.widget.CheckBox
import android.widget.Spinner
import com.galbenia.jazzworld.usecase.buySim.BuySimActivity
import com.galbenia.jazzworld.usecase.myprofile.MyAccountActivity
import com.galbenia.jazzworld.usecase.settings.SettingsActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.InAppTutorialEndpoints
import stubserver.LegacySimEndpoints
import stubserver.AccountEndpoints
import stubserver.DashboardEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate

/** The legacy sign-in: welcome -> number -> OTP sent by the stand-in server -> PIN -> main screen. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03001237701" // no other test links numbers to it

    @Before
    fun pointAtServer() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // each sign-in starts signed out
        TestSession.signOut()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun reset() {
        // the app's dialog helper keeps its last dialog: dismissed here, within this test's window
        ShadowDialog.getLatestDialog()?.dismiss()
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        AppPreferences.getInstance().setKeyLoginType(null)
        FacebookSignIn.signIn(null)
        StubServer.get().state.remove("welcomeTutorials")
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
        throw AssertionError("timed out waiting for $what; last dialog: ${latestMessage()}")
    }

    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent: Intent = await("${cls.simpleName} to start") { shadowOf(from).nextStartedActivity }
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    private fun pinScreen(welcome: WelcomeActivity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { screens += it }.get()): VerifyPinActivity {
        welcome.findViewById<View>(R.id.tv_login_with_connect)!!.performClick()
        val numberScreen = next(welcome, VerifyNumberActivity::class.java)
        numberScreen.findViewById<EditText>(R.id.phoneNumber)!!.setText(number)
        numberScreen.findViewById<View>(R.id.btn_next)!!.performClick()
        return next(numberScreen, VerifyPinActivity::class.java)
    }

    /** The next screen of class [cls] started for a result (Robolectric lists plain starts too, with request code -1, and
     *  hands out the newest first: while the answer is on its way, the sign-in's earlier screens are passed over). */
    private fun forResult(from: Activity, cls: Class<*>) =
        await("${cls.simpleName} to start") { shadowOf(from).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 && it.intent.component?.className == cls.name } }

    /** Signs the number in through the welcome, number and PIN screens; the main screen's start. */
    private fun signIn(): Intent {
        val pinScreen = pinScreen()
        enterPin(pinScreen, AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!)
        return await("the main screen") { shadowOf(pinScreen).nextStartedActivity }
    }

    /** Lays [view] out on a screen [height] high. */
    private fun <V : View> laidOut(view: V, height: Int = 6000): V {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
        return view
    }

    /** The home's dashboard (its balance row first), laid out. */
    private fun dashboard(home: MainActivity): RecyclerView =
        laidOut(home.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView)

    /**
     * "Continue as guest" on [welcome]: the home it opens, once its balance row shows the guest sign-in's number's
     * balance in a guest's form ("Rs. " and the balance as the dashboard gives it), its banners show and its side menu
     * the menu's tiles.
     */
    private fun continueAsGuest(welcome: WelcomeActivity): MainActivity {
        welcome.findViewById<View>(R.id.tv_guest_login)!!.performClick()
        val main: Intent = await("the main screen") { shadowOf(welcome).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().also { screens += it }.get()
        await("the guest's balance") { dashboard(home).findViewById<TextView>(R.id.balanceGuestPrepaid)?.takeIf { it.isShown && it.text.toString() == "Rs. 0.00" } }
        await("the banners") { true.takeIf { shown(dashboard(home)).any { it.second == "Weekly bundles" } } }
        val menu = home.findViewById<RecyclerView>(R.id.recycler_navigation)!!
        await("the side menu") { true.takeIf { shown(laidOut(menu, 3000)).any { it.second == "Settings" } } }
        return home
    }

    private fun latestMessage(): String? =
        (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message?.toString() }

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
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        val pinScreen = pinScreen(next(launcher, WelcomeActivity::class.java))
        val otp = AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!
        enterPin(pinScreen, otp)
        val main: Intent = await("the main screen") { shadowOf(pinScreen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().also { screens += it }.get()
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        val restart: Intent = await("the splash to route") { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, restart.component?.className)
    }

    /** From the launcher's welcome, "Urdu" opens the welcome again in Urdu, terms line included; "English" goes back. */
    @Test
    fun urduWelcome() {
        val locale = java.util.Locale.getDefault()
        val welcome = next(Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get(), WelcomeActivity::class.java)
        fun tap(screen: Activity, text: String) =
            await("\"$text\"") { shown(screen.window.decorView).firstOrNull { it.second == text && it.first.hasOnClickListeners() } }.first.performClick()
        tap(welcome, "Urdu")
        val urdu = next(welcome, WelcomeActivity::class.java)
        val texts = shown(urdu.window.decorView).map { it.second }
        assertTrue(texts.toString(), texts.containsAll(listOf("اپنے موبائل نمبر سے سائن ان کریں", "بطور مہمان جاری رکھیں", "نئی سم حاصل کریں",
            "آگے بڑھ کر آپ تسلیم کرتے ہیں کہ آپ شرائط و ضوابط سے متفق ہیں")))
        tap(urdu, "English")
        assertTrue(shown(next(urdu, WelcomeActivity::class.java).window.decorView).any { it.second == "Continue as guest" })
        java.util.Locale.setDefault(locale) // the switch sets the bare language; later tests keep the runner's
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
        // the stand-in's refusal is shown, not a network error
        assertEquals("The PIN you entered is not valid.", await("the refusal") { pinScreen.mActivityViewModel.errorText.value })
        assertNull(shadowOf(pinScreen).nextStartedActivity)
        assertNull(IslamicSettingsStore.loadUserData(app))
        assertFalse(pinScreen.isFinishing)
    }

    @Test
    fun aResentOtpSignsIn() {
        val pinScreen = pinScreen()
        pinScreen.findViewById<View>(R.id.resend)!!.performClick()
        await("the resent OTP") { pinScreen.mActivityViewModel.resendPinData.value }
        assertNull(pinScreen.mActivityViewModel.errorText.value)
        enterPin(pinScreen, AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!)
        val main: Intent = await("the main screen") { shadowOf(pinScreen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }

    @Test
    fun facebookSignInGoesOnToTheNumberAndItsOtp() {
        FacebookSignIn.signIn("fb-1001")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { screens += it }.get()
        welcome.findViewById<View>(R.id.tv_login_with_facebook)!!.performClick()
        val dialog = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        shadowOf(welcome).receiveResult(dialog.intent, Activity.RESULT_OK, FacebookSignIn.approve(dialog.intent))
        val numberScreen = next(welcome, VerifyNumberActivity::class.java)
        assertEquals("fb-1001", numberScreen.intent.getStringExtra(VerifyNumberActivity.KEY_FACEBOOK_ID))
        numberScreen.findViewById<EditText>(R.id.phoneNumber)!!.setText(number)
        numberScreen.findViewById<View>(R.id.btn_next)!!.performClick()
        val pinScreen = next(numberScreen, VerifyPinActivity::class.java)
        enterPin(pinScreen, AccountEndpoints.sentOtp(StubServer.get(), Tools.normalizeMsisdn(number))!!)
        val main: Intent = await("the main screen") { shadowOf(pinScreen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
    }

    @Test
    fun aGuestReachesTheHomeAndIsAskedForANumber() {
        InAppTutorialEndpoints.publishWelcome(StubServer.get(), "en", "Welcome", "Your account in one app", "")
        val welcome = next(Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get(), WelcomeActivity::class.java)
        // the welcome screen's tutorials load without an error
        await("the tutorials") { welcome.welcomeActivityViewModel!!.tutorialList.value?.takeIf { it.isNotEmpty() } }
        assertNull(welcome.welcomeActivityViewModel!!.errorText.value)
        // the home loads on the guest's session: its balance row and side menu
        continueAsGuest(welcome)
        // the account screen's add-number asks a guest for a number of the network
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().also { screens += it }.get()
        account.findViewById<View>(R.id.add_number_layout)!!.performClick()
        assertEquals(app.getString(R.string.guest_current_number_confirmation), latestMessage())
    }

    @Test
    fun aSignedInNumberOrdersASimOnItsAccountsCnic() {
        signIn()
        val form = Robolectric.buildActivity(BuySimActivity::class.java).setup().also { screens += it }.get()
        await("the delivery cities") { form.findViewById<Spinner>(R.id.city_spinner)!!.adapter?.takeIf { it.count > 0 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        form.findViewById<EditText>(R.id.full_name)!!.setText("Sana Malik")
        form.findViewById<EditText>(R.id.mobile_number_et)!!.setText("03001234567")
        form.findViewById<EditText>(R.id.address)!!.setText("House 5, Street 2")
        form.findViewById<Spinner>(R.id.hr_spinner)!!.setSelection(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        form.findViewById<Spinner>(R.id.minute_spinner)!!.setSelection(31)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        form.findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
        form.findViewById<View>(R.id.buy_button)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val order = await("the order") { LegacySimEndpoints.orders(StubServer.get()).values.firstOrNull { it.get("name").asString == "Sana Malik" } }
        assertEquals(AccountEndpoints.cnic(StubServer.get(), number), order.get("cnic").asString)
    }

    @Test
    fun logoutFromTheSettingsLandsOnSignInAndTheNextStartAsksToSignIn() {
        AccountEndpoints.recordUsage(StubServer.get(), number, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 30.0, 0.0))
        val home = Robolectric.buildActivity(MainActivity::class.java, signIn()).setup().also { screens += it }.get()
        awaitBalance(home, number)
        val token = DataManager.getInstance().userData!!.token
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { screens += it }.get()
        settings.findViewById<View>(R.id.logout_view)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val welcome: Intent = await("the welcome screen") { shadowOf(settings).nextStartedActivity }
        assertEquals(WelcomeActivity::class.java.name, welcome.component?.className)
        await("the server's logout") { true.takeIf { !SessionEndpoints.sessions(StubServer.get()).containsKey(token) } }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        val restart: Intent = await("the splash to route") { shadowOf(splash).nextStartedActivity }
        assertEquals(WelcomeActivity::class.java.name, restart.component?.className)
        // a guest there gets the guest's own home, as on a fresh start: nothing of the number's
        continueAsGuest(Robolectric.buildActivity(WelcomeActivity::class.java, restart).setup().also { screens += it }.get())
    }

    @Test
    fun anAddedNumberIsSwitchedTo() {
        val added = "03001237702"
        AccountEndpoints.recordUsage(StubServer.get(), added, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 40.0, 0.0))
        val home = Robolectric.buildActivity(MainActivity::class.java, signIn()).setup().also { screens += it }
        val account = openMyAccount(home, number)
        account.findViewById<View>(R.id.add_number_layout)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val numberRequest = forResult(account, VerifyNumberActivity::class.java)
        val numberScreen = Robolectric.buildActivity(VerifyNumberActivity::class.java, numberRequest.intent).setup().also { screens += it }.get()
        numberScreen.findViewById<EditText>(R.id.phoneNumber)!!.setText(added)
        numberScreen.findViewById<View>(R.id.btn_next)!!.performClick()
        val pinRequest = forResult(numberScreen, VerifyPinActivity::class.java)
        val pinScreen = Robolectric.buildActivity(VerifyPinActivity::class.java, pinRequest.intent).setup().also { screens += it }.get()
        enterPin(pinScreen, await("the added number's OTP") { AccountEndpoints.sentOtp(StubServer.get(), added) })
        // the account screen behind may show a dialog of its own loads after the confirmation
        val confirmation = await("the added number's confirmation") {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { shadowOf(it).message?.toString() == "number added" }
        }
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(numberScreen).receiveResult(pinRequest.intent, Activity.RESULT_OK, shadowOf(pinScreen).resultIntent)
        shadowOf(account).receiveResult(numberRequest.intent, Activity.RESULT_OK, shadowOf(numberScreen).resultIntent)
        // the number picker opens again with the added number: picking it switches to it
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        picker.clickOnItem(picker.items.indexOfFirst { it.toString() == added })
        await("the switch") { true.takeIf { Tools.compareLastTenDigits(DataManager.getInstance().userData?.msisdn, added) } }
        // a signed-in page of the added number: its account rows load on its own session
        val page = Robolectric.buildActivity(MyAccountActivity::class.java).setup().also { screens += it }.get()
        val rows = page.findViewById<RecyclerView>(R.id.accounts_recycler_view)!!
        await("the added number's account rows") { rows.adapter?.itemCount?.takeIf { it > 0 } }
        // back on the home, its balance row shows the added number's balance; switched back, the number's own
        account.onBackPressed()
        home.resume()
        val again = openMyAccount(home, added)
        again.findViewById<View>(R.id.add_number_layout)!!.performClick()
        val numbers = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        numbers.clickOnItem(numbers.items.indexOfFirst { Tools.compareLastTenDigits(it.toString(), number) })
        await("the switch back") { true.takeIf { Tools.compareLastTenDigits(DataManager.getInstance().userData?.msisdn, number) } }
        again.onBackPressed()
        home.resume()
        awaitBalance(home.get(), number)
    }

    /** Waits until [home]'s balance row shows [msisdn]'s balance (as the stand-in works it out). */
    private fun awaitBalance(home: MainActivity, msisdn: String) = await("$msisdn's balance") {
        dashboard(home).findViewById<View>(R.id.balancePrepaid)?.takeIf { it.isShown && it.contentDescription == DashboardEndpoints.balance(StubServer.get(), msisdn).toFloat().toString() }
    }

    /** My account, opened from [home]'s balance row (its user details) once the row shows [msisdn]'s balance. */
    private fun openMyAccount(home: ActivityController<MainActivity>, msisdn: String): MyAccountActivity {
        awaitBalance(home.get(), msisdn).rootView.findViewById<View>(R.id.userDetailWrapper)!!.performClick()
        return next(home.get(), MyAccountActivity::class.java).also { home.pause() }
    }
}
