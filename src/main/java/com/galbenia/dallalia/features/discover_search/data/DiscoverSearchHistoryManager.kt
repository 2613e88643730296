/*
 * Keeps up to five recent discover search queries in private SharedPreferences, stored as one
 * string joined with "|||". Reading splits that string and drops blank pieces. Adding a query
 * moves it to the front and trims the list, removing deletes one entry, and clearing deletes the
 * key.
 */
package com.galbenia.dallalia.features.discover_search.data

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DiscoverSearchHistoryManager @Inject constructor(context: Context) {
    companion object {
        private const val PREFS_NAME = "discover_search_history"

        private const val KEY_HISTORY = "recent_searches"

        /**
         * With five saved entries, adding a new sixth query drops the oldest one at the end.
         */
        private const val MAX_HISTORY_SIZE = 5

        private const val SEPARATOR = "|||"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getRecentSearches(): List<String> {
        // A key that was never saved or was cleared gives an empty list.
        val historyString = prefs.getString(KEY_HISTORY, null) ?: return emptyList()
        return historyString.split(SEPARATOR).filter { it.isNotBlank() }
    }

    fun addSearch(query: String) {
        val trimmedQuery = query.trim()
        // Queries are trimmed, so " cats " and "cats" share one entry, and blank input is ignored.
        if (trimmedQuery.isBlank()) return

        val currentHistory = getRecentSearches().toMutableList()

        // Remove if exists to avoid duplicates (and move to top)
        currentHistory.remove(trimmedQuery)

        // Add to top
        currentHistory.add(0, trimmedQuery)

        // Limit size
        val trimmedHistory = currentHistory.take(MAX_HISTORY_SIZE)

        // Save
        val newHistoryString = trimmedHistory.joinToString(SEPARATOR)
        prefs.edit().putString(KEY_HISTORY, newHistoryString).apply()
    }

    fun removeSearch(query: String) {
        val currentHistory = getRecentSearches().toMutableList()
        // Matching is exact and untrimmed, and the list is rewritten even when nothing matched.
        currentHistory.remove(query)
        val newHistoryString = currentHistory.joinToString(SEPARATOR)
        prefs.edit().putString(KEY_HISTORY, newHistoryString).apply()
    }

    fun clearHistory() {
        prefs.edit().remove(KEY_HISTORY).apply()
    }
}
