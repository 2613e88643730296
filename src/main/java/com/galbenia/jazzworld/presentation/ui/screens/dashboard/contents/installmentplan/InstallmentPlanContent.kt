/*
 * Draws one tappable image card for each carousel entry whose widget id equals the given id. It
 * walks the entries, takes the first item of a matching entry, turns its main image into a painter
 * and, only when a painter comes back, draws a spacer and a card filled with that image. Tapping
 * the card hands that item back through the callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.installmentplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.loadImagePainter

import dimens.scaledDp

/**
 * Several entries with the same id each produce their own card, stacked in the caller's layout.
 */
@Composable
fun InstallmentPlanContent(
    onImageItemClicked: (widgetCarousalData: WidgetCarousalModel) -> Unit,
    bigImageWidgetData: List<CarousalWidgetIdList>,
    widgetId: String,
) {
    // An empty list draws nothing.
    if( bigImageWidgetData.isNotEmpty() ){
        bigImageWidgetData.forEach{ item ->
            if(item.widgetId != null && item.widgetId == widgetId){
                // A null or empty item list skips the entry without drawing anything.
                if( item.widgetList != null && item.widgetList?.isNotEmpty() == true) {
                    // Only the first image of the matching widget is shown
                    val dataCarousalItem = item.widgetList!![0]
                    // A null painter skips the whole block, so neither the spacer nor the card
                    // appears.
                    val painter = dataCarousalItem.mainImage.loadImagePainter()
                    painter?.let {
                        // The spacer sits inside the painter check, so no empty gap shows when the
                        // image is missing.
                        CustomSpacer(size = 30)
                        // Padding comes before clickable in the modifier chain, so the 25-unit
                        // side margins are not part of the tap area.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = scaledDp(25), end = scaledDp(25))
                                .clickable(
                                    onClick = {
                                        onImageItemClicked(dataCarousalItem)
                                    }
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The card height is fixed at 365 scaled units whatever the image
                            // size.
                            Card(
                                Modifier
                                    .fillMaxWidth()
                                    .height(scaledDp(365)),
                                RoundedCornerShape(scaledDp(15)),
                                CardDefaults.cardColors(containerColor = Color.White),
                                CardDefaults.cardElevation(defaultElevation = scaledDp(2))
                            ) {
                                // FillBounds stretches the image to the card's size without
                                // keeping its aspect ratio, and the item's title serves as the
                                // accessibility label.
                                Image(
                                    painter,
                                    contentDescription = dataCarousalItem.title,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }

                    }
                }
            }
        }
    }
}
