/*
 * Renders a white rounded card that summarizes a custom bundle, with a bold label on the left and
 * the price and validity stacked on the right. JvmName fixes the JVM facade class name for this
 * file to MyCustomBundelKt, which is the name Java callers use.
 */
@file:JvmName("MyCustomBundelKt")

package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.myob.MyobBundleData

import r4.Dimens

@Composable
fun BundleValidityInfo(
    myobBundleData: MyobBundleData
) {
    // Needed because the plural lookup below goes through the Context's resources rather than
    // stringResource.
    val context = LocalContext.current
    // The order of the modifiers matters. The 20 dp padding comes before background, so the white
    // card is inset from the screen edges. The 10 dp padding comes after it, so it spaces the
    // content inside the card.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.dp(20))
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(Dimens.dp(10)))
            .padding(horizontal = Dimens.dp(10), vertical = Dimens.dp(10)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        CustomBoldText(
            text = stringResource(R.string.byob_my_custom_bundle_lbl),
            fontSize = Dimens.sp(14),
            fontWeight = FontWeight.ExtraBold
        )
        // SpaceBetween pushes this column to the far edge, and End alignment keeps the price and
        // validity flush right.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.End
        ) {
            // The price is concatenated as it is, with no formatting, so a price of 500 shows as
            // "Rs. 500".
            CustomBoldText(
                text = "Rs. " + myobBundleData.price,
                fontSize = Dimens.sp(17),
                fontWeight = FontWeight.ExtraBold
            )
            Row(modifier = Modifier) {
                CustomNormalText(
                    text = stringResource(R.string.validity_label),
                    fontSize = Dimens.sp(10)
                )
                // The validity count is passed twice to getQuantityString, once to pick the plural
                // form and once as the format argument, so a validity of 30 selects the form for
                // 30 and inserts 30 into it.
                CustomSpacer(width = 2)
                // Validity is stored as a day count string
                val quantityString = context.resources.getQuantityString(
                    R.plurals.lbl_small_days,
                    myobBundleData.validity.toInt(),
                    myobBundleData.validity.toInt()
                )
                // TextDirection.Content takes the direction from the string's own characters,
                // which keeps the day text readable in right-to-left locales.
                CustomNormalText(
                    text = quantityString,
                    fontSize = Dimens.sp(10),
                    textDirection = TextDirection.Content
                )
            }
        }
    }
}
