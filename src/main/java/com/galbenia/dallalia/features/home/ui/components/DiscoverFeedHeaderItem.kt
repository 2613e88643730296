/*
 * Renders the Discover feed's header row: a header widget titled with the localized new_on_social
 * text and its matching drawable, inside a column with 16 dp vertical padding.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget

internal object DiscoverFeedHeaderItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp)
        ) {
            // The title is resolved during composition, so it follows the current locale and
            // configuration.
            FeedHeaderWidget(
                title = stringResource(R.string.new_on_social),
                icon = R.drawable.ic_new_on_social
            )
        }
    }
}
