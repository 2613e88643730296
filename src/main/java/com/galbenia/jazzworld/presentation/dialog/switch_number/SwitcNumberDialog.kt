/*
 * Builds a Compose bottom sheet for choosing among linked numbers. SwitchNumberDialog takes the
 * linked accounts from the user model and renders one SwitchNumberItemUi row per account in a
 * LazyColumn, ending the list with an AddNumberUi row. Each tap in the sheet (account row,
 * settings icon or add row) also calls onDisMiss, so the sheet closes after any action. Rows pass
 * their DataItem back up, and the dialog forwards it to onSwitchNumberClick only when it is
 * non-null. AddNumberUi takes its accessibility tags from UiStrings when manageNumberScreen is
 * true; the dialog leaves it false, so fixed tags are used there.
 */
package com.galbenia.jazzworld.presentation.dialog.switch_number

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.capitalize
import com.galbenia.jazzworld.presentation.utils.withClick
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens
import resources.UiStrings

/**
 * Draws a full-width tappable row with a dashed rounded border, the add-number label on the left
 * and a plus icon on the right. A tap calls only onAddNumberClick, so a caller inside a sheet must
 * close the sheet itself, as SwitchNumberDialog does.
 */
@Composable
fun AddNumberUi(onAddNumberClick: () -> Unit, manageNumberScreen: Boolean = false) {

    // Built on each composition and captured by drawBehind below; dashes are 10px on and 10px off,
    // starting at phase 0.
    val stroke = Stroke(
        width = 2f,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    )

    // Modifier order matters here. The bottom padding comes first, so it lies outside both the
    // click area and the border. The inner padding comes after drawBehind, so it insets only the
    // content and the dashed border traces the full row.
    Box(modifier = Modifier
        .padding(bottom = Dimens.scaledDp(2))
        .withClick {
            onAddNumberClick()
        }
        .fillMaxWidth()
        .drawBehind {
            // Converted with the current density, so at density 2 the corner radius is 40px.
            val cornerRadius = CornerRadius(20.dp.toPx())
            drawRoundRect(
                color = ThemeColors.dashedBorderColor(),
                cornerRadius = cornerRadius,
                style = stroke
            )
        }
        .padding(horizontal = Dimens.scaledDp(17), vertical = Dimens.scaledDp(12))
        .semantics(mergeDescendants = false) {
            // Picks between a UiStrings tag and a fixed tag, using the same manageNumberScreen
            // switch as the label and icon below.
            if (manageNumberScreen){
                contentDescription = UiStrings.addNumberCellTag()
            }else{
                contentDescription = "switchnumbertextaddnumbercell"
            }
        },
        contentAlignment =  Alignment.TopStart) {

        Column(
            Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            customNormalText(text = stringResource(id = R.string.add_number),
                color = ThemeColors.addNumberTextColor(),
                description = if (manageNumberScreen) UiStrings.addNumberTextTag() else "switchnumbertextaddnumber"
                )
        }

        // The icon gets the same tag twice, once through contentDescription and once through its
        // own semantics block, and both follow manageNumberScreen.
        Image(painterResource(id = R.drawable.ic_add),
            contentDescription = if (manageNumberScreen) UiStrings.addNumberIconTag() else "switchnumbericonplus", modifier = Modifier
                .size(Dimens.scaledDp(23))
                .align(Alignment.CenterEnd)
                .semantics(mergeDescendants = false) {
                    if (manageNumberScreen){
                        contentDescription = UiStrings.addNumberIconTag()
                    }else{
                        contentDescription =  "switchnumbericonplus"
                    }
                },
            contentScale = ContentScale.None, )

    }
}

/**
 * Shows the sheet for switching between linked numbers. Closing is left to onDisMiss, which each
 * tap inside the sheet calls.
 */
