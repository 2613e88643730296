package com.galbenia.jazzworld.usecase.splash

/** Runs once the splash delay has passed: tells the screen that the splash is finished. */
class SplashNavigationRunnable(private val viewModel: SplashActivityViewModel) : Runnable {
    override fun run() {
        viewModel.getSplashFinished().value = true
    }
}
