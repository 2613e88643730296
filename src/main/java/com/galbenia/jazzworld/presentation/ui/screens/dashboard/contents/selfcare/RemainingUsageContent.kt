/*
 * Draws one compact usage gauge: an icon, a title, a progress bar for the share left, the
 * remaining amount in bold and a total line below it. RemaningUsageItemContent turns one
 * UsageDetails record into these texts and the bar's fraction. The three small wrappers at the end
 * each pass one part of a CumulativeUsage to it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.selfcare

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.CumulativeUsage
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.progressTrackColor
import app.ui.theme.usageTotalTextColor
import dimens.sdp
import dimens.ssp

/**
 * A null usageDetails still renders: the bar sits at 0, the texts are empty, and the icon comes
 * from the type match or falls back to the icon argument.
 */
@Composable
fun RemaningUsageItemContent(
    modifier: Modifier = Modifier,
    usageDetails: UsageDetails?,
    icon: Int = R.drawable.ic_call,
    indicatorColor: Color = Color(0xFFD53256),
    semanticsTag: String = ""
) {
    // Icon is chosen from the usage type, falling back to the given icon
    val iconRes = when {
        usageDetails?.type.equals("Call", ignoreCase = true) -> R.drawable.ic_call
        usageDetails?.type.equals(UserTypes.voiceUsageType(), ignoreCase = true) -> R.drawable.ic_call
        usageDetails?.type.equals("jazz", ignoreCase = true) -> R.drawable.ic_call
        usageDetails?.type.equals("nonjazz", ignoreCase = true) -> R.drawable.ic_call
        usageDetails?.type.equals("non jazz", ignoreCase = true) -> R.drawable.ic_call
        usageDetails?.type.equals("SMS", ignoreCase = true) -> R.drawable.ic_sms
        usageDetails?.type.equals("Data", ignoreCase = true) -> R.drawable.ic_internet
        // Reached only when no earlier branch matched; it compares the type against the localized
        // text of the resource, so this match depends on the current locale.
        usageDetails?.type.equals(stringResource(R.string.credit_limit_tv), ignoreCase = true) -> R.drawable.ic_call
        else -> icon
    }

    // The safe calls make both values nullable, and a field that fails Tools.hasValue counts as
    // 0f. Example: total "100" and remaining "25" give a progress of 0.25. A null or zero total
    // leaves the bar empty instead of dividing by zero.
    val totalFloat = if(Tools.hasValue(usageDetails?.total)) usageDetails?.total?.toFloat() else 0f
    val remainingFloat = if(Tools.hasValue(usageDetails?.remaining)) usageDetails?.remaining?.toFloat() else 0f
    // Share of the allowance still remaining
    val progress = if (totalFloat != null && totalFloat != 0f && remainingFloat != null) remainingFloat  / totalFloat else 0f

    // The remaining amount is formatted once here for the non-remaining-only branch below, which
    // also uses it as its emptiness test.
    val finalFormattedValue = Tools.formatNumber(usageDetails?.formatedRemaining)
    val remainingText =
        if (UserTypes.remainingOnlyUsageType().equals(usageDetails?.usageType, ignoreCase = true))
            // For the remaining-only usage type the formatted number is shown alone, with no unit
            // prefix.
            Tools.formatNumber(usageDetails?.formatedRemaining ?: "")
        else
            if(Tools.hasValue(finalFormattedValue)) "${usageDetails?.formatedRemainingUnit ?: ""}. $finalFormattedValue" else ""

   // Only the total-included usage type adds formatedTotal, joined straight to totalTitle with no
   // separator; any other type shows just the title.
   val totalText =  if(UserTypes.totalIncludedUsageType().equals(usageDetails?.usageType, ignoreCase = true))
       "${usageDetails?.totalTitle ?: ""}${usageDetails?.formatedTotal ?: ""}"
   else
       usageDetails?.totalTitle ?: ""

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(13.sdp),
                tint = Color.White
            )
            CustomSpacer(width = 2)
            com.galbenia.jazzworld.presentation.components.ExtraSmallText(
                text = usageDetails?.title ?: "",
                color = Color.White,
                fontSize = 9.ssp
            )

        }
        Spacer(modifier = Modifier.height(4.sdp))

        // The progress value is the remaining-to-total fraction worked out above, so a fuller bar
        // means more allowance is left, not more used.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .width(55.sdp)
                .height(4.sdp),
            color = indicatorColor,
            trackColor = progressTrackColor,
            strokeCap = StrokeCap.Round
        )

        Spacer(modifier = Modifier.height(4.sdp))

        // Only the remaining-amount text carries the semanticsTag, so a lookup by that tag finds
        // this value and not the title or total.
        CustomBoldText(
            text = remainingText,
            textSize = 12.ssp,
            textColor = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
            semanticsTag = semanticsTag
        )
        // The negative offset pulls the total line up under the bold amount. TextDirection.Content
        // takes the direction from the text itself.
        customNormalText(
            modifier = Modifier.offset(y = (-3).sdp),
            text = totalText,
            textSize = 10.ssp,
            textColor = usageTotalTextColor,
            textDirection = TextDirection.Content,
        )
    }
}

// The three usage gauges of the self-care card, in the order the legacy dashboard shows a prepaid
// number's usage: data, calls, SMS.
@Composable
fun RemainingUsageItem1(remainingUsage: CumulativeUsage?) =
    RemaningUsageItemContent(usageDetails = remainingUsage?.data, icon = R.drawable.ic_internet, semanticsTag = "dashboardtextremainingdata")

/**
 * Passes the call part; ic_call is used only when the record's type matches none of the branches
 * above.
 */
@Composable
fun RemainingUsageItem2(remainingUsage: CumulativeUsage?) =
    RemaningUsageItemContent(usageDetails = remainingUsage?.call, icon = R.drawable.ic_call, semanticsTag = "dashboardtextremainingcalls")

/**
 * Passes the SMS part, with ic_sms as the fallback icon.
 */
@Composable
fun RemainingUsageItem3(remainingUsage: CumulativeUsage?) =
    RemaningUsageItemContent(usageDetails = remainingUsage?.sms, icon = R.drawable.ic_sms, semanticsTag = "dashboardtextremainingsms")
