/*
 * Number-change callback that passes each input to submitNumber with a block storing it in the
 * view model and resetting the contact-selection flag to false.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.runtime.MutableState
import invitefriend.PhoneNumberInputViewModel

internal class InviteFriendNumberInputHandler(
    private val inviteFriendPopupViewModel: PhoneNumberInputViewModel,
    private val isNumberSelectedFromContact: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(number: String) {
        submitNumber(number) {
            inviteFriendPopupViewModel.onNumberChanged(number)
            setNumberSelected(isNumberSelectedFromContact, false)
        }
    }
}
