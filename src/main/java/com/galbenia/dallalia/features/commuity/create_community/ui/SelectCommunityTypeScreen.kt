/*
 * Shows the community-creation step where the user picks a public or private community type. The
 * route composable collects the view model's UI state and passes the current type to a stateless
 * screen. It sends option taps back to the view model's onCommunityTypeSelected. The screen draws
 * two radio-style options and a next button whose click is forwarded unchanged. The selection
 * lives only in the view model, so the indicators change only when the collected state changes.
 * Back and next navigation belong to the caller's callbacks.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel
import com.galbenia.dallalia.features.createAudioCircle.ui.DetailsTopBar

/**
 * Connects the view model to the stateless screen. It is the only place here that reads or writes
 * the view model.
 */
@Composable
fun SelectCommunityTypeRoute(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    viewModel: CreateCommunityViewModel,
) {
    // collectAsState is called without an initial value, so uiState is a state flow. Each emission
    // recomposes the screen, so a tap shows as selected only after the view model publishes the
    // new type.
    val uiState by viewModel.uiState.collectAsState()
    // onTypeSelected is a method reference, so a tap calls the view model directly with the chosen
    // enum value.
    SelectCommunityTypeScreen(
        modifier = modifier,
        type = uiState.communityType,
        onTypeSelected = viewModel::onCommunityTypeSelected,
        onBackClick = onBackClick,
        onNextClick = onNextClick,
    )
}

/**
 * Holds no state and reads only its parameters. The defaults let it render without a view model,
 * as the preview does. With no type given, the public option is marked.
 */
@Composable
fun SelectCommunityTypeScreen(
    modifier: Modifier = Modifier,
    type: CommunityType = CommunityType.PUBLIC,
    onTypeSelected: (CommunityType) -> Unit = {},
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    // In the body below, the scaffold's top inset is used for both top and bottom padding, and the
    // navigation-bar inset is added on top of that. The scroll modifier comes before the padding,
    // so the padding scrolls with the content.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            DetailsTopBar(onBackClick)
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = 15.dp,
                    vertical = paddingValues.calculateTopPadding(),
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(25.dp),
        ) {
            // Header block with its own tighter 6dp spacing, kept apart from the 25dp spacing
            // between sections.
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.select_community_type),
                    style = dallaLiaTypography.labelLarge.copy(
                        color = Color.colorGreen,
                        fontWeight = FontWeight.W700,
                    ),
                )

                Text(
                    text = stringResource(R.string.select_community_type_desc),
                    style = dallaLiaTypography.labelSmall.copy(
                        color = Color.textColor,
                        fontWeight = FontWeight.W400,
                    ),
                )
            }

            // This group has no spacing between children, so each divider sits directly against
            // the option rows. Each row supplies its own vertical padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each option is marked by comparing it with type. Exactly one is marked for
                // PUBLIC or PRIVATE, and neither is marked for any other CommunityType value.
                CommunityTypeOption(
                    title = stringResource(R.string.community_type_public),
                    description = stringResource(R.string.community_type_public_desc),
                    selected = type == CommunityType.PUBLIC,
                    onClick = { onTypeSelected(CommunityType.PUBLIC) },
                )

                // One-pixel-high divider between the two options.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color.communityTypeDividerColor),
                )

                CommunityTypeOption(
                    title = stringResource(R.string.community_type_private),
                    description = stringResource(R.string.community_type_private_desc),
                    selected = type == CommunityType.PRIVATE,
                    onClick = { onTypeSelected(CommunityType.PRIVATE) },
                )

                // Trailing divider under the last option, so both rows have a line beneath them.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color.communityTypeDividerColor),
                )
            }

            // Calls onNextClick whatever the current selection is. Any check of the chosen type is
            // left to the caller.
            CustomButton(
                text = stringResource(R.string.next),
                onClick = onNextClick,
                modifier = Modifier.fillMaxWidth(),
                height = 40,
                cornerRadius = 25,
                textStyle = dallaLiaTypography.labelSmall.copy(
                    fontWeight = FontWeight.W600,
                ),
            )

            // Adds 20dp of room below the button, on top of the column's 25dp spacing, inside the
            // scrolling area.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Preview with no-op callbacks and the public option selected.
 */
@Preview(showBackground = true)
@Composable
fun SelectCommunityTypeScreenPreview() {
    SelectCommunityTypeScreen(
        type = CommunityType.PUBLIC,
        onTypeSelected = {},
        onBackClick = {},
        onNextClick = {},
    )
}

/**
 * One tappable row: title and description on the left, and a circular indicator on the right that
 * reflects selected.
 */
@Composable
private fun CommunityTypeOption(
    title: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 16dp vertical padding is part of the tap area.
    // Tapping anywhere in the row calls onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width is left after the spacer and indicator.
        // Long descriptions wrap instead of pushing the indicator off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = dallaLiaTypography.displayMedium.copy(
                    color = Color.textColor,
                    fontWeight = FontWeight.W600,
                ),
            )

            // The description uses a fixed literal color rather than a theme color.
            Text(
                text = description,
                style = dallaLiaTypography.displaySmall.copy(
                    color = ComposeColor(0xFF898A8D),
                    fontWeight = FontWeight.W400,
                ),
            )
        }

        // Keeps at least 16dp between the text and the indicator.
        Spacer(modifier = Modifier.width(16.dp))

        // Selected: gradient ring with a filled gradient dot; otherwise a plain outlined circle
        if (selected) {
            // Selected indicator, 24dp across, with a 2dp gradient border clipped to a circle.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .border(
                        width = 2.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(Color.buttonGradient1, Color.buttonGradient2),
                        ),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The 13dp dot is centred inside the 24dp ring. This leaves a gap of about 3.5dp
                // on each side between the dot and the 2dp border.
                Box(
                    modifier = Modifier
                        .size(13.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                colors = listOf(Color.buttonGradient1, Color.buttonGradient2),
                            ),
                        ),
                )
            }
        } else {
            // The unselected circle is 22dp against 24dp when selected. The text column's width
            // therefore changes by 2dp between the two states.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        color = Color.dividerColor,
                        shape = CircleShape,
                    ),
            )
        }
    }
}
