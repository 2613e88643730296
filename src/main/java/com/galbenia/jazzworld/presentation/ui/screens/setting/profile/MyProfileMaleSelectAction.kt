/*
 * Click handler for the male gender option, used with shared Compose state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.shared.utils.UserTypes

internal class MyProfileMaleSelectAction(
    private val onGenderSelected: (String) -> Unit,
    private val genderSelection: MutableState<GenderSelection>,
) : () -> Unit {
    override fun invoke() {
        // The local selection is set before the callback runs, so the UI reflects the choice
        // whatever the callback does.
        genderSelection.value = GenderSelection.MALE
        onGenderSelected(UserTypes.MALE)
    }
}
