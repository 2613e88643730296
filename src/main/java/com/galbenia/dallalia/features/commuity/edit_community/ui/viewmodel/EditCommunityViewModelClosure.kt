package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel

// Function reference to EditCommunityViewModel.recomputeDerivedState on the given view model
internal class EditCommunityViewModelClosure(private val receiver: Any?) : () -> Unit {
    /**
     * Casts receiver unchecked, so a non-EditCommunityViewModel throws ClassCastException when
     * invoked.
     */
    override fun invoke() {
        (receiver as EditCommunityViewModel).recomputeDerivedState()
    }
}
