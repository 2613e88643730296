/*
 * A RecyclerView that shares one video player across its rows and moves playback to the most
 * visible row once scrolling stops. updatePlayback finds the tallest eligible holder on screen. It
 * then either keeps or pauses the current holder, or pauses it, rebinds the player and hands the
 * player to the new holder through e. activeHolder is the shared state: detaching its view,
 * rebinding the list or clearing it drops the reference.
 */
package app.video

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.R
import com.clevertap.android.sdk.inbox.i
import com.clevertap.android.sdk.t
import player.PlayerEngine
import player.PlayerType
import player.VideoPlayer
import player.listener.DefaultPlayer
import player.listener.Media3Player

class AutoPlayRecyclerView(context: Context) : RecyclerView(context) {


    private var activeHolder: i? = null
    /**
     * MEDIA3 gets Media3Player; every other engine gets DefaultPlayer.
     */
    private val player: VideoPlayer = when (PlayerType.engine) {
        PlayerEngine.MEDIA3 -> Media3Player()
        else -> DefaultPlayer()
    }

    private val visibleRect = Rect()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Playback is re-evaluated only when scrolling settles to idle.
            if (newState == SCROLL_STATE_IDLE) {
                updatePlayback()
            }
        }
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {}
        // When the active row leaves the window, the player is paused and the reference dropped,
        // so the next updatePlayback treats any row as new.
        override fun onChildViewDetachedFromWindow(view: View) {
            activeHolder?.let {
                if (it.itemView == view) clearActiveHolder()
            }
        }
    }

    init {
        bindPlayer()
    }

    /**
     * Runs at construction, on refresh and before each holder switch. registerListeners removes
     * its own listeners before adding them, so they are never registered twice.
     */
    private fun bindPlayer() {
        player.initPlayer(
            context,
            ::bufferingStarted,
            ::playerReady
        )

        player.initPlayerView(
            context,
            ::artworkAsset
        )
        registerListeners()
    }

    private fun bufferingStarted() {
        activeHolder?.p()
    }

    private fun playerReady() {
        activeHolder?.q()
    }

    /**
     * The !! throws if the drawable cannot be loaded.
     */
    private fun artworkAsset(): Drawable =
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ct_audio,
            null
        )!!

    private fun registerListeners() {
        removeOnScrollListener(scrollListener)
        removeOnChildAttachStateChangeListener(attachListener)
        addOnScrollListener(scrollListener)
        addOnChildAttachStateChangeListener(attachListener)
    }

    fun stopPlayback() {
        player.setPlayWhenReady(false)
    }

    fun refresh() {
        bindPlayer()
        updatePlayback()
    }

    fun updatePlayback() {
        val visibleHolder = findMostVisibleHolder()


        when {
            visibleHolder == null -> pausePlayback()

            // Same row as before: playback continues only if at least MIN_VIDEO_VISIBLE_AREA
            // pixels of height show and u() holds. For example, 350 visible pixels pauses it.
            activeHolder?.itemView == visibleHolder.itemView -> {

                // The !! cannot fail here, because a null activeHolder yields a null itemView,
                // which never equals a non-null view.
                val mainHolder = activeHolder!!
                val area =
                    if (mainHolder.itemView.getGlobalVisibleRect(visibleRect))
                        visibleRect.height() else 0

                if (area >= MIN_VIDEO_VISIBLE_AREA && mainHolder.u()) {
                    player.setPlayWhenReady(true)
                } else {
                    player.setPlayWhenReady(false)
                }
            }

            else -> {
                // For a different row, the old holder is paused and the player is re-initialised.
                // The new holder gets the current volume, a mute toggle returning the new volume,
                // a play callback and the video surface.
                pausePlayback()
                bindPlayer()

                val started = visibleHolder.e(
                    player.currentVolume(),
                    {
                        player.toggleMute()
                        player.currentVolume()
                    },

                    { uri, prepare, loop ->
                        player.playMedia(
                            context,
                            uri,
                            prepare,
                            loop
                        )
                        null
                    },

                    player.videoSurface()
                )

                // If e returns false, activeHolder still points at the old, now paused holder.
                if (started) {
                    activeHolder = visibleHolder
                }
            }
        }
    }

    private fun pausePlayback() {
        player.pause()
        activeHolder?.r()
    }

    private fun findMostVisibleHolder(): i? {
        // Without a LinearLayoutManager, both ends fall back to 0, so only child 0 is checked.
        val firstVisible = (layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
        val lastVisible = (layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition() ?: 0

        var mostVisible: i? = null
        var maxVisibleArea = 0

        for (position in firstVisible..lastVisible) {
            // Child indices are relative to the first visible position. Missing children and tags
            // that are not holders are skipped.
            val child = getChildAt(position - firstVisible) ?: continue

            val holder = child.tag as? i ?: continue
            if (!holder.o()) continue

            val visibleArea = if (holder.itemView.getGlobalVisibleRect(visibleRect)) {
                visibleRect.height()
            } else {
                0
            }

            // The strict comparison keeps the earliest row on ties, and rows with zero visible
            // height never win, so the result is null when nothing shows.
            if (visibleArea > maxVisibleArea) {
                maxVisibleArea = visibleArea
                mostVisible = holder
            }
        }

        return mostVisible
    }

    /** Pauses playback and forgets the active holder before the list is rebound. */
    fun prepareForListRebind() {
        t.t(
            if (activeHolder != null) {
                "prepareForListRebind: detaching video surface from playing holder"
            } else {
                "prepareForListRebind: no active video — nothing to detach"
            }
        )
        // Unlike clearActiveHolder, this path also calls r() on the holder before forgetting it.
        pausePlayback()
        activeHolder = null
    }

    fun clearActiveHolder() {
        // Called by the detach listener; unlike pausePlayback, it does not call r() on the holder.
        player.pause()
        activeHolder = null
    }

    private companion object {
        /**
         * Minimum visible height, in pixels from getGlobalVisibleRect, for the active row to keep
         * playing.
         */
        const val MIN_VIDEO_VISIBLE_AREA = 400
    }

}
