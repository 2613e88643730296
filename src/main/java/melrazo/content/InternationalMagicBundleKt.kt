/*
 * Builds an international bundle screen in Compose. It shows a card of service toggle rows,
 * followed by either a swipeable pager of bundle offer cards or a tappable fallback message.
 * InternationalMagicBundle drives the flow: it draws the toggles from vasList, works out whether
 * every toggle is on, and passes the inverse of that as `enabled` to loadDataWithPager.
 * loadDataWithPager styles each page and hands its contents to LoadSingleItemIr. No state is kept
 * here: toggle and subscribe taps are only forwarded to caller callbacks, so the screen changes
 * only when the caller supplies new lists.
 */
package melrazo.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.analytics.AppConfig
import app.color.ColorListParser
import dimens.scaledDp
import dimens.scaledSp
import app.myaccount.IRCheck
import app.resources.MagicBundleKeys.getMagicBundleInternationalBundleMagicCard
import app.resources.MagicBundleKeys.getMagicBundleInternationalBundleSubscribeButton
import app.resources.MagicBundleKeys.getMagicBundleInternationalBundleSwatchImage
import app.resources.MagicBundleKeys.getMagicBundleInternationalNoBundleFoundText
import app.resources.MagicBundleKeys.getMagicBundleQuestionQuestionCard
import app.resources.MagicBundleKeys.getMagicBundleToggleText
import app.ui.common.customAsyncImagePainter
import app.ui.common.logScreenViewEvent
import app.widgets.AppText
import app.ui.common.grayscaleBackground
import app.ui.theme.CardBackgroundColor
import app.ui.theme.GradientEndColor
import app.ui.theme.GradientStartColor
import app.ui.theme.NeutralColor
import app.ui.theme.SubscribeButtonColor
import app.ui.theme.SwitchThumbColor
import app.ui.theme.SwitchTrackColor
import app.ui.theme.TitleTextColor
import app.ui.theme.ValidityTextColor
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.response.IrBundleList
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import kotlin.math.abs

/**
 * Draws one pager page per bundle entry, with a per-page gradient and a scale that depends on the
 * page's distance from the settled position. `enabled` is passed unchanged to both the background
 * modifier and LoadSingleItemIr.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun loadDataWithPager(
    list: List<IrBundleList?>?,
    enabled: Boolean = false,
    imageUrl: String? = null,
    onOfferClick: (IrBundleList?) -> Unit,
) {
    Column {
        // The page count comes from the list size, so a null list yields zero pages. The getOrNull
        // calls below still return null for a missing or null entry.
        HorizontalPager(
            count = list?.size ?: 0,
            contentPadding = PaddingValues(horizontal = scaledDp(30), vertical = scaledDp(25))
        ) { page ->
            val parsedColors = ColorListParser.parseColors(
                if (AppUtils.isNotEmptyString(list?.getOrNull(page)?.gradient)) list?.getOrNull(page)?.gradient else null,
                GradientStartColor,
                GradientEndColor
            )
            // A blank gradient string is passed to the parser as null. If the parser still returns
            // an empty list, the two theme gradient colours are used directly, so the brush always
            // has at least two stops.
            val brush = Brush.linearGradient(
                if (parsedColors.isEmpty()) listOf(GradientStartColor, GradientEndColor) else parsedColors
            )
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Pages shrink as they move away from the centre of the pager
                        val scale = lerp(
                            0.85f,
                            1.1f,
                            1.0f - abs(calculateCurrentOffsetForPage(page)).coerceIn(0.0f, 1.0f)
                        )
                        // The interpolation fraction is 1 minus the clamped absolute page offset.
                        // At offset 0 the scale is 1.1. At offset ±0.5 the fraction is 0.5, giving
                        // 0.85 + 0.25 × 0.5 = 0.975. At an offset of 1 or more the scale bottoms
                        // out at 0.85.
                        scaleX = scale
                        scaleY = scale
                    }
                    .fillMaxWidth()
                    .height(scaledDp(320))
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFF943E9F), Color(0xFFD13359))),
                        RoundedCornerShape(16.dp),
                        0.4f
                    )
                    .grayscaleBackground(enabled, brush)
                    .semantics {
                        // The description is set only for a non-null list. It appends the page
                        // entry's toString(), which reads "null" for a null entry.
                        if (list != null) {
                            contentDescription = getMagicBundleInternationalBundleMagicCard() + list.getOrNull(page).toString()
                        }
                    }
            ) {
                // The card body receives the same `enabled` flag that the background modifier uses
                // above.
                LoadSingleItemIr(list?.getOrNull(page), onOfferClick, enabled, imageUrl)
            }
        }
        CustomSpacer(overridePadding = 20)
    }
}

/**
 * Renders the toggle card and then the offers. If `list` is null or empty, the `heading` text is
 * shown instead, and tapping it calls selectQuestionAnsAgain.
 */
