/*
 * Draws a centred row of four bundle allowances: two minute counts, SMS and data. Each one shows
 * as an icon above a "value label" caption. MyobBundlesContents reads the raw strings from
 * MyobBundleData and picks an opacity for each. It then hands them to BundleItemUi, which only
 * lays out one item. Nothing here parses the values as numbers; they are shown exactly as they
 * arrive.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.myob.MyobBundleData

import dimens.Dimens

/**
 * Alpha is applied to the whole column, so the icon and the caption fade together. The icon's
 * content description uses only the label, not the value. The default icon is never used here,
 * because every caller passes one.
 */
@Composable
private fun BundleItemUi(
    @DrawableRes icon: Int = R.drawable.ic_phone_selected,
    bundleValue: String,
    bundleLabel: String,
    alpha: Float
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.scaledDp(4))
            .alpha(alpha),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Bundle icon
        Image(
            painter = painterResource(id = icon),
            contentDescription = bundleLabel,
            modifier = Modifier.size(Dimens.scaledDp(30))
        )

        // The caption joins value and label with one space, so "150" and a minutes label render as
        // "150 <label>".
        CustomSpacer(heightDp = 2)

        // Text (Jazz minutes, non-jazz minutes, etc.)
        CustomBoldText(
            text = "$bundleValue $bundleLabel",
            fontSize = Dimens.scaledSp(8),
            fontWeight = FontWeight.Medium,
            textDirection = TextDirection.Content
        )
    }
}

/**
 * Dimming depends on an exact string match with "0". For example, "0" gives alpha 0.3f, while
 * "00", "0.0" or "" stay at full opacity 1f.
 */
@Composable
fun MyobBundlesContents(myobBundleData: MyobBundleData) {
    // Bundles container; items with a "0" value are dimmed
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Jazz to Jazz minutes bundle
        val jazzMinutesAlpha = if (myobBundleData.jazzMinutes == "0") 0.3f else 1f
        BundleItemUi(
            icon = R.drawable.ic_phone_selected,
            bundleValue = myobBundleData.jazzMinutes,
            bundleLabel = stringResource(R.string.lbl_jazz_minutes),
            alpha = jazzMinutesAlpha
        )

        // The 5dp spacers go only between items, not at the row's ends, so the centred group stays
        // symmetric.
        CustomSpacer(widthDp = 5)

        // Jazz to non-jazz minutes bundle
        val nonJazzMinutesAlpha = if (myobBundleData.nonJazzMinutes == "0") 0.3f else 1f
        BundleItemUi(
            icon = R.drawable.ic_phone_selected,
            bundleValue = myobBundleData.nonJazzMinutes,
            bundleLabel = stringResource(R.string.lbl_non_jazz_minutes),
            alpha = nonJazzMinutesAlpha
        )

        CustomSpacer(widthDp = 5)

        // SMS bundle
        val smsAlpha = if (myobBundleData.sms == "0") 0.3f else 1f
        BundleItemUi(
            icon = R.drawable.ic_sms_selected,
            bundleValue = myobBundleData.sms,
            bundleLabel = stringResource(R.string.sms),
            alpha = smsAlpha
        )

        CustomSpacer(widthDp = 5)

        // Data bundle (MB)
        val dataAlpha = if (myobBundleData.dataMb == "0") 0.3f else 1f
        // The data label is the literal "MB", not a string resource, so it reads the same in every
        // locale.
        BundleItemUi(
            icon = R.drawable.ic_data_selected,
            bundleValue = myobBundleData.dataMb,
            bundleLabel = "MB",
            alpha = dataAlpha
        )
    }
}
