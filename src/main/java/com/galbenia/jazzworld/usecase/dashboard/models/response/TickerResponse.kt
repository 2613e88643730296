/*
 * Wraps an optional Ticker with its message and result code.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class TickerResponse(
    val msg: String? = null,
    val data: Ticker? = null,
    val resultCode: String? = null
)
