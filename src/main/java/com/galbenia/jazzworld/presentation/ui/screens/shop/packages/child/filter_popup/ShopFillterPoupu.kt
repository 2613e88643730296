/*
 * Presents a shop filter as a full-screen dialog where string items appear as chips in two groups,
 * one above and one below a divider, along with a sort-direction toggle. ShopFilterUi opens the
 * Dialog, puts AscendingButtonUi in the Scaffold's bottom bar and fills the body with DialogUi.
 * DialogUi stacks FilteredListItem above the divider and NonFilterListItem below it. Chip taps are
 * forwarded to ShopViewModel, and ShopFilterViewType decides which of its methods is called. The
 * two lists are only read here, so changes show only when the caller recomposes with new lists,
 * while the sort direction stays local until Done passes it to onDoneClick.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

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
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.utils.customClickable
import app.ui.theme.ThemeColors
import com.galbenia.jazzworld.R
import dimens.Dimens

/**
 * Nothing is composed while openDialog is false, and no callback here changes that flag, so the
 * caller must clear it from onDisMiss, onBackClick or onDoneClick for the dialog to close.
 */
@Composable
fun ShopFilterUi(
    nonFilteredList: List<String>?,
    filteredList: List<String>?,
    shopViewModel: ShopViewModel,
    openDialog: Boolean,
    onDisMiss: () -> Unit,
    onBackClick: () -> Unit,
    onDoneClick: (Boolean) -> Unit = {},
    viewType: ShopFilterViewType = ShopFilterViewType.JAZZ
) {

    // Because the whole dialog sits under this check, state remembered inside it, such as the sort
    // direction, is dropped when the flag turns false and starts fresh on the next open.
    if (openDialog) {
        // usePlatformDefaultWidth = false lets the content span the full window width instead of
        // the platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDisMiss() }, properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Back presses inside the dialog are handed to onBackClick, while dismiss requests
            // from the Dialog itself go to onDisMiss, so the caller can react to the two
            // separately.
            BackHandler(onBack = {
                onBackClick()
            })
            // The transparent container and 20-unit top padding let the rounded white sheet drawn
            // by DialogUi show against the dialog's backdrop.
            Scaffold(
                modifier = Modifier
                    .padding(top = Dimens.dp(20)),
                containerColor = Color.Transparent,
                bottomBar = {
                    AscendingButtonUi(onDoneClick)
                },
            ) {
                // The view type is passed down so that both chip groups apply the same routing
                // rule to taps.
                DialogUi(shopViewModel, nonFilteredList, filteredList, onBackClick,viewType)
            }
        }
    }
}

/**
 * Keeps its own ascending flag instead of reading one from the view model, so the choice reaches
 * the rest of the app only through onDoneClick.
 */
@Composable
fun AscendingButtonUi(onDoneClick: (Boolean) -> Unit = {}) {
    // Starts true, so pressing Done without touching the toggle reports ascending (true).
    var isAssinding by remember { mutableStateOf(true) }
    // Label and arrow follow the same flag: true shows the ascending text with the up arrow, and
    // false shows the descending text with the down arrow.
    val text = stringResource(if (isAssinding) R.string.asending else R.string.desending)
    val icon = if (isAssinding) R.drawable.arrow_up_ic else R.drawable.arrow_down_ic
    Column(
        modifier = Modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(20)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Button(
                onClick = {
                },
                modifier = Modifier
                    .height(Dimens.dp(40))
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(Color.Transparent),
                border = BorderStroke(Dimens.dp(1), ThemeColors.primary()),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CustomMediumText(text = stringResource(R.string.sort_capital))
                    // This inner row is what flips the flag. Each tap inverts it, so two taps
                    // bring it back to ascending.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.customClickable {
                            isAssinding = !isAssinding
                        },
                    ) {
                        CustomBoldText(
                            text = text.uppercase(),
                            fontSize = Dimens.sp(14),
                            color = Color.Black,
                            fontWeight = FontWeight.ExtraBold,
                            softWrap = false,
                        )
                        CustomSpacer(width = 3)
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = null,
                            tint = ThemeColors.primary(),
                        )
                    }
                }
            }
            CustomSpacer(height = 25)
            val doneText = stringResource(R.string.done_capital)
            // Done passes the flag as it stands at the moment of the tap, for example false after
            // one toggle from the start.
            CustomBottomDialog(
                modifier = Modifier
                    .height(Dimens.dp(40))
                    .fillMaxWidth(),
                text = doneText,
                fontWeight = FontWeight.ExtraBold,
                fontSize = Dimens.sp(14),
                onClick = {
                    onDoneClick.invoke(isAssinding)
                },
            )
        }
    }
}

