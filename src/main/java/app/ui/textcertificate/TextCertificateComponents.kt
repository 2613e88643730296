/*
 * Renders a bottom-sheet dialog for picking a tax year from a list and hands the chosen value back
 * to the caller. TaxCertificateRoute opens a full-width Dialog, whose content holds two pieces of
 * state: whether the year dropdown is open, and which year is selected. It passes both to the
 * layout. Tapping the read-only field or its icon toggles the open flag, which shows DropDownMenu
 * over the sheet; picking a row writes the year and then closes the menu. A second dropdown
 * variant with bottom-only rounded corners and smaller text builds its rows the same way.
 */
package app.ui.textcertificate

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.text.font.Font

import app.analytics.AppConfig
import dimens.scaledDp
import dimens.scaledSp
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.widgets.customBoldText
import app.widgets.CustomOutlineField
import app.widgets.roundedGradiantButtonCustom
import app.widgets.showCustomSnack
import app.resources.TaxCertificateKeys
import com.galbenia.jazzworld.R

/**
 * Stateless dropdown: the caller owns the open flag and passes it in as isExpanded, and it reacts
 * to expandEvent, which each row fires right after onSelectedValue.
 */
@Composable
fun DropDownMenu(
    modifier: Modifier = Modifier,
    list: List<String?>?,
    shape: Shape = RoundedCornerShape(scaledDp(30)),
    isExpanded: Boolean,
    expandEvent: () -> Unit,
    onSelectedValue: (String) -> Unit,
    strokeWidth: BorderStroke = BorderStroke(width = 1.dp, color = Color(0xFFDADADA))
) {
    // When collapsed, nothing is emitted, so the card takes no space and cannot receive taps.
    if (isExpanded) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .height(scaledDp(120))
                .background(Color.Transparent),
            shape = shape,
            border = strokeWidth
        ) {
            // The card's fixed 120 scaled dp height means longer lists scroll inside the
            // LazyColumn instead of growing the card.
            DropDownMenuContent(
                list = list,
                onValueSelected = onSelectedValue,
                onExpandChanged = expandEvent
            )
        }
    }
}

@Composable
private fun ColumnScope.DropDownMenuContent(
    list: List<String?>?,
    onValueSelected: (String) -> Unit,
    onExpandChanged: () -> Unit
) {
    // The 60 scaled dp bottom content padding leaves empty space after the last row, so the final
    // items can scroll up away from the card's lower rounded edge.
    LazyColumn(
        modifier = Modifier.background(Color.White),
        contentPadding = PaddingValues(bottom = scaledDp(60)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DropDownItems(list, onValueSelected, onExpandChanged)
    }
}

/**
 * Emits one lazy item per list index; a null or empty list emits nothing, so the card shows only
 * its white background.
 */
private fun LazyListScope.DropDownItems(
    list: List<String?>?,
    onValueSelected: (String) -> Unit,
    onExpandChanged: () -> Unit
) {
    if (!list.isNullOrEmpty()) {
        items(list.size) { index ->
            DropDownItem(list, onValueSelected, onExpandChanged, index)
        }
    }
}

/**
 * Each row reads its own entry by index from the shared list rather than receiving the string, so
 * the index must be within list.size, which items(list.size) guarantees.
 */
@Composable
private fun DropDownItem(
    list: List<String?>,
    onValueSelected: (String) -> Unit,
    onExpandChanged: () -> Unit,
    index: Int
) {
    val textStyle =
        TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            color = Color(0xFF848080),
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
    Column(horizontalAlignment = Alignment.Start) {
        // A null entry shows as blank text and, if tapped, reports an empty string.
        Text(
            text = list[index] ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = scaledDp(10), vertical = scaledDp(10))
                .customClickable {
                    // Selection is reported before collapsing, so in TaxCertificateLayout the year
                    // is stored first and the menu is closed second.
                    onValueSelected(list[index] ?: "")
                    onExpandChanged()
                },
            style = textStyle
        )
        Divider(color = Color(0xFFECF0F1))
    }
}

/**
 * Same contract as DropDownMenu, but the card shape is fixed below to round only the bottom
 * corners, so the shape argument does not affect the result.
 */
