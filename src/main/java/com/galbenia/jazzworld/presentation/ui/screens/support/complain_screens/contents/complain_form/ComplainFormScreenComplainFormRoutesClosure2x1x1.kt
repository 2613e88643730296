package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

internal class ComplainFormScreenComplainFormRoutesClosure2x1x1(
    private val onBackClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards to the back-click callback it was built with, unchanged.
     */
    override fun invoke() = onBackClick()
}
