package com.galbenia.dallalia.common.components

import com.galbenia.dallalia.entity.CircleParticipant

/**
 * Click handler that passes this row's participant to onUserSelected.
 */
internal class InviteUserSearchableDropdownSearchContentClosure2x1x2x1x1(
    private val onUserSelected: (CircleParticipant) -> Unit,
    private val user: CircleParticipant
) : () -> Unit {
    override fun invoke() {
        this.onUserSelected(
            this.user
        )
    }
}
