/*
 * Carries the callback that checks camera permission and starts video capture.
 */
package com.galbenia.dallalia.features.createPost.ui.components

class VideoCameraCaptureState(
    val launchVideoCamera: () -> Unit
)
