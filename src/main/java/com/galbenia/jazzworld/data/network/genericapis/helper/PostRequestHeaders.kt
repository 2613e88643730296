package com.galbenia.jazzworld.data.network.genericapis.helper

import U9.l
import com.galbenia.jazzworld.data.network.di.setCustomHeaders

/**
 * Applies setCustomHeaders for apiUrl to each request it is invoked on.
 */
class PostRequestHeaders(val apiUrl: String) : Function1<l, Unit> {
    override fun invoke(it: l) {

        setCustomHeaders(it, apiUrl)
    }
}
