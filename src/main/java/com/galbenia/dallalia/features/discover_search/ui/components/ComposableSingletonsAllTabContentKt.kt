package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R

/**
 * Shared item content for the section labels of the "All" tab list.
 */
@Suppress("ClassName")
object ComposableSingletonsAllTabContentKt {

    // Happening Right Now label
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SubSectionLabel(text = stringResource(R.string.happening_right_now))
    }

    // Scheduled Circles label
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        SubSectionLabel(text = "Scheduled Circles")
    }

    // Past Audio Circles label
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        SubSectionLabel(text = "Past Audio Circles")
    }
}
