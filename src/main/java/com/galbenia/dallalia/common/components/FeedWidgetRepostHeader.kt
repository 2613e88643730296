/*
 * Renders the content of AnimatedVisibility for a repost as a column: a gap, the FeedRepostHeader,
 * another gap, an inset hairline divider and a final gap. Every value is captured when the
 * instance is constructed, so new repost data needs a new instance.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.Repost

/**
 * Content of [FeedWidget]'s `AnimatedVisibility`: the repost header between spacers,
 * followed by a divider.
 */
internal class FeedWidgetRepostHeader(
    private val repost: Repost?,
    private val onRepostUserClick: (Int) -> Unit,
    private val repostLabelText: String?,
    private val repostLabelClickable: Boolean,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * One 8 dp gap is shared by all three spacers, so changing it moves the space above the
     * header, between the header and the divider, and below the divider together.
     */
    private val feedRepostSectionVerticalGap = 8.dp
    /**
     * The inset is applied equally on both sides, so under fillMaxWidth the divider spans the full
     * width minus 20 dp.
     */
    private val feedRepostDividerHorizontalPadding = 10.dp

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.height(feedRepostSectionVerticalGap))
            // With a null repost the header is skipped, but the spacers and divider still draw,
            // leaving 24 dp of gaps around a 0.5 dp line.
            repost?.let {
                FeedRepostHeader(
                    repost = it,
                    onUserClick = onRepostUserClick,
                    repostLabelText = repostLabelText,
                    repostLabelClickable = repostLabelClickable,
                )
            }
            Spacer(modifier = Modifier.height(feedRepostSectionVerticalGap))
            // A 0.5 dp line in the theme's bottomDivider colour separates the repost header from
            // the content below.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = feedRepostDividerHorizontalPadding,
                        end = feedRepostDividerHorizontalPadding,
                    ),
                thickness = 0.5.dp,
                color = Color.bottomDivider,
            )
            Spacer(modifier = Modifier.height(feedRepostSectionVerticalGap))
        }
    }
}
