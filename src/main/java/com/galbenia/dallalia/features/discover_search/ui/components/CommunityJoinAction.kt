/*
 * Wraps a join callback and one community into a function that takes no arguments.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Community

internal class CommunityJoinAction(
    private val onJoinCommunity: (Community) -> Unit,
    private val community: Community
) : () -> Unit {
    /**
     * Each call passes the stored community to the callback again, so repeated calls repeat the
     * join request.
     */
    override fun invoke() {
        onJoinCommunity(community)
    }
}
