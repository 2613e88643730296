package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.faith.fitrana.IslamicStoriesRoute
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingItem
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingListModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.StreamingResponse
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepoImp
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.shared.services.exoplayer.MediaPlayerService
import faith.FaithViewModel
import java.time.Duration
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.SpecialServiceEndpoints
import stubserver.StubServer

/**
 * The stories tile's screen (the dashboard graph's islamic_stories destination, which loads the stories streams):
 * a tapped story plays, a second tap pauses it, next moves on to the following story.
 */
@RunWith(RobolectricTestRunner::class)
class IslamicStoriesScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aStoryPlaysPausesAndNextMovesToTheFollowingOne() {
        // The stories file the app keeps from its content host (which cannot be had here), its
        // streams on the stand-in's stream server.
        val streams = StubServer.start() + "radio/stream/"
        val stories = StreamingResponse(stream = listOf(StreamingItem("Stories of the Prophets", "stories", listOf(
            StreamingListModel("Prophet Yusuf", streams + "yusuf", "1", "stories", "00:04:00"),
            StreamingListModel("Prophet Yunus", streams + "yunus", "2", "stories", "00:03:00"),
        ))))
        // what the system does when the app binds its player service
        val player = Robolectric.buildService(MediaPlayerService::class.java).create()
        shadowOf(context as Application).setComponentNameAndServiceForBindService(ComponentName(context, MediaPlayerService::class.java),
            player.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        NetworkCacheManager.setCacheDataForMenu(context, stories, StreamingResponse::class.java, "key_islamic-stories")
        val http = provideKtorHttpClient()
        val vm = FaithViewModel(
            FaithSectionRepoImp(context, http, CustomKtorRequest(context, http)),
            LansalorRemoteDataSource(context), PrayerTimingRemoteDataSource(context), SeharIftarTimingsRemoteDataSource(context)
        )
        vm.loadStreamingStories(null)
        compose.setContent {
            IslamicStoriesRoute(vm, TilesListItem(tileName = "Islamic Stories", deeplinkIdentifier = NavRoutes.islamicStoriesRoute())) {}
        }
        await("the stories listed") { compose.onAllNodes(hasText("Prophet Yunus")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasText("Prophet Yusuf")).performClick()
        await("the first story playing") { vm.isPlaying.value }
        assertEquals("Prophet Yusuf", vm.currentPlayingItem.value?.description)

        compose.onNode(hasText("Prophet Yusuf")).performClick()
        await("the story paused") { !vm.isPlaying.value }
        assertEquals("Prophet Yusuf", vm.currentPlayingItem.value?.description)

        compose.onNode(hasContentDescription("faithqurannextbutton")).performClick()
        await("the next story playing") { vm.currentPlayingItem.value?.description == "Prophet Yunus" && vm.isPlaying.value }
        await("the next story's stream asked for") { SpecialServiceEndpoints.streamRequests(StubServer.get()).lastOrNull() == "yunus" }
        player.destroy()
    }
}
