package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Sends apiUrl to setCustomHeaders so the restore streak call gets headers for its own endpoint.
 */
class RestoreStreakHeaders1(val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        headers.setCustomHeaders(apiUrl)
    }
}
