/*
 * Delays one step of the splash screen: creating the view model posts a SplashNavigationRunnable,
 * which is given this view model, on a Handler bound to the creating thread's looper so that it
 * runs after one second.
 */
package com.galbenia.jazzworld.usecase.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.os.Handler

class SplashActivityViewModel(application: Application) : AndroidViewModel(application) {
    private val splashFinished = MutableLiveData<Boolean>()
    private val delayMillis: Int = 1000
    private val handler = Handler()
    private val navigationRunnable = SplashNavigationRunnable(this)

    fun getSplashFinished(): MutableLiveData<Boolean> {
        return splashFinished
    }

    init {
        scheduleNavigation()
    }

    // Runs the navigation step once the splash delay has passed
    private fun scheduleNavigation() = handler.postDelayed(navigationRunnable, delayMillis.toLong())

    override fun onCleared() {
        // Removing the pending runnable stops it from firing after the view model is cleared, for
        // example when the screen closes before the delay ends.
        handler.removeCallbacks(navigationRunnable)
        super.onCleared()
    }
}
