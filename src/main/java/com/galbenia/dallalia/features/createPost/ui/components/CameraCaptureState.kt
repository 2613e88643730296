/*
 * Carries the action that callers invoke to start a camera capture.
 */
package com.galbenia.dallalia.features.createPost.ui.components

class CameraCaptureState(
    val launchCamera: () -> Unit
)
