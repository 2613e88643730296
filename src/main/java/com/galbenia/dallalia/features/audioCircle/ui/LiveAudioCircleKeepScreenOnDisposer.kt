/*
 * Turns off the window's keep-screen-on flag when its Compose disposable effect is disposed; a
 * null activity or window does nothing.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class LiveAudioCircleKeepScreenOnDisposer(
    private val activity: Activity?
) : DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
