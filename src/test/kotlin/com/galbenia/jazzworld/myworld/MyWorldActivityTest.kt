package com.galbenia.jazzworld.myworld

import android.app.AlertDialog
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.myworld.CarouselCache
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.usecase.myworld.adapters.MyWorldMultiListAdapter
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import databinding.ViewMyWorldGameItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.MyWorldEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The legacy My World screen, opened as its own class: its widget rows from the stand-in backend, a discount that opens
 * its page, the tic-tac-toe row against the computer and the story dialog of today's audio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyWorldActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server get() = StubServer.get()
    private val msisdn = "03004443737"
    private lateinit var token: String

    @Before
    fun signIn() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        token = TestSession.signIn(msisdn, "prepaid", "jazz")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens My World and waits until its list shows [rows] rows, laid out. */
    private fun open(rows: Int): Pair<MyWorldActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MyWorldActivity::class.java).setup().get()
        val list = activity.findViewById<View>(R.id.main_container)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= rows }
        layOut(list)
        return activity to list
    }

    /** Lays the list out tall enough for every row (rows kept from earlier tests too). */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(list: RecyclerView, type: Int): RecyclerView.ViewHolder =
        (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type }
            .let { list.findViewHolderForAdapterPosition(it)!! }

    @Test
    fun theHomeListsARowPerPublishedWidget() {
        MyWorldEndpoints.publishWidget(server, "button_grid_widget", "P37 My tiles")
        MyWorldEndpoints.publishWidget(server, "generic_carousel_widget_banner", "P37 Banners")
        MyWorldEndpoints.publishWidget(server, "generic_carousel_widget_Discounts", "P37 Deals")
        MyWorldEndpoints.publishWidget(server, "generic_carousel_widget_games", "P37 Games")
        MyWorldEndpoints.publishWidget(server, "specific_widget_for_horoscope", "P37 Stars")
        MyWorldEndpoints.publishWidget(server, "specific_widget_for_audio", "P37 Today's audio")
        MyWorldEndpoints.publishWidget(server, "specific_widget_for_market", "P37 Market")
        MyWorldEndpoints.publishWidget(server, "specific_widget_for_game", "P37 Tic Tac Toe")

        val (_, list) = open(8)
        val types = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        // highest sortOrder first: the last published widget leads (rows kept from earlier tests follow)
        assertEquals(listOf(9, 6, 8, 7, 11, 12, 10, 13), types.filter { it in 6..13 }.take(8))
        assertEquals("P37 Tic Tac Toe", (row(list, 9) as TodayGameRecyclerViewHolder).binding.tvWidgetHeading.text.toString())
        assertEquals("P37 Deals", row(list, 12).itemView.findViewById<TextView>(R.id.widgetName)!!.text.toString())
    }

    @Test
    fun aDiscountOpensThePageItNames() {
        val deals = MyWorldEndpoints.publishWidget(server, "generic_carousel_widget_Discounts", "P37 Deals")
        MyWorldEndpoints.addCarouselItem(server, deals, "P37 Half price")
        MyWorldEndpoints.setCarouselField(server, deals, "P37 Half price", "webUrl", "https://deals.example/p37")
        val (activity, list) = open(1)

        val carousel = row(list, 12).itemView.findViewById<RecyclerView>(R.id.recycler_discount_dynamic_dashboard)!!
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        carousel.layout(0, 0, 1080, 600)
        carousel.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("InAppWebViewActivity"))
        @Suppress("DEPRECATION")
        val page = opened.extras!!.get("inApp_object").toString()
        assertTrue(page, page.contains("https://deals.example/p37") && page.contains("P37 Half price"))
    }

    @Test
    fun theTicTacToeRowPlaysTheComputerAndKeepsTheScores() {
        MyWorldEndpoints.publishWidget(server, "specific_widget_for_game", "P37 Play")
        val (activity, list) = open(1)
        val game: ViewMyWorldGameItemBinding = (row(list, 9) as TodayGameRecyclerViewHolder).binding

        game.tabOne.icOne.performClick()
        assertEquals(View.VISIBLE, game.gameStartLayout.root.visibility)
        game.tabTwo.rlLayout2.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, game.gameBoardLayout.root.visibility)
        assertEquals(AnalyticsEvents3.getComputerGame(), MyWorldMultiListAdapter.getVersionNumber())

        // Play free cells in turn until the round ends with its result dialog.
        val b = game.gameview
        val cells = listOf(b.btn1, b.btn2, b.btn3, b.btn4, b.btn5, b.btn6, b.btn7, b.btn8, b.btn9)
        fun result() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<View>(R.id.result) != null }
        while (result() == null) {
            cells.first { it.drawable == null }.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        }
        val shown = b.p1Winning.text.toString() to b.p2Winning.text.toString()
        val dialog = result()!!
        val tie = dialog.findViewById<TextView>(R.id.result)!!.text.toString() == "Game Draw"
        dialog.findViewById<View>(R.id.btnRematch)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

        val kept = IslamicSettingsStore.getScores(activity, "1")
        assertEquals(shown, kept.player1Score to kept.player2Score)
        // a won or lost round counts one point, a draw none
        assertEquals(if (tie) 0 else 1, kept.player1Score.toInt() + kept.player2Score.toInt())
    }

    /** Opens My World with today's audio widget on [stream] and its story dialog. */
    private fun openStories(stream: String): Pair<MyWorldActivity, AlertDialog> {
        // the app's client sends the session token under "token" on every call (ApiClient), the audio feed's key too
        val key = token
        MyWorldEndpoints.audioKey(server, key)
        MyWorldEndpoints.addStream(server, stream, "https://streams.example/p37-crow")
        // today's audio is one widget: drop the item-less audio widgets that other tests left on the stand-in
        @Suppress("UNCHECKED_CAST")
        (server.state["myWorldWidgets"] as? MutableList<com.google.gson.JsonObject>)
            ?.removeIf { it.get("widgetTypeFormated")?.asString == "specific_widget_for_audio" }
        val audio = MyWorldEndpoints.publishWidget(server, "specific_widget_for_audio", "P37 Stories")
        MyWorldEndpoints.setWidgetField(server, audio, "requestPacket",
            """{"thirdPartyAPI":[{"url":"${System.getProperty(ApiClient.BASE_URL_PROPERTY)}audio/streams","cache_time_milis":"60000","header":{"HeaderValue":"$key"}}]}""")
        val (activity, list) = open(1)
        waitFor { CarouselCache.items.any { it.title == stream } }
        list.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        layOut(list)

        row(list, 8).itemView.findViewById<View>(R.id.viewAllWrapper_today_story)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun theStoryDialogShowsTodaysStories() {
        val (activity, dialog) = openStories("P37 The clever crow")
        assertTrue(dialog.isShowing)
        val stories = dialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        stories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        stories.layout(0, 0, 1080, 1200)
        val titles = (0 until stories.childCount).flatMap { i ->
            val v = stories.getChildAt(i)
            (v as? android.view.ViewGroup)?.let { g -> allTexts(g) } ?: emptyList()
        }
        assertTrue(titles.toString(), titles.contains("P37 The clever crow"))
        activity.finish()
    }

    @Test
    fun theStoryDialogsNextButtonDoesNotTogglePlayback() {
        val (activity, dialog) = openStories("P37 The thirsty crow")
        while (shadowOf(activity).nextStartedService != null) Unit

        dialog.findViewById<View>(R.id.btn_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

        // next moves on from the playing story (none yet); only play starts the audio service
        assertEquals(null, shadowOf(activity).nextStartedService)
        activity.finish()
    }

    private fun allTexts(g: android.view.ViewGroup): List<String> = (0 until g.childCount).flatMap { i ->
        when (val c = g.getChildAt(i)) {
            is TextView -> listOf(c.text.toString())
            is android.view.ViewGroup -> allTexts(c)
            else -> emptyList()
        }
    }
}
