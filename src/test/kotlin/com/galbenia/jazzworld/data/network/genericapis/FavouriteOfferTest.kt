package com.galbenia.jazzworld.data.network.genericapis

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer

/** Marking and unmarking a package offer as favourite against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouriteOfferTest {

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

    private fun favourite(offerId: String, action: String): Any? {
        var answer: Any? = null
        FavouriteUnFavouriteApi.requestOfferFavouriteUnFavourite(context, "Dashboard", offerId, action,
            object : FavouriteUnFavouriteApi.OnFavouriteOnUnFavouriteListener {
                override fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse) { answer = result }
                override fun onFavouriteUnFavouriteFailure(erroCodeString: String) { answer = "failed: $erroCodeString" }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer
    }

    @Test
    fun markingAndUnmarkingAnOfferKeepsTheNumbersFavourites() {
        val server = signIn("03007004401")
        favourite("fav-week", FavouriteUnFavouriteApi.SET_FAVOURITE)
        val marked = favourite("fav-day", FavouriteUnFavouriteApi.SET_FAVOURITE) as FavoruiteResponse
        assertEquals(listOf("fav-week", "fav-day"), marked.data?.favouriteOffers)

        val unmarked = favourite("fav-week", FavouriteUnFavouriteApi.SET_UNFAVOURITE) as FavoruiteResponse
        assertEquals("Removed from favourites", unmarked.msg)
        assertEquals(listOf("fav-day"), unmarked.data?.favouriteOffers)
        assertEquals(setOf("fav-day"), EligibleWidgetEndpoints.favourites(server, "03007004401"))
    }
}
