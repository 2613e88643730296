/*
 * Attaches the player's video output to a TextureView while its surface exists and detaches it
 * when the surface is destroyed. When the surface appears or changes size, it rescales the view
 * through fitVideoToView, using the video width and height held in the shared int states.
 */
package com.galbenia.dallalia.common.components

import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.compose.runtime.MutableIntState
import com.google.android.exoplayer2.ExoPlayer

class FeedVideoPlayerSurfaceTextureListener internal constructor(
    private val exoPlayer: ExoPlayer,
    private val textureView: TextureView,
    private val videoWidthState: MutableIntState,
    private val videoHeightState: MutableIntState
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        exoPlayer.setVideoTextureView(textureView)
        // Fit the video to the new surface once the video size is known
        if (videoWidthState.intValue > 0 && videoHeightState.intValue > 0) {
            fitVideoToView(
                textureView,
                videoWidthState.intValue,
                videoHeightState.intValue,
                width,
                height
            )
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself. Detaching first
        // keeps the player from drawing into a released surface.
        exoPlayer.clearVideoTextureView(textureView)
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        fitVideoToView(
            textureView,
            videoWidthState.intValue,
            videoHeightState.intValue,
            width,
            height
        )
    }

    /**
     * Called for each new frame; scaling only has to change with the surface size, so nothing
     * happens here.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
