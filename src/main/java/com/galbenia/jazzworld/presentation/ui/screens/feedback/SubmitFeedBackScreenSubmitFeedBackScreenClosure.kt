package com.galbenia.jazzworld.presentation.ui.screens.feedback

/**
 * Singleton Boolean callback that ignores its argument and does nothing when called.
 */
internal object SubmitFeedBackScreenSubmitFeedBackScreenClosure : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
