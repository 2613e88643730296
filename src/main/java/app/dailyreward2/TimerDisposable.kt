/*
 * Compose disposal result that cancels the timer held in the shared reference, if any, then clears
 * it so later calls do nothing.
 */
package app.dailyreward2

import android.os.CountDownTimer

import androidx.compose.runtime.DisposableEffectResult

import java.util.concurrent.atomic.AtomicReference

class TimerDisposable(
    private val timerRef: AtomicReference<CountDownTimer?>
) : DisposableEffectResult {
    override fun dispose() {
        timerRef.get()?.cancel()
        timerRef.set(null)
    }
}
