/*
 * Singleton callback that does nothing, for wherever a no-argument action is required.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

internal object SubmitFeedBackScreenNoOpCallback : () -> Unit {
    override fun invoke() {}
}
