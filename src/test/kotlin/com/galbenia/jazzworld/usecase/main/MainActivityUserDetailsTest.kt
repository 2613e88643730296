package com.galbenia.jazzworld.usecase.main

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppPreferences
import databinding.ActivityMainBinding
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy home told by the backend that the number's details changed (its view model's user details). */
@RunWith(RobolectricTestRunner::class)
class MainActivityUserDetailsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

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

    /** A stored session of [msisdn] with package "Super Card"; [ownAccount]: the account's own (primary) number. */
    private fun signIn(msisdn: String, ownAccount: Boolean) {
        if (ownAccount) AccountEndpoints.account(server, msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz", "Super Card")
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aChangedPackageRestartsTheHome() {
        val msisdn = "03004441811"
        AccountEndpoints.account(server, msisdn).profile["packageInfo"] = "Weekly Max"
        signIn(msisdn, ownAccount = false)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        // the home's layout is bound through the app's binding mapper
        assertTrue(main.mDataBinding is ActivityMainBinding)
        main.mActivityViewModel.getUserDetails(main)

        var next: Intent? = null
        await { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals("Weekly Max", DataManager.getInstance().getUserData()?.packageInfo)
    }

    @Test
    fun theAccountsOwnNumberIsAskedToSignInAgain() {
        val msisdn = "03004441812"
        AccountEndpoints.account(server, msisdn).profile["packageInfo"] = "Weekly Max"
        signIn(msisdn, ownAccount = true)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        main.mActivityViewModel.getUserDetails(main)

        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.generic_message_for_logout_popup), shadowOf(dialog).message.toString())
        // no restart: the number's own details are kept until it signs in again
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("Super Card", DataManager.getInstance().getUserData()?.packageInfo)
    }

    @Test
    fun aLinkedNumberWhoseTypeChangedIsDeleted() {
        val primary = "03004441813"
        val linked = "03004441814"
        AccountEndpoints.account(server, primary).linked.addAll(listOf(primary, linked))
        AccountEndpoints.account(server, linked).profile["type"] = "postpaid"
        // the primary line signed in, then switched to the linked number in use
        signIn(primary, ownAccount = false)
        TestSession.switchTo(linked, "prepaid", "jazz")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        main.mActivityViewModel.getUserDetails(main)

        await { DataManager.getInstance().getUserData()?.msisdn == primary }
        assertFalse(AccountEndpoints.account(server, primary).linked.contains(linked))
        assertEquals(primary, DataManager.getInstance().getUserData()?.msisdn)
    }
}
