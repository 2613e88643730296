/*
 * Builds the top banner of a faith screen as one Compose function that is fed ready-made data and
 * reports taps back through three callbacks. A background image sits behind a column with three
 * parts. The first is a header row with the date lines, a notification bell with an unread dot
 * and, in Ramadan, a roza counter. The second is a clickable body that shows sehr and iftar tiles
 * in Ramadan, or sunrise and sunset tiles otherwise. The third is a card with the next-prayer
 * label, the passed-in time text and a location chip. The only state kept here is the bell's dot,
 * read from and written to PrefUtils preferences.
 */
package faith.widgets

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.data.appmodels.islamic.SunRiseAndSunSetModel
import app.ramadan.formatAftar
import app.ramadan.formatSehr
import app.resources.FaithKeys
import app.ui.common.customClickable
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import dimens.dp
import dimens.sp
import faith.IslamicDateData
import faith.PrayerData
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * The caller prepares every value; this function only formats and lays it out. The context is used
 * only to read and write the badge preference. rozaDay and totalRozaDays appear only when
 * isRamadan is true and are shown as given, with no range check. sunRiseAndSunSetModel defaults to
 * null, and in that case the non-Ramadan tiles fall back to a fixed time string.
 */
@Composable
fun IslamicDateTimeWidget(
    context: Context,
    isRamadan: Boolean,
    islamicDates: IslamicDateData,
    prayerData: PrayerData?,
    islamicSettingsModel: IslamicSettingsModel?,
    sehrAftarModel: SehrAftarModel?,
    sunRiseAndSunSetModel: SunRiseAndSunSetModel? = null,
    totalRozaDays: Int,
    rozaDay: Int,
    currentTime: String?,
    onCityClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onWidgetClick: () -> Unit
) {
    // The banner's minimum height is taken from the usable screen height, which is the configured
    // screen height minus the safe-drawing insets at top and bottom.
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val safeDrawingInsets = WindowInsets.safeDrawing
    // The insets are reported in pixels, so they are converted to dp with the current density
    // before they are subtracted from the dp screen height.
    val topInsetDp = with(density) { safeDrawingInsets.getTop(this).toDp() }
    val bottomInsetDp = with(density) { safeDrawingInsets.getBottom(this).toDp() }
    val screenHeight = configuration.screenHeightDp.dp
    // The floor at zero keeps the result from going negative if the insets ever exceed the
    // reported screen height.
    val navAwareHeight =  (screenHeight - topInsetDp - bottomInsetDp)
        .coerceAtLeast(0.dp)
    // This takes 37 percent of the usable height. With an 800dp screen and insets of 24dp and
    // 48dp, the usable height is 728dp and the banner height is about 269.4dp.
    val bannerHeight = navAwareHeight * 0.37f
    // The clamp limits the banner to the range 220dp to 420dp. The 269.4dp case stays as it is. A
    // 500dp screen with the same insets gives about 158.4dp, which is raised to 220dp. A 1300dp
    // screen gives about 454.4dp, which is capped at 420dp.
    val minBannerHeight = bannerHeight.coerceIn(220.dp, 420.dp)

    // Both strings are computed on every composition even when isRamadan is false, which is the
    // only case where they are not shown. The nullable model is passed straight through to the
    // formatters.
    val sehrTime = formatSehr(sehrAftarModel)
    val aftarTime = formatAftar(sehrAftarModel)
    // Only the bottom corners are rounded. The shape is applied through clip on the outer Box, so
    // the background image and every child are cut along the same curve.
    val shape = RoundedCornerShape(bottomStart = dp(22), bottomEnd = dp(22))

    // heightIn sets only a minimum height, so the banner grows past the clamped value when its
    // content needs more room.
    Box(
        modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minBannerHeight)
                .clip(shape),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize sizes the image to the Box after the other children are measured, so the
        // image never drives the banner's height. Crop fills that area and trims any overflow, and
        // the null description keeps this decorative picture out of accessibility.
        Image(
            painter = painterResource(R.drawable.faith_revamp_top_header),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // The two padding calls add up to 10 on top, 2 on the bottom and 15 on each side around
        // all of the banner's content.
        Column(
            verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = dp(10), bottom = dp(2))
                    .padding(start = dp(15), end = dp(15))
        ) {
            // Only the date column has weight(1f), so it takes the width left over. SpaceBetween
            // then pushes the bell, and the roza pill when shown, to the end edge.
            Row(
                    Modifier.Companion.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                        modifier = Modifier.Companion.weight(1f)
                ) {
                    // Both parts fall back to empty strings, so when both are null the text is a
                    // single space rather than a crash or the word null.
                    val displayCurrentDate =islamicDates.currentDisplayDay.orEmpty()+" "+islamicDates.txtIslamicDate.orEmpty()
                    customBoldText(
                            modifier = Modifier.Companion,
                            text = displayCurrentDate,
                            textSize = sp(12),
                        color = Color.Companion.White,
                        textAlign = TextAlign.Companion.Start,
                        textDirection = TextDirection.Companion.Content,
                        contentDescription = FaithKeys.faithIslamicTextTitle
                    )
                    normalText(
                            modifier = Modifier.Companion,
                        text =  islamicDates.txtIsNormalDate.orEmpty(),
                        textSize = sp(12),
                        color = Color.Companion.White,
                        textAlign = TextAlign.Companion.Start,
                        textDirection = TextDirection.Companion.Content,
                        contentDescription = FaithKeys.faithNormalTextTitle
                    )
                }
                // The 30-unit box holds the bell image and lets the dot be aligned to its top-end
                // corner.
                Box(
                        modifier = Modifier.Companion.padding(horizontal = dp(5)).size(dp(30)),
                    contentAlignment = Alignment.Companion.TopStart
                ) {
                    // remember has no key, so the preference is read only when this slot first
                    // enters composition. A change made to the flag elsewhere is not picked up
                    // until the composable leaves composition and comes back.
                    var showBadge by remember {
                        // The default of true applies only when the key has never been stored.
                        mutableStateOf(PrefUtils.getBoolean(context, PrefUtils.PrefKeys.faithBadgeFlag, true))
                    }
                    Image(
                        painter =  painterResource(R.drawable.ic_notification_faith),
                            contentDescription ="Notification Icon",
                            modifier =  Modifier.Companion.matchParentSize()
                            .semantics(mergeDescendants = false) {
                                // This semantics description is set on the image in addition to
                                // the contentDescription argument above.
                                contentDescription = FaithKeys.faithIslamContentCardButton
                            }
                            .customClickable {
                                // The callback runs first, then the false flag is stored, then
                                // local state is cleared. The dot therefore stays hidden on later
                                // launches, not only in this composition.
                                onNotificationClick()
                                PrefUtils.putBoolean(context, PrefUtils.PrefKeys.faithBadgeFlag, false)
                                showBadge = false
                            }
                    )
                    // The flag defaults to true, so the dot shows until the bell has been tapped
                    // once. The flag is held in remembered state, so clearing it on tap
                    // recomposes and hides the dot at once.
                    if (showBadge) {
                        Box(
                            modifier = Modifier.Companion
                                .align(Alignment.Companion.TopEnd)
                                .size(dp(8))
                                .background(Color(0xFFEC4B4B), CircleShape)
                        )
                    }
                }
                // The pill appears only in Ramadan. It reads as the roza title, the day and the
                // total joined by a slash. For example, day 5 of 30 shows the title followed by
                // 5/30.
                if (isRamadan) {
                    Row(
                            modifier =  Modifier.Companion
                            .border(width = 1.dp, color =Color(0xFF60BDAE), shape = CircleShape)
                            .padding(dp(5)),
                        horizontalArrangement = Arrangement.Companion.Start,
                        verticalAlignment = Alignment.Companion.CenterVertically
                    ) {
                        Image(
                            painter =  painterResource(R.drawable.img_chand), contentDescription ="",
                                modifier = Modifier.Companion.size(dp(15))
                        )
                        CustomSpacer(modifier = Modifier.Companion, width = 4)
                        normalText(
                                modifier = Modifier.Companion,
                            text = stringResource(R.string.roza_title) + " " + rozaDay + "/" + totalRozaDays,
                            textSize = sp(14),
                            color = Color.Companion.White,
                            textAlign = TextAlign.Companion.Start,
                        )
                    }
                }
            }
            // The divider is white at 20 percent alpha, so it shows as a faint line over the
            // background image.
            HorizontalDivider(
                    modifier = Modifier.Companion.padding(vertical = dp(10)),
                thickness = dp(1),
                color = Color.White.copy(0.2f)
            )
            CustomSpacer(modifier = Modifier.Companion, height = 7)
            // Everything below the divider, including the prayer card, reports taps through
            // onWidgetClick. The location chip further down has its own click handler for
            // onCityClick.
            Column(
                    modifier = Modifier.Companion.customClickable {
                    onWidgetClick()
                },
                verticalArrangement = Arrangement.Top,
            ) {
                // Only one pair of tiles is built. Ramadan shows the precomputed sehr and iftar
                // strings, and other days show sunrise and sunset formatted here. Each branch ends
                // with the same 10-unit spacer.
                if (isRamadan) {
                    Row(
                            modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(dp(6)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Both tiles carry weight(1f) inside a row spaced by 6, so they share the
                        // width equally whatever their text length.
                        Row(
                                modifier = Modifier.Companion
                                .weight(1f)
                                .background(
                                    Color(0x8063A9B2),
                                    shape = RoundedCornerShape(dp(10))
                                )
                                .padding(horizontal = dp(15), vertical = dp(7)),
                            horizontalArrangement = Arrangement.Companion.Center,
                            verticalAlignment = Alignment.Companion.Top,
                        ) {
                            Image(
                                painter =  painterResource(R.drawable.img_sunrise), contentDescription ="",
                                    modifier = Modifier.Companion.size(dp(35))
                            )
                            CustomSpacer(modifier = Modifier.Companion, width = 5)
                            Column(
                                verticalArrangement = Arrangement.Top,
                            ) {
                                normalText(
                                        modifier = Modifier.Companion,
                                    text = stringResource(R.string.seher_time),
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                                // This shows the sehr string computed at the top of the function.
                                // Its null handling belongs to formatSehr.
                                customBoldText(
                                        modifier = Modifier.Companion,
                                    text = sehrTime,
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                            }
                        }
                        Row(
                                modifier = Modifier.Companion
                                .weight(1f)
                                .background(
                                    Color(0x8063A9B2),
                                    shape = RoundedCornerShape(dp(10))
                                )
                                .padding(horizontal = dp(15), vertical = dp(7)),
                            horizontalArrangement = Arrangement.Companion.Center,
                            verticalAlignment = Alignment.Companion.Top,
                        ) {
                            Image(
                                painter =  painterResource(R.drawable.img_sunset), contentDescription ="",
                                    modifier = Modifier.Companion.size(dp(35))
                            )
                            CustomSpacer(modifier = Modifier.Companion, width = 5)
                            Column(
                                verticalArrangement = Arrangement.Top,
                            ) {
                                normalText(
                                        modifier = Modifier.Companion,
                                    text = stringResource(R.string.iftar_time),
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                                // This shows the iftar string from formatAftar, computed before
                                // the layout is built.
                                customBoldText(
                                        modifier = Modifier.Companion,
                                    text = aftarTime,
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                            }
                        }
                    }
                    CustomSpacer(modifier = Modifier.Companion, height = 10)
                } else {
                    // The non-Ramadan row reuses the tile layout, colours and sizes of the Ramadan
                    // row. Only the icons, labels and time source differ.
                    Row(
                            modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(dp(6)),
                        verticalAlignment = Alignment.Top
                    ) {
                        Row(
                                modifier = Modifier.Companion
                                .weight(1f)
                                .background(
                                    Color(0x8063A9B2),
                                    shape = RoundedCornerShape(dp(10))
                                )
                                .padding(horizontal = dp(15), vertical = dp(7)),
                            horizontalArrangement = Arrangement.Companion.Center,
                            verticalAlignment = Alignment.Companion.Top,
                        ) {
                            Image(
                                painter =  painterResource(R.drawable.img_sunrise), contentDescription ="",
                                    modifier = Modifier.Companion.size(dp(35))
                            )
                            CustomSpacer(modifier = Modifier.Companion, width = 5)
                            // When the model or its sunrise field is null, the fixed string
                            // 00:00:00 is formatted instead. The displayed text then comes
                            // entirely from AppUtils.formatTime24to12.
                            val timeFormat=AppUtils.formatTime24to12(sunRiseAndSunSetModel?.sunRiseTime ?: "00:00:00")
                            Column(
                                verticalArrangement = Arrangement.Top,
                            ) {
                                normalText(
                                        modifier = Modifier.Companion,
                                    text = stringResource(R.string.sunrise),
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                                customBoldText(
                                        modifier = Modifier.Companion,
                                    text = timeFormat,
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                            }
                        }
                        Row(
                                modifier = Modifier.Companion
                                .weight(1f)
                                .background(
                                    Color(0x8063A9B2),
                                    shape = RoundedCornerShape(dp(10))
                                )
                                .padding(horizontal = dp(15), vertical = dp(7)),
                            horizontalArrangement = Arrangement.Companion.Center,
                            verticalAlignment = Alignment.Companion.Top,
                        ) {
                            Image(
                                painter =  painterResource(R.drawable.img_sunset), contentDescription ="",
                                    modifier = Modifier.Companion.size(dp(35))
                            )
                            CustomSpacer(modifier = Modifier.Companion, width = 5)
                            // This name repeats the sunrise tile's variable but lives in a
                            // separate lambda scope, so the two do not clash. It uses the same
                            // null fallback for the sunset field.
                            val timeFormat=AppUtils.formatTime24to12(sunRiseAndSunSetModel?.sunSetTime ?: "00:00:00")
                            Column(
                                verticalArrangement = Arrangement.Top,
                            ) {
                                normalText(
                                        modifier = Modifier.Companion,
                                    text = stringResource(R.string.sunset),
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                                customBoldText(
                                        modifier = Modifier.Companion,
                                    text = timeFormat,
                                    textSize = sp(11),
                                    color = Color.Companion.White,
                                    textAlign = TextAlign.Companion.Start,
                                )
                            }
                        }
                    }
                    CustomSpacer(modifier = Modifier.Companion, height = 10)
                }
                // The modifier order matters here. The first padding sits outside the background,
                // so the 10-unit bottom gap is left untinted below the card. The second padding
                // sits inside the tint and spaces the content from the card edges.
                Column(
                        modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(bottom = dp(10))
                        .background(Color(0x8063A9B2), shape = RoundedCornerShape(dp(10)))
                        .padding(top = dp(12), bottom = dp(5)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // This picks one of three labels. If isRamzanMaghrib is true, it shows the
                    // iftar label; a null prayerData counts as false. Otherwise a non-blank prayer
                    // name is inserted into the nextprayerin string. A null or blank name, such as
                    // one made only of spaces, falls back to the label without a name.
                    normalText(
                            modifier = Modifier.Companion,
                        text =  if (prayerData?.isRamzanMaghrib == true) {
                            // Show "Iftar Begins In"
                            stringResource(R.string.iftar_begins_in)
                        } else {
                            // Show normal prayer timing logic
                            prayerData?.txtPrayerName
                                ?.takeIf { it.isNotBlank() }
                                ?.let { stringResource(R.string.nextprayerin, it) }
                                ?: stringResource(R.string.next_prayer_in_without_name)
                        },
                        textSize = sp(10),
                        color = Color.Companion.White,
                        textAlign = TextAlign.Companion.End)
                    // A null currentTime shows the literal 00:00:00. The negative offset draws the
                    // text 5 units higher to close the gap under the label without changing the
                    // layout size.
                    customBoldText(
                            modifier = Modifier.Companion.offset(y = dp(-5)),
                        text = currentTime ?: "00:00:00",
                        textSize = sp(28),
                        color = Color(0xFF003732),
                        textAlign = TextAlign.Companion.End,
                        fontFamily = FontFamily(Font(R.font.poppins_bold))
                    )
                    // The chip is shifted up by the same 5 units as the time above it. Because the
                    // click handler comes before the border and padding, the tappable area covers
                    // the whole bordered chip, including its padding.
                    Row(
                            modifier = Modifier.Companion
                            .offset(y = dp(-5))
                            .customClickable {
                                onCityClick()
                            }
                            .border(1.dp, Color.White, RoundedCornerShape(dp(10)))
                            .padding(horizontal = dp(8), vertical = dp(6)),
                        horizontalArrangement = Arrangement.Companion.Start,
                        verticalAlignment = Alignment.Companion.CenterVertically
                    ) {
                        // Both chip icons use the same FaithKeys value, passed as the
                        // contentDescription argument and also set again through semantics.
                        Icon(
                            painter = painterResource(R.drawable.ic_location),
                            contentDescription = FaithKeys.faithIslamSettingCardEditIcon,
                                modifier = Modifier.Companion
                                .size(dp(12))
                                .semantics {
                                    contentDescription =
                                        FaithKeys.faithIslamSettingCardEditIcon
                                },
                            tint = Color.White
                        )
                        // The chip shows a city, country pair only when both names are present and
                        // not blank. For example, Paris and France give "Paris, France". If either
                        // name is missing, the chip shows the change_location prompt instead. The
                        // isNullOrBlank checks let the receiver be used without a safe call inside
                        // the first branch.
                        val locationText = if (
                            !islamicSettingsModel?.selectedLocationModel?.city?.cityName.isNullOrBlank() &&
                            !islamicSettingsModel?.selectedLocationModel?.countryName.isNullOrBlank()
                        ) {
                            "${islamicSettingsModel.selectedLocationModel?.city?.cityName}, ${islamicSettingsModel.selectedLocationModel?.countryName}"
                        } else {
                            stringResource(R.string.change_location)
                        }
                        // The text is limited to one line with an ellipsis, so a long city and
                        // country pair is cut off rather than widening the chip or wrapping.
                        normalText(
                                modifier = Modifier.Companion.padding(
                                start = dp(3),
                                end = dp(7)
                            ),
                            text = locationText,
                            maxLines = 1,
                            overflow = TextOverflow.Companion.Ellipsis,
                            textSize = sp(11),
                            color = Color.Companion.White,
                            textAlign = TextAlign.Companion.End,
                            textDirection = TextDirection.Companion.Content
                        )
                        // The edit icon ends the chip after the location text. The end padding of
                        // 7 on that text is the gap between the two.
                        Icon(
                            painter = painterResource(R.drawable.ic_edit_faith),
                            contentDescription = FaithKeys.faithIslamSettingCardEditIcon,
                                modifier = Modifier.Companion
                                .size(dp(12))
                                .semantics {
                                    contentDescription =
                                        FaithKeys.faithIslamSettingCardEditIcon
                                },
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
