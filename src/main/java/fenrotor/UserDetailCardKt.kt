/*
 * Draws a card with a gradient background that shows the signed-in user's photo, a welcome line,
 * their name or dashed phone number and today's date on the left, and weather details from a
 * widget response on the right, then logs a view event. UserDetailAndWeatherCardUi takes the city
 * and icon out of the response and passes them, with the click callback and the context, to
 * cardContent, which lays out two weighted columns in a Row and a centred description below it.
 * The user's details come from DataManager.instance, not from the response. A null response gives
 * empty texts and no weather icon.
 */
package fenrotor

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.manager.DataManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import dimens.DimensionResources
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import locale.LanguageHelper
import app.resources.DailyScreenIds
import fonts.AppFonts
import unnamed.logMyDayWidgetsViewEvent

@Composable
fun UserDetailAndWeatherCardUi(
    list: WidgetMainResponseList?,
    position: Int,
    onProfileImageClicked: () -> Unit,
) {
    // Passed down so cardContent can pick the English or Urdu weather text.
    val context = LocalContext.current
    // The gradient is painted behind the Card, whose container colour is set to transparent below
    // so the gradient shows through.
    val backgroundGradient = Brush.linearGradient(
        colors = listOf(
            ColorPalette.weatherCardGradientStart(),
            ColorPalette.weatherCardGradientEnd()
        )
    )
    val userDetailData=list
    // A null or blank city becomes an empty string; any other city is trimmed, so " Karachi " is
    // shown as "Karachi".
    val weatherCity=if(AppUtils.isNotEmptyString(userDetailData?.weatherConditionCity))
    {userDetailData?.weatherConditionCity?.trim()}else{""}
    // A resource id or null; when it is null, cardContent draws no weather image.
    val weatherIcon=userDetailData?.weatherIcon

    Card(
        modifier = Modifier
            .background(
                brush = backgroundGradient,
                shape = RoundedCornerShape(DimensionResources.scaledDp(20))
            ),

        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
        )
    {
        // cardContent is an extension on ColumnScope, so it can only be called inside a
        // column-scoped lambda like the Card content here.
        cardContent(onProfileImageClicked,weatherIcon,weatherCity,context,list)

    }
    // This is called in the composable body, so it runs on each composition of this function, with
    // the caller's grid position.
    logMyDayWidgetsViewEvent(
        list, widgetType = "Specific widget for weather", gridPosition = position
    )
}

