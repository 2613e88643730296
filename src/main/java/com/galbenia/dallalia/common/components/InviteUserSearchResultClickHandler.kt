/*
 * Zero-argument callback that binds one participant to a selection handler, passing that same
 * captured user to onUserSelected on every invocation.
 */
package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.CircleParticipant

internal class InviteUserSearchResultClickHandler(
    private val onUserSelected: (CircleParticipant) -> Unit,
    private val user: CircleParticipant
) : () -> Unit {
    override fun invoke() {
        this.onUserSelected(
            this.user
        )
    }
}
