/*
 * Plays the selected support video in an embedded YouTube player and, on back press, hands the
 * last reported position and length to the caller. YoutubePlayerScreen reads the selected widget
 * from the view model and keeps two float states. It passes their setters through YoutubePlayer to
 * createPlayerView, whose listener writes into them as the player reports progress. The view is
 * built once, tied to the lifecycle owner and started by hand, and the video loads only after the
 * player is ready.
 */
package app.ui.youtube

import android.content.Context
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import common.logScreenViewEvent
import app.youtube.AbstractYouTubePlayerListener
import options.IFramePlayerOptions
import player.PlayerState
import player.YouTubePlayer
import app.dashboard.support.SupportMenuViewModel
import views.YoutubePlayerView

@Composable
fun YoutubePlayer(youtubeVideoId: String, lifecycleOwner: LifecycleOwner, onCurrentSecond: (Float) -> Unit, onVideoDuration: (Float) -> Unit) {
    // The factory runs only when the view is first created, so a later change to youtubeVideoId
    // does not reload the player.
    AndroidView(factory = { context -> createPlayerView(lifecycleOwner, youtubeVideoId, onCurrentSecond, onVideoDuration, context) }, modifier = Modifier.fillMaxSize())
}

private fun createPlayerView(
    lifecycleOwner: LifecycleOwner,
    videoId: String,
    onCurrentSecond: (Float) -> Unit,
    onVideoDuration: (Float) -> Unit,
    context: Context,
): YoutubePlayerView {
    val youTubePlayerView = YoutubePlayerView(context).apply {
        // The view is added as an observer of the owner's lifecycle each time the factory builds
        // one.
        lifecycleOwner.lifecycle.addObserver(this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Turned off so that the explicit initialize call below, with its custom options, is what
        // starts the player.
        setEnableAutomaticInitialization(false)
    }
    val listener = object : AbstractYouTubePlayerListener() {
        // Forwarded straight to the screen, which stores it for the back-press result.
        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            onVideoDuration.invoke(duration)
        }

        // The video is loaded only here, once the player is ready, and always from 0 seconds.
        override fun onReady(youTubePlayer: YouTubePlayer) {
            val playerUiController = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
            youTubePlayerView.setCustomPlayerUi(playerUiController.v())
            youTubePlayer.loadVideo(videoId, 0.0f)
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
            super.onStateChange(youTubePlayer, state)
        }

        // Called repeatedly as playback advances, so the screen always holds the latest position.
        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            onCurrentSecond.invoke(second)
        }
    }
    // The player's own controls are turned off; a custom UI is attached once the player is ready.
    val options: IFramePlayerOptions = IFramePlayerOptions.Builder(context).controls(0).build()
    // The listener's callbacks can only fire after this call.
    youTubePlayerView.initialize(listener, options)
    return youTubePlayerView
}

@Composable
fun YoutubePlayerScreen(supportViewModel: SupportMenuViewModel, onBackClick: (VideoEventData?) -> Unit) {
    val selectedVideo = supportViewModel.selectedWidget.collectAsStateWithLifecycle().value
    // A missing partnerId falls back to an empty id.
    val videoId = selectedVideo.partnerId ?: ""

    val lifecycleOwner = LocalLifecycleOwner.current
    // Both values start at 0, so backing out before the player reports anything returns 0 and 0.
    var currentDuration by remember { mutableFloatStateOf(0f) }
    var videoDuration by remember { mutableFloatStateOf(0f) }
    // A plain call in the composable body, so it runs again on every recomposition.
    logScreenViewEvent("Support Video Screen")
    // Back press is intercepted; if the player last reported 42.5 of 180.0 seconds, the caller
    // gets those values with the selected video.
    BackHandler(onBack = {
        onBackClick(VideoEventData(currentDuration, videoDuration, selectedVideo))
    })

    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        YoutubePlayer(videoId, lifecycleOwner, { currentDuration = it }, { videoDuration = it })
    }

}
