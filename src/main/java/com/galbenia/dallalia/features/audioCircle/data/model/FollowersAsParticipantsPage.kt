/*
 * Holds one page of followers as circle participants, plus a flag for further pages.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

import com.galbenia.dallalia.entity.CircleParticipant

data class FollowersAsParticipantsPage(
    val participants: List<CircleParticipant>? = null,
    val hasMoreData: Boolean
)
