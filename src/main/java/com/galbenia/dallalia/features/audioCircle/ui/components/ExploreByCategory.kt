/*
 * Shows an "explore by category" section in Jetpack Compose, plus a preview that feeds it three
 * sample categories. ExploreByCategory draws a fixed-height background image holding a header and
 * a horizontally scrolling row with one CategoryWidget per category. Category clicks go straight
 * to the caller's callback. An empty list draws nothing.
 */
package com.galbenia.dallalia.features.audioCircle.ui.components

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
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CategoryWidget
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.entity.Category

/**
 * Preview rendered at 400 by 300 dp with a no-op click handler, so tapping a category in the
 * preview does nothing.
 */
@Preview(heightDp = 300, widthDp = 400)
@Composable
fun ColorfulBoxesPreview() {
    // Dummy data for preview
    val dummyCategories = listOf(
        Category(1, "Technology", "technology", true, "2024-01-01T10:00:00Z", null, "https://picsum.photos/300/300?random=1"),
        Category(2, "Health", "health", true, "2024-01-02T10:00:00Z", null, "https://picsum.photos/300/300?random=2"),
        Category(3, "Finance", "finance", false, "2024-01-03T10:00:00Z", "2024-02-01T12:00:00Z", "https://picsum.photos/300/300?random=3")
    )

    // MaterialTheme supplies the colours and typography that the child widgets read.
    MaterialTheme {
        ExploreByCategory(modifier = Modifier, categoryList = dummyCategories, onCategoryClick = {})
    }
}

/**
 * Holds no state of its own apart from the remembered scroll position, and the caller decides what
 * a category click does.
 */
@Composable
fun ExploreByCategory(
    modifier: Modifier,
    categoryList: List<Category>,
    onCategoryClick: (Category) -> Unit
) {
    // Nothing is shown when there are no categories
    if(categoryList.isEmpty()) return
    // Header above a horizontally scrolling row of categories
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image is painted with Crop, so it fills the full width and the 200 dp height and any
        // overflow is cut off instead of being stretched.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .paint(
                    painter = painterResource(R.drawable.bg_explore_by_category),
                    contentScale = ContentScale.Crop
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header's button handler is empty, so tapping it has no effect.
                FeedHeaderWidget(
                    Modifier,
                    title = stringResource(R.string.explore_by_category),
                    onButtonClick = {

                    },
                    icon = R.drawable.ic_category
                )
                // Padding comes after horizontalScroll, so the 16 dp inset belongs to the scrolled
                // content and the end items scroll with it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every category is composed at once in list order, not lazily, so cost grows
                    // with the list, and duplicate entries each get their own widget.
                    categoryList.forEach {
                        CategoryWidget(
                            category = it,
                            onClick = onCategoryClick
                        )
                    }

                }
            }
        }
    }

}
