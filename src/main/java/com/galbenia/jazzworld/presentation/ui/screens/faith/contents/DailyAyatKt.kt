/*
 * Draws a daily verse card for one RamdanContentItem. The card's top part is a clickable area
 * painted with the item's background image, holding the Arabic text and its translation. Below
 * that, a row shows the heading. A click on the image area hands the same item back through
 * onIslamicContentClick, and the function keeps no state of its own.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import com.galbenia.jazzworld.presentation.utils.rememberBackgroundPainter
import accessibility.ContentDescriptions
import dimens.Dimens
@Composable
fun DailyAyatUi(
    islamicContent: RamdanContentItem,
    onIslamicContentClick: (RamdanContentItem) -> Unit
) {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // The description joins ContentDescriptions.label() with the heading. A null
                // heading adds nothing, so the description is just the label.
                contentDescription = ContentDescriptions.label() + islamicContent.heading.orEmpty()
            },
        shape = RoundedCornerShape(
            Dimens.dp(20),
            Dimens.dp(20),
            Dimens.dp(15),
            Dimens.dp(15)
        ),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(Dimens.dp(4))
    ) {

        // The image area exists only when rememberBackgroundPainter returns a non-null painter. On
        // null, the whole box is skipped, including the Arabic text, translation and click
        // handler, and the card shows only the heading row.
        rememberBackgroundPainter(
            islamicContent.backgroundImageUrl,
            R.drawable.p_holder)?.let {
            // defaultMinSize keeps the area at least 125 tall even when the texts are short. Crop
            // scales the painter to cover the whole box, cutting off overflow rather than leaving
            // gaps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = Dimens.dp(125))
                    .paint(it, contentScale = ContentScale.Crop)
                    .clickableModifier {
                        onIslamicContentClick(islamicContent)
                    }.semantics {
                        // The literal "click" sits between the label and the heading, and this
                        // code adds no spaces around it.
                        contentDescription = ContentDescriptions.label() + ("click")+ islamicContent.heading.orEmpty()
                    },
                contentAlignment = Alignment.TopStart
            )
            {

                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(vertical = Dimens.dp(22))
                ){
                    // A null arabicText shows as an empty string. softWrap = false is passed here,
                    // and also for the translation and the heading.
                    CustomBoldText(
                        text = islamicContent.arabicText
                            ?: "",
                        modifier = Modifier
                            .padding(horizontal = Dimens.dp(20)),
                        color = Color.Black,
                        fontSize = Dimens.sp(15),
                        softWrap = false,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Fixed gap of 10 between the Arabic text and the translation.
                    CustomSpacer(height = 10)
                    // The translation uses wider side padding (30 against 20) and a smaller size
                    // (11 against 15) than the Arabic line above it.
                    customNormalText(
                        text = islamicContent.translation
                            ?: "",
                        modifier = Modifier
                            .padding(horizontal = Dimens.dp(30)),
                        color = Color.Black,
                        softWrap = false,
                        fontWeight = FontWeight.Normal,
                        fontSize = Dimens.sp(11)
                    )
                }
            }
        }
        // The end padding of 50 against a start of 20 keeps the heading clear of the card's right
        // edge.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = Dimens.dp(20), end = Dimens.dp(50), top = Dimens.dp(14), bottom = Dimens.dp(20)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null heading renders as an empty string, and the row still takes up its padding.
            CustomBoldText(
                text = islamicContent.heading
                    ?: "",
                fontSize = Dimens.sp(12),
                softWrap = false,
                fontWeight = FontWeight.SemiBold)
        }

    }
}
