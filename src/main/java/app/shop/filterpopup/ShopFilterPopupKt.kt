/*
 * Renders a full-width filter popup for the shop. When the caller's UIDialogState flag is set,
 * ShopFilterUi opens a dialog whose body (DialogUi) shows two wrapping groups of chips and whose
 * bottom bar (AscendingButtonUi) holds a sort-direction toggle and a Done button. None of these
 * composables keeps state of its own: the lists and the isAscending flag come from the caller, and
 * every tap goes back up through a callback. The screen therefore only changes after the caller
 * updates the values it passes back in.
 */
package app.shop.filterpopup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.offers.UIDialogState
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R

/**
 * Stateless sort control whose label and arrow follow isAscending. Tapping the label row calls
 * onDescendingChange with the inverted value, and Done calls onAscendingChange with the current
 * value. For example, with isAscending true a label tap sends false, but the label keeps its
 * ascending text until the caller passes false back in.
 */
@Composable
fun AscendingButtonUi(
    onAscendingChange: (Boolean) -> Unit = {},
    onDescendingChange: (Boolean) -> Unit = {},
    isAscending: Boolean
) {
    // Only isAscending chooses the string resource, and the text is uppercased when it is drawn
    // below.
    val ascendingText = stringResource(if (isAscending) R.string.asending else R.string.desending)
    val iconRes = if (isAscending) R.drawable.arrow_up_ic else R.drawable.arrow_down_ic
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(horizontal = DimensionResources.dimen(20), vertical = DimensionResources.dimen(20)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The outlined button only gives the bordered frame, because its onClick is empty. A
            // tap on the frame outside the label row does nothing.
            Button(
                onClick = {},
                modifier = Modifier
                    .height(DimensionResources.dimen(40))
                    .fillMaxWidth(),
                shape = ButtonDefaults.shape,
                colors = ButtonDefaults.buttonColors(Color.Transparent),
                border = BorderStroke(DimensionResources.dimen(1), ColorPalette.primaryColor()),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    normalText(text = stringResource(R.string.sort_capital))
                    // Tapping the sort label toggles the sort direction
                    Row(
                        modifier = Modifier.customClickable {
                            // Sends the opposite of the current flag; it is up to the parent
                            // whether to store it.
                            onDescendingChange(!isAscending)
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        customBoldText(
                            text = ascendingText.uppercase(),
                            fontSize = DimensionResources.textSize(14),
                            color = Color.Black,
                            fontWeight = FontWeight.ExtraBold,
                            isUnderlined = false
                        )
                        CustomSpacer(width = 3)
                        Icon(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            tint = ColorPalette.primaryColor()
                        )
                    }
                }
            }
            CustomSpacer(height = 25)
            // Done reports the current direction unchanged so the caller can apply it.
            roundedGradiantButtonCustom(
                modifier = Modifier
                    .height(DimensionResources.dimen(40))
                    .fillMaxWidth(),
                text = stringResource(R.string.done_capital),
                onClick = {
                    onAscendingChange(isAscending)
                },
                fontWeight = FontWeight.ExtraBold,
                fontSize = DimensionResources.textSize(14)
            )
        }
    }
}

/**
 * Lays out the dialog body as a close button, the nonFilterList chips, a divider, then the
 * filterLists chips. nonFilterList is drawn by FilteredListItem and reports through
 * onFilterItemClicked. filterLists is drawn by NonFilterListItem and reports through
 * onNonFilterItemClicked.
 */