/**
 * Lays out the sheet as a close button, the first chip group, a divider and the second chip group,
 * and each group is capped in height and scrolls on its own.
 */
@Composable
fun DialogUi(
    shopViewModel: ShopViewModel,
    nonFilteredList: List<String>?,
    filteredList: List<String>? = listOf(),
    onBackClick: () -> Unit,
    viewType: ShopFilterViewType=ShopFilterViewType.JAZZ
) {
    // Padding applied before the background leaves a 20-unit gap above the sheet, and only the top
    // corners are rounded, 30 units each.
    Column(
        modifier = Modifier
            .padding(top = Dimens.dp(20))
            .fillMaxSize()
            .background(
                Color.White,
                shape = RoundedCornerShape(
                    topStart = Dimens.dp(30), topEnd = Dimens.dp(30),
                    bottomStart = 0.dp, bottomEnd = 0.dp
                ),
            )
            .padding(horizontal = Dimens.dp(10)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CustomSpacer(height = 10)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The close icon calls the same onBackClick as the back press, so both leave the
            // dialog the same way.
            IconButton(onClick = {
                onBackClick()
            }) {
                Icon(
                    painter = painterResource(R.drawable.clow_ic),
                    contentDescription = null,
                    tint = ThemeColors.primary(),
                )
            }
        }
        CustomSpacer(height = 10)
        FilteredListItem(shopViewModel, filteredList,viewType)
        CustomSpacer(height = 20)
        Divider(
            modifier = Modifier
                .padding(horizontal = Dimens.dp(20))
                .height(Dimens.dp(1)),
            color = ThemeColors.primary()
        )
        CustomSpacer(height = 20)
        NonFilterListItem(nonFilteredList, shopViewModel,viewType)
    }
}

/**
 * Draws one filled primary-colored chip with a close mark for each item. A null or empty list
 * draws no chips, but the column is still laid out.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilteredListItem(shopViewModel: ShopViewModel, filteredList: List<String>?
,viewType: ShopFilterViewType=ShopFilterViewType.JAZZ) {
    val coroutineScope = rememberCoroutineScope()
    // heightIn caps the group at 150 scaled units, and verticalScroll lets longer flows scroll
    // within that cap instead of pushing the lower group down.
    Column(
        modifier = Modifier
            .heightIn(max = Dimens.dp(150))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier
                .wrapContentHeight(Alignment.Top),
            horizontalArrangement =  Arrangement.spacedBy(Dimens.dp(10)),
        ) {
            // Under OTHER_NETWORK a tap calls removeFavoriteItem, and every other view type calls
            // onFilteredItemClick. The chip passes the string itself, so duplicate entries cannot
            // be told apart by the view model.
            filteredList?.forEach { data ->
                AssistChip(
                    onClick = {
                        if(viewType== ShopFilterViewType.OTHER_NETWORK)
                            shopViewModel.removeFavoriteItem(data)
                        else
                         shopViewModel.onFilteredItemClick(data)
                    },
                    shape = CircleShape,

                    label = {

                        CustomMediumText(text = data, color = Color.White)
                    },
                    trailingIcon = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    },
                    colors = AssistChipDefaults.assistChipColors(ThemeColors.primary())
                )
            }
        }
    }
}

/**
 * Draws the second group as elevated chips in the secondary color, each forwarding its item to the
 * view model on tap.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NonFilterListItem(
    nonFilteredList: List<String>?,
    shopViewModel: ShopViewModel
,viewType: ShopFilterViewType=ShopFilterViewType.JAZZ
) {
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .heightIn(max = Dimens.dp(150))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier
                .padding(horizontal = Dimens.dp(7))
                .wrapContentHeight(Alignment.Top),
            horizontalArrangement = Arrangement.spacedBy(Dimens.dp(10)),
        ) {
            nonFilteredList?.forEach {
                // Empty strings are skipped, so a list of "C" and "" shows a single chip, for C.
                if(it.length>0) {
                    // Under OTHER_NETWORK a tap calls addFavoriteItem, and otherwise it calls
                    // onNonFilteredItemClick, mirroring the routing of the first group.
                    ElevatedAssistChip(
                        onClick = {
                            if(viewType== ShopFilterViewType.OTHER_NETWORK)
                                shopViewModel.addFavoriteItem(it)
                            else
                                shopViewModel.onNonFilteredItemClick(it)
                        },
                        label = {
                            CustomMediumText(text = it, color = ThemeColors.primary())
                        },
                        shape = CircleShape,
                        colors = AssistChipDefaults.assistChipColors(ThemeColors.secondary())
                    )
                }
            }
        }
    }
}
