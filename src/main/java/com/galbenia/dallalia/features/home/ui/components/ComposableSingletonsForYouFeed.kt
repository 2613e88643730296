/*
 * Holds two lazy-list item lambdas as fields of a singleton object, so the same lambda objects are
 * reused across recompositions. One draws the feed's centred end-of-list footer with 16 dp
 * padding. The other wraps ComposableSingletonsForYouFeedKtClosure.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

object ComposableSingletonsForYouFeed {
    /**
     * The integer is the key the Compose runtime uses for this lambda, and false leaves it
     * untracked for invalidation.
     */
    internal val lambda_1: @Composable (LazyItemScope.() -> Unit) = composableLambdaInstance(
        2041475849,
        false,
        ComposableSingletonsForYouFeedKtClosure,
    ) as @Composable (LazyItemScope.() -> Unit)

    // "No more posts" footer shown at the end of the feed
    internal val lambda_2: @Composable (LazyItemScope.() -> Unit) = composableLambdaInstance(
        -1173491264,
        false,
        @Composable { _: LazyItemScope ->
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // stringResource looks up the label for the current configuration, so the footer
                // follows the device locale.
                Text(
                    text = stringResource(R.string.no_more_post),
                    style = dallaLiaTypography.labelSmall,
                )
            }
        },
    ) as @Composable (LazyItemScope.() -> Unit)
}
