/*
 * Composes a list header from the captured section's title and date; the item scope argument is
 * not used.
 */
package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationSection

internal class NotificationSectionHeaderItem(
    private val section: NotificationSection,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        SectionHeader(section.title, section.date)
    }
}