@Composable
private fun ColumnScope.cardContent(
    onProfileImageClicked: () -> Unit,
    weatherIcon: Int?,
    weatherCity: String?,
    context: Context,
    list: WidgetMainResponseList?
) {
    // The user's profile data is read from this shared manager, separately from the widget
    // response in list.
    val dataManager = DataManager.instance
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = DimensionResources.scaledDp(15),
                end = DimensionResources.scaledDp(10),
                top = DimensionResources.scaledDp(15)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Its weight of 1f against the right column's 1.1f splits the width left after the spacer
        // about 48% to 52%.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            val userData = dataManager.getUserData()
            // A remote profile image is loaded when available; if the helper returns null, the
            // local placeholder drawable is used.
            val painter = customAsyncImagePainter(
                imageUrl = userData?.profileImage,
                placeholder = R.drawable.user_placeholder
            ) ?: painterResource(R.drawable.user_placeholder)


            // Clip comes before border, so the border traces the circle. Tapping the image calls
            // the same callback as tapping the name.
            Image(
                painter = painter,
                contentDescription = AppFonts.profileImageDescription(),
                modifier = Modifier
                    .size(DimensionResources.scaledDp(50))
                    .clip(CircleShape)
                    .border(
                        DimensionResources.scaledDp(2),
                        Brush.linearGradient(
                            colors = listOf(
                                ColorPalette.profileBorderGradientStart(),
                                ColorPalette.profileBorderGradientEnd()
                            )
                        ),
                        CircleShape
                    )
                    .customClickable { onProfileImageClicked() }
                    /* TalkBack Accessibility:*/
                    .semantics {
                        contentDescription = AppFonts.profileImageDescription()
                    },
                contentScale = ContentScale.FillBounds
            )
            CustomSpacer(height = 4)
            customBoldText(
                text = stringResource(R.string.welcome_my_wrold),
                fontSize = DimensionResources.scaledSp(13),
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start
            )
            // When isNonJazzLogin() is false, the stored name is shown; otherwise the MSISDN is
            // formatted by formatMsisdnDashed. A null in either case becomes an empty string.
            val usersName=
                (if(!dataManager.isNonJazzLogin()){ dataManager.getUserData()?.name?:""}else{
                    AppUtils.formatMsisdnDashed(dataManager.getUserData()?.msisdn)?:""
                })

            customMediumText(
                text = usersName,
                fontSize = DimensionResources.scaledSp(13),
                color = Color.White,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
               modifier = Modifier.customClickable { onProfileImageClicked() },
                testTag = DailyScreenIds.myDayUsernameButton
            )
            // The device clock is read on each composition, so the date shown follows the current
            // day whenever the card is redrawn.
            val currentDateTime = Calendar.getInstance().time
            // Locale.ENGLISH keeps the three-letter month abbreviation in English whatever the
            // device language. The pattern gives a two-digit day, the month abbreviation and a
            // four-digit year.
            val formattedDate = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                .format(currentDateTime)
            normalText(
                text = formattedDate ?: "",
                fontSize = DimensionResources.scaledSp(10),
                color = Color.White,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }

        // Right column: weather icon, condition, temperature and city
        CustomSpacer(
            width = 10
        )
        // Items are aligned to the end, so the icon, the temperature row and the city line up on
        // the card's trailing edge.
        Column(
            modifier = Modifier.weight(1.1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // With no icon, nothing is drawn here and the temperature row moves up to the top of
            // the column.
            weatherIcon?.let { weatherRes ->

                Image(
                    painter = painterResource(id = weatherRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(DimensionResources.scaledDp(50))
                        .offset(y =DimensionResources.scaledDp(-1) )
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The English field is chosen when the app language is English and the Urdu field
                // otherwise; a missing value shows as empty.
                val weatherText=if (LanguageHelper.isEnglishLanguage(context)) list?.weatherCondition?:"" else list?.weatherConditionUrdu?:""
                customBoldText(
                    text =
                        weatherText,
                    fontSize = DimensionResources.scaledSp(10),
                    color = Color.White,
                    modifier = Modifier.offset(y = DimensionResources.scaledDp(3)),
                    maxLines = 1

                    )
                // The condition text is pushed 3 scaled dp down to sit closer to the baseline of
                // the larger temperature text beside it.
                CustomSpacer(width = 5)

                // Heading bold (temperature)
                customBoldText(
                    text = list?.weatherConditionTemp?:"",
                    fontSize = DimensionResources.scaledSp(20),
                    color =  Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )

                CustomSpacer(width = 1)
                // The degree sign is drawn only when a temperature exists, so a missing value
                // leaves no lone symbol. Its negative y offset raises it like a superscript. Its
                // size is fixed at 14.sp instead of being scaled like the other texts.
                customBoldText(
                    text =if(AppUtils.isNotEmptyString( list?.weatherConditionTemp)) "\u00B0" else "",
                    fontSize = 14.sp,
                    color = Color.White,
                    modifier = Modifier.offset(x =  DimensionResources.scaledDp(0), y = DimensionResources.scaledDp(-6)),
                )
            }

            // The city is allowed two lines so a long name wraps under the temperature instead of
            // being cut to one line.
            normalText(
                text = weatherCity?:"",
                fontSize = DimensionResources.scaledSp(9),
                color = Color.White,
                textAlign = TextAlign.End,
                maxLines = 2

            )
        }
    }

    // Separates the two-column row from the description below it.
    CustomSpacer(height = 5)

    // Description centered below
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // The description comes from the widget response and is centred across the full card
        // width, under both columns.
        normalText(
            text = list?.widgetDescription?:"",
            fontSize = DimensionResources.scaledSp(7),
            color = ColorPalette.widgetDescriptionColor(),
        )
    }

    // Bottom padding inside the card after the description.
    CustomSpacer(height = 5)
}