@Composable
fun DropDownMenuFeedBack(
    modifier: Modifier = Modifier,
    list: List<String?>?,
    shape: Shape = RoundedCornerShape(scaledDp(30)),
    isExpanded: Boolean,
    expandEvent: () -> Unit,
    onSelectedValue: (String) -> Unit,
    strokeWidth: BorderStroke = BorderStroke(width = 1.dp, color = Color(0xFFDADADA))
) {
    if (isExpanded) {
        // Each row here uses a smaller scaled font with start alignment and an inset translucent
        // divider.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .height(scaledDp(120))
                .background(Color.Transparent),
            shape = RoundedCornerShape(
                bottomStart = scaledDp(10),
                bottomEnd = scaledDp(10)
            ),
            border = strokeWidth
        ) {
            DropDownMenuFeedbackContent(
                list = list,
                onValueSelected = onSelectedValue,
                onExpandChanged = expandEvent
            )
        }
    }
}

@Composable
private fun ColumnScope.DropDownMenuFeedbackContent(
    list: List<String?>?,
    onValueSelected: (String) -> Unit,
    onExpandChanged: () -> Unit
) {
    // Unlike the other variant, bottom spacing is padding on the list itself rather than content
    // padding, so it stays fixed instead of scrolling with the rows.
    LazyColumn(
        modifier = Modifier
            .background(Color.White)
            .padding(bottom = scaledDp(5)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DropDownFeedbackItems(list, onValueSelected, onExpandChanged)
    }
}

private fun LazyListScope.DropDownFeedbackItems(
    list: List<String?>?,
    onValueSelected: (String) -> Unit,
    onExpandChanged: () -> Unit
) {
    if (!list.isNullOrEmpty()) {
        items(list.size) { index ->
            DropDownFeedbackItem(onValueSelected, list, onExpandChanged, index)
        }
    }
}

@Composable
private fun DropDownFeedbackItem(
    onValueSelected: (String) -> Unit,
    list: List<String?>,
    onExpandChanged: () -> Unit,
    index: Int
) {
    // Both the Column and the Text carry the same select-then-collapse handler, so a tap on any
    // part of the row reports the entry.
    Column(
        modifier = Modifier.customClickable {
            onValueSelected(list[index] ?: "")
            onExpandChanged()
        }
    ) {
        Text(
            text = list[index] ?: "",
            modifier = Modifier
                .clickable {
                    onValueSelected(list[index] ?: "")
                    onExpandChanged()
                }
                .padding(start = scaledDp(20), top = scaledDp(9), bottom = scaledDp(9)),
            fontWeight = FontWeight.SemiBold,
            style = TextStyle(
                color = ColorPalette.textPrimary,
                fontSize = scaledSp(10),
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        )
        // The divider is inset by the same 20 scaled dp as the text's start padding, so it lines
        // up under the label.
        Divider(
            modifier = Modifier.padding(horizontal = scaledDp(20)),
            color = Color(0x80000000)
        )
    }

}

// ==================== Main Composable ====================

@Composable
fun TaxCertificateRoute(
    list: List<String?>?,
    onDismiss: () -> Unit = {},
    onValueSelected: (String) -> Unit = {},
) {
    // usePlatformDefaultWidth = false lets the content fill the window width, which the full-size
    // backdrop Box relies on.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        TaxCertificateDialogContent(
            list = list,
            onDismiss = onDismiss,
            onValueSelected = onValueSelected,
        )
    }
    // This call sits in the composable body, so it runs on every composition of the route, not
    // once per dialog opening.
    logScreenViewEvent(AppConfig.instance.screenName())
}

// ==================== Dialog Content ====================

@Composable
private fun TaxCertificateDialogContent(
    list: List<String?>?,
    onDismiss: () -> Unit,
    onValueSelected: (String) -> Unit,
) {
    // True while the year dropdown overlay is shown; it is toggled by the field and icon and
    // cleared after a row is picked.
    val openDialog = remember { mutableStateOf(false) }
    // Starts as an empty string, which keeps the download button disabled until a year is set.
    val selectedYear = remember { mutableStateOf("") }

    // The effect restarts whenever the list instance changes, and it receives the selectedYear
    // state so it can write to it.
    LaunchedEffect(key1 = list, block = FirstItemSetter(list, selectedYear))

    showCustomSnack {
        TaxCertificateLayout(
            onDismiss = onDismiss,
            list = list,
            onValueSelected = onValueSelected,
            selectedYear = selectedYear,
            openDialog = openDialog,
        )
    }
}

// ==================== Layout ====================

