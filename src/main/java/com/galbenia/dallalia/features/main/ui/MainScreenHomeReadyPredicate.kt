package com.galbenia.dallalia.features.main.ui

/**
 * Passes the received flag through unchanged.
 */
internal class MainScreenHomeReadyPredicate : suspend (Boolean) -> Boolean {
    /**
     * Used as a predicate, so a true value passes and a false value is rejected.
     */
    override suspend fun invoke(value: Boolean): Boolean = value
}
