/*
 * Draws a tappable card for one Community. The top part shows the cover image, or a gradient when
 * there is none, with a darkening overlay, a lock badge for private communities and the name.
 * Below a divider it shows the description, the member count and an optional membership button.
 * The card keeps no state of its own: each recomposition builds everything from the Community
 * passed in. Tapping the card calls onClick, and only the Joined and Join/Request buttons call
 * onJoinClick. A preview function renders the card with sample data.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.utils.formatMemberCount
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.MembershipStatus

// Shape shared by the card and its border
private val CardShape = RoundedCornerShape(12.dp)

/**
 * The caller owns the membership state and any navigation. The card only passes its own community
 * back through onClick or onJoinClick. Passing null for onJoinClick leaves out the whole button
 * area, including its spacer, so the text column gets the full width.
 */
@Composable
fun YourCommunityCard(
    community: Community,
    onClick: (Community) -> Unit,
    modifier: Modifier = Modifier,
    onJoinClick: ((Community) -> Unit)? = null
) {
    // The border and the Card use the same CardShape, so the 0.5dp outline follows the 12dp
    // rounded corners. If the two shapes differed, the outline would be drawn outside the clipped
    // card corners.
    Card(
        onClick = { onClick(community) },
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = Color.buttonText,
                shape = CardShape,
            ),
        shape = CardShape,
        colors = CardDefaults.cardColors(containerColor = Color.communityCardBackground)
    ) {
        // The content is stacked top to bottom: a 100dp header, a 1dp divider, then the text and
        // button row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // -------- Top Section --------
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Both null and empty profilePic values fall through to the gradient branch. This
                // means ImageLoader is only given a non-empty URL.
                if (!community.profilePic.isNullOrEmpty()) {
                    ImageLoader.loadImage(
                        imageUrl = community.profilePic,
                        contentDescription = community.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // This fallback fills the same 100dp header area as the image, so the layout
                    // is the same height with or without a cover.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color.communityCardGradient1,
                                        Color.communityCardGradient2,
                                        Color.communityCardGradient3
                                    )
                                )
                            )
                    )
                }

                // Box children are drawn in the order they are declared. This scrim therefore sits
                // above the image or fallback and below the lock badge and the name. It goes from
                // fully transparent at the top to 95% black at the bottom, which keeps the
                // white-on-dark name at the bottom edge readable over bright covers.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0.0f to ComposeColor.Transparent,
                                    0.25f to ComposeColor.Black.copy(alpha = 0.1f),
                                    0.50f to ComposeColor.Black.copy(alpha = 0.4f),
                                    0.75f to ComposeColor.Black.copy(alpha = 0.75f),
                                    1.0f to ComposeColor.Black.copy(alpha = 0.95f)
                                )
                            )
                        )
                )
                // The badge is a 24dp translucent black circle, inset 10dp from the top-left
                // corner, with a 14dp white lock centred in it. Public communities show nothing
                // here.
                if (community.isPrivate) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(10.dp)
                            .size(24.dp)
                            .background(
                                color = ComposeColor.Black.copy(alpha = 0.4f),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_lock),
                            contentDescription = "Private community",
                            modifier = Modifier.size(14.dp),
                            tint = ComposeColor.White
                        )
                    }
                }

                // The name is aligned to the bottom of the header, over the darkest part of the
                // scrim. A name longer than two lines is cut with an ellipsis, so it never grows
                // the fixed 100dp header.
                Text(
                    text = community.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = Color.textColor,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    style = dallaLiaTypography.headlineMedium.copy(
                        fontSize = 16.sp,
                        fontFamily = semiBold
                    ),
                )
            }

            // -------- Divider --------
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.buttonGradient1.copy(alpha = 0.5f))
            )

            // -------- Bottom Section --------
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) gives this column all the row width the button does not take. A long
                // description then wraps, up to three lines, instead of pushing the fixed-width
                // button off the card. The row's Bottom alignment lines the button up with the
                // member count line.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only a truly empty description is swapped for the default string resource. A
                    // description made only of spaces is shown as it is.
                    val descriptionText = if (community.description.isEmpty()) {
                        stringResource(R.string.default_community_description)
                    } else community.description

                    Text(
                        text = descriptionText,
                        style = dallaLiaTypography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400
                        ),
                        color = Color.textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )

                    Spacer(Modifier.height(20.dp))

                    // The count and its label are built as one annotated string, so they wrap and
                    // align as a single Text while only the number is bold.
                    val annotatedString = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.W700,
                                fontFamily = bold
                            )
                        ) {
                            // Only the formatted followersCount gets the bold span. Any text
                            // formatMemberCount adds to the number is bold as well.
                            append(formatMemberCount(community.followersCount))
                        }
                        // This is added after the styled block closes, so the space and the
                        // members label use the Text's regular W400 style.
                        append(" ${stringResource(R.string.members)}")
                    }

                    Text(
                        text = annotatedString,
                        style = dallaLiaTypography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400
                        ),
                        color = Color.textColor
                    )
                }

                // The 8dp spacer belongs inside this check, so a card without a button has no
                // stray gap at its right edge.
                if (onJoinClick != null) {
                    Spacer(Modifier.width(8.dp))
                    // Zero padding lets the labels fit the narrow fixed widths used below, from
                    // 80dp to 150dp, without being clipped by default button insets.
                    val contentPadding = PaddingValues(0.dp)

                    // This label is used only by the else branch. Private communities read
                    // "request to join" and public ones read "join".
                    val followText = if (community.isPrivate) {
                        stringResource(R.string.request_to_join)
                    } else {
                        stringResource(R.string.join)
                    }

                    // PENDING is the only membership status that counts as a requested state. Any
                    // other status falls through to the branches below.
                    val isRequested = community.membershipStatus == MembershipStatus.PENDING

                    // All four button variants share this bold displaySmall style, so they look
                    // the same weight whatever their state.
                    val buttonTextStyle = dallaLiaTypography.displaySmall.copy(
                        fontWeight = FontWeight.W700,
                        fontFamily = bold
                    )

                    // The branches are checked in order and the first match wins. For example, a
                    // community with isModerator true and isAlreadyFollowing true shows Moderator,
                    // and a followed community whose status is PENDING shows Joined. Moving a
                    // branch changes which label users with several flags see.
                    when {
                        // The gradient sits on the wrapping Box while the button's own background
                        // is transparent, so the gradient shows through. The empty onClick means
                        // taps on this button do nothing.
                        community.isModerator -> {
                            // For moderators - show "Moderator" button on a gradient background (non-clickable)
                            Box(
                                modifier = Modifier
                                    .width(100.dp)
                                    .background(
                                        brush = Brush.linearGradient(
                                            colors = listOf(Color.buttonGradient1, Color.buttonGradient2)
                                        ),
                                        shape = RoundedCornerShape(50)
                                    )
                            ) {
                                CustomButton(
                                    text = stringResource(R.string.moderator),
                                    onClick = { }, // No click action - static button
                                    modifier = Modifier.fillMaxWidth(),
                                    height = 30,
                                    cornerRadius = 50,
                                    backgroundColor = ComposeColor.Transparent,
                                    contentPadding = contentPadding,
                                    textStyle = buttonTextStyle,
                                    textColor = Color.textColor
                                )
                            }
                        }
                        // This is the only gradient variant that forwards taps, passing the
                        // community to onJoinClick. What a tap on Joined does is up to the caller.
                        community.isAlreadyFollowing -> {
                            // For followers - show "Joined" button on a gradient background
                            Box(
                                modifier = Modifier
                                    .width(80.dp)
                                    .background(
                                        brush = Brush.linearGradient(
                                            colors = listOf(Color.buttonGradient1, Color.buttonGradient2)
                                        ),
                                        shape = RoundedCornerShape(50)
                                    )
                            ) {
                                CustomButton(
                                    text = stringResource(R.string.joined),
                                    onClick = { onJoinClick(community) },
                                    modifier = Modifier.fillMaxWidth(),
                                    height = 30,
                                    cornerRadius = 50,
                                    backgroundColor = ComposeColor.Transparent,
                                    contentPadding = contentPadding,
                                    textStyle = buttonTextStyle,
                                    textColor = Color.textColor
                                )
                            }
                        }
                        // The 150dp width fits the longer requested label. Taps are ignored, so a
                        // pending request cannot be sent again from the card.
                        isRequested -> {
                            // For pending/requested to join - show "Requested to join" button on a gradient background (non-clickable)
                            Box(
                                modifier = Modifier
                                    .width(150.dp)
                                    .background(
                                        brush = Brush.linearGradient(
                                            colors = listOf(Color.buttonGradient1, Color.buttonGradient2)
                                        ),
                                        shape = RoundedCornerShape(50)
                                    )
                            ) {
                                CustomButton(
                                    text = stringResource(R.string.requested_to_joined),
                                    onClick = {}, // No click action - static button
                                    modifier = Modifier.fillMaxWidth(),
                                    height = 30,
                                    cornerRadius = 50,
                                    backgroundColor = ComposeColor.Transparent,
                                    contentPadding = contentPadding,
                                    textStyle = buttonTextStyle,
                                    textColor = Color.textColor
                                )
                            }
                        }
                        else -> {
                            // For communities that can be joined or requested - use CustomButton
                            CustomButton(
                                text = followText,
                                onClick = { onJoinClick(community) },
                                modifier = Modifier.width(if (community.isPrivate) 120.dp else 80.dp),
                                height = 30,
                                cornerRadius = 50,
                                backgroundColor = Color.colorGreen,
                                contentPadding = contentPadding,
                                textStyle = buttonTextStyle,
                                textColor = Color.buttonBorder
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview supplies both callbacks as no-ops, so the bottom row shows a button. With
 * isAlreadyFollowing false it reaches the else branch.
 */
@Preview(showBackground = true)
@Composable
fun YourCommunityCardPreview() {
    // After the named id, name and description, the unnamed arguments fill the constructor
    // parameters in the order they are declared. They must stay in that position for the call to
    // compile.
    val dummyCommunity = Community(
        id = 1,
        name = "Jazz Lovers",
        description = "A place for jazz enthusiasts to connect and share music.",
        null,
        null,
        followersCount = 2345,
        postsCount = 12,
        isAlreadyFollowing = false,
        "2023-01-01T00:00:00Z",
        0,
        0.0,
        0.0,
        emptyList()
    )

    // Without a modifier, the card uses the default Modifier and fills the preview's width.
    YourCommunityCard(
        community = dummyCommunity,
        onClick = { },
        onJoinClick = { }
    )
}
