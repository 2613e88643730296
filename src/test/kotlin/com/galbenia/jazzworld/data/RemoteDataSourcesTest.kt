package com.galbenia.jazzworld.data

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponseWidgetList
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.EligibleWidgetRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnEligibleWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnPackagesWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppResponseListener
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoTopUpListeners
import com.galbenia.jazzworld.data.network.genericapis.omno.OmnoTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnSetQuaveRixListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.EligibleWidgetEndpoints
import stubserver.MoreAppsEndpoints
import stubserver.OmnoTopUpEndpoints
import stubserver.RechargeEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer
import stubserver.TuneEndpoints

/** The main app's remote data sources against the stand-in backend, each signed in as its own number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteDataSourcesTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    private fun signIn(msisdn: String): StubServer {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        return StubServer.get()
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun awaitAnswer(answer: () -> Any?): Any? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    @Test
    fun theDashboardGetsTheWidgetsItsNumberIsEligibleForInSortOrder() {
        val server = signIn("03007001101")
        EligibleWidgetEndpoints.publishWidget(server, "elig-news", "banner", "News", 2)
        EligibleWidgetEndpoints.publishWidget(server, "elig-offers", "packages", "Offers for you", 1, "03007001101")
        EligibleWidgetEndpoints.publishWidget(server, "elig-other", "packages", "Someone else's", 0, "03007001199")

        var answer: Any? = null
        EligibleWidgetRemoteDataSource(context).requestEligibleWidgets(object : OnEligibleWidgetListeners {
            override fun onEligibleWidgetSuccess(data: DynamicDashboardResponseWidgetList?) { answer = data }
            override fun onEligibleWidgetFailed(message: String?, errorCode: String) { answer = "failed: $message" }
        })

        val widgets = awaitAnswer { answer } as? DynamicDashboardResponseWidgetList ?: throw AssertionError("$answer")
        val mine = widgets.widgetsList!!.map { it.widgetId }.filter { it!!.startsWith("elig-") }
        assertEquals(listOf("elig-offers", "elig-news"), mine)
    }

    @Test
    fun aPackageWidgetShowsTheOffersPutOnItInOrder() {
        val server = signIn("03007001102")
        ShopEndpoints.publish(server, "pkw-day", "Daily Bundle", "20")
        ShopEndpoints.publish(server, "pkw-week", "Weekly Bundle", "120")
        EligibleWidgetEndpoints.publishPackages(server, "pkw-widget", "pkw-week", "pkw-day")

        var answer: Any? = null
        PackagesWidgetRemoteDataSource(context).requestPackagesWidget("pkw-widget", "key_test_widget_packages",
            object : OnPackagesWidgetListeners {
                override fun onPackagesWidgetSuccess(packageResponseData: PackageResponseData?) { answer = packageResponseData }
                override fun onPackagesWidgetFailed(errorText: String?, errorCode: String) { answer = "failed: $errorText" }
            })

        val data = awaitAnswer { answer } as? PackageResponseData ?: throw AssertionError("$answer")
        val widget = data.widgetPackage!!.single()
        assertEquals("pkw-widget", widget.widgetId)
        assertEquals(listOf("Weekly Bundle", "Daily Bundle"), widget.packagesList!!.map { it.offerName })
    }

    @Test
    fun theMoreAppsScreenGetsTheAppsPublished() {
        val server = signIn("03007001103")
        MoreAppsEndpoints.publish(server, "More-apps Music", "https://apps.test/music", "Songs", true)
        MoreAppsEndpoints.publish(server, "More-apps Games", "https://apps.test/games", "Games", false)

        var answer: Any? = null
        MoreAppRemoteDataSource(context).requestMoreApps(object : MoreAppResponseListener {
            override fun moreAppSuccess(response: AppResponse?) { answer = response }
            override fun moreAppFailed(message: String?, errorCode: String) { answer = "failed: $message" }
        })

        val apps = awaitAnswer { answer } as? AppResponse ?: throw AssertionError("$answer")
        val names = apps.data!!.appsList!!.map { it.name }.filter { it!!.startsWith("More-apps") }
        assertEquals(listOf("More-apps Music", "More-apps Games"), names)
    }

    @Test
    fun aTuneIsSetAsTheNumbersCallerTune() {
        val server = signIn("03007001104")
        TuneEndpoints.publish(server, 7104, "Spring Song")

        var answer: Any? = null
        SetRbtTuneRemoteDataSource(context).setRbtTune(7104, "Spring Song", object : OnSetQuaveRixListeners {
            override fun onSetQuaveRixSuccess(model: SetRbtTuneModel?) { answer = model ?: "no model" }
            override fun onSetQuaveRixFailed(error: String?, errorCode: String) { answer = "failed: $error" }
        })

        val model = awaitAnswer { answer } as? SetRbtTuneModel ?: throw AssertionError("$answer")
        assertTrue(model.status!!.contains("Spring Song"))
        assertEquals(7104, TuneEndpoints.tuneOf(server, "03007001104"))
    }

    private fun omnoTopUp(mpin: String): Any? {
        var answer: Any? = null
        OmnoTopupRemoteDataSource(context).omnoTopUp("100", "pack-1", "sub-1", "telenor", "03451234105", mpin, "104", "ref-1",
            object : OmnoTopUpListeners {
                override fun onTopupSuccess(topUpResponse: OmnoTopUpResponse) { answer = topUpResponse }
                override fun onTopupFailed(error: String) { answer = "failed: $error" }
            })
        return awaitAnswer { answer }
    }

    @Test
    fun anotherNetworksNumberIsToppedUpFromTheJazzCashWallet() {
        val server = signIn("03007001105")
        RechargeEndpoints.openJazzCashWallet(server, "03007001105", "4321", 500.0)

        val answer = omnoTopUp("4321")
        val response = answer as? OmnoTopUpResponse ?: throw AssertionError("$answer")

        assertTrue(response.data!!.data!!.transactionID!!.isNotEmpty())
        assertEquals(396.0, RechargeEndpoints.jazzCashFunds(server, "03007001105"), 0.001)
        assertEquals(listOf(104.0), OmnoTopUpEndpoints.topUps(server, "03451234105"))
    }

    @Test
    fun aWrongMpinTopsUpNothing() {
        val server = signIn("03007001106")
        RechargeEndpoints.openJazzCashWallet(server, "03007001106", "4321", 500.0)

        val answer = omnoTopUp("9999")

        assertEquals("failed: incorrect MPIN", answer)
        assertEquals(500.0, RechargeEndpoints.jazzCashFunds(server, "03007001106"), 0.001)
    }
}
