/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

internal object ComplainFormScreenComplainFormRoutesClosure : () -> Unit {
    override fun invoke() = Unit
}
