/*
 * Function object that calls the supplied onDismissRequest each time it is invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.explore

internal class ExplorePopupOutsideClickDismiss(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismissRequest()
}
