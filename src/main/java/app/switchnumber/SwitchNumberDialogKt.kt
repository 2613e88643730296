/*
 * Builds a Compose bottom sheet that lists the numbers linked to a user model and lets the user
 * pick one, add one, or open number settings. SwitchNumberDialog reads the linked accounts from
 * the model. It renders one SwitchNumberItemUi card per entry and, while the list is short, an
 * AddNumberUi row at the end. Each of the three actions calls the caller's callback first and then
 * onDisMiss, so the sheet closes after any choice. The strings given as contentDescription and
 * tags are fixed lowercase tag values.
 */
package app.switchnumber

import app.resources.ManageNumbersKeys
import app.ui.common.ComplaintFormUtils
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.UserDataModel
import ui.dialog.CustomBottomSheetDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows one linked number as a clickable card, with the name on top, the spaced number and type
 * underneath, and a marker image on the right for the primary entry. A null item still renders,
 * with empty strings for every field.
 */
@Composable
fun SwitchNumberItemUi(
    item: DataItem?,
    onSwitchNumberClick: (DataItem?) -> Unit
) {
    val mName = item?.name ?: ""
    val mPhoneNumber = item?.msisdn ?: ""
    val mAccType = item?.type ?: ""
    // isPrimary is true only when the item's isPrimary() returns exactly "1". A null item or any
    // other value, such as "0", hides the marker.
    val isPrimary = item?.isPrimary() == "1"

    // Joins the spaced msisdn and the capitalised type with a bullet separator. An empty type
    // still leaves the separator after the number.
    val primaryAccText =
        AppUtils.formatMsisdnSpaced(mPhoneNumber) + " \u2022 " + ComplaintFormUtils.capitalizeFirst(
            mAccType
        )

    // The click hands back the same item, possibly null, so the caller decides what selecting it
    // means.
    Card(
        modifier = Modifier.customClickable {
            onSwitchNumberClick(item)
        }.fillMaxWidth().semantics {
            contentDescription = "switchnumbertcell"
        },
        shape = RoundedCornerShape(DimensionResources.dimenDp(17)),
    ) {
        // One Box holds both the text column and the marker, aligned to opposite ends of the same
        // padded area.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(Color.White)
                .padding(
                    horizontal = DimensionResources.dimenDp(18),
                    vertical = DimensionResources.dimenDp(15)
                )
        ) {
            Column(modifier = Modifier.align(Alignment.CenterStart)) {
                customBoldText(
                    text = mName,
                    size = DimensionResources.dimenSp(10),
                    color = ColorPalette.titleTextColor(),
                    textAlign = TextAlign.Start,
                    tag = "switchnumbertextname"
                )
                normalText(
                    text = primaryAccText,
                    size = DimensionResources.dimenSp(8),
                    color = ColorPalette.subtitleTextColor(),
                    tag = "switchnumbertextnumber"
                )
            }
            if (isPrimary) {
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .semantics {
                            contentDescription = "switchnumbericoncontacts"
                        },
                    contentScale = ContentScale.FillWidth,
                    painter = painterResource(R.drawable.primary_number_ic),
                    contentDescription = "switchnumbericoncontacts"
                )
            }

        }
    }
}

/**
 * Draws a dashed rounded outline with a title and a tinted plus icon, and the whole outlined area
 * is clickable.
 */
