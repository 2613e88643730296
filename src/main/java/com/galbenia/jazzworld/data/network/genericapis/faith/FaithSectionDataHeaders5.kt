package com.galbenia.jazzworld.data.network.genericapis.faith

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback tied to a single apiUrl, passed into the client setup below.
 */
class FaithSectionDataHeaders5(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        setCustomHeaders(headers, apiUrl)
    }
}
