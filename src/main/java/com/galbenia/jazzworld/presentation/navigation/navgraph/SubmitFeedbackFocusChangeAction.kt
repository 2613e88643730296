/*
 * Focus-change callback that passes the flag it receives unchanged to showBottomBarEvents, so the
 * bar follows the field's focus.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

internal class SubmitFeedbackFocusChangeAction(
    private val showBottomBarEvents: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showBottomBarEvents(value)
    }
}
