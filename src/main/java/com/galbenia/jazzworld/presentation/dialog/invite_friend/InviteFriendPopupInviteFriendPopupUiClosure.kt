/*
 * No-argument callback that does nothing when invoked.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

internal object InviteFriendPopupInviteFriendPopupUiClosure : () -> Unit {
    override fun invoke() = Unit
}
