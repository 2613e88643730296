package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

import android.os.CountDownTimer

import androidx.compose.runtime.DisposableEffectResult

import java.util.concurrent.atomic.AtomicReference

// Cancels the running countdown when the effect leaves the composition.
class CountDownDisposable(private val timerRef: AtomicReference<CountDownTimer?>) : DisposableEffectResult {
    /**
     * Reads the reference at dispose time, so whichever timer was stored last is the one
     * cancelled; an empty reference cancels nothing.
     */
    override fun dispose() {
        timerRef.get()?.cancel()
    }
}
