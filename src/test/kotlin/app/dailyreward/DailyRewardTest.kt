package app.dailyreward

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.dailyreward2.DailyRewardViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DailyRewardEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The daily reward through its view model: today's reward is shown, and claiming it records the claim. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyRewardTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    private fun signIn(msisdn: String) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        // A prepaid number that is its own primary account: the reward list comes from the server.
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun viewModel() = DailyRewardViewModel(
        DailyRewardRepository(
            context, provideKtorHttpClient(),
            DailyRewardRemoteDataSource(context),
            DailyRewardSubscribedRemoteDataSource(context),
            DailyRewardClaimedRemoteDataSource(context)
        ),
        context
    )

    private fun days(vm: DailyRewardViewModel): List<DaysListItem> = vm.daysListItems.flatMap { it.daysList.orEmpty() }

    @Test
    fun todaysRewardIsShown() {
        signIn("03005551201")
        val vm = viewModel()
        waitFor { vm.eligibilityFlow.value is DataState.Success && days(vm).isNotEmpty() }

        val today = vm.unlockRewardFlow.value.todayRewardItem
        assertEquals("1", today?.day)
        assertEquals("25MB", today?.resource)
        assertEquals(7, days(vm).size)
        // Today's day is the one to claim; the days after it are still to come.
        assertEquals(DailyRewardViewModel.stateCurrent, days(vm).first().dayState)
        assertEquals(DailyRewardViewModel.stateUpcoming, days(vm).last().dayState)
    }

    @Test
    fun claimingTodaysRewardRecordsIt() {
        val msisdn = "03005551202"
        signIn(msisdn)
        val vm = viewModel()
        waitFor { days(vm).isNotEmpty() }
        val today = vm.unlockRewardFlow.value.todayRewardItem!!

        vm.claimDailyReward(today, "0")
        waitFor { vm.subscriptionFlow.value is DataState.Success && vm.dailyRewardResponseFlow.value?.data?.currentStatus == "1" }

        assertEquals(today, (vm.subscriptionFlow.value as DataState.Success).data)
        assertTrue(DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn))
        // Once claimed, today's day is no longer offered to claim; the next day's is, to unlock.
        assertEquals("2", days(vm).single { it.dayState == DailyRewardViewModel.stateCurrent }.day)
    }

    @Test
    fun anotherDaysRewardIsRefused() {
        val msisdn = "03005551203"
        signIn(msisdn)
        val vm = viewModel()
        waitFor { days(vm).isNotEmpty() }

        vm.claimDailyReward(days(vm)[2], "0")
        waitFor { vm.subscriptionFlow.value is DataState.Error }

        assertEquals("only today's reward can be claimed", (vm.subscriptionFlow.value as DataState.Error).errorMessage)
        assertTrue(!DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn))
    }
}
