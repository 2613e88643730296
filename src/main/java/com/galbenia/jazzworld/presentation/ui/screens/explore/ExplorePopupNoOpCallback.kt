/*
 * Shared singleton function object whose invocation has no effect and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.explore

internal object ExplorePopupNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
