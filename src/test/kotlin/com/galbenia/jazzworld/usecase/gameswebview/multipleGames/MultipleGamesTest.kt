package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.gameswebview.GameWebViewActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.GamesEndpoints
import stubserver.StubServer

/** The legacy games screen, from the legacy home, lists the backend's games; a game's page opens on the game screen. */
@RunWith(RobolectricTestRunner::class)
class MultipleGamesTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun layOut(list: RecyclerView, height: Int = 1920) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun texts(view: View): List<TextView> = listOfNotNull(view as? TextView) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun fromTheLegacyHomeAGameOfTheListOpensOnTheGameScreen() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441612"
        TestSession.signIn(msisdn, "prepaid", "jazz")

        // the launcher, the legacy home, its Games heading: the games list
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        await("the Games heading") { layOut(home, 6000); texts(home).firstOrNull { it.id == R.id.widgetName && it.text.toString() == "Games" } }.performClick()
        val opened = await("the games list") { shadowOf(main).nextStartedActivity }
        assertEquals(MultipleGamesActivity::class.java.name, opened.component!!.className)

        // the stand-in's game "Games": its page Ludo opens the game screen on its address and partner
        val screen = Robolectric.buildActivity(MultipleGamesActivity::class.java, opened).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.multiple_games_RecyclerView)!!
        val row = await("the game Games") { layOut(list); (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.widgetName)?.text.toString() == "Games" } }
        val pages = row.findViewById<RecyclerView>(R.id.recycler_games_dynamic_dashboard)!!
        layOut(pages)
        pages.getChildAt(0).performClick()
        val game = shadowOf(screen).nextStartedActivity
        assertEquals(GameWebViewActivity::class.java.name, game.component!!.className)
        assertEquals(StubServer.url() + "games?g=g1", game.getStringExtra("KEY_GAME_URL"))
        assertEquals(GamesEndpoints.PARTNER, game.getStringExtra("KEY_GAME_PARTNER_ID"))

        // its free trial starts
        val play = Robolectric.buildActivity(GameWebViewActivity::class.java, game).setup().get()
        await("the offer") { play.findViewById<View>(R.id.freeUserWrapper)!!.isShown.takeIf { it } }
        play.findViewById<View>(R.id.free_user_view_more_wrapper)!!.performClick()
        play.findViewById<View>(R.id.btn_start_user_free_trial)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the trial") { (GamesEndpoints.status(StubServer.get(), msisdn, GamesEndpoints.PARTNER) == "trial").takeIf { it } }
    }

    @Test
    fun aRecreatedGamesScreenListsTheGamesAgain() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03004441613", "prepaid", "jazz")

        // the games list, turned: the screen is made again from its saved state
        val controller = Robolectric.buildActivity(MultipleGamesActivity::class.java,
            android.content.Intent(app, MultipleGamesActivity::class.java).putExtra(com.galbenia.jazzworld.usecase.BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup()
        controller.recreate()
        val list = controller.get().findViewById<RecyclerView>(R.id.multiple_games_RecyclerView)!!
        await("the game Games") { layOut(list); (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.widgetName)?.text.toString() == "Games" } }
    }
}
