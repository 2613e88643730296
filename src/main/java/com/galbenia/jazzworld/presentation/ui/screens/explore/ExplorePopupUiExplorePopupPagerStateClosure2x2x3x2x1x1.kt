/*
 * Supplies a page count on each call by passing the captured pageCount through nonZeroOrOne.
 */
package com.galbenia.jazzworld.presentation.ui.screens.explore

internal class ExplorePopupUiExplorePopupPagerStateClosure2x2x3x2x1x1(
    private val pageCount: Int,
) : () -> Int {
    override fun invoke(): Int = nonZeroOrOne(pageCount)
}
