/*
 * Draws a rounded bar with two tappable pills, one for Juz and one for Surah, and opens a
 * selection dialog for whichever pill is tapped. JuzSurahSelector keeps one open/closed flag per
 * dialog. A pill click sets its flag, recomposition shows the matching SelectionDialog, and a
 * choice or a dismissal clears the flag. The choice itself is not stored here: it leaves through
 * onJuzSelected or onSurahSelected, and the pills change only when the caller passes new names
 * back in.
 */
package app.quran.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.widgets.semiMediumText
import app.ui.common.customClickable
import dimens.dp
import dimens.sp
import app.ui.theme.ColorPalette
import app.quran.dialog.SelectionDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.quran_data.Juz
import com.galbenia.jazzworld.data.appmodels.quran_data.Surah

/**
 * The Juz heading number is the 1-based position of the first juzList entry whose name equals
 * selectedJuz, ignoring case. A match at index 2 shows 3, and no match gives -1 + 1, which shows
 * 0.
 */
@Composable
fun JuzSurahSelector(
    modifier: Modifier = Modifier,
    juzList: List<Juz>,
    surahList: List<Surah>,
    onJuzSelected: (Int, String) -> Unit,
    onSurahSelected: (Int, String) -> Unit,
    selectedSurah: String = "",
    selectedJuz: String = ""
) {
    // State variables to show/hide dialogs for Juz and Surah
    val isJuzDialogExpanded = remember { mutableStateOf(false) }
    // Both flags use remember, so they survive recomposition but start closed again when this call
    // re-enters the composition.
    val isSurahDialogExpanded = remember { mutableStateOf(false) }

    // Get the Juz number from its position in juzList based on selectedJuz
    val selectedJuzNumber =
        juzList.indexOfFirst { it.juz_name.equals(selectedJuz, ignoreCase = true) }
            .plus(1) // Juz numbers start from 1
            .toString()

    // Row that contains Juz and Surah dropdowns
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dp(56))
            .background(
                color = ColorPalette.primaryColor().copy(alpha = 0.3f),
                shape = RoundedCornerShape(
                    topStart = dp(0),
                    topEnd = dp(0),
                    bottomStart = dp(18),
                    bottomEnd = dp(18)
                )
            )
            .padding(horizontal = dp(15)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Juz Dropdown
        QuranDropdownMenu(
            modifier = Modifier.weight(0.8f),
            selectedText = selectedJuz,
            headingText = stringResource(R.string.juz) + selectedJuzNumber,
            onDropDownClick = { isJuzDialogExpanded.value = true }
        )

        // Both pills have weight 0.8, so they split the width left after this gap equally.
        CustomSpacer(width = 30)

        // Surah Dropdown
        QuranDropdownMenu(
            modifier = Modifier.weight(0.8f),
            selectedText = selectedSurah,
            headingText = stringResource(R.string.surah),
            onDropDownClick = { isSurahDialogExpanded.value = true },
            alignment = Alignment.CenterEnd
        )
    }

    // The dialog is composed only while the flag is true, so clearing the flag removes it from the
    // tree.
    if (isJuzDialogExpanded.value) {
        // The numbers come from each Juz's juz_number field, not its list position, and line up by
        // index with juzNames.
        val juzNumbers = juzList.map { it.juz_number.toString() }
        val juzNames = juzList.map { it.juz_name }
        // SelectionDialog reports (name, index), and this lambda reorders them into
        // onJuzSelected's (Int, String) order before closing the dialog.
        SelectionDialog(
            selector = "Juz",
            optionNumber = juzNumbers,
            options = juzNames,
            initialSelection = selectedJuz,
            onOptionSelected = { juzName, index ->
                onJuzSelected(index, juzName)
                isJuzDialogExpanded.value = false
            },
            onDismiss = {
                isJuzDialogExpanded.value = false
            }
        )
    }

    if (isSurahDialogExpanded.value) {
        val surahNumbers = surahList.map { it.surah_number.toString() }
        // The options show the Arabic surah names.
        val surahNames = surahList.map { it.surah_name_arabic }
        // This follows the same flow as the Juz dialog: the pair is reordered to (index, name) for
        // onSurahSelected and the flag is cleared.
        SelectionDialog(
            selector = "Surah",
            optionNumber = surahNumbers,
            options = surahNames,
            initialSelection = selectedSurah,
            onOptionSelected = { surahName, index ->
                onSurahSelected(index, surahName)
                isSurahDialogExpanded.value = false
            },
            onDismiss = {
                isSurahDialogExpanded.value = false
            }
        )
    }
}

/**
 * Draws one pill with a small heading above the selected text and an arrow. The alignment
 * parameter places that column inside the pill, and both dropdowns above end up with CenterEnd.
 */
@Composable
fun QuranDropdownMenu(
    alignment: Alignment = Alignment.CenterEnd,
    modifier: Modifier = Modifier,
    selectedText: String?,
    headingText: String,
    onDropDownClick: () -> Unit
) {
    // Forcing left-to-right makes Start and End mean left and right inside the pill whatever the
    // device locale, so CenterEnd lands on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The whole pill is clickable, not only the arrow. The clip comes before the background so
        // the white fill takes the rounded shape.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(dp(24)))
                .background(Color.White)
                .customClickable(onClick = { onDropDownClick() })
                .padding(horizontal = dp(15), vertical = dp(2)),
            contentAlignment = Alignment.Center
        ) {
            // The Column's own align overrides the Box's Center contentAlignment. The 2dp offset
            // moves it down when drawn without changing its measured size.
            Column(
                modifier = Modifier
                    .align(alignment)
                    .offset(y = dp(2)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading text is set right-to-left and end-aligned on its own, apart from the
                // forced left-to-right layout.
                normalText(
                    content = headingText,
                    fontSize = sp(10),
                    color = ColorPalette.textColor(),
                    textDirection = TextDirection.Rtl,
                    textAlign = TextAlign.End
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The Indo-Pak font applies only to the selected text, not to the heading.
                    val indoPakFontFamily =
                        FontFamily(
                            Font(R.font.naskh_nastaleeq_indo_pak_qwbw)
                        )

                    // A null selectedText shows as empty text.
                    semiMediumText(
                        content = selectedText ?: "",
                        fontSize = sp(10),
                        color = ColorPalette.textColor(),
                        fontWeight = FontWeight.Bold,
                        fontFamily = indoPakFontFamily
                    )
                    // The arrow is only drawn, and taps on it reach the Box's click handler.
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = "Dropdown",
                        tint = ColorPalette.textColor()
                    )
                }
            }
        }
    }
}
