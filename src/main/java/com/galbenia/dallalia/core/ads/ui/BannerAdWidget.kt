/*
 * Draws banner ads in Compose. A top slot asks for an ad load whenever its key changes, and once
 * it has a view it wraps that view in a bordered card with a small attribution badge.
 * TopBannerAdSlot hands the view to BannerAdCard, which hosts it in a FrameLayout through
 * AndroidView inside AdContainerCard. The caller creates and loads the AdManagerAdView, and these
 * functions only trigger loading through the callback and attach the view.
 */
package com.galbenia.dallalia.core.ads.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Shared look for ad units: rounded card with a subtle border and a small
 * ad badge above the content.
 */
@Composable
internal fun AdContainerCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The padding follows fillMaxWidth and sits outside the card's border and background, so it
    // acts as an outer margin. Zero elevation leaves the border as the only edge.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.bgPurple),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, Color.postCategoryText.copy(alpha = 0.6f)),
    ) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AdBadge()
            // Keeps an 8dp gap between the badge and the ad content.
            Spacer(modifier = Modifier.height(8.dp))
            content()
        }
    }
}

/** Renders a pre-built [AdManagerAdView] inside [AdContainerCard]. */
@Composable
internal fun BannerAdCard(
    adView: AdManagerAdView,
    modifier: Modifier = Modifier,
) {
    AdContainerCard(modifier = modifier) {
        // The update block runs again on recomposition. The parent check makes repeated runs with
        // the same container do nothing. If the view still sits in another parent, such as an
        // earlier FrameLayout, it is detached first, because Android throws when a child already
        // has a parent.
        AndroidView(
            factory = { ctx ->
                FrameLayout(ctx)
            },
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp)),
            update = { container ->
                if (adView.parent != container) {
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    // Clears any earlier ad view, so the container holds only the current instance
                    // when a different view is passed.
                    container.removeAllViews()
                    // WRAP_CONTENT with CENTER_HORIZONTAL centres a banner narrower than the card.
                    container.addView(
                        adView,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL,
                        ),
                    )
                }
            }
        )
    }
}

/**
 * A single top banner ad slot. Calls [onLoad] every time [key] changes and
 * renders [view] when it is non-null.
 */
@Composable
internal fun TopBannerAdSlot(
    view: AdManagerAdView?,
    key: Int,
    onLoad: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This calls onLoad on first composition and again only when key changes. Recompositions with
    // the same key do not reload.
    LaunchedEffect(key) { onLoad() }
    // While view is null nothing is drawn, not even the card or badge, so the slot takes no space.
    if (view != null) BannerAdCard(view, modifier)
}

@Composable
private fun AdBadge(modifier: Modifier = Modifier) {
    // The padding comes after the border, so it sits inside the outline. The border colour and
    // alpha match the card border.
    Text(
        text = stringResource(R.string.ad_attribution),
        modifier = modifier
            .border(
                width = 1.dp,
                color = Color.postCategoryText.copy(alpha = 0.6f),
                shape = RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = Color.textColor,
        style = dallaLiaTypography.labelSmall.copy(fontSize = 10.sp),
    )
}
