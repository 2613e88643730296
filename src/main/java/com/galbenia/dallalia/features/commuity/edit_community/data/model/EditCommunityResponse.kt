/*
 * Response body for a community edit, carrying an optional message and the updated group.
 */
package com.galbenia.dallalia.features.commuity.edit_community.data.model

import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

data class EditCommunityResponse(
    val message: String? = null,
    val group: Community? = null
)
