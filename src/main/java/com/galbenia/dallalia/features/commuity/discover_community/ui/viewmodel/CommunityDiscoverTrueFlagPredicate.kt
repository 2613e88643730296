package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

/**
 * Identity predicate: passes the flag through unchanged, so a caller filtering on it keeps only
 * true values.
 */
internal class CommunityDiscoverTrueFlagPredicate : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean = value
}
