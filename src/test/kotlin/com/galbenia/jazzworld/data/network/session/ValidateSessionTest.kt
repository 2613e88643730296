package com.galbenia.jazzworld.data.network.session

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.apiSpecialCaseFlow
import app.util.resetApiSpecialCase
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppPreferences
import logout.ApiSpecialCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.SessionEndpoints
import stubserver.StubServer

/** The session check the app runs against the backend: an expired token asks for a refresh, an ended session logs out. */
@RunWith(RobolectricTestRunner::class)
class ValidateSessionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001234567"

    @Before
    fun pointAtServer() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        resetApiSpecialCase()
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
        resetApiSpecialCase()
    }

    /** Runs the main thread until [done] holds (the answer comes back on it), at most 5 s. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun expiredTokenAsksForRefreshAndEndedSessionLogsOut() {
        val token = TestSession.signIn(msisdn)
        SessionEndpoints.expire(StubServer.get(), token)
        ValidateSessionRemoteDataSource(app).requestValidateSession { }
        until { apiSpecialCaseFlow.value != ApiSpecialCase.Idle }
        assertEquals(ApiSpecialCase.RefreshToken, apiSpecialCaseFlow.value)

        // A token the server no longer knows: the server says there is no session, the app logs out.
        resetApiSpecialCase()
        SessionEndpoints.sessions(StubServer.get()).remove(token)
        var loggedOut = false
        ValidateSessionRemoteDataSource(app).requestValidateSession { loggedOut = true }
        until { loggedOut }
        assertTrue(loggedOut)
        assertEquals(ApiSpecialCase.Idle, apiSpecialCaseFlow.value)
    }
}
