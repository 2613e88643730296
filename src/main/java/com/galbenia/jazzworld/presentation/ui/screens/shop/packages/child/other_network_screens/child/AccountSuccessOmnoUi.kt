/*
 * Draws one centered row that confirms an account: a label from string resources, then the given
 * number in extra-bold text, then a green tick image. A small vertical gap comes before the row.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.child

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText

import dimens.scaledDp
import dimens.scaledSp

/**
 * A null number renders as empty text, so the label and tick still show with nothing between them.
 */
@Composable
fun renderAccountSuccess(jazzNumber: String?) {
    CustomSpacer(height = 10)
    // Full width with centered arrangement keeps the group in the middle, and vertical centering
    // lines up the two texts with the taller icon.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        customNormalText(text = stringResource(id = R.string.jazzcash_account))
        CustomSpacer(width = 2)

        CustomBoldText(
            text = jazzNumber ?: "",
            fontSize = scaledSp(10),
            fontWeight = FontWeight.ExtraBold
        )
        CustomSpacer(width = 3)
        // A null content description marks the tick as decorative for accessibility services, so
        // the text carries the meaning.
        Image(
            painter = painterResource(id = R.drawable.green_tick),
            contentDescription = null,
            modifier = Modifier
                .width(scaledDp(23))
                .height(scaledDp(22))
        )
    }
}
