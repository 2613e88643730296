/*
 * Draws the create-post bottom bar as an object that implements a parameterless composable
 * function type, so an instance can be handed to any slot that expects a composable lambda. The
 * constructor captures four media callbacks and three capability flags. invoke stacks a thin
 * divider above BottomActionBar and passes every captured value through unchanged.
 */
package com.galbenia.dallalia.features.createPost.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.core.ui.theme.Color

/**
 * Custom Slot object for the bottom action bar
 */
internal class CreatePostBottomActionBar(
    private val onImageClick: () -> Unit,
    private val onGifClick: () -> Unit,
    private val onVideoClick: () -> Unit,
    private val onAudioClick: () -> Unit,
    private val canAddImage: Boolean,
    private val canAddVideo: Boolean,
    private val canAddAudio: Boolean,
) : @Composable (() -> Unit) {
    /**
     * Holds no state of its own, so a change to any flag or callback needs a new instance.
     */
    @Composable
    override fun invoke() {
        // The navigation-bar padding sits on the Column, so the divider and the action row are
        // inset together. The divider fills the full width and is 1dp tall.
        Column(
            modifier = Modifier.navigationBarsPadding(), // Keep this to ensure it's above navigation bar
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Divider in the bottom bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.createPostBottomDivider)
            )
            
            // Bottom action bar
            BottomActionBar(
                onImageClick = onImageClick,
                onGifClick = onGifClick,
                onVideoClick = onVideoClick,
                onAudioClick = onAudioClick,
                canAddImage = canAddImage,
                canAddVideo = canAddVideo,
                canAddAudio = canAddAudio
            )
        }
    }
}
