/*
 * Continue callback that accepts a number and selection flag and does nothing.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

internal object InviteFriendNoOpContinue : (String, Boolean) -> Unit {
    override fun invoke(number: String, isSelected: Boolean) = Unit
}
