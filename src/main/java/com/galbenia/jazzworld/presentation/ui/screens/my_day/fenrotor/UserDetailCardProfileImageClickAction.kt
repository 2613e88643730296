package com.galbenia.jazzworld.presentation.ui.screens.my_day.fenrotor

/**
 * Listener to handle click on the profile image.
 */
@Suppress("FunctionName")
internal class UserDetailCardProfileImageClickAction(
    private val onProfileImageClicked: () -> Unit
) : Function0<Unit> {
    /**
     * Invokes the callback once per click, with no debouncing.
     */
    override fun invoke() {
        onProfileImageClicked()
    }
}
