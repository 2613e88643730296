/*
 * Identity predicate that passes its Boolean through, so it matches only true.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

internal class HomeViewModelRefreshLoadedPredicate : suspend (Boolean) -> Boolean {
    override suspend operator fun invoke(p1: Boolean): Boolean = p1
}
