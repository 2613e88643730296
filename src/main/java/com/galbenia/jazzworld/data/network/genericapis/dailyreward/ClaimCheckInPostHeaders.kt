package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Claim check-in header callback that passes the builder and apiUrl to setCustomHeaders on every
 * invocation.
 */
class ClaimCheckInPostHeaders(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(builder: l) {
        setCustomHeaders(builder, apiUrl)
    }
}
