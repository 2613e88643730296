/*
 * Renders a screen where the user reads a community's rules and then accepts and joins, puts it
 * off, or goes back. JoinCommunityScreen keeps a fixed Community in remembered state and passes it
 * to JoinCommunityHeader, which shows its name over a cropped banner image. Below the header, a
 * scrolling column lists guideline strings. GuidelineItem draws each one as a bulleted row, and
 * the accept button and the maybe-later link follow the list. All three user actions go straight
 * to the caller's lambdas, so navigation and joining happen outside this file.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JoinCommunityScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onAcceptClick: () -> Unit = {},
    onMaybeLaterClick: () -> Unit = {}
) {
    // The Community is built once and kept across recompositions, and only its name is read here,
    // by the header.
    val communityInfo by remember {
        mutableStateOf(
            Community(
                1,
                "A community for music lovers to share and discuss their favorite tunes.",
                "Music Lovers",
                1200,
                false,
                "2023-10-01T12:00:00Z",
                "2022-01-15T09:30:00Z",
                350,
                0,
                "", "", "public",
                CommunityType.PUBLIC, emptyList()
            )
    )
    }
    // The top bar and the container are both transparent, so the purple column and the header
    // image show behind the back button.
    Scaffold    (
        modifier = modifier,
        topBar = { TopHeader(
           onBackClick = onBackClick,
           backgroundColor = androidx.compose.ui.graphics.Color.Transparent,
           modifier = Modifier.fillMaxWidth()
        ) },
        containerColor = androidx.compose.ui.graphics.Color.Transparent
    ) { paddingValues->
        Column (
            modifier = modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .padding(bottom = paddingValues.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The header sits outside the scrolling column, so it stays fixed while the guidelines
            // scroll. The column applies only the bottom scaffold padding, so the header draws
            // under the transparent top bar.
            JoinCommunityHeader(
                communityInfo
            )
        // fillMaxSize here takes the height left after the 220dp header, and verticalScroll lets a
        // long guideline list overflow that space.
        Column (modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = stringResource(AppResources.string.join_community_guidelines_desc),
                color = Color.textColor,
                style  = dallaLiaTypography.labelMedium.copy(fontWeight = FontWeight.W600))
            Spacer(modifier = Modifier.height(10.dp))
            HorizontalDivider(thickness = 1.dp, color = Color.onPrimary)
            Spacer(modifier = Modifier.height(15.dp))
            // The guideline text is written inline in English, unlike the surrounding labels,
            // which come from string resources, and the list is rebuilt on every recomposition.
            val guidelines = listOf(
                "Be respectful and courteous to all members",
                "Keep discussions music-related and constructive",
                "Share accurate information about artists, genres, releases, and events",
                "Follow community rules and local platform guidelines",
                "Respect creators' rights and licensed content",
                "No spamming, advertising, or self-promotion without permission",
                "No harassment, discrimination, or offensive language",
                "Respect different tastes and genres",
                "Have fun and enjoy the music community!"
            )
            // A 10dp gap follows every item, including the last one, so the last guideline and the
            // button end up 10 + 30 = 40dp apart.
            guidelines.forEach { guideline ->
                GuidelineItem(text = guideline)
                Spacer(modifier = Modifier.height(10.dp))
            }
            Spacer(modifier = Modifier.height(30.dp))
            // Accepting only calls onAcceptClick, and this screen keeps no joined state of its
            // own.
            CustomButton(text = stringResource(AppResources.string.accept_and_join),
                modifier = Modifier.fillMaxWidth(),
                onClick = onAcceptClick,
                cornerRadius = 25,
                textStyle = dallaLiaTypography.displaySmall.copy(fontWeight = FontWeight.W600))
            Spacer(modifier = Modifier.height(16.dp))
            // clickable comes before padding, so the 8dp vertical padding is part of the touch
            // target and not only the text itself.
            Text(
                text = stringResource(AppResources.string.maybe_later),
                style = dallaLiaTypography.displaySmall,
                color = Color.secondaryTextButtonColor,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onMaybeLaterClick)
                    .padding(vertical = 8.dp)

            )
            Spacer(modifier = Modifier.height(32.dp))
        }
        }

    }
}

/**
 * Draws one guideline as a bullet followed by its text.
 */
@Composable
private fun GuidelineItem(
    text: String,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the bullet level with the first line when the text wraps.
    Row (
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ){
        Text(text = "\u2022 ",
            color = Color.textColor,
            style = dallaLiaTypography.labelSmall)
        // weight(1f) gives the text all the width left after the bullet, so wrapped lines stay
        // indented past the bullet instead of running beneath it.
        Text(
            text = text,
            color = Color.textColor,
            style = dallaLiaTypography.labelSmall,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Shows the community name and a guidelines title over a banner image, reading only name from the
 * Community it is given.
 */
@Composable
fun JoinCommunityHeader(communityInfo: Community) {
    // The height is fixed at 220dp, the image fills it, and the text column is pinned to the
    // bottom-start corner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        contentAlignment = Alignment.TopStart // children are laid out at top-start
    ) {
        // Background fills the full area
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop scales the image to cover the whole box and cuts off what overflows instead of
            // leaving empty bands. A null contentDescription leaves the image out of accessibility
            // descriptions.
            Image(
                painter = painterResource(AppResources.drawable.community_header),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // This column will align to the BottomStart inside the Box
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp)
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The column's two paddings add up, leaving 16dp on the start side and 16 + 10 = 26dp
            // below the title text.
            Spacer(modifier = Modifier.height(12.dp))
            // No color is passed here, so the name takes its color from labelLarge or the ambient
            // content color.
            Text(
                text = communityInfo.name,
                style = dallaLiaTypography.labelLarge,


                )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(AppResources.string.community_guidelines),
                style = dallaLiaTypography.displayMedium.copy(
                    color = Color.colorGreen,
                    fontWeight = FontWeight.W700
                ),
            )
        }
    }
}
