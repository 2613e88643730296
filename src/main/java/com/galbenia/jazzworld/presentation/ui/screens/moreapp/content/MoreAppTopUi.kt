/*
 * Shows a horizontally swipeable banner carousel of app items, with a page-dot indicator laid over
 * its bottom center. One pager state, sized from the list, feeds both the pager and the dots so
 * they stay in step.
 */
package com.galbenia.jazzworld.presentation.ui.screens.moreapp.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppsListItem
import app.util.AppLogger
import dimens.Dimens
@Composable
fun MoreAppTopCardUi(bannerMoreApp: List<AppsListItem?>?, onBannerClick: (String) -> Unit = {}, semanticsTag: String = "") {

    // A null list counts as zero pages, so nothing is paged and the indicator gets 0.
    val pages = bannerMoreApp?.size ?: 0
    AppLogger.d("TAG_MORE_APPS", "PAGE: $pages")
    val pagerState = rememberPagerState { pages }
    Box(contentAlignment = Alignment.TopStart) {
        HorizontalPager(pagerState, Modifier)  {
            PagerUi(bannerMoreApp?.get(it),onBannerClick,semanticsTag)
        }
        MoreAppDotIndicator(pages, pagerState, modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = Dimens.scaledDp(14)))
    }
}
