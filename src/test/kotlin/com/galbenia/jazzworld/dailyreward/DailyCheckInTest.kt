package com.galbenia.jazzworld.dailyreward

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepoImpl_Factory
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.utils.AppPreferences
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/** The daily check-in through its repository: get the rewards API's token, check in once a day, see the leaderboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyCheckInTest {

    private val msisdn = "03005551301"
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    @Test
    fun checkingInStartsTheStreakOnceADay() = runBlocking {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn(msisdn)
        val repo = DailyRewardAuthTokenRepoImpl_Factory.newInstance(CustomKtorRequest(context, provideKtorHttpClient()))

        val tokens = repo.authToken().last()
        assertTrue("no token: ${tokens.errorState}", tokens is ApiResources.Success)
        val token = (tokens.data as DailyRewardAuthTokenResponse).access_token!!

        val before = repo.getCheckInState(token).last().data as DranoTecStateResponse
        assertEquals(0, before.current_streak)
        assertEquals(true, before.can_checkin_today)

        val after = repo.performCheckIn(token).last().data as DranoTecStateResponse
        assertEquals(1, after.current_streak)
        assertEquals(false, after.can_checkin_today)
        assertEquals(1, after.progress?.current_level)

        // A second check-in the same day is refused with the rewards API's own message.
        val again = repo.performCheckIn(token).last()
        assertTrue(again is ApiResources.Failure)
        assertEquals("already checked in today", again.errorState?.errorMessage)

        val board = repo.getLeaderboard(token).last().data!!
        assertEquals(1, board.me?.current_streak)
        assertEquals(board.me?.rank, board.top?.first { it.customer_id == "3005551301" }?.rank)
    }
}
