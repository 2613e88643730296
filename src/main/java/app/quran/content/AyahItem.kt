/*
 * Renders one Quran verse as a centred column. The column holds an optional Bismillah heading,
 * then the Arabic text drawn right-to-left in the noorehuda font, a 10 dp gap, and at most one
 * translation picked by the quranTranslation string. The Arabic lines use baseSize, and the
 * translation uses baseSize minus 7.
 */
package app.quran.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import app.util.AppLogger
import app.ui.theme.ColorPalette
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import dimens.DimensionResources
import app.ui.fontsize.LanguageCodes

@Composable
fun AyahItem(ayah: Verses, baseSize: Int, quranTranslation: String) {
    // Runs on every recomposition of this item and logs the verse's page number and juz_completed
    // flag under a fixed tag; it does not change what is drawn.
    AppLogger.log(
        "TAG_DOWNLOAD_STATE",
        "isJuzzCompleted: " + ayah.page_number + ", " + ayah.juz_completed
    )
    // Adds 26 dp of padding on the left and right and 3 dp on the top and bottom, both through
    // DimensionResources.dp, around every line of the verse.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(
                DimensionResources.dp(26),
                DimensionResources.dp(3)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The first ayah of every surah except surahs 1 and 9 is headed by the Bismillah
        if (ayah.ayah_number == 1 && ayah.surah_number != 9 && ayah.surah_number != 1) {

            // Uses the same colour, size, font and right-to-left direction as the verse text
            // below, so the heading matches it. For example, ayah 1 of surah 2 gets the heading,
            // while ayah 1 of surah 9 and ayah 2 of any surah do not.
            Text(
                "بِسۡمِ اللّٰهِ الرَّحۡمٰنِ الرَّحِیۡمِ",
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.c2,
                fontSize = DimensionResources.sp(baseSize),
                fontFamily = FontFamily(Font(R.font.noorehuda)),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    textDirection = TextDirection.Rtl,
                )
            )
        }
        Text(
            text = ayah.ayah_text_arabic,
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.c2,
            fontSize = DimensionResources.sp(baseSize),
            fontFamily = FontFamily(Font(R.font.noorehuda)),
            textAlign = TextAlign.Center,
            style = TextStyle(
                textDirection = TextDirection.Rtl,
            )
        )

        Spacer(Modifier.height(DimensionResources.dp(10)))

        // Shows the English translation only when quranTranslation is exactly "English" and also
        // differs from both LanguageCodes values. With baseSize 24, the translation is set at 17
        // sp.
        if (quranTranslation != LanguageCodes.regionalLanguage() && quranTranslation != LanguageCodes.otherLanguage() && quranTranslation == "English") {
            normalText(
                text = ayah.translations.english,
                fontSize = DimensionResources.sp(baseSize - 7),
                color = ColorPalette.c2,
            )
        }

        // Applies the same test for the Urdu translation against the literal Urdu label. Any other
        // quranTranslation value, including one equal to a LanguageCodes value, leaves the verse
        // with no translation.
        if (quranTranslation != LanguageCodes.regionalLanguage() && quranTranslation != LanguageCodes.otherLanguage() && quranTranslation == "اردو") {
            normalText(
                text = ayah.translations.urdu,
                fontSize = DimensionResources.sp(baseSize - 7),
                color = ColorPalette.c2
            )
        }
    }



}
