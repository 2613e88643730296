package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Forwards apiUrl so the headers match the restore streak URL.
 */
class RestoreStreakHeaders5(val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        headers.setCustomHeaders(apiUrl)
    }
}
