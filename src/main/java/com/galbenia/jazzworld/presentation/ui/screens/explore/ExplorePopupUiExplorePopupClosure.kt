/*
 * Singleton () -> Unit whose invoke does nothing beyond returning Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.explore

internal object ExplorePopupUiExplorePopupClosure : () -> Unit {
    override fun invoke() = Unit
}
