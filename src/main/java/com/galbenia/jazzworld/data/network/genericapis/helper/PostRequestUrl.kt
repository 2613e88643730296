package com.galbenia.jazzworld.data.network.genericapis.helper

import D8.E_2
import Q9.c_2
import Q9.e_2
import U9.D_2
import U9.H_2

class PostRequestUrl(val apiUrl: String, val thisPost: c_2) :
    Function2<D_2, D_2, Unit> {
    /**
     * Sets the URL from apiUrl, then attaches headers built from that URL.
     */
    override fun invoke(thisUrl: D_2, it: D_2) {
        thisUrl.w(E_2.g(apiUrl))
        thisUrl.y(H_2.c.d())
        e_2.a(thisPost, PostRequestHeaders(apiUrl))
    }
}
