package com.galbenia.jazzworld.data.network.genericapis.faith

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback for streaming calls, bound to one apiUrl.
 */
class StreamingDataHeaders5(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        setCustomHeaders(headers, apiUrl)
    }
}
