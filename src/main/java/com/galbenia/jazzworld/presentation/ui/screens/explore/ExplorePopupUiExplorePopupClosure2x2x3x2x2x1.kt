package com.galbenia.jazzworld.presentation.ui.screens.explore

/**
 * Forwards the call to the given dismiss callback each time it is invoked.
 */
internal class ExplorePopupUiExplorePopupClosure2x2x3x2x2x1(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismissRequest()
}
