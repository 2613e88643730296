package com.galbenia.jazzworld.data.network.genericapis.faith

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback that forwards to setCustomHeaders with the captured URL.
 */
class FaithSectionDataHeaders9(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        setCustomHeaders(headers, apiUrl)
    }
}
