/*
 * Renders a complaint-form field whose value is picked from a searchable option dialog, with a
 * floating label and an optional tooltip. Options come from the item's vasOptions labels when that
 * list is non-empty, and otherwise from its plain options. On first composition the chosen value
 * and its index are written back into the FormDetailsItem and reported through menuContent. Later
 * picks go through SearchableOptionsSurface, which receives the same selection, query and
 * visibility states. Two separate states drive the UI: isDialogVisible controls the dialog, while
 * the state named isDialogOpen is read only by the tooltip.
 */
package app.support.complaint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.common.ComplaintFormUtils
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customTooltip
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

private val accentColor = Color(0xFFF2F2F2)

@Composable
private fun SearchableOptionsDialogField(
    item: FormDetailsItem,
    menuContent: (Long, String?, Int) -> Unit
) {
    // If vasOptions has even one entry, item.options is ignored entirely, and null labels are kept
    // as null entries in the list.
    val hasVasOptions = !item.vasOptions.isNullOrEmpty()
    val optionItems: ArrayList<String?> = if (hasVasOptions) {
        ArrayList(item.vasOptions?.map { it.label } ?: emptyList())
    } else {
        ArrayList(item.options ?: emptyList())
    }
    val tooltipContent = ComplaintFormUtils.extractTooltipText(item.tooltipText)

    val isDialogOpen = remember { mutableStateOf(false) }
    val isDialogVisible = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    // This has no remember keys, so the starting selection is computed once while the field stays
    // in composition. For example, a null stored value with options ["A","B"] gives "A", and a
    // null stored value with no options gives null.
    val selectedSpinnerItem = remember {
        val initialSelection = item.currentValueSpinnerValue
            ?: if (optionItems.isNotEmpty()) optionItems[0] else null
        mutableStateOf(initialSelection)
    }

    // The initial effect and the dialog surface share this one callback, so the parent is told
    // about a defaulted value the same way as about a user's pick.
    val notifyParentSelection: () -> Unit = {
        invokeSelectedVasOption(hasVasOptions, item, menuContent, selectedSpinnerItem)
    }

    // Keyed on Unit, this runs once when the field enters composition, so a defaulted first option
    // is stored on the item and reported even if the dialog is never opened.
    LaunchedEffect(Unit) {
        val selectedValue = readSpinnerText(selectedSpinnerItem)
        item.currentValueSpinnerValue = selectedValue
        var idx = -1

        // Position of the selected value among the options; falls back to the first option.
        for ((index, option) in optionItems.withIndex()) {
            if (option == selectedValue) {
                idx = index
                break
            }
        }

        // For example, a value of "B" in ["A","B","C"] gives 1, and a stored value missing from
        // the list gives 0.
        item.currentValueSpinnerInt = if (idx < 0) 0 else idx

        notifyParentSelection()
    }

    val isVisible = isDialogOpen(isDialogVisible)
    // Keyed on the visibility value, this reruns on each change and clears the query when the
    // check on isDialogVisible passes, so a reopened dialog starts with the unfiltered list.
    LaunchedEffect(isVisible) {
        if (isFormVisible(isDialogVisible)) {
            setEntryText(searchQuery, "")
        }
    }

    val currentSearchQuery = getStringState(searchQuery)
    // Null options count as empty text, and an empty query keeps every entry. Matching is a
    // case-insensitive substring test, so "net" keeps "Internet".
    val filteredList = remember(currentSearchQuery, optionItems) {
            optionItems.filter {
                (it ?: "").contains(
                    currentSearchQuery,
                    ignoreCase = true
                )
            }
        }

    val selectedSpinnerValue = readStringState2(selectedSpinnerItem)
    val isSelected = !selectedSpinnerValue.isNullOrBlank()
    // The border, the text and the arrow all share this colour, so the whole control switches to
    // the primary colour once a non-blank value is selected.
    val borderColor = if (isSelected) ColorPalette.primaryColor() else ColorPalette.inactiveColor()

    if (isDialogOpen(isDialogVisible)) {
        // Platform default width is turned off so the surface sets its own width. Dismissing the
        // dialog hands both the visibility and query states to resetFields.
        Dialog(
            onDismissRequest = {
                resetFields(isDialogVisible, searchQuery)
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            SearchableOptionsSurface(
                filteredList,
                item,
                optionItems,
                notifyParentSelection,
                searchQuery,
                selectedSpinnerItem,
                isDialogVisible
            )
        }
    }


    Column {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.scaledDp(46))
                    .background(Color.Transparent)
                    .border(
                        DimensionResources.scaledDp(1), borderColor,
                        shape = RoundedCornerShape(DimensionResources.scaledDp(30))
                    )
                    .customClickable {
                        openDropdown(isDialogVisible)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                val spinnerSelectedValue = readStringState2(selectedSpinnerItem)
                // The placeholder shows only for a null or blank selection, for example no stored
                // value and an empty option list, because otherwise the first option is
                // preselected.
                val displayText: String = if (spinnerSelectedValue.isNullOrBlank()) {
                    (item.placeholder ?: "")
                } else {
                    readStringState2(selectedSpinnerItem) ?: ""
                }

                normalText(
                    text = displayText,
                    fontSize = DimensionResources.scaledSp(14),
                    textColor = borderColor,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier
                        .offset(x = DimensionResources.scaledDp(18))
                        .align(Alignment.CenterVertically)
                        .weight(1F)
                )
                Icon(
                    painter = painterResource(R.drawable.arrow_down),
                    contentDescription = "open_options",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = DimensionResources.scaledDp(27)),
                    tint = borderColor
                )
            }

            // The label row is shifted up 10 scaled dp so it sits across the top border, and its
            // background paints over the stroke behind the label.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(
                        x = DimensionResources.scaledDp(0),
                        y = DimensionResources.scaledDp(-10)
                    )
                    .background(ColorPalette.labelBackgroundColor())
                    .padding(horizontal = DimensionResources.scaledDp(10))
            ) {
                normalText(
                    text = item.label ?: "",
                    fontSize = DimensionResources.scaledSp(10),
                    textColor = ColorPalette.primaryColor(),
                    modifier = Modifier
                        .background(ColorPalette.labelBackgroundColor())
                )
                CustomSpacer(width = 2)
                // Both the icon and the tooltip are skipped when the tooltip text is null or
                // blank. Tapping the icon passes the isDialogOpen state to toggleDropdown; that
                // state, not isDialogVisible, is what the tooltip reads.
                tooltipContent?.takeIf { it.isNotBlank() }?.let {
                    Image(
                        painter = painterResource(R.drawable.ic_info_alt),
                        contentDescription = "tooltip_icon",
                        modifier = Modifier
                            .size(DimensionResources.scaledDp(20))
                            .customClickable {
                                toggleDropdown(isDialogOpen)
                            }
                    )
                }
            }

            // The tooltip gets its own full-width centred Box, offset 10 scaled dp down, and is
            // shown according to isExpanded on isDialogOpen. Its onDismiss hands that same state
            // to closeDropdown.
            tooltipContent?.takeIf { it.isNotBlank() }?.let {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    customTooltip(
                        modifier = Modifier
                            .offset(
                                y = DimensionResources.scaledDp(10),
                                x = DimensionResources.scaledDp(0)
                            ),
                        showToolTip = isExpanded(isDialogOpen),
                        text = it,
                        onDismiss = {
                            closeDropdown(isDialogOpen)
                        })
                }
            }
        }
    }
}
