package com.galbenia.jazzworld.usecase.shakeandwin

import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dailyreward.DailyRewardActivity
import com.galbenia.jazzworld.utils.AppPreferences
import dialogs.RewardClaimDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import stubserver.DailyRewardEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** Shake & Win, opened by the daily reward screen's claim on a day published as Shake & Win: a shake opens a reward, which is claimed as today's when the timer ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShakeAndWinActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005551262"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        StubServer.get().state.remove("rewardCalendar") // the Shake & Win day published here
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun await(answer: () -> Any?): Any? {
        val end = System.currentTimeMillis() + 15_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    @Test
    fun aShakeOpensARewardThatIsClaimedAsTodays() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AppPreferences.getInstance().setProdApiType("msa")
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        val token = TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
        val sensors = app.getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

        // today (day 1 for a new number) is a Shake & Win day of two rewards
        DailyRewardEndpoints.publishShakeWin(StubServer.get(), 1, "2", "3600",
            DailyRewardEndpoints.Day("25", "MB", "491", "1"), DailyRewardEndpoints.Day("50", "MB", "492", "1"))
        val intent = Intent().setClassName(app, DailyRewardActivity::class.java.name)
            .putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        val daily = Robolectric.buildActivity(DailyRewardActivity::class.java, intent).setup().get()
        await { daily.findViewById<RecyclerView>(R.id.dailyRewardRecyclerview)!!.adapter?.itemCount?.takeIf { it > 0 } }
        daily.findViewById<android.view.View>(R.id.claimWrapper)!!.performClick()
        val shakeIntent = shadowOf(daily).nextStartedActivity!!
        assertEquals(ShakeAndWinActivity::class.java.name, shakeIntent.component?.className)
        val activity = Robolectric.buildActivity(ShakeAndWinActivity::class.java, shakeIntent).setup().get()
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rewardsRecyclerView)!!.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.tapToShakeButton)!!.performClick()
        val shake = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!,
            floatArrayOf(0f, 0f, 3 * SensorManager.GRAVITY_EARTH)).build()
        shadowOf(sensors).sendSensorEventToListeners(shake)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        await { DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn).takeIf { it } }
        assertTrue(DailyRewardEndpoints.claimedToday(StubServer.get(), msisdn))
        // the reward won is the one recorded
        assertEquals(activity.shakeRewardsForDialogIntent!!.daid, DailyRewardEndpoints.streaks(StubServer.get())[msisdn]!!.reward)
        val dialog = await { activity.supportFragmentManager.findFragmentByTag(RewardClaimDialog.FRAGMENT_TAG) } as RewardClaimDialog
        // its OK ends Shake & Win, handing the claim back to the daily reward
        (dialog.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
