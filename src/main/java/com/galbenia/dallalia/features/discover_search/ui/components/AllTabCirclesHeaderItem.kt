package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.dallalia.AppResources

internal class AllTabCirclesHeaderItem(
    private val onTabSwitch: (Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionHeader(
            title = "Audio Circles",
            icon = AppResources.drawable.ic_audio_circle,
            onSeeAllClick = remember(onTabSwitch) { { onTabSwitch(3) } }
        )
    }
}
