package com.galbenia.dallalia.features.commuity.discover_community.data

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Helper class to manage search history for community search bar.
 * 
 * Handles:
 * - Storing recent search queries in SharedPreferences
 * - Adding new searches to the beginning of the list
 * - Removing individual searches or clearing all
 * - Limiting history to 5 most recent searches
 */
@Singleton
class SearchHistoryManager @Inject constructor(
    context: Context
) {
    companion object {
        private const val PREFS_NAME = "community_search_history"
        private const val KEY_HISTORY = "recent_searches"
        private const val MAX_HISTORY_SIZE = 5
        /**
         * A query containing this separator is split into separate entries when read back.
         */
        private const val SEPARATOR = "|||"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Retrieves the list of recent search queries.
     * @return List of search queries, newest first
     */
    fun getRecentSearches(): List<String> {
        // With nothing stored, the result is an empty list rather than one empty entry.
        val historyString = prefs.getString(KEY_HISTORY, null) ?: return emptyList()
        // Blank pieces are dropped, so an empty stored string also yields no entries.
        return historyString.split(SEPARATOR).filter { it.isNotBlank() }
    }

    /**
     * Adds a new search query to the history.
     * If the query already exists, it's moved to the beginning.
     * History is limited to MAX_HISTORY_SIZE entries.
     * 
     * @param query The search query to add
     */
    fun addSearch(query: String) {
        // Blank queries are ignored; others are stored trimmed so "cat " and "cat" count as one
        // entry.
        if (query.isBlank()) return
        
        val trimmedQuery = query.trim()
        val currentHistory = getRecentSearches().toMutableList()
        
        // Remove if already exists (to move to top)
        currentHistory.remove(trimmedQuery)
        
        // Add to beginning
        currentHistory.add(0, trimmedQuery)
        
        // Limit to MAX_HISTORY_SIZE
        val limitedHistory = currentHistory.take(MAX_HISTORY_SIZE)
        
        // Save
        prefs.edit()
            .putString(KEY_HISTORY, limitedHistory.joinToString(SEPARATOR))
            .apply()
    }

    /**
     * Removes a specific search from history.
     * @param query The query to remove
     */
    fun removeSearch(query: String) {
        val currentHistory = getRecentSearches().toMutableList()
        // Matching is exact and untrimmed, and only the first equal entry is removed.
        currentHistory.remove(query)
        
        prefs.edit()
            .putString(KEY_HISTORY, currentHistory.joinToString(SEPARATOR))
            .apply()
    }

    /**
     * Clears all search history.
     */
    fun clearHistory() {
        // Removing the key, rather than storing an empty string, makes the next read take the
        // empty-list path.
        prefs.edit().remove(KEY_HISTORY).apply()
    }
}
