/*
 * Continue-click callback that launches a coroutine sending the captured text and
 * contact-selection flag to onContinueClick, then clears the view model's number.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import androidx.compose.runtime.MutableState
import invitefriend.PhoneNumberInputViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InviteFriendContinueClickHandler(
    private val scope: CoroutineScope,
    private val onContinueClick: (String, Boolean) -> Unit,
    private val textValue: String,
    private val isNumberSelectedFromContact: MutableState<Boolean>,
    private val inviteFriendPopupViewModel: PhoneNumberInputViewModel,
) : () -> Unit {
    override fun invoke() {
        // The completion handler also runs if the launched job fails or is cancelled, so the
        // number is cleared either way.
        scope.launch {
            onContinueClick(textValue, getNumberSelected(isNumberSelectedFromContact))
        }.invokeOnCompletion {
            // Clear the entered number once the job has finished
            inviteFriendPopupViewModel.onNumberChanged("")
        }
    }
}
