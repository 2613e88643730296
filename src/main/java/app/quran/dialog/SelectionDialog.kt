/*
 * Shows a full-screen dialog that lists numbered options in a scrollable white card. The header
 * depends on `selector`: "Juz" shows a dropdown whose heading carries the number paired with
 * `initialSelection`, "Surah" shows a dropdown under a fixed "SURAH" heading, and any other value
 * shows no header. `options` and `optionNumber` are read by the same index, so they act as
 * parallel lists. Tapping a row reports the option and its number through `onOptionSelected`, but
 * the dialog stays open until the caller removes it. The close icon, back press and a tap outside
 * all route to `onDismiss`.
 */
package app.quran.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.quran.content.QuranDropdownMenu
import app.ui.common.customClickable
import dimens.dimenResource as dpResource
import app.ui.theme.dialogBackground
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.R

/**
 * Every `optionNumber` entry must parse as an integer, because a tap converts it with `toInt()`,
 * and a non-numeric entry throws `NumberFormatException`. `optionNumber` must also have at least
 * as many entries as `options`.
 */
@Composable
fun SelectionDialog(
    selector: String,
    optionNumber: List<String>,
    options: List<String>,
    initialSelection: String?,
    onOptionSelected: (String, Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Both texts start from `initialSelection` and are remembered without keys, so a later change
    // to `initialSelection` does not reset them while the dialog stays in composition.
    var juzText = remember { mutableStateOf(initialSelection) }
    var surahText = remember { mutableStateOf(initialSelection) }
    var isJuzSelected = remember { mutableStateOf(false) }
    var isSurahSelected = remember { mutableStateOf(false) }
    // The same state object is handed to the LazyColumn below, so scroll position lives here and
    // survives recomposition of the list.
    val listState = rememberLazyListState()
    val isAtEnd by remember {
        derivedStateOf {
            listState.layoutInfo.totalItemsCount
            listState.layoutInfo.visibleItemsInfo.size
            false
        }
    }
    // `usePlatformDefaultWidth = false` drops the platform's default dialog width, so the
    // `fillMaxSize` column below covers the whole window.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(dialogBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header Section (Juz / Surah Selection)
            CustomSpacer(verticalSpaceHeight = 46)
            // The match is exact and case-sensitive, so "juz" or "JUZ" falls through to no header.
            if (selector == "Juz") {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .height(56.dpResource)
                        .fillMaxWidth()
                        .padding(horizontal = 15.dpResource),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // `initialSelection` must be one of `options`. If it is missing or null,
                    // `indexOf` returns -1 and `optionNumber[-1]` throws. For example, with
                    // options ["A","B"], numbers ["1","2"] and selection "B", the index is 1 and
                    // the heading becomes "JUZ 2".
                    val tagJuz = "JUZ" + " ${optionNumber[options.indexOf(initialSelection)]}"
                    QuranDropdownMenu(
                        modifier = Modifier.weight(0.8f),
                        selectedText = juzText.value,
                        headingText = tagJuz,
                        onDropDownClick = { isJuzSelected.value = true }
                    )
                    CustomSpacer(horizontalSpaceWidth = 30)
                    // The empty column has the same 0.8 weight as the dropdown, so the two split
                    // the row width left after the 30-unit spacer, keeping the dropdown to the
                    // left half.
                    Column(modifier = Modifier.weight(0.8f)) {
                    }
                }
            }
            if (selector == "Surah") {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 15.dpResource,
                            vertical = 10.dpResource
                        ),
                    verticalAlignment = Alignment.Top
                ) {
                    // This mirrors the Juz row: the empty weighted column fills the left half, so
                    // the dropdown sits in the right half and aligns to its end.
                    Column(modifier = Modifier.weight(0.8f)) {
                    }
                    CustomSpacer(horizontalSpaceWidth = 30)
                    QuranDropdownMenu(
                        alignment = Alignment.CenterEnd,
                        modifier = Modifier.weight(0.8f),
                        selectedText = surahText.value,
                        headingText = "SURAH",
                        onDropDownClick = { isSurahSelected.value = true }
                    )
                }
            }
            // Options List
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dpResource)
                    .background(
                        color = Color.White, shape = RoundedCornerShape(size = 15.dpResource)
                    ),
                horizontalAlignment = AbsoluteAlignment.Right
            ) {
                // `Arrangement.End` pushes the close icon to the row's trailing edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Close Button
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_dialog_cross_btn),
                        contentDescription = "Close",
                        tint = Color.Black,
                        modifier = Modifier
                            .padding(top = 10.dpResource, end = 10.dpResource)
                            .customClickable {
                                onDismiss()
                            }
                    )
                }
                CustomSpacer(verticalSpaceHeight = 10)
                // The list is forced to left-to-right, so each "number. name" row reads in that
                // order even under a right-to-left locale. The card above uses
                // `AbsoluteAlignment.Right`, which ignores layout direction either way.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr
                ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = listState
                    ) {
                        // This leading divider, plus the one emitted after each row, places every
                        // option between two dividers.
                        item {
                            Divider(
                                color = Color(0xFFEDEDED),
                                modifier = Modifier
                                    .height(1.dpResource)
                                    .fillMaxWidth()
                            )
                        }
                        // The item lambda ignores the element and reads `options[index]` and
                        // `optionNumber[index]`, which is why the two lists must line up by
                        // position.
                        itemsIndexed(options) { index, _ ->
                            Text(
                                text = "${optionNumber[index]}. ${options[index]}",
                                style = TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = Color(0xFF000000),
                                    letterSpacing = 0.56.sp,
                                ),
                                modifier = Modifier
                                    .height(38.dpResource)
                                    .fillMaxWidth()
                                    .clickable {
                                        // This sends the option text together with its number as
                                        // an Int. For example, a row built from number "3" and
                                        // name "X" reports ("X", 3).
                                        onOptionSelected(options[index], optionNumber[index].toInt())
                                    }
                                    .padding(
                                        horizontal = 15.dpResource,
                                        vertical = 10.dpResource
                                    )
                            )
                            // This trailing divider is the bottom border of the current row, and
                            // the next row's top border.
                            Divider(
                                color = Color(0xFFEDEDED),
                                modifier = Modifier
                                    .height(1.dpResource)
                                    .fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }
}
