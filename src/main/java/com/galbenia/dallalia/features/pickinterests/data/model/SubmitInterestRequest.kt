/*
 * Request body carrying the list of interest ids to submit.
 */
package com.galbenia.dallalia.features.pickinterests.data.model

data class SubmitInterestRequest(
    val interestIds: List<Int>
)