@Composable
fun DialogUi(
    filterLists: List<String>?,
    nonFilterList: List<String>? = listOf(),
    onBackClick: () -> Unit,
    onFilterItemClicked: (String) -> Unit,
    onNonFilterItemClicked: (String?) -> Unit,
) {
    // The outer top padding leaves a gap above the white panel. RoundedCornerShape with two values
    // rounds only the top two corners, by 30 each.
    Column(
        modifier = Modifier
            .padding(top = DimensionResources.dimen(20))
            .fillMaxSize()
            .background(
                Color.White,
                shape = RoundedCornerShape(DimensionResources.dimen(30), DimensionResources.dimen(30))
            )
            .padding(horizontal = DimensionResources.dimen(10)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomSpacer(height = 10)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The close icon calls onBackClick, the same callback the back handler in ShopFilterUi
            // uses, and not onDisMiss.
            IconButton(
                onClick = {
                    onBackClick()
                }
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        CustomSpacer(height = 10)
        FilteredListItem(nonFilterList, onFilterItemClicked)
        CustomSpacer(height = 20)
        Divider(
            modifier = Modifier
                .padding(horizontal = DimensionResources.dimen(20))
                .height(DimensionResources.dimen(1)),
            color = ColorPalette.primaryColor()
        )
        CustomSpacer(height = 20)
        NonFilterListItem(filterLists, onNonFilterItemClicked)
    }
}

/**
 * Draws each string as a filled primary-coloured chip with a close icon inside a wrapping row. The
 * block's height is capped at 150 and it scrolls beyond that, so a long list does not grow the
 * panel without limit. A null list draws no chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilteredListItem(
    nonFilterList: List<String>?,
    onFilterItemClicked: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .heightIn(max = DimensionResources.dimen(150))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier.wrapContentHeight(Alignment.Top),
            horizontalArrangement = Arrangement.spacedBy(DimensionResources.dimen(10)),
        ) {
            // The whole chip is the click target; the trailing close icon has no handler of its
            // own.
            nonFilterList?.forEach { packageName ->
                AssistChip(
                    onClick = {
                        onFilterItemClicked(packageName)
                    },
                    modifier = Modifier.semantics {
                        // Every chip gets this same fixed content description, so a lookup by
                        // description matches all the chips at once rather than one package name.
                        contentDescription = "FILTERED_PACKAGE_NAME"
                    },
                    label = {
                        normalText(
                            text = packageName,
                            color = Color.White,
                        )
                    },
                    trailingIcon = {
                        Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                    },
                    shape = CircleShape,
                    colors = AssistChipDefaults.assistChipColors(containerColor = ColorPalette.primaryColor())
                )
            }
        }
    }
}

/**
 * Uses the same wrapping, height-capped, scrolling layout as FilteredListItem, but with elevated
 * secondary-coloured chips, primary-coloured text and 7 of side padding. A null list draws
 * nothing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NonFilterListItem(
    packagesNames: List<String>?,
    onNonFilterItemClicked: (String?) -> Unit,
) {
    Column(
        modifier = Modifier
            .heightIn(max = DimensionResources.dimen(150))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier
                .padding(horizontal = DimensionResources.dimen(7))
                .wrapContentHeight(Alignment.Top),
            horizontalArrangement = Arrangement.spacedBy(DimensionResources.dimen(10)),
        ) {
            packagesNames?.forEach {
                // Empty strings are skipped, so the callback only receives a non-empty value even
                // though its parameter type allows null.
                if (it.isNotEmpty()) {
                    ElevatedAssistChip(
                        onClick = {
                            onNonFilterItemClicked(it)
                        },
                        label = {
                            normalText(
                                text = it,
                                color = ColorPalette.primaryColor(),
                            )
                        },
                        shape = CircleShape,
                        colors = AssistChipDefaults.assistChipColors(containerColor = ColorPalette.secondaryColor()),
                    )
                }
            }
        }
    }
}

/**
 * Shows the dialog only while openDialog.openFilterDialog is true. Closing it therefore depends on
 * the caller clearing that flag when onDisMiss or onBackClick fires.
 */
@Composable
fun ShopFilterUi(
    filterLists: List<String>?,
    nonFilterList: List<String>?,
    openDialog: UIDialogState,
    onDisMiss: () -> Unit,
    onBackClick: () -> Unit,
    onFilterChange: (Boolean) -> Unit = {},
    onNonFilterChange: (Boolean) -> Unit = {},
    onFilterItemClicked: (String) -> Unit,
    onNonFilterItemClicked: (String?) -> Unit,
) {
    // Runs on every recomposition, so the flag is logged each time the function runs and not only
    // when it changes.
    AppLogger.instance.log("TAG_ROX_PACKAGES", "is open: ${openDialog.openFilterDialog}")
    if (openDialog.openFilterDialog) {
        // Turning off the platform default width lets the content span the window width instead of
        // the standard dialog width.
        Dialog(
            onDismissRequest = { onDisMiss() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Registers onBackClick as a back-press handler inside the dialog content. onDisMiss
            // is a separate callback for the dialog's own dismiss requests, so the caller may need
            // to close the popup from both.
            BackHandler {
                onBackClick()
            }
            // The Scaffold keeps the sort controls in its bottom bar while DialogUi fills the
            // content area. onFilterChange receives the Done result, and onNonFilterChange
            // receives the label-tap toggle.
            Scaffold(
                modifier = Modifier.padding(top = DimensionResources.dimen(20)),
                bottomBar = {
                    AscendingButtonUi(
                        { onFilterChange(it) },
                        { onNonFilterChange(it) },
                        openDialog.isAscending
                    )
                },
                containerColor = Color.Transparent,
            ) { innerPadding ->
                DialogUi(
                        filterLists,
                    nonFilterList,
                    onBackClick,
                    onFilterItemClicked,
                    onNonFilterItemClicked
                )
            }

        }
    }
}
