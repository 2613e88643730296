package com.galbenia.jazzworld.usecase.whatsNew

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cache.CachePolicy
import cache.WhatsNewPrefs
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import com.galbenia.jazzworld.usecase.whatsNew.adapter.WhatsNewAdapter
import com.galbenia.jazzworld.usecase.whatsNew.response.WhatsNewResponse
import com.galbenia.jazzworld.usecase.whatsNew.whatsNewListner.WhatsNewAdapterListners
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.WhatsNewEndpoints
import java.time.Duration

/** The main screen counts the offers new in What's New, and the What's New list shows them with their price. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewListTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun storedSession(msisdn: String) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
    }

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity ?: throw AssertionError("the splash started no screen")
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }.get()
    }

    /**
     * The What's New offers the main screen kept, once it has them. Read through the view model's own
     * application: lifecycle's AndroidViewModelFactory is a process-wide singleton holding the first
     * Application it saw, so after an earlier test in this JVM it is not this test's one.
     */
    private fun keptOffers(main: MainActivity): List<OfferObject> {
        val kept = main.mActivityViewModel.getApplication<Application>()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val cached = NetworkCacheManager.getCacheData(kept, WhatsNewResponse::class.java, WhatsNewPrefs.whatsNewKey(), CachePolicy.whatsNewExpiry(), 0L)
            val offers = (cached?.data as WhatsNewResponse?)?.data?.whatsNew?.filterNotNull()
            if (!offers.isNullOrEmpty()) return offers
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun theWhatsNewListShowsTheOffersPublishedWithTheirPrice() {
        storedSession("03004441701")
        // offers without attributes: OfferAttribute's nullable Color (a value class) in its constructor
        // stops the Kotlin-reflection JSON reader the main screen uses from building one
        WhatsNewEndpoints.publish(StubServer.get(), null, "WN-P04-1", "Weekly Super Max", "1250")
        WhatsNewEndpoints.publish(StubServer.get(), "prepaid", "WN-P04-2", "Daily Chat", "15")

        val main = startApp()
        main.mActivityViewModel.getWhatsNew(main)
        val offers = keptOffers(main)

        assertTrue((main.mActivityViewModel.newWhatsNewCount.value ?: 0) >= 2)
        val weekly = offers.indexOfFirst { it.offerId == "WN-P04-1" }
        assertTrue(weekly >= 0 && offers.any { it.offerId == "WN-P04-2" })

        val none = object : WhatsNewAdapterListners {
            override fun onSubscribeClick(`object`: OfferObject) {}
            override fun onDetailsClick(`object`: OfferObject) {}
            override fun onUnFavouriteClick(`object`: OfferObject) {}
            override fun onFavouriteClick(`object`: OfferObject) {}
        }
        val adapter = WhatsNewAdapter(main, none, offers)
        val list = RecyclerView(main).apply { layoutManager = LinearLayoutManager(main) }
        val row = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(row, weekly)

        assertEquals("Rs.1,250", row.binding.priceText.text.toString())
    }
}
