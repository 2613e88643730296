package app.invite

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource
import com.galbenia.jazzworld.utils.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.InviteEndpoints
import stubserver.StubServer

/** Inviting a friend through the app's invite repository against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteFriendTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val sender = "03007771414"

    private fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(sender, "prepaid", "jazz")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    /** Sends one invite and waits for the listener's answer: "ok:<referral code>" or "failed:<message>". */
    private fun invite(repository: InviteFriendRepository, number: String): String? {
        var result: String? = null
        val listener = object : InviteFriendListeners {
            override fun inviteFriendSuccess(inviteNumberResponse: String?) { result = "ok:$inviteNumberResponse" }
            override fun inviteFriendFailed(errorText: String?, errorCode: String) { result = "failed:$errorText" }
        }
        runBlocking { repository.sendToInvite(number, false, listener) }
        val end = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun inviteIsRecordedAndTheSameNumberIsNotInvitedTwice() {
        signIn()
        val repository = InviteFriendRepository(InviteFriendRemoteDataSource(context))

        val first = invite(repository, "03214440011")
        assertEquals("ok:" + InviteEndpoints.referralCode(StubServer.get(), sender), first)
        assertEquals(listOf("923214440011"), InviteEndpoints.invited(StubServer.get(), sender).toList())

        assertEquals("failed:this number has already been invited", invite(repository, "03214440011"))
        assertEquals(1, InviteEndpoints.invited(StubServer.get(), sender).size)
    }
}
