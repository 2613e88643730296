/*
 * Renders a home-feed section with a header and a horizontally scrollable row of category tiles,
 * optionally drawn over a cropped background image. ExploreByCategory emits nothing for an empty
 * list; otherwise it stacks the header above at most five tiles inside a fixed-height, clipped
 * column. Each tile click goes through logCategoryClick, which records an analytics event with the
 * category name before calling the optional caller callback. The preview renders three sample
 * categories with the background enabled.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CategoryWidget
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.entity.Category

/**
 * Caps how many tiles are composed: a list of 8 shows its first 5, and the remaining 3 are not
 * rendered in this row.
 */
private const val MAX_VISIBLE_CATEGORY_ITEMS = 5

@Composable
fun ExploreByCategory(
    modifier: Modifier,
    showBackground: Boolean = false,
    categories: List<Category> = emptyList(),
    onCategoryClick: ((Category) -> Unit)? = null,
    onViewAllClick: () -> Unit
) {
    // An empty list produces no UI at all, not even the header, so the section takes no space in
    // the feed.
    if (categories.isEmpty()) return

    // The painter is only loaded when a background is requested; null later selects the plain
    // modifier.
    val backgroundImage = if (showBackground) {
        painterResource(R.drawable.bg_explore_by_category)
    } else {
        null
    }
    // The height is fixed at 200dp with a background and 180dp without; clipToBounds cuts off any
    // header or tile content taller than that.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(if (showBackground) 200.dp else 180.dp)
            .clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a painter, Crop scales the image to fill the box while keeping its aspect ratio,
        // trimming the overflow; without one, a bare Modifier draws nothing behind the content.
        Box(
            modifier = (backgroundImage?.let {
                Modifier.paint(
                    backgroundImage,
                    contentScale = ContentScale.Crop
                )
            } ?: Modifier).fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FeedHeaderWidget(
                    modifier = Modifier,
                    title = stringResource(R.string.explore_by_category),
                    icon = R.drawable.ic_category,
                    onButtonClick = onViewAllClick
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // take never fails on short lists: the preview's 3 categories all appear.
                    categories.take(MAX_VISIBLE_CATEGORY_ITEMS).forEach {
                        CategoryWidget(
                            category = it,
                            onClick = { clicked ->
                                logCategoryClick(onCategoryClick, clicked)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The event is logged even when onCategoryClick is null, so every tile click is recorded whether
 * or not the caller handles it.
 */
private fun logCategoryClick(
    onCategoryClick: ((Category) -> Unit)?,
    clicked: Category,
) {
    DallaLiaAnalytics.log(
        name = "explore_category",
        params = mapOf("explore_category" to clicked.name)
    )
    onCategoryClick?.invoke(clicked)
}

/**
 * The 200dp preview height matches the section height used when showBackground is true.
 */
@Preview(heightDp = 200, widthDp = 400)
@Composable
fun ExploreByCategoryPreview() {
    // Mock categories for preview
    val mockCategories = listOf(
        Category(
            id = 1,
            name = "Technology",
            slug = "technology",
            isActive = true,
            createdAt = "2024-01-01T10:00:00Z",
            updatedAt = null,
            backgroundImage = "https://picsum.photos/300/300?random=1"
        ),
        Category(
            id = 2,
            name = "Health",
            slug = "health",
            isActive = true,
            createdAt = "2024-01-02T10:00:00Z",
            updatedAt = null,
            backgroundImage = "https://picsum.photos/300/300?random=2"
        ),
        Category(
            id = 3,
            name = "Finance",
            slug = "finance",
            isActive = false,
            createdAt = "2024-01-03T10:00:00Z",
            updatedAt = "2024-02-01T12:00:00Z",
            backgroundImage = "https://picsum.photos/300/300?random=3"
        )
    )

    MaterialTheme {
        // No-op callbacks are passed so clicks in the preview still pass through logCategoryClick.
        ExploreByCategory(
            modifier = Modifier,
            showBackground = true,
            categories = mockCategories,
            onCategoryClick = { },
            onViewAllClick = { }
        )
    }
}
