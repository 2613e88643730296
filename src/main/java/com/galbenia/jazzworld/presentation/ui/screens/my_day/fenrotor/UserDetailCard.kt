/*
 * Builds a Compose greeting card. The left side shows the signed-in user's profile image, a
 * welcome line, the user's name or dashed phone number, and today's date. The right side shows the
 * weather icon, the condition text picked by locale, the temperature with a degree sign, and the
 * city, with a centred description line underneath. User data is read from DataManager.instance
 * during composition, while every weather value comes from the nullable widgetWeather argument, so
 * a null argument leaves those slots empty. Taps on the profile image and on the name both call
 * the one onProfileImageClicked callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.fenrotor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.manager.DataManager
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.loadImagePainter
import com.galbenia.jazzworld.presentation.utils.withClick
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import locale.LocaleUtils
import fonts.AppFonts
import dimens.Dimens
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Renders the whole card from one optional weather item plus the user data held by DataManager; it
 * keeps no state of its own, so each recomposition reads the user data and the clock again.
 */
@Composable
fun UserDetailAndWeatherCardUi(
    widgetWeather: WidgetMainResponseList?,
    onProfileImageClicked: () -> Unit
) {
    // The context is captured once during composition because it is needed later only for
    // LocaleUtils.isEnglishLocale, which picks the condition text.
    val context = LocalContext.current
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            ThemeColors.cardGradientStartColor(),
            ThemeColors.cardGradientEndColor()
        )
    )
    // When Tools.hasValue accepts the city it is trimmed, otherwise an empty string is used; the
    // type stays nullable because the safe calls can still yield null, which is why the city text
    // below adds its own fallback.
    val cityName: String? = if (Tools.hasValue(widgetWeather?.weatherConditionCity)) {
        widgetWeather?.weatherConditionCity?.trim()
    } else {
        ""
    }
    // This holds a drawable resource id; when it is null the weather image is skipped entirely
    // rather than showing a placeholder.
    val icon: Int? = widgetWeather?.weatherIcon
    // The degree sign uses this 14sp size next to the 20sp temperature, so the sign reads as
    // smaller than the number.
    val tempUnitSize = 14.sp

    // The gradient is painted by the background modifier with the same 20dp rounded shape, and the
    // card's container colour is transparent so that gradient stays visible.
    Card(
        modifier = Modifier.background(
            brush = gradientBrush,
            shape = RoundedCornerShape(Dimens.dp(20))
        ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        // The two columns share the width left after the fixed 10dp spacer by weights 1 and 1.1,
        // so the weather side gets 1.1/2.1, about 52 percent, and the user side about 48 percent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.dp(15),
                    top = Dimens.dp(15),
                    end = Dimens.dp(10)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {


            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The painter is built from the stored profile image URL; if loadImagePainter
                // returns null, the same placeholder drawable is loaded directly so the Image
                // always has a painter.
                val profileImage = loadImagePainter(
                    url = DataManager.instance.getUserData()?.profileImage,
                    placeholder = R.drawable.user_placeholder
                ) ?: painterResource(id = R.drawable.user_placeholder)
                // Clipping comes before the border, so both the picture and its 2dp gradient ring
                // are circular; FillBounds stretches the picture to fill the 50dp square whatever
                // its aspect ratio.
                Image(
                    painter = profileImage,
                    contentDescription = AppFonts.profileImageDescription(),
                    modifier = withClick(
                        modifier = Modifier
                            .size(Dimens.dp(50))
                            .clip(CircleShape)
                            .border(
                                width = Dimens.dp(2),
                                brush = Brush.linearGradient(
                                    listOf(
                                        ThemeColors.profileBorderStartColor(),
                                        ThemeColors.profileBorderEndColor()
                                    )
                                ),
                                shape = CircleShape
                            )
                    ) {
                        onProfileImageClicked()
                    }
                        .semantics(mergeDescendants = false, properties = { }),
                    contentScale = ContentScale.FillBounds
                )

                CustomSpacer(
                    modifier = Modifier,
                    vertical = 4,
                    horizontal = 0
                )

                CustomBoldText(
                    modifier = Modifier,
                    text = stringResource(R.string.welcome_my_wrold),
                    fontSize = Dimens.sp(13),
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Start
                )

                // The name line is wrapped by withClick with the same callback, so tapping the
                // text acts exactly like tapping the avatar.
                CustomMediumText(
                    modifier = withClick(
                        Modifier,
                        { onProfileImageClicked() }
                    ),
                    text = if (!DataManager.instance.isNonJazzLogin) {
                        // When isNonJazzLogin is false the stored name is shown; otherwise the
                        // msisdn is passed through Tools.formatPhoneDashed, and either missing
                        // value becomes an empty string.
                        DataManager.instance.getUserData()?.name ?: ""
                    } else {
                        Tools.formatPhoneDashed(DataManager.instance.getUserData()?.msisdn) ?: ""
                    },
                    fontSize = Dimens.sp(13),
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    font = AppFonts.primaryFont()
                )

                // The date uses a two-digit day, an English short month name and a four-digit
                // year, fixed to Locale.ENGLISH whatever the device language, and it is recomputed
                // on every recomposition.
                val currentDate =
                    SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Calendar.getInstance().time)
                        ?: ""
                customNormalText(
                    text = currentDate,
                    fontSize = Dimens.sp(10), color = Color.White,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            // This fixed horizontal gap is measured before the weighted columns share the
            // remaining width.
            CustomSpacer(modifier = Modifier, vertical = 0, horizontal = 10)

            // End alignment keeps the icon, the condition row and the city flush with the right
            // edge of the card.
            Column(
                modifier = Modifier
                    .weight(1.1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The -1dp offset nudges the icon up slightly; the content description is null, so
                // accessibility services skip the image.
                icon?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Dimens.dp(50))
                            .offset(y = Dimens.dp(-1))
                    )
                }

                // English locale shows the default condition text, otherwise the Urdu one
                val className = if (LocaleUtils.isEnglishLocale(context)) {
                    widgetWeather?.weatherCondition ?: ""
                } else {
                    widgetWeather?.weatherConditionUrdu ?: ""
                }

                // The temperature is shown as the raw string it arrives as, with no parsing or
                // unit conversion.
                val temp = widgetWeather?.weatherConditionTemp ?: ""
                // The degree sign appears only when Tools.hasValue accepts the temperature, so an
                // empty temperature leaves no lone degree mark.
                val degree = if (Tools.hasValue(widgetWeather?.weatherConditionTemp)) "\u00B0" else ""

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // The small condition text is shifted 3dp down beside the 20sp temperature and
                    // cut to one line so the row keeps its height.
                    CustomBoldText(
                        modifier = Modifier.offset(y = Dimens.dp(3)),
                        text = className,
                        fontSize = Dimens.sp(10),
                        color = Color.White,
                        maxLines = 1
                    )
                    CustomSpacer(modifier = Modifier, vertical = 0, horizontal = 5)
                    CustomBoldText(
                        modifier = Modifier,
                        text = temp,
                        fontSize = Dimens.sp(20),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        maxLines = 1
                    )
                    CustomSpacer(modifier = Modifier, vertical = 0, horizontal = 1)
                    // The -6dp vertical offset raises the degree sign above the temperature's
                    // centre line, like a superscript.
                    CustomBoldText(
                        modifier = Modifier.offset(
                            x = Dimens.dp(0),
                            y = Dimens.dp(-6)
                        ),
                        text = degree, fontSize = tempUnitSize, color = Color.White
                    )
                }

                // The city may wrap to two lines and is end-aligned; the fallback covers the
                // nullable type of cityName.
                customNormalText(
                    text = cityName ?: "", fontSize = Dimens.sp(9),
                    color = Color.White, textAlign = TextAlign.End,
                    maxLines = 2
                )
            }
        }

        // Matching 5dp gaps sit above and below the description row.
        CustomSpacer(modifier = Modifier, vertical = 5, horizontal = 0)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A missing description gives an empty 7sp line, so the row and its spacers still take
            // space.
            val widgetDescription: String = widgetWeather?.widgetDescription ?: ""
            customNormalText(
                text = widgetDescription,
                fontSize = Dimens.sp(7),
                color = ThemeColors.descriptionTextColor()
            )
        }
        CustomSpacer(modifier = Modifier, vertical = 5, horizontal = 0)
    }
}
