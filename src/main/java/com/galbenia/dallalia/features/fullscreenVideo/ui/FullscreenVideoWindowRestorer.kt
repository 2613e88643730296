/*
 * Undoes fullscreen window changes when its Compose effect is disposed, so the screen may sleep
 * again and the system bars reappear.
 */
package com.galbenia.dallalia.features.fullscreenVideo.ui

import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

class FullscreenVideoWindowRestorer(private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        // With a null window nothing is restored.
        window?.let { w ->
            w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val controller = WindowCompat.getInsetsController(w, w.decorView)
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
