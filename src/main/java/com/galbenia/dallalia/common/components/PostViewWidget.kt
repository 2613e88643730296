/*
 * Draws a single post card in Compose: a header row with the author's avatar, name, category and
 * relative time, a Follow button and a more-options icon, followed by the post text and an
 * optional image. The card holds no state of its own. It only reads fields of Post and passes taps
 * to the three callbacks. onPostClick is wired to both the text and the image, so either one
 * triggers the same action.
 */
package com.galbenia.dallalia.common.components

import DrawableImages.ImageLoader
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier reaches only the outer Column, so the size or placement the caller sets
 * applies to the whole card.
 */
@Composable
fun PostViewWidget(
    post: Post,
    onFollowClick: () -> Unit,
    onPostClick: () -> Unit,
    onMoreOptionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the dark fill also covers the 16dp and 12dp
    // padding bands around the content.
    Column(
        modifier = modifier
            .background(ComposeColor(0xFF0A0A1E))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clip comes before the background and the image, so both the teal fill and the
            // cropped avatar stay inside the 48dp circle.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(0xFF4A9B8E)),
                contentAlignment = Alignment.TopStart,
            ) {
                // A blank URL, whether empty or only whitespace, uses the bundled profile drawable
                // instead of ImageLoader; that fallback has no content description.
                if (post.authorAvatar.isNotBlank()) {
                    ImageLoader.loadImage(
                        url = post.authorAvatar, contentDescription = post.authorName, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                } else {
                    Image(
                        painter = painterResource(AppResources.drawable.com_profile_pic), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives this column whatever width is left after the avatar, the spacers,
            // the button and the icon, which keeps Follow and the icon at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = post.authorName,
                    style = dallaLiaTypography.labelMedium.copy(
                        fontWeight = FontWeight.W700
                    ),
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = post.category,
                        style = dallaLiaTypography.displaySmall.copy(fontWeight = FontWeight.W500),
                        color = Color.postCategoryText
                    )
                    // The separator is part of this string, so an empty category makes the line
                    // begin with the bullet.
                    Text(
                        text = " • ${post.timeAgo}",
                        style = dallaLiaTypography.displaySmall.copy(
                            fontWeight = FontWeight.W400
                        )
                    )
                }
            }
            // The label is the constant Follow. Nothing in Post changes it, so any followed state
            // has to come from the onFollowClick handler.
            Button(
                onClick = onFollowClick,
                modifier = Modifier.height(32.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.colorGreen,
                ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 6.dp),
                content = {
                    Text(text = "Follow")
                },
            )
            Spacer(modifier = Modifier.width(8.dp))
            IconButton(
                onClick = onMoreOptionsClick,
                modifier = Modifier.size(24.dp),
                content = {
                    Icon(
                        painter = painterResource(com.galbenia.dallalia.R.drawable.com_more_icon),
                        contentDescription = "More",
                        tint = Color.black,
                    )
                },
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Only the text itself is clickable, not the header or the card padding.
        Text(
            text = post.content,
            modifier = Modifier.clickable(onClick = onPostClick),
            style = dallaLiaTypography.labelMedium.copy(fontWeight = FontWeight.W400),
        )
        Spacer(modifier = Modifier.height(12.dp))

        // The image block appears only when imageUrl is non-null and not blank. For null, "" or "
        // " it is skipped, and the 12dp spacer above becomes the bottom gap.
        post.imageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onPostClick)
                    .background(ComposeColor(0xFF2A2A3E)),
                contentAlignment = Alignment.TopStart,
            ) {
                ImageLoader.loadImage(
                    url = imageUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                )
            }
        }
    }

}
