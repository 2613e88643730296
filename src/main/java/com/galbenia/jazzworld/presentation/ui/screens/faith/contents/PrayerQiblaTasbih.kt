/*
 * Draws a horizontal menu of faith tiles. PrayerQiblaTasbihUi hosts a LazyRow whose item content
 * is built by PrayerQiblaTasbihMenuRowContent from the list and the click callback.
 * PrayerQiblaTasbihCardUi draws one tile: a fixed-size white card with an uppercased title near
 * its bottom and an optional icon drawn across its top edge. Tapping a tile passes that tile's
 * IslamicModel back to the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.utils.customClickable

import java.util.Locale

import dimens.Dimens

/**
 * The Box, not the Card, takes the click and the accessibility label, so both cover the card and
 * the overhanging icon. The Box's size follows the Card, because the icon's offset moves only
 * where the icon is drawn.
 */
@Composable
fun PrayerQiblaTasbihCardUi(islamicModel: IslamicModel, onItemClick: (IslamicModel) -> Unit) {
    Box(
        modifier = Modifier.customClickable {
            onItemClick(islamicModel)
        }.semantics(mergeDescendants = false) {
            contentDescription = islamicModel.identifier.toString()
        },
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier
                .width(Dimens.dimenDp(79))
                .height(Dimens.dimenDp(97)),
            shape = RoundedCornerShape(Dimens.dimenDp(12)),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = Dimens.dimenDp(2))
        ) {
            // Pushes the title toward the bottom of the card, clear of the icon that hangs down
            // into the card's upper part.
            CustomSpacer(heightValue = 60)
            Column(
                modifier = Modifier
                    .padding(
                        start = Dimens.dimenDp(10),
                        end = Dimens.dimenDp(20),
                        bottom = Dimens.dimenDp(10)
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // Uppercasing with Locale.ROOT keeps the text the same whatever the device
                // language. A null title makes the non-null assertion throw during composition.
                CustomSemiMediumText(
                    text = islamicModel.title?.uppercase(Locale.ROOT)!!,
                    textSize = Dimens.dimenSp(8),
                    color = Color.Black,
                    textAlign = TextAlign.Start
                )
            }
        }
        // With no icon, the card shows only its title. The icon is composed after the Card so it
        // paints over it, and the negative y offset lifts it to sit across the card's top edge.
        islamicModel.icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.dimenDp(70))
                    .align(Alignment.TopCenter)
                    .offset(y = -35.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PrayerQiblaTasbihUi(
    islamicTopMenuList: List<IslamicModel>,
    onItemClick: (IslamicModel) -> Unit
) {
    // Overscroll effect is disabled for the row
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(Dimens.dimenDp(7)),
            content = PrayerQiblaTasbihMenuRowContent(islamicTopMenuList, onItemClick)
        )
    }
}
