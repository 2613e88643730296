/*
 * Renders one usage tile from a nullable UsageDetails: a title beside an icon ringed by a circular
 * gauge, then a bold remaining amount and a faded total line. The composable picks the icon from
 * details.type and computes remaining divided by total as the gauge fraction. It then chooses the
 * gauge colour by threshold and builds both text lines according to whether usageType matches the
 * payg or non-payg key. Everything is recomputed from details on each recomposition, so a null
 * details gives an empty title, the default icon and a zero gauge.
 */
package app.playback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.ProgressIndicators
import app.ui.theme.ColorPalette
import dimens.scaledDp
import dimens.scaledSp
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
@Composable
fun RemaningUsageItemContentRevamp(
    modifier: Modifier = Modifier,
    details: UsageDetails?,
    defaultIcon: Int = R.drawable.call_revamp_icon,
    color: Color = Color(0xFFD53256),
    label: String = ""
) {
    // Branches are tried in order and the first match wins, ignoring case. Call, jazz and non-jazz
    // spellings and the credit-limit label all map to the call icon. A null type matches none of
    // them and falls through to defaultIcon.
    val icon = when {
        details?.type.equals("Call", true) -> {
            R.drawable.call_revamp_icon
        }

        details?.type.equals(AppConstants.getCallsKey(), true) -> {
            R.drawable.call_revamp_icon
        }

        details?.type.equals("jazz", true) -> {
            R.drawable.call_revamp_icon
        }

        details?.type.equals("nonjazz", true) -> {
            R.drawable.call_revamp_icon
        }

        details?.type.equals("non jazz", true) -> {
            R.drawable.call_revamp_icon

        }

        details?.type.equals("SMS", true) -> {
            R.drawable.ic_sms
        }

        details?.type.equals("Data", true) -> {
            R.drawable.ic_internet
        }

        details?.type.equals(
            stringResource(R.string.credit_limit_tv),
            true
        ) -> {
            R.drawable.call_revamp_icon
        }

        else -> defaultIcon
    }
    // A missing value becomes 0f, but a non-numeric string makes toFloat throw
    // NumberFormatException.
    val totalUsage =
        if (AppUtils.isNotEmptyString(details?.total)) details?.total?.toFloat() else 0f
    val remainingUsage =
        if (AppUtils.isNotEmptyString(details?.remaining)) details?.remaining?.toFloat() else 0f

    // The zero and null checks keep this from dividing by zero: total 1000 with remaining 250
    // gives 0.25, total 0 gives 0f. A remaining above total gives a fraction above 1.
    val progress = if (totalUsage != 0f && totalUsage != null && remainingUsage != null) {
        remainingUsage / totalUsage
    } else {
        0f
    }

    // Thresholds are checked top-down, so exactly 0.5 is high and exactly 0.25 is low. A fraction
    // of 0 or below gets the track colour, so the ring shows no visible fill.
    val progressColor = when {
        progress >= 0.50f -> ColorPalette.progressHighColor()
        progress <= 0.50f && progress > 0.25f -> ColorPalette.progressMediumColor()
        progress <= 0.25f && progress > 0.00f -> ColorPalette.progressLowColor()
        else -> ColorPalette.progressTrackColor()
    }
    val trackColor: Color = ColorPalette.progressTrackColor()

    // desc is computed once and only read by the second branch below.
    val desc= AppUtils.formatAmount(details?.formatedRemaining)
    val remainingTxt =
        when {
            // Non-payg usage shows just the formatted amount. Otherwise the unit, ". " and the
            // amount are joined, e.g. unit "MB" and amount "500" give "MB. 500". An empty desc
            // gives an empty string.
            AppConstants.getNonPaygKey().equals(details?.usageType, true) -> {
                AppUtils.formatAmount(details?.formatedRemaining ?: "")
            }

            AppUtils.isNotEmptyString(desc) -> {
                (details?.formatedRemainingUnit ?: "") + ". " + desc
            }

            else -> ""

        }

    // For payg, totalTitle and formatedTotal are joined with no separator, so any spacing must
    // come from the data. Other types show totalTitle alone.
    val totalTxt =
        if (AppConstants.getPaygKey().equals(details?.usageType, true)) {
            (details?.totalTitle ?: "") + (details?.formatedTotal ?: "")
        } else
            details?.totalTitle ?: ""
    AppLogger.log(
        "RE_VAMP_RemaningUsage",
        "RemaningUsageItemContentRevamp: title ${details?.title} progress ${progress}"
    )
    val title =
        details?.title ?: ""
    Box(
        modifier = modifier.background(
            Color(0xFFFFF9FE), RoundedCornerShape(15)
        ), contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier
                .padding(4.scaledDp())
                .padding(2.scaledDp()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 0.6/0.4 weights split the row between title and icon. The height is pinned
                // at 24 so a three-line title cannot grow the row.
                Box(
                    modifier = Modifier
                        .heightIn(min = 24.scaledDp(), max = 24.scaledDp())
                        .weight(0.6f),
                    contentAlignment = Alignment.Center
                ) {
                    CustomMediumText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 1.scaledDp()),
                        title,
                        fontSize = 9.scaledSp(),
                        color = Color.Black,
                        fontWeight = FontWeight.Thin,
                        alignment = TextAlign.Start,
                        lineHeight = 10.scaledSp(),
                        line = 3,
                        fontFamily = FontFamily(Font(R.font.poppins_regular)),
                        textDirection = TextDirection.Content,
                    )
                }
                Box(modifier = Modifier
                    .padding(1.scaledDp())
                    .weight(0.4f), contentAlignment = Alignment.Center) {
                    // The 13-unit icon and the 25-unit gauge share one centred Box, so the icon
                    // sits inside the ring.
                    Icon(
                        painter = painterResource(icon),
                        tint = Color.Black,
                        modifier = Modifier
                            .size(13.scaledDp()),
                        contentDescription = null
                    )
                    // The gauge is skipped when the fraction is not finite, e.g. when total or
                    // remaining parsed as infinity.
                    if (!progress.isNaN() && !progress.isInfinite()) {
                        ProgressIndicators.drawCircularProgressIndicator(
                            progress.toFloat(), Modifier.size(25.scaledDp()), 3.dp, trackColor, progressColor
                        )
                    }


                }

            }
            CustomSpacer(height = 10)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // label is passed as the description of the bold amount text, separate from the
                // visible remainingTxt.
                customBoldText(
                    text =  remainingTxt,
                    fontSize = 12.scaledSp(),
                    textColor = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    description = label
                )
                // The negative offset pulls the total line up under the bold amount to tighten the
                // gap between them.
                normalText(
                    modifier = Modifier.offset(
                        y = (-3).scaledDp()
                    ), title = totalTxt, fontSize = 9.scaledSp(), textColor = Color.Black.copy(alpha = 0.5f),
                    textDirection = TextDirection.Content
                )
            }


        }

    }

}
