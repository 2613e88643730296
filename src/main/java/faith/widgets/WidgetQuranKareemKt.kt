/*
 * Renders the Quran card of a widget carousel, which shows where reading stopped and prefers a
 * saved bookmark over the last-read position. The composable reads page, verse and surah values
 * from PrefUtils and parses the verse JSON with Moshi to get a surah number and juz. It matches
 * that surah number in the DialogState surah list to get an English name, then lays out a header
 * with an icon and a page badge, a surah name and juz block, and a read or resume button. A click
 * anywhere on the card's content passes the first carousel item to the callback.
 */
package faith.widgets

import dimens.dp
import dimens.sp
import locale.LanguageHelper
import app.quran.dialog.DialogState
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.secondaryTextColor
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.autoMirror
import app.util.getWidgetColorScheme
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import com.galbenia.jazzworld.shared.utils.custom.CustomStringAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * A null list is tolerated: the heading becomes empty, the image model is null and the click
 * callback receives null. Preferences are read directly in the body, so they are read again on
 * every recomposition.
 */
@Composable
fun WidgetQuranKareem(
    quranKareemData: DialogState,
    list: WidgetMainResponseList?,
    onQuranKareemClicked: (CarouselWidgetList?) -> Unit,
) {

    // Context is needed for every PrefUtils lookup and for the language check below.
    val context = LocalContext.current

    // Resolve theme colors based on widget type
    val colors = getWidgetColorScheme(list?.widgetTypeFormated ?: "")

    // getOrNull keeps an empty carousel list from throwing; the icon then gets a null model.
    val imageModel = list?.carouselWidgetList?.getOrNull(0)?.mainImage
    val imagePainterQuran = customAsyncImagePainter(imageModel)

    // Get the bookmarked and last read page and verse
    val bookmarkPage = PrefUtils.getBookmarkPage(context)
    // The last-read page is always fetched, but it is only shown when the bookmark page equals the
    // "-1" sentinel.
    val lastReadPage = PrefUtils.getLastReadPage(context)

    // A bookmark page of "-1" means no bookmark, so the verse and surah fall back to the last-read
    // values; the page, verse and surah therefore all come from the same source.
    val lastReadVerse = if (!bookmarkPage.equals("-1")) {
        PrefUtils.getBookmarkVerse(context)
    } else {
        PrefUtils.getLastReadVerse(context)
    }

    // Declared var because a non-empty fallback replaces it further down.
    var lastReadChapter = if (!bookmarkPage.equals("-1")) {
        PrefUtils.getBookmarkSurah(context)
    } else {
        PrefUtils.getLastReadSurah(context)
    }

    // Deserialize the last read verse (could be null if not found)
    val verses = if (lastReadVerse == null) null else
        try {
            // Moshi tries factories in the order they are added, so CustomStringAdapterFactory
            // gets the first chance at each type before the reflective Kotlin adapter.
            Moshi.Builder().add(CustomStringAdapterFactory()).add(KotlinJsonAdapterFactory()).build().adapter(Verses::class.java).fromJson(lastReadVerse)
        } catch (e: Exception) {
            // Malformed JSON yields null verses. The surah lookup then finds nothing, so the
            // English name is null and the juz falls back to "1".
            e.printStackTrace()
            null
        }

    // Use the last read page when the bookmark page is "-1"
    val pageNo = if (bookmarkPage.equals("-1")) lastReadPage else bookmarkPage

    // Get surah details from the list
    val surahDetail = quranKareemData.surahList.find { verses != null && verses.surah_number == it.surah_number }

    // Extract English name of the surah
    var lastReadChapterName: String? = surahDetail?.surah_name_english

    // Fallback for last read chapter if not available
    lastReadChapter = if (AppUtils.isNotEmptyString(lastReadChapter)) lastReadChapter?.takeIf { it.isNotBlank() } ?: "الفاتحة" else "الفاتحة"

    // Handle language code for display
    if (!LanguageHelper.isEnglish(context)) {
        // Outside English, the stored chapter string replaces the English name. After the fallback
        // above it is never blank: a null, empty or blank value becomes the default surah literal.
        lastReadChapterName = lastReadChapter // Using Arabic if not in English
    }

    // Fall back to page 1 if no page is available
    val formattedPageNo = if (AppUtils.isNotEmptyString(pageNo)) pageNo else "1"

    // A parsed verse with juz_number 30 shows "30". A null verse or a null juz shows "1".
    val parahNoVal: String = if (AppUtils.isNotEmptyString(verses?.juz_number?.toString())) verses?.juz_number?.toString() ?: "1" else "1"

    // This separate preference only decides whether the card says resume or read; it does not
    // change which page or surah is displayed.
    val lastReadSurah = PrefUtils.getReadSurah(context)

    // Pad single-digit page numbers with a leading zero
    val pageNoText = if ((formattedPageNo?.toIntOrNull() ?: 0) <= 9) "0$formattedPageNo" else formattedPageNo.toString()

    // True only when the stored surah is non-null and contains a non-whitespace character. It
    // drives both the "continue reading" label and the button text.
    val isResumed = lastReadSurah?.isNotBlank() == true && lastReadSurah.isNotBlank()


    // The 8dp padding comes before the border, so it acts as an outer margin. Because
    // customClickable comes after the inner paddings, it receives only the inner content area.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = dp(8), vertical = 0.dp)
        .border(
            width = 1.dp,
            color = colors.strokeColorOuter,  // Theme-specific border
            shape = RoundedCornerShape(dp(15))
        )
        .background(
            color = colors.backgroundColor,  // Theme-specific background
            shape = RoundedCornerShape(dp(15))
        )
        .padding(horizontal = dp(12), vertical = 0.dp)
        .padding(start = 0.dp, top = dp(14), end = 0.dp, bottom = dp(20))
        .customClickable { onQuranKareemClicked(list?.carouselWidgetList?.getOrNull(0)) }, contentAlignment = Alignment.Center) {

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // In the header row, the weighted title column pushes the page badge to the end.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // The 45dp box minus 5dp padding on each side leaves 35dp, so the image's 40dp
                // size request is clamped to 35dp by the incoming constraints.
                Box(modifier = Modifier
                    .size(size = dp(45))
                    .border(
                        width = 1.dp,
                        color = colors.imageStockColor,  // Theme-specific border
                        shape = RoundedCornerShape(size = dp(10))
                    )
                    .background(
                        color = colors.imageBgColor,  // Theme-specific background
                        shape = RoundedCornerShape(size = dp(10))
                    )
                    .padding(dp(5)), contentAlignment = Alignment.Center) {
                    // A null content description marks the icon as decorative for accessibility.
                    Image(
                        painter = imagePainterQuran, contentDescription = null, modifier = Modifier.size(size = dp(40))
                    )
                }
                CustomSpacer(width = 11)

                // weight(1f) gives this column all the width left after the icon, spacer and badge
                // are measured.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    // Widget heading
                    customBoldText(
                        text = list?.widgetHeading?.trim() ?: "",
                        fontSize = sp(12),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                        softWrap = false,
                    )

                    // "Continue reading" label, only when a surah was read before
                    normalText(
                        text = if (isResumed) stringResource(R.string.continue_reading) else "",
                        fontSize = sp(12),
                        color = secondaryTextColor,
                    )
                }

                // Page number
                Box(modifier = Modifier
                    .background(colors.pageNoBgColor, CircleShape)
                    .padding(horizontal = dp(5), vertical = dp(2))) {
                    // The page text is padded when the number is at most 9: "7" becomes "07", the
                    // "1" fallback becomes "01" and "12" stays "12". Text that is not a number
                    // counts as 0, so it also gets the leading zero.
                    normalText(
                        text = "${stringResource(R.string.pg_no)} $pageNoText",
                        fontSize = sp(9),
                        maxLines = 1,
                        textOverflow = TextOverflow.Ellipsis
                    )
                }

                // Spacer to separate elements
                CustomSpacer(width = 5)

            }
            CustomSpacer(height = 15)
            // This Box stacks two layers: the name and juz row underneath, and the large surah
            // text aligned to the end on top of it.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dp(2), vertical = 0.dp)
                        .background(colors.innerContainerColor, RoundedCornerShape(dp(8)))  // Theme-specific background
                        .padding(dp(8)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // As the only weighted child in the row, this column takes all of the
                    // remaining width whatever its weight value.
                    Column(
                        modifier = Modifier.weight(0.6f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Display the last read surah name
                        customBoldText(
                            text = lastReadChapterName ?: "",
                            color = Color(0xFF404968),
                            fontSize = sp(15),
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.poppins_bold)),
                            maxLines = 1,
                            textOverflow = TextOverflow.Ellipsis,
                            textDirection = TextDirection.Content,
                        )

                        // Display the juz number (parah no)
                        normalText(
                            fontSize = sp(10),
                            text = "${stringResource(R.string.parah_no)} $parahNoVal",
                            maxLines = 1,
                            andModifier = Modifier.offset(x = 0.dp, y = dp(-3)),
                            textOverflow = TextOverflow.Ellipsis
                        )
                    }
                }

                // Drawn after the row, so it sits on top of it. The negative 8dp offset lifts the
                // 35sp chapter text within the shared area.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    // This shows lastReadChapter in the noorehuda font in every locale, while the
                    // smaller text shows the English name only in English.
                    customBoldText(
                        modifier = Modifier
                            .padding(horizontal = dp(14), vertical = 0.dp)
                            .offset(x = 0.dp, y = dp(-8)),
                        fontSize = sp(35),
                        text = lastReadChapter,
                        color = Color(0xFF404968),
                        textAlign = TextAlign.Start,
                        fontFamily = FontFamily(Font(R.font.noorehuda)),
                        maxLines = 1,
                        textOverflow = TextOverflow.Ellipsis
                    )
                }
            }

            // The button sits in a full-width Box aligned to the end, so it hugs the trailing
            // edge.
            CustomSpacer(height = 10)

            // "READ" button
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The two padding calls add up to 25dp at the start and 15dp at the end, leaving
                // more room before the label than after the arrow.
                Row(
                    modifier = Modifier
                        .background(Color(0xFF404968), shape = CircleShape)
                        .padding(horizontal = dp(5), vertical = dp(3))
                        .padding(start = dp(20), end = dp(10)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,

                    ) {
                    // Read text
                    customBoldText(
                        text = stringResource(if (isResumed) R.string.resume else R.string.read).uppercase(),
                        color = Color.White,
                    )
                    // This spacer separates the uppercase label from the arrow icon.
                    CustomSpacer(width = 5)
                    Image(painter = painterResource(R.drawable.ic_right_arrow), contentDescription = "", modifier = Modifier.autoMirror())
                }
            }
        }
    }
}
