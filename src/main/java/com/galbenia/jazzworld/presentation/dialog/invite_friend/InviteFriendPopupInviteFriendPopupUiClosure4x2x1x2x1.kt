package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Sets the accessibility label on the invite icon.
 */
internal object InviteFriendPopupInviteFriendPopupUiClosure4x2x1x2x1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = "inviteafreindiconinviteafreind"
    }
}
