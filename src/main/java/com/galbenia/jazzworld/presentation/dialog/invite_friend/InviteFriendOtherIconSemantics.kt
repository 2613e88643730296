/*
 * Semantics block that sets a fixed content description, the same string InviteFriendIconSemantics
 * uses, on the element it decorates.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object InviteFriendOtherIconSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = "inviteafreindiconinviteafreind"
    }
}
