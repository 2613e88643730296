/*
 * Shows a titled, rounded banner card whose horizontal pager steps through the given social items,
 * with a row of tappable dots underneath. One pager state is shared by three parts: the pager that
 * draws the pages, the keyed effect that advances it on a timer, and the dots that read its
 * current page and launch scrolls. Nothing is drawn for an empty list. A preview feeds three
 * sample items with auto scroll switched on.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.NewOnSocialItem

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Preview only, so the sample images load from the network only where the preview renderer can
 * fetch them.
 */
@Preview(showBackground = true)
@Composable
fun ImageBannerPreview() {
    val newOnSocialItems = listOf(
        NewOnSocialItem(
            id = 1,
            imagePath = "https://picsum.photos/800/400?random=1"
        ),
        NewOnSocialItem(
            id = 2,
            imagePath = "https://picsum.photos/800/400?random=2"
        ),
        NewOnSocialItem(
            id = 3,
            imagePath = "https://picsum.photos/800/400?random=3"
        )
    )

    // Auto scroll is passed explicitly, and the default duration of 3000 ms applies.
    NewOnSocial(newOnSocialItems = newOnSocialItems, autoScroll = true)
}


@Composable
fun NewOnSocial(
    newOnSocialItems: List<NewOnSocialItem>,
    autoScroll: Boolean = true,
    autoScrollDuration: Long = 3000L
) {


    // Returning early draws nothing at all, not even the header, and it also keeps the modulo in
    // the auto scroll loop from dividing by zero.
    if (newOnSocialItems.isEmpty()) return

    // The page count is a lambda, so the pager reads the current list size each time rather than a
    // value captured once.
    val pagerState = rememberPagerState(pageCount = { newOnSocialItems.size })

    // Auto scroll effect
    LaunchedEffect(key1 = autoScroll, key2 = newOnSocialItems) {
        // The loop runs until autoScroll or the items change or the composable leaves composition,
        // since the effect is keyed on both; the duration is read from the composition that
        // started it.
        if (autoScroll && newOnSocialItems.isNotEmpty()) {
            while (true) {
                // Each step waits before it moves, so the first page stays in view for the full
                // duration. A manual swipe does not restart this timer.
                delay(autoScrollDuration)
                // The page wraps to the start; with three items, page 2 goes to (2 + 1) % 3 = 0,
                // and pages 0 and 1 go to 1 and 2.
                val nextPage = (pagerState.currentPage + 1) % newOnSocialItems.size
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }

    // Padding comes before height, so the 230 dp applies inside the 16 dp top and bottom padding,
    // for a total of 262 dp.
    Card(

        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 16.dp,
                bottom = 16.dp,
            )
            .background(Color.bgPurple)
            .height(230.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top, // ⬆️ Align children to top
                horizontalAlignment = Alignment.Start
            ) {
                // The header takes its natural height, and the weighted pager box below fills
                // whatever height the header, spacer and dots leave.
                FeedHeaderWidget(
                    title = stringResource(R.string.new_on_social),
                    icon = R.drawable.ic_new_on_social
                )

                // Banner pager
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(1f)
                        .clipToBounds(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each page's content comes from the function that NewOnSocialPageContent
                    // returns for the list, invoked with the pager scope and the page index.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        pageContent = { page -> NewOnSocialPageContent(newOnSocialItems)(this, page) }
                    )

                }

                Spacer(modifier = Modifier.height(16.dp))

                // Indicator dots below banner
                val coroutineScope = rememberCoroutineScope()

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One dot is drawn per item. Because each dot reads currentPage, the row
                    // recomposes and the highlight moves as the page changes.
                    newOnSocialItems.forEachIndexed { index, _ ->
                        val isSelected = pagerState.currentPage == index
                        val gradientBrush = Brush.linearGradient(
                            listOf(Color.buttonGradient1, Color.buttonGradient2)
                        )

                        Box(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(10.dp, 10.dp)
                                .clip(CircleShape)
                                .then(
                                    if (isSelected) Modifier.background(gradientBrush)
                                    else Modifier.background(Color.textColor)
                                )
                                .clickable {
                                    // The click handler is not a suspend function, so the scroll
                                    // block built from the pager state and this dot's index runs
                                    // in the composition-bound scope, which is cancelled when the
                                    // card leaves composition.
                                    coroutineScope.launch(
                                        block = NewOnSocialPageScroll(pagerState, index)
                                    )
                                }
                        )
                    }
                }

            }
        }

    }
}
