/*
 * Holds an approve-all result: the approved count, defaulting to zero, and an optional message.
 */
package com.galbenia.dallalia.features.commuity.data.model

data class ApproveAllResponse(
    val approvedCount: Int = 0,
    val message: String? = null
)
