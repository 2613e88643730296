/*
 * Renders one complaint-form field as a read-only picker. A bordered, disabled text field shows
 * the chosen option, and tapping it sets an expanded flag that puts a popup list on screen. A
 * label with an optional info icon floats over the field's top edge. Three remembered states tie
 * these pieces together: expanded is shared by the field, the popup and the list; select_str holds
 * the shown choice and is handed to the list; isToolTipVisible links the icon to the tooltip. On
 * first composition the form item is seeded with index zero and the initial choice.
 */
package app.support.complaint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import app.ui.common.ComplaintFormUtils
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customTooltip
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
import dimens.DimensionResources

private val lightGrayColor = Color(0xFFF2F2F2)

/**
 * Uses the form item both as the data source (options, label, tooltip text) and as the sink for
 * the spinner index and value. onValueChange is not called here; it is only passed on to
 * DropdownItemsColumn.
 */
@Composable
fun DropdownMenuBox(
    formDetailsItem: FormDetailsItem,
    onValueChange: () -> Unit
) {

    val list_str = formDetailsItem.options
    val toolTipText = ComplaintFormUtils.extractTooltipText(formDetailsItem.tooltipText)

    // Drives both the popup and the trailing arrow. remember keeps it across recompositions, but
    // it resets when the composable leaves and re-enters composition.
    val expanded = remember { mutableStateOf(false) }
    // Starts on the first option. When options is null the state holds null, and orEmpty on the
    // field's value covers a null result from readSelectedText.
    val select_str = remember { mutableStateOf(list_str?.get(0)) }
    val isToolTipVisible = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once per entry into composition, not on each recomposition, and a
    // different formDetailsItem passed later does not re-run it.
    LaunchedEffect(Unit) {
        // Index 0 matches the option put into select_str above, so the stored index and value
        // agree before any pick.
        formDetailsItem.setCurrentValueSpinnerInt(0)
        formDetailsItem.setCurrentValueSpinnerValue(readFormValue(select_str))
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Because enabled is false, the field takes no focus and opens no keyboard,
                // leaving the clickable modifier to handle taps. Only the disabled colors below
                // take effect.
                TextField(
                    value = readSelectedText(select_str).orEmpty(),
                    onValueChange = ::ignoreText2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            1.dp, Color.Black,
                            RoundedCornerShape(DimensionResources.dimen(30))
                        )
                        .padding(
                            start = DimensionResources.dimen(30),
                            end = DimensionResources.dimen(20)
                        )
                        .clickable { openPicker(expanded) },
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(textAlign = TextAlign.Center),
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(
                            expanded = expanded.value
                        )
                    },
                    shape = RoundedCornerShape(10.dp),
                    colors = ExposedDropdownMenuDefaults.textFieldColors(
                        focusedContainerColor = Color(0xFFFFFFFF),
                        unfocusedContainerColor = ColorPalette.primaryColor(),
                        disabledContainerColor = ColorPalette.primaryColor(),
                        focusedIndicatorColor = Color.Transparent, // Remove indicator when focused
                        unfocusedIndicatorColor = Color.Transparent, // Remove indicator when not focused
                        disabledIndicatorColor = Color.Transparent,
                        )
                )

                // The popup exists only while readFlagOnClick reports the expanded state as set.
                // Outside taps and back press both go to onDismissRequest, which hands expanded to
                // closeDialog.
                if (readFlagOnClick(expanded)) {
                    Popup(
                        alignment = Alignment.TopStart,
                        onDismissRequest = { closeDialog(expanded) },
                        properties = PopupProperties(
                            focusable = true,
                            dismissOnBackPress = true,
                            dismissOnClickOutside = true,
                        ),
                    ) {
                        // Gets the same select_str and expanded instances, so whatever it writes
                        // to them changes the field text and whether this popup stays composed.
                        DropdownItemsColumn(
                            list_str,
                            formDetailsItem,
                            onValueChange,
                            select_str,
                            expanded,
                        )
                    }
                }
            }

            // Label placed over the field's top border
            Row(
                modifier = Modifier.align(Alignment.TopCenter)
                    .offset(x = DimensionResources.dimen(0), y = DimensionResources.dimen(-10))
                    .background(ColorPalette.primaryColor())
                    .padding(
                        horizontal = DimensionResources.dimen(10)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The primary-color background matches the disabled container color and paints
                // over the border line behind the label.
                normalText(
                    modifier = Modifier.background(ColorPalette.primaryColor()),
                    text = formDetailsItem.label ?: "",
                    fontSize = DimensionResources.textSize(10),
                    fontColor = ColorPalette.secondaryColor()
                )

                CustomSpacer(width = 2)
                // Uses the same non-blank test that guards the tooltip box below, so the icon
                // never toggles a tooltip that is not rendered.
                if (toolTipText != null && toolTipText.isNotBlank()) {
                    Image(
                        modifier = customClickable(
                            modifier = Modifier.size(DimensionResources.dimen(20)),
                            onClick = {
                                toggleFlagState(isToolTipVisible)
                            }
                        ),
                        painter = painterResource(id = R.drawable.ic_info_alt),
                        contentDescription = "tooltip_icon"
                    )
                }
            }

            // Tooltip display
            if (toolTipText != null && toolTipText.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(), contentAlignment = Alignment.Center
                ) {
                    // Visibility is read from isToolTipVisible on each composition. The icon
                    // toggles that flag and onDismiss passes it to hideDialogState, so both paths
                    // act on one state.
                    customTooltip(
                        modifier = Modifier.offset(x = DimensionResources.dimen(0), y = DimensionResources.dimen(10)),
                        show = readFlagState(isToolTipVisible),
                        toolTipText ?: "",
                        onDismiss = { hideDialogState(isToolTipVisible) }
                    )
                }
            }
        }
    }
}
