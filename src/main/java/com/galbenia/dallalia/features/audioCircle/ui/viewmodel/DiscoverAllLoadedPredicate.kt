/*
 * Passes its Boolean argument through unchanged, as a suspend predicate.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

internal class DiscoverAllLoadedPredicate : suspend (Boolean) -> Boolean {
    override suspend fun invoke(flag: Boolean): Boolean = flag
}