@Composable
fun InternationalMagicBundle(
    list: List<IrBundleList?>?,
    vasList: List<VasListItemModel?>?,
    heading: String?,
    onSubscribeClick: (IrBundleList?) -> Unit,
    selectQuestionAnsAgain: () -> Unit,
    onInternationalMagicCheckedChange: (VasListItemModel?) -> Unit,
    ircheck: IRCheck,
    imageUrl: String? = null,
) {
    Column {
        CustomSpacer(overridePadding = 8)
        Box(
            modifier = Modifier
                .padding(horizontal = scaledDp(20))
                .background(CardBackgroundColor, RoundedCornerShape(scaledDp(20)))
        ) {
            Column(
                modifier = Modifier.padding(horizontal = scaledDp(15)),
                verticalArrangement = Arrangement.Center
            ) {
                // Each VAS item produces one row. A null list produces an empty card.
                vasList?.forEach { item ->
                    val titleColor =
                        if (!ircheck.voiceCheck && (item?.type == "IR-Prepaid-Data" || item?.type == "IR-Postpaid-Data")) {
                            // The title is dimmed only when ircheck.voiceCheck is false and the
                            // item type is one of the two IR data types. Every other row uses the
                            // normal title colour.
                            NeutralColor.copy(alpha = 0.6f)
                        } else {
                            TitleTextColor
                        }
                    // The same condition is checked as for the title, but this colour is applied
                    // only as the unchecked thumb colour. A checked switch always uses
                    // SwitchThumbColor.
                    val thumbColor =
                        if (!ircheck.voiceCheck && (item?.type == "IR-Prepaid-Data" || item?.type == "IR-Postpaid-Data")) {
                            NeutralColor.copy(alpha = 0.4f)
                        } else {
                            NeutralColor
                        }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1 lets the title take all the width the switch leaves free, which
                        // keeps the switch at the row's end.
                        Column(
                            modifier = Modifier.weight(1.0f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            normalText(
                                title = item?.title ?: "",
                                color = titleColor,
                                screenName = getMagicBundleToggleText() + item?.type
                            )
                        }
                        // The checked state comes only from `toogle == "1"`, and the new boolean
                        // is ignored. The switch visibly moves only after the caller changes the
                        // item and recomposes.
                        Switch(
                            checked = item?.toogle == "1",
                            onCheckedChange = { onInternationalMagicCheckedChange(item) },
                            modifier = Modifier.semantics {
                                contentDescription = getMagicBundleQuestionQuestionCard() + item?.type
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = SwitchThumbColor,
                                checkedTrackColor = SwitchTrackColor,
                                checkedBorderColor = Color.Transparent,
                                uncheckedThumbColor = thumbColor,
                                uncheckedTrackColor = SwitchTrackColor,
                                uncheckedBorderColor = Color.Transparent
                            )
                        )
                    }
                }
            }
        }
        // True only when the list has items and every one of them is toggled on
        var disableByToggle = false
        // For toggles "1","0" the loop hits "0", sets false and stops. For "1","1" every pass sets
        // true. A null or empty vasList leaves it false, so the pager receives enabled = true.
        if (vasList != null) {
            for (item in vasList) {
                if (item?.toogle != "1") {
                    disableByToggle = false
                    break
                }
                disableByToggle = true
            }
        }
        if (!list.isNullOrEmpty()) {
            // The pager is handed the inverse of the all-toggles-on result, so `enabled` is false
            // exactly when every toggle is on.
            loadDataWithPager(list, !disableByToggle, imageUrl, onSubscribeClick)
        } else {
            // Both a null and an empty bundle list fall through to this message box. A null
            // heading is shown as an empty string.
            Box(
                modifier = Modifier
                    .heightIn(min = scaledDp(200))
                    .padding(horizontal = scaledDp(20)),
                contentAlignment = Alignment.Center
            ) {
                normalText(
                    modifier = Modifier
                        .clickable { selectQuestionAnsAgain() }
                        .fillMaxWidth(),
                    title = if (heading == null) "" else heading,
                    screenName = getMagicBundleInternationalNoBundleFoundText()
                )
            }
        }
    }
    // The call sits in the composable body after the layout, so it is reached on each composition
    // of InternationalMagicBundle.
    logScreenViewEvent(AppConfig.internationalMagicBundle())
}

