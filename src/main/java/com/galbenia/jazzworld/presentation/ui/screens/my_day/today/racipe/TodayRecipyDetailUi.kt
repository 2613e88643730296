/*
 * Shows a recipe detail inside a bottom dialog, built from one widget response. The widget heading
 * fills a centred top bar, and the first carousel entry supplies the image, title and description.
 * Missing values at any step become empty text instead of failing. Pressing back only calls the
 * caller's callback; this code keeps no state of its own apart from the remembered painter and the
 * scroll state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.racipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.rememberUrlPainter
import app.ui.theme.ThemeColors

import dimens.scaledDp
import dimens.scaledSp

import resources.AppFonts

/**
 * The onBackPressed default is a no-op, so the back arrow does nothing unless the caller passes a
 * handler.
 */
@Composable
fun TodayRecipeDetailUi(
    widgetData: WidgetMainResponseList?,
    onBackPressed: () -> Unit = {},
) {
    // Only the first carousel entry is used. A null response, a null list or an empty list all
    // give a null URL here.
    val imageUrl = widgetData?.carouselWidgetList?.firstOrNull()?.mainImage
    // The painter is remembered, so recomposition reuses it. It may be null, which the check
    // inside the card handles.
    val painter = rememberUrlPainter(imageUrl)

    CustomBottomDialog {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.scaledDp, vertical = 20.scaledDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Top Bar
            TobBarCenter(
                title = widgetData?.widgetHeading ?: "",
                titleContentDescription = AppFonts.topBarTitleDescription(),
                backContentDescription = AppFonts.topBarBackDescription(),
                onBackPressed = onBackPressed
            )

            // Spacer sizes are plain integers passed to CustomSpacer, which decides their unit.
            CustomSpacer(size = 20)

            // Recipe image card
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(18.scaledDp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {
                // With no painter, the card is drawn with no image inside and the text section
                // still follows below it.
                if (painter != null) {
                    // FillBounds stretches the picture to the full width and 140 scaled dp without
                    // keeping its aspect ratio. The semantics block repeats the same description
                    // for accessibility.
                    Image(
                        painter = painter,
                        contentDescription = AppFonts.recipeImageDescription(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(140.scaledDp)
                            .semantics { this.contentDescription = AppFonts.recipeImageDescription() },
                        contentScale = ContentScale.FillBounds
                    )
                }
            }

            CustomSpacer(size = 14)

            // Text Section (start-aligned)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // bold 14sp title
                CustomBoldText(
                    text = widgetData?.carouselWidgetList?.firstOrNull()?.title.orEmpty(),
                    fontSize = 14.scaledSp,
                    color = ThemeColors.primaryTextColor(),
                    alignment = TextAlign.Center,
                    softWrap = false
                )

                // The title above stays on a single line because softWrap is false. The
                // description below is capped at 200 scaled dp and scrolls inside that height when
                // it is longer.
                CustomSpacer(size = 9)

                // normal 12sp scrollable description
                customNormalText(
                    text = widgetData?.carouselWidgetList?.firstOrNull()?.description.orEmpty(),
                    fontSize = 12.scaledSp,
                    color = ThemeColors.primaryTextColor(),
                    alic = TextAlign.Start,
                    softWrap = true,
                    modifier = Modifier
                        .heightIn(max = 200.scaledDp) // Adjust max height if needed
                        .verticalScroll(rememberScrollState())
                )
            }

            // This spacer keeps a gap between the description and the bottom edge of the dialog.
            CustomSpacer(size = 20)
        }
    }
}
