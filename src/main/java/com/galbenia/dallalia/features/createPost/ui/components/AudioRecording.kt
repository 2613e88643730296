/*
 * Holds a finished recording's file Uri and its counted duration in seconds.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import android.net.Uri

data class AudioRecording(
    val uri: Uri,
    val durationSeconds: Int
)