@Composable
private fun TaxCertificateLayout(
    onDismiss: () -> Unit,
    list: List<String?>?,
    onValueSelected: (String) -> Unit,
    selectedYear: MutableState<String>,
    openDialog: MutableState<Boolean>,
) {
    // The full-screen backdrop dismisses the dialog when tapped, while the sheet and the dropdown
    // sit on top of it, both aligned to the bottom centre.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .customClickable { onDismiss() },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorPalette.background,
                    shape = RoundedCornerShape(topStart = scaledDp(20), topEnd = scaledDp(20))
                )
                .padding(scaledDp(20))
                .align(Alignment.BottomCenter)
                // Consumes taps so they don't reach the dismissing background
                .customClickable { },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title Text
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.download_tax_certificate),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content,
                contentDescription = TaxCertificateKeys.getDownloadTaxCertificateTextTitle(),
            )

            CustomSpacer(height = 10)

            // Description Text
            normalText(
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.textSecondary,
                text = stringResource(id = R.string.select_the_year),
                textAlign = TextAlign.Start,
                textDirection = TextDirection.Content,
            )

            CustomSpacer(height = 30)

            // Dropdown Field
            if (selectedYear.value != null) {
                Box {
                    // The field is disabled and ignores input, so the year can change only through
                    // the dropdown; tapping it flips openDialog, e.g. false becomes true and the
                    // menu appears.
                    CustomOutlineField(
                        modifier = Modifier
                            .customClickable { updateDropdownState(openDialog, openDialog.value) }
                            .semantics {
                                contentDescription =
                                    TaxCertificateKeys.getDownloadTaxCertificateDropdownYear()
                            },
                        value = selectedYear.value ?: "",
                        label = stringResource(id = R.string.tax_year),
                        placeholder = selectedYear.value,
                        onValueChange = {},
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                        backgroundColor = ColorPalette.background,
                        trailingIcon = null,
                        enabled = false,
                    )
                    // The icon reflects the same state: a down arrow while closed and a cross
                    // while open, and tapping it toggles the menu just as the field does.
                    Image(
                        painter = painterResource(id = if (!openDialog.value) R.drawable.arrow_down else R.drawable.ic_cross_simple),
                        contentDescription = TaxCertificateKeys.getDownloadTaxCertificateDropdownIcon(),
                        modifier = Modifier
                            .customClickable { updateDropdownState(openDialog, openDialog.value) }
                            .align(Alignment.CenterEnd)
                            .padding(end = scaledDp(15))
                            .semantics {
                                contentDescription =
                                    TaxCertificateKeys.getDownloadTaxCertificateDropdownIcon()
                            }
                    )
                }
            }

            CustomSpacer(height = 20)

            // The button is enabled only once selectedYear holds non-blank text; on click, a
            // trailing "(Interim)" is removed, so a value "Y(Interim)" is reported as "Y", while
            // text without that suffix is passed through unchanged.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        contentDescription =
                            TaxCertificateKeys.getDownloadTaxCertificateTextYear()
                    },
                text = stringResource(id = R.string.download_title),
                enabled = selectedYear.value.isNotBlank(),
                onClick = {
                    onValueSelected(selectedYear.value.removeSuffix("(Interim)"))
                })
        }
        // Declared after the sheet inside the Box, so it draws on top of it; the negative vertical
        // offset lifts it from the bottom edge to overlay the area near the year field.
        DropDownMenu(
            modifier = Modifier
                .padding(horizontal = scaledDp(20))
                .align(Alignment.BottomCenter)
                .offset(y = scaledDp(-170)),
            list = list,
            shape = RoundedCornerShape(scaledDp(25)),
            isExpanded = openDialog.value,
            expandEvent = { collapseDropdown(openDialog) },
            onSelectedValue = { newValue ->
                updateYearState(selectedYear, newValue)
            }
        )
    }
}

// ==================== Helper Functions ====================

/**
 * Toggles the dropdown open/closed state
 */
private fun updateDropdownState(openDialog: MutableState<Boolean>, isOpen: Boolean) {
    // The caller passes the current value, so each tap inverts it: a closed menu opens, and an
    // open one closes.
    openDialog.value = !isOpen
}

/**
 * Closes the dropdown
 */
private fun collapseDropdown(openDialog: MutableState<Boolean>) {
    // Always sets false rather than toggling, so a row tap closes the menu even if the state
    // changed in between.
    openDialog.value = false
}

/**
 * Updates the selected year value
 */
internal fun updateYearState(selectedYear: MutableState<String>, year: String) {
    // A plain write, so any string is accepted, including an empty one from a null entry, which
    // leaves the download button disabled.
    selectedYear.value = year
}
