package com.galbenia.jazzworld.usecase.main

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The main screen told its number was deleted: the number is removed and the app falls back to the primary number. */
@RunWith(RobolectricTestRunner::class)
class DeletedNumberFallbackTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun aDeletedNumberFallsBackToThePrimaryNumber() {
        val primary = "03004441701"
        val deleted = "03004441702"
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        // the account's primary line signed in, then switched to the linked number in use
        AccountEndpoints.account(server, primary).linked.addAll(listOf(primary, deleted))
        AccountEndpoints.account(server, primary).profile["name"] = "Main line"
        TestSession.signIn(primary, "prepaid", "jazz")
        TestSession.switchTo(deleted, "prepaid", "jazz")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        DeleteNumberAPI.DeleteNumberAPI(main, AnalyticsEventNames.deleteNumberSource(), ObserverDeleteNumberCallback(main))

        val end = System.currentTimeMillis() + 15_000
        while (DataManager.getInstance().getUserData()?.msisdn != primary && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertFalse(AccountEndpoints.account(server, primary).linked.contains(deleted))
        assertEquals(primary, DataManager.getInstance().getUserData()?.msisdn)
        assertEquals("Main line", DataManager.getInstance().getUserData()?.name)
        // the main screen opens afresh for the primary number
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
