/*
 * Supplies the profile image's accessibility content description, taken from AppFonts, as one
 * shared semantics block.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.fenrotor

import fonts.AppFonts
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Sets the content description used for accessibility.
 */
@Suppress("FunctionName")
internal object UserDetailCardProfileImageSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The description is fetched again on every invoke, not cached in this object.
        semantics.contentDescription = AppFonts.profileImageDescription()
    }
}