@Composable
fun AddNumberUi(
    title: String,
    borderColor: Color = ColorPalette.dashedBorderColor(),
    iconTint: Color = ColorPalette.addIconTint(),
    textColor: Color = ColorPalette.addTextColor(),
    onAddNumberClick: () -> Unit,
    // Uses the Manage Numbers keys as tags instead of the dialog's own tags
    useManageNumbersKeys: Boolean = false,
    cornerRadius: Float = 20f,
) {
    // Width and dash intervals are raw pixels, because drawBehind draws in pixels: 2 px wide, 10
    // px drawn then 10 px gap. The corner radius below is converted from dp instead.
    val borderStroke = Stroke(
        width = 2f,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(
                10f,
                10f
            ), phase = 0f
        )
    )

    // Select tags: the dialog's tags by default, the Manage Numbers keys when asked for
    val tagText =
        if (useManageNumbersKeys) ManageNumbersKeys.manageNumbersTextAddNumber else "switchnumbertextaddnumber"
    val tagCell =
        if (useManageNumbersKeys) ManageNumbersKeys.manageNumbersTextAddNumberCell else "switchnumbertextaddnumbercell"
    val tagIcon =
        if (useManageNumbersKeys) ManageNumbersKeys.manageNumbersIconPlus else "switchnumbericonplus"

    // Modifier order matters here. The bottom padding comes before clickable and the border, so
    // the 2 dp gap lies outside both. The inner padding comes after drawBehind, so the dashed
    // outline encloses the text and icon with room around them.
    Box(
        modifier = Modifier
            .padding(bottom = DimensionResources.dimenDp(2))
            .clickable { onAddNumberClick() }
            .fillMaxWidth()
            .drawBehind {
                // cornerRadius is read as dp and converted with toPx, so the default 20f gives 20
                // dp corners on any screen density.
                drawRoundRect(
                    color = borderColor,
                    style = borderStroke,
                    cornerRadius = CornerRadius(cornerRadius.dp.toPx(), cornerRadius.dp.toPx())
                )
            }
            .padding(
                horizontal = DimensionResources.dimenDp(17),
                vertical = DimensionResources.dimenDp(12)
            )
            .semantics {
                contentDescription = tagCell
            }
    ) {
        Column(
            modifier = Modifier.align(
                Alignment.CenterStart,
            )
        ) {
            normalText(text = title, color = textColor, tag = tagText)
        }
        // ContentScale.None draws the icon at its own size inside the 23 dp box, tinted with
        // iconTint.
        Image(
            modifier = Modifier
                .size(DimensionResources.dimenDp(23))
                .align(Alignment.CenterEnd)
                .semantics {
                    contentDescription = tagIcon
                },
            contentScale = ContentScale.None,
            colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(iconTint),
            painter = painterResource(R.drawable.ic_add),
            contentDescription = tagIcon
        )
    }
}

/**
 * Bottom sheet with a title row that carries a settings icon, followed by a lazy list of linked
 * numbers and, when allowed, the add row.
 */
@Composable
fun SwitchNumberDialog(
    onDisMiss: () -> Unit,
    model: UserDataModel?,
    onAddNumberClick: () -> Unit,
    onAddNumberSettingClick: () -> Unit,
    onSwitchNumberClick: (DataItem?) -> Unit
) {
    // remember is keyed on model and its linkedAccounts, so the rows, the count and the add row
    // follow a new model or a new list while this dialog stays composed.
    val linkedAccountList = remember(model, model?.linkedAccounts) {
        model?.linkedAccounts
    }
    // A null model or a null list gives a count of 0. In that case the list section renders no
    // cards and the add row still appears.
    val count = linkedAccountList?.size ?: 0

    CustomBottomSheetDialog(
        onDisMiss = onDisMiss,
        topCornersRadius = 28
    ) {
        Box(Modifier.fillMaxWidth()) {
            customBoldText(
                text = stringResource(R.string.switch_number),
                tag = "switchnumbertexttitle",
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                modifier = Modifier.align(Alignment.CenterStart)
            )

            // The settings icon calls onAddNumberSettingClick before onDisMiss, so the caller acts
            // first and the sheet closes afterwards.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(DimensionResources.dimenDp(24))
                    .customClickable {
                        onAddNumberSettingClick()
                        onDisMiss()
                    }
                    .semantics {
                        contentDescription = "switchnumbericonsettings"
                    },
                contentScale = ContentScale.None,
                painter = painterResource(R.drawable.ic_setting),
                contentDescription = "switchnumbericonsettings"
            )
        }
        CustomSpacer(
            height = 20
        )
        LazyColumn(verticalArrangement = Arrangement.spacedBy(DimensionResources.dimenDp(10))) {
            linkedAccountList?.let {
                // Inside the click lambda, it is that lambda's own parameter, the DataItem that
                // SwitchNumberItemUi hands back, not the outer list. The selection is forwarded
                // and then the sheet is dismissed.
                items(it) { file ->
                    SwitchNumberItemUi(item = file, onSwitchNumberClick = {
                        onSwitchNumberClick(it)
                        onDisMiss()
                    })
                }
            }
            // The add row is offered only while fewer than five numbers are linked
            if (count < 5) {
                // For example, four linked numbers give four cards plus this row, while five or
                // more give cards only.
                item {
                    // The title is resolved inside the item block because stringResource needs a
                    // composable scope, and the LazyColumn builder itself is not one.
                    val mStringResourceId = stringResource(R.string.add_number)
                    AddNumberUi(mStringResourceId, onAddNumberClick = {
                        onAddNumberClick()
                        onDisMiss()
                    })
                }
            }
        }

    }
}
