/*
 * Immutable snapshot of the interest screen: the loading and error flags, the fetched interests,
 * and the chosen ids.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel

import com.galbenia.dallalia.features.pickinterests.data.model.InterestsResponse

data class UIState(
    val hasError: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val interests: List<InterestsResponse> = emptyList(),
    val selectedInterests: List<Int> = emptyList(),
    val selectedInterestIds: Set<Int> = emptySet(),
)
