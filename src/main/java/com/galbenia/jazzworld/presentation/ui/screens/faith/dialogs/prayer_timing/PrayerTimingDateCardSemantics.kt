/*
 * Supplies a reusable semantics block, typed as a function on SemanticsPropertyReceiver, that sets
 * the content description; callers share the companion's single instance.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.prayer_timing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import accessibility.ContentDescriptions

// Semantics block that sets the date card's accessibility content description.
internal class PrayerTimingDateCardSemantics internal constructor() : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The description is fetched anew on every invocation, not cached.
        semantics.contentDescription = ContentDescriptions.contentDescription()
    }

    companion object {
        /**
         * Exposes INSTANCE as a plain static field to Java callers.
         */
        @JvmField
        val INSTANCE = PrayerTimingDateCardSemantics()
    }
}
