package com.galbenia.dallalia.core.notification

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks audio circles the current user has requested to join but has not yet been
 * approved for. Persisted via SharedPreferences as a comma-separated list of ids.
 */
@Singleton
class PendingCircleManager @Inject constructor(
    context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Unparsable or blank entries are dropped, so an empty stored string yields an empty set, not
     * an error.
     */
    private fun loadPendingIds(): Set<Int> =
        prefs.getString(KEY_IDS, null)
            ?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.toSet()
            ?: emptySet()

    /**
     * apply writes asynchronously, but later reads in this process already see the new value.
     */
    private fun savePendingIds(ids: Set<Int>) {
        prefs.edit().putString(KEY_IDS, ids.joinToString(",")).apply()
    }

    /** Returns true if a join request is currently pending for [roomId]. */
    fun isPending(roomId: Int): Boolean = loadPendingIds().contains(roomId)

    /** Marks [roomId] as pending (join request sent, approval not yet received). */
    fun markPending(roomId: Int) {
        // Read-modify-write with no lock: concurrent calls can lose an id. Adding an existing id
        // leaves the set unchanged.
        savePendingIds(loadPendingIds() + roomId)
    }

    /**
     * Removes [roomId] from the pending set.
     */
    fun remove(roomId: Int) {
        val current = loadPendingIds()
        // Skips the write when the id is absent, avoiding a needless preference commit.
        if (roomId in current) savePendingIds(current - roomId)
    }

    companion object {
        private const val PREFS_NAME = "pending_circles"
        private const val KEY_IDS = "pending_circle_ids"
    }
}
