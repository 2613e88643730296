/*
 * Holds an integer target user and a FollowState, both required and immutable.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.common.constants.FollowState

data class FollowRequest(
    val targetUser: Int,
    val state: FollowState
)
