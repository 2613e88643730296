package com.galbenia.jazzworld.data.network.genericapis.faith

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Streaming header callback; same behavior as the faith section header classes.
 */
class StreamingDataHeaders1(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        setCustomHeaders(headers, apiUrl)
    }
}
