/*
 * String callback that ignores every value passed to it, returning Unit.
 */
package com.galbenia.jazzworld.presentation.components.search

internal object CustomSearchViewNoOpValueChange : Function1<String, Unit> {
    override fun invoke(value: String) = Unit
}
