/*
 * Bundles a transfer request with sender and receiver numbers, amount, hash key, network, type,
 * headers, config, timestamp and request string.
 */
package com.galbenia.jazzworld.appmodels.pelvino

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every parameter defaults to null, so callers can build it empty and set fields later.
 */
data class PelviNoRequest (var fromMsisdn: String? = null,
                                var toMsisdn: String? = null,
                                var amount: String? = null, var hashKey: String? = null,
                                var network: String? = null,
                                var type: String? = null,
                                var requestHeaders: RequestHeadersMSA? = null,
                                var requestConfig: String? = null,
                                var timeStamp: String? = null,
                                var requestString: String? = null)
