/*
 * Request body whose fiqah, city id and identifer are read-only after construction, while header,
 * config, timestamp and request string stay writable.
 */
package com.galbenia.jazzworld.appmodels.islamic.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Because fiqah, cityId and identifer are val, changing them needs copy().
 */
data class SehrIftarRequest(val fiqah: String? = null, val cityId: String? = null,val identifer: String? = null,
                            var requestHeaders: RequestHeadersMSA? = null,
                            var requestConfig: String? = null,
                            var timeStamp: String? = null,
                            var requestString: String? = null
)