@Composable
fun SwitchNumberDialog(
    onDisMiss: () -> Unit,
    userDataModel: UserDataModel?,
    onAddNumberClick: () -> Unit,
    onAddNumberSettingClick: () -> Unit,
    onSwitchNumberClick: (DataItem) -> Unit
) {

    // Keyed on userDataModel and its linkedAccounts, so a new model or list refreshes the rows.
    val linkedNumbersList = remember(userDataModel, userDataModel?.linkedAccounts) {
        userDataModel?.linkedAccounts
    }

    // A null model or a null account list yields 0, so the sheet then shows only the add-number
    // row.
    val linkedListSize = linkedNumbersList?.size ?: 0

    // Only the top corners are rounded, by 28dp.
    CustomBottomSheetDialog(onDismiss = onDisMiss, topStart = 28.dp, topEnd = 28.dp) {

        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

            CustomBoldText(
                text = stringResource(id = R.string.switch_number),
                modifier = Modifier.align(Alignment.CenterStart),
                description = "switchnumbertexttitle",
                fontFamily = FontFamily(
                    Font(resId = R.font.poppins_bold)
                )
            )

            Image(
                painter = painterResource(id = R.drawable.ic_setting),
                contentDescription = "switchnumbericonsettings",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(Dimens.scaledDp(24))
                    .withClick {
                        // The settings callback runs before the sheet is dismissed.
                        onAddNumberSettingClick()
                        onDisMiss()
                    }
                    .semantics {
                        contentDescription = "switchnumbericonsettings"
                    },
                contentScale = ContentScale.None
            )
        }

        CustomSpacer(height = 20)

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10))
        ) {
            // The count comes from the same list that is indexed, so every index is in range. A
            // null list gives a count of 0, so get is never reached in that case.
            items(linkedListSize) { index ->
                SwitchNumberItemUi(linkedNumbersList?.get(index)) { selected ->
                    if (selected != null) {
                        onSwitchNumberClick(selected)
                    }
                    onDisMiss()
                }
            }

            item {
                // Unlike the settings icon, this row dismisses first and then calls
                // onAddNumberClick.
                AddNumberUi(onAddNumberClick = {
                    onDisMiss()
                    onAddNumberClick()
                })
            }
        }
    }
}

/**
 * Renders one linked-account card. A null dataItem shows empty texts, and a tap passes dataItem
 * through unchanged, including null, leaving the filtering to the caller.
 */
@Composable
fun SwitchNumberItemUi(dataItem: DataItem?, onSwitchNumberClick: (DataItem?) -> Unit) {

    val name = dataItem?.name ?: ""
    val number = dataItem?.msisdn ?: ""
    val userType = dataItem?.type ?: ""
    // True only when the field is exactly the string "1"; null, "0" or "true" all give false, and
    // then the shield icon is not shown.
    val isPrimary = dataItem?.isPrimary == "1"

    Card(
        modifier = Modifier
            .withClick {
                onSwitchNumberClick(dataItem)
            }
            .fillMaxWidth()
            .semantics {
                contentDescription = "switchnumbercell"
            },
        shape = RoundedCornerShape(Dimens.scaledDp(17))
    ) {

        // The white background and the inner padding sit inside the card's 17dp rounded shape,
        // which clips them.
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = Dimens.scaledDp(18), vertical = Dimens.scaledDp(15))
        ) {

            Column(
                Modifier.align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                CustomBoldText(
                    text = name,
                    fontSize = Dimens.scaledSp(10),
                    color = ThemeColors.titleTextColor(),
                    description = "switchnumbertextname"
                )

                customNormalText(
                    text = "${Tools.formatPhoneSpaced(number)} \u2022 ${userType.capitalize()}",
                    fontSize = Dimens.scaledSp(8),
                    color = ThemeColors.subtitleTextColor(),
                    description = "switchnumbertextnumber"
                )
            }

            // The shield icon is aligned to the right edge and appears only on the primary
            // account's card.
            if (isPrimary) {

                Image(painterResource(id = R.drawable.ic_shield_user),
                    contentDescription = "switchnumbericoncontacts", modifier = Modifier
                        .size(Dimens.scaledDp(26))
                        .align(Alignment.CenterEnd)
                        .semantics {
                            contentDescription = "switchnumbericoncontacts"
                        },
                    contentScale = ContentScale.None)
            }

        }
    }
}
