/*
 * Draws a full-width header row with a back icon followed by a fixed title. Tapping the icon calls
 * onBackPressed through safeClickable, so the caller decides what going back means. The two
 * semantics strings are passed through to the icon and the title.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.iconModifier
import com.galbenia.jazzworld.presentation.utils.safeClickable

import dimens.Dimens

@Composable
fun MyobTopBar(
    onBackPressed: () -> Unit = {},
    semanticsTitleTag: String = "",
    semanticsBackButton: String = ""
) {
    // With a single child, SpaceBetween places the inner row at the start, so this setting only
    // matters if more children are added.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.dimenDp(20), vertical = Dimens.dimenDp(10)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back_black),
                contentDescription = "back",
                modifier = Modifier
                    .safeClickable(onSafeClick = { onBackPressed() })
                    .iconModifier()
                    .semantics {
                        contentDescription = semanticsBackButton
                    })

            // Width is given as a plain Int here, unlike the Dimens calls around it.
            CustomSpacer(width = 4)

            // The title comes from a string resource rather than a parameter, so every caller
            // shows the same text.
            customNormalText(
                textVal = stringResource(id = R.string.custom_offer_toolbar_title),
                fontSize = Dimens.dimenSp(14),
                semanticsTag = semanticsTitleTag
            )
        }
    }
}
