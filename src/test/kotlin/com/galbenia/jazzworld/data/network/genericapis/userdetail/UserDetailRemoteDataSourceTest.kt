package com.galbenia.jazzworld.data.network.genericapis.userdetail

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.RemoteModules_ProvideUserDetailRemoteDataSourceFactory
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The user details check: what changed in the user's data is reported and stored, at most once a cache time. */
@RunWith(RobolectricTestRunner::class)
class UserDetailRemoteDataSourceTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112262"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AccountEndpoints.account(StubServer.get(), msisdn).profile["cnic"] = "35202-1234567-1"
        TestSession.signIn(msisdn, "prepaid", "jazz", "Jazz Smart")
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AccountEndpoints.account(StubServer.get(), msisdn).profile.clear()
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private class Answer : OnUserDetail {
        @Volatile var changed: UserDetailsModel? = null
        @Volatile var failed: String? = null
        override fun onUserDetailSuccess(userDetailsModel: UserDetailsModel?) { changed = userDetailsModel }
        override fun onUserDetailFailed(error: String) { failed = error }
    }

    private fun idleUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theLastDifferenceIsReportedAndTheNewValuesAreStored() {
        val profile = AccountEndpoints.account(StubServer.get(), msisdn).profile
        profile["packageInfo"] = "Jazz Super"
        profile["cnic"] = "35202-7654321-1"
        val answer = Answer()
        RemoteModules_ProvideUserDetailRemoteDataSourceFactory.provideUserDetailRemoteDataSource(context).requestUserDetailsApi(answer)
        idleUntil(15_000) { answer.changed != null || answer.failed != null }

        assertNull(answer.failed)
        // package and CNIC both differ: the CNIC, checked after the package, is the one reported
        assertEquals(UserDetailsModel("cnic", "35202-1234567-1", "35202-7654321-1"), answer.changed)
        assertEquals("Jazz Super", DataManager.getInstance().getUserData()?.packageInfo)
    }

    @Test
    fun withinTheCacheTimeTheServerIsNotAskedAgain() {
        val profile = AccountEndpoints.account(StubServer.get(), msisdn).profile
        profile["packageInfo"] = "Jazz Smart"
        val source = RemoteModules_ProvideUserDetailRemoteDataSourceFactory.provideUserDetailRemoteDataSource(context)

        // nothing differs: only the time of the check is kept
        source.requestUserDetailsApi(Answer())
        idleUntil(15_000) { PrefUtils.getUserDetailsApiTime(context) != "0" }
        val checkedAt = PrefUtils.getUserDetailsApiTime(context)!!.toLong()

        profile["packageInfo"] = "Jazz Super"
        val early = Answer()
        source.requestUserDetailsApi(early)
        idleUntil(1_500) { early.changed != null }
        assertNull(early.changed)
        assertEquals("Jazz Smart", DataManager.getInstance().getUserData()?.packageInfo)

        // once the cache time has passed since the last check, the change is found
        PrefUtils.saveUserDetailsApiTime(context, (checkedAt - CacheUtils.CacheTime.CACHE_TIME_USER_DETAIL - 60_000).toString())
        val late = Answer()
        source.requestUserDetailsApi(late)
        idleUntil(15_000) { late.changed != null || late.failed != null }
        assertEquals(UserDetailsModel("package", "Jazz Smart", "Jazz Super"), late.changed)
    }
}
