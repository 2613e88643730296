/*
 * Semantics block that gives the element it decorates a fixed content description for
 * accessibility services and UI tests to match.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object InviteFriendSelectContactsSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = "inviteafreindbuttonselectfromcontacts"
    }
}