/**
 * Lays out one offer card. The name and validity sit at the top, the price, attributes and image
 * fill a weighted row, and a subscribe button sits at the bottom. `list` is a single bundle entry
 * despite its name.
 */
@Composable
private fun LoadSingleItemIr(
    list: IrBundleList?,
    onOfferClick: (IrBundleList?) -> Unit,
    enabled: Boolean,
    imageUrl: String? = null,
) {
    Column(
        modifier = Modifier.padding(
            start = scaledDp(14),
            top = scaledDp(12),
            end = scaledDp(10),
            bottom = scaledDp(12)
        )
    ) {
        // A value already containing "day" in any case, such as "7 Days", is shown as is. Exactly
        // "1" becomes "1" + space + the singular string. Anything else, such as "30", has the
        // plural string appended with no space.
        val validityText: String? = if (list?.validityValue?.contains("day", ignoreCase = true) == true) {
            list?.validityValue
        } else if (list?.validityValue == "1") {
            list?.validityValue + " " + stringResource(R.string.day)
        } else {
            list?.validityValue + stringResource(R.string.days)
        }
        Column {
            normalText(
                title = list?.offerName ?: "",
                fontSize = scaledSp(14),
                color = Color.White,
                textAlign = TextAlign.Start,
                fontFam = FontFamily(Font(R.font.poppins_bold))
            )
            normalText(
                title = if (validityText == null) "" else validityText,
                color = ValidityTextColor
            )
        }
        // Weight 1 makes this row take the height left in the card after the header text and the
        // button.
        Row(modifier = Modifier.weight(1.0f)) {
            Column(modifier = Modifier.weight(0.4f)) {
                CustomSpacer(overridePadding = 6)
                // The price label is the price_tag string, a space, and the amount as formatted by
                // AppUtils.formatAmount.
                normalText(
                    title = stringResource(R.string.price_tag) + " " + AppUtils.formatAmount(list?.price),
                    fontSize = scaledSp(12),
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    fontFam = FontFamily(Font(R.font.poppins_bold))
                )
                CustomSpacer(overridePadding = 3)
                // Each attribute in the offer's attribute list becomes one SingleItemOfferData
                // entry. A null list renders none.
                list?.offerAttributes?.offerAttributesList?.forEach { attribute ->
                    SingleItemOfferData(attribute)
                }
            }
            Column(modifier = Modifier.weight(0.6f)) {
                // A non-empty imageUrl passed from the caller overrides every entry's own
                // swatchImage. The per-item image is used only when imageUrl is blank or null.
                val painter = customAsyncImagePainter(
                    if (AppUtils.isNotEmptyString(imageUrl)) imageUrl else list?.swatchImage
                )
                // When no painter is returned, the right-hand 60% column stays empty, and the
                // price column keeps its 40% share.
                if (painter != null) {
                    Image(
                        painter = painter,
                        contentDescription = getMagicBundleInternationalBundleSwatchImage() + list?.productCode,
                        modifier = Modifier.semantics {
                            contentDescription = getMagicBundleInternationalBundleSwatchImage() + list?.productCode
                        },
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
        // The button's label is always the literal "Subscribe". It is shifted up by 7 scaled dp so
        // it overlaps the bottom padding.
        Button(
            // Offers only react to clicks when enabled is false, i.e. once every toggle is on
            onClick = { if (!enabled) onOfferClick(list) },
            modifier = Modifier
                .height(scaledDp(30))
                .align(Alignment.CenterHorizontally)
                .semantics {
                    contentDescription = getMagicBundleInternationalBundleSubscribeButton() + list?.productCode
                }
                .offset(y = scaledDp(-7)),
            colors = ButtonDefaults.buttonColors(containerColor = SubscribeButtonColor),
            content = { AppText(text = "Subscribe", color = Color.White) }
        )
    }
}
