package com.galbenia.dallalia.features.audioCircle.data

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages local caching of recent Audio Circle search queries using SharedPreferences.
 */
@Singleton
class AudioCircleSearchHistoryManager @Inject constructor(context: Context) {

    /**
     * Private storage, so only this app can read the saved queries.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    companion object {
        private const val PREFS_NAME = "audio_circle_search_history"
        private const val KEY_HISTORY = "recent_searches"
        private const val MAX_HISTORY_SIZE = 5
        // Entries are joined with this marker, so a query containing it would split into several
        // entries on read.
        private const val SEPARATOR = "|||"
    }

    /**
     * Retrieves the list of recent search queries.
     * @return List of search queries, ordered from newest to oldest.
     */
    fun getRecentSearches(): List<String> {
        // Nothing saved yet yields an empty list, not a list holding one empty string.
        val historyString = prefs.getString(KEY_HISTORY, null) ?: return emptyList()
        return historyString.split(SEPARATOR).filter { it.isNotBlank() }
    }

    /**
     * Adds a new search query to the history.
     * - Removes duplicates
     * - Adds to the top of the list
     * - Trims to the maximum allowed size
     */
    fun addSearch(query: String) {
        // Trimming first means " jazz " and "jazz" count as the same entry and leave no duplicate.
        val trimmedQuery = query.trim()
        if (trimmedQuery.isBlank()) return

        // Only one copy can exist, since every add removes the old one before inserting.
        val currentList = getRecentSearches().toMutableList()
        
        // Remove if it already exists (to bring it to the top)
        currentList.remove(trimmedQuery)
        
        // Add to the beginning of the list
        currentList.add(0, trimmedQuery)
        
        // Keep only the top N
        val trimmedList = currentList.take(MAX_HISTORY_SIZE)
        
        // Save back to preferences
        prefs.edit()
            .putString(KEY_HISTORY, trimmedList.joinToString(SEPARATOR))
            .apply()
    }

    /**
     * Clears the entire search history.
     */
    fun clearHistory() {
        // Removing the key makes the next read return an empty list.
        prefs.edit().remove(KEY_HISTORY).apply()
    }
    
    /**
     * Removes a specific search query from the history.
     */
    fun removeSearch(query: String) {
        // The query is matched exactly and is not trimmed here, so it must equal the stored form.
        val currentList = getRecentSearches().toMutableList()
        currentList.remove(query)
        
        prefs.edit()
            .putString(KEY_HISTORY, currentList.joinToString(SEPARATOR))
            .apply()
    }
}
