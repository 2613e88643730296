package com.galbenia.jazzworld.data.network.genericapis.faith

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Header callback bound to one request's URL, so the headers set for a call match the endpoint it
 * targets.
 */
class FaithSectionDataHeaders1(private val apiUrl: String) : (l) -> Unit {
    override fun invoke(headers: l) {
        setCustomHeaders(headers, apiUrl)
    }
}
