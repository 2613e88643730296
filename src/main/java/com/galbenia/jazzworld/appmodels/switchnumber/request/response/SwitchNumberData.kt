/*
 * Holds the payload nested in SwitchNumberResponse.data; both segment-id fields may be null.
 */
package com.galbenia.jazzworld.appmodels.switchnumber.request.response

data class SwitchNumberData(
    val segmentIds: String? = null,
    val csvSegmentIds: String? = null
)
