/*
 * Callback that always passes false to isOpenDialog when invoked.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

internal class InviteFriendOutsideClickHandler(
    private val isOpenDialog: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        isOpenDialog(false)
    }
}
