/*
 * Adapts a back-click callback into a no-argument function object that forwards each call.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

internal class ComplainFormBackHandler(
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onBackClick()
}
