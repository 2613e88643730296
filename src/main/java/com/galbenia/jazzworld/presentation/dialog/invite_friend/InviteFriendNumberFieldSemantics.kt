/*
 * Semantics block setting a fixed content description, by which accessibility services and UI
 * tests can find the decorated element.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object InviteFriendNumberFieldSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.contentDescription = "inviteafreindtextfeildnumber"
    }
}
