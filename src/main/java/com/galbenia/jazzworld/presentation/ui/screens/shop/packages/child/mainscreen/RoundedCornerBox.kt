/*
 * Draws two kinds of rounded cards, each holding a small icon. RoundedCornerBox loads its image
 * from a string through loadPainter, and can treat that string as a numeric drawable resource id
 * instead. RoundedOtherNetWorkCornerBox takes a drawable id directly and pins a caption under the
 * icon. The caller's modifier decides each card's size, since the content inside fills whatever
 * space it gets.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.mainscreen

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import dimens.Dimens
import com.galbenia.jazzworld.presentation.utils.loadPainter

@Composable
fun RoundedCornerBox(
    modifier: Modifier = Modifier,
    imageURL: String,
    containerColor: Color = Color.White,
    cardElevation: Int = 4,
    isImageDrawable: Boolean = false,
    semanticTag: String = ""
) {
    // The semantics block sets the card's accessibility description from semanticTag, while the
    // image itself gets a null description.
    Card(
        modifier = modifier.semantics {
            contentDescription = semanticTag
        },
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimens.dp(cardElevation)
        ),

        ) {
        // The image is drawn only when this result is non-null. This holds even when
        // isImageDrawable is set, so the resource path also depends on loadPainter accepting the
        // same string.
        val painter = loadPainter(imageURL)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When the painter is null, the card is still drawn but stays empty.
            if (painter != null) {
                // A digits-only string such as "123" is parsed to resource id 123. Any other
                // string passes -1 to painterResource.
                Image(
                    // When isImageDrawable is set, imageURL holds a drawable resource id
                    painter = if (isImageDrawable) painterResource(
                        id = if (TextUtils.isDigitsOnly(
                                imageURL
                            )
                        ) imageURL.toInt() else -1
                    )
                    else painter,
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.dp(34))
                )
            }
        }


    }
}

@Composable
fun RoundedOtherNetWorkCornerBox(
    modifier: Modifier = Modifier,
    image: Int,
    containerColor: Color = Color.White,
    cardElevation: Int = 4,
    text: String,
    textColor: Color,
    fontWeight: FontWeight = FontWeight.Medium
) {
    // Unlike RoundedCornerBox, this card sets an explicit corner shape.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.dp(13)),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimens.dp(cardElevation)
        ),
    ) {
        val horizontalPadding = Dimens.dp(10)
        val verticalPadding = Dimens.dp(10)
        // fillMaxSize spreads the icon and the text to opposite edges of the padded card. This
        // keeps them apart however tall the caller makes the card.
        Box(
            modifier = Modifier
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // This align overrides the Box's TopStart default, so the icon is centred across the
            // top.
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(Dimens.dp(30))
            )
            // The text is anchored at the bottom-left corner, under the centred icon.
            customNormalText(
                modifier = Modifier
                    .align(Alignment.BottomStart),
                text = text,
                textColor = textColor,
                fontWeight = fontWeight
            )

        }
    }
}
