/*
 * Shows a bottom-sheet popup that offers to convert an offer to Rox, built from the offer's text
 * catalog: entry 0 is the title, entry 1 the description and entry 2 the checkbox label. Each
 * public entry point shows the dialog only when that catalog has more than two entries, then hands
 * the strings to a private content composable. The content keeps a local checked flag for the
 * checkbox and passes it to ConvertToRoxPopupButtons along with the dismiss callback and a lambda
 * that reports the offer object back to the caller. The two entry points differ only in their
 * model type and what they pass as the buttons' first argument.
 */
package quatara.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import dimens.dp
import dimens.sp
import ui.dialog.CustomBottomSheetDialog

/**
 * Renders nothing unless the model, its offer object and its catalog are all present and the
 * catalog has at least three entries.
 */
@Composable
fun ConvertToRoxPopup(
    model: RoxPopupsDataModel?,
    onDismissRequest: () -> Unit,
    onConvertToRoxRequest: (RoxOfferObject?) -> Unit
) {
    val catalogSize = model?.offerObject?.catalog?.size
    // Elvis binds tighter than the comparison, so this reads (catalogSize ?: 0) > 2: a null model
    // or catalog counts as size 0 and hides the popup, a catalog of 2 hides it, and a catalog of 3
    // shows it.
    if (catalogSize ?: 0 > 2) {
        // Plain get is in range here because the size check above guarantees indexes 0, 1 and 2
        // exist.
        val title = model?.offerObject?.catalog?.get(0)
        val description = model?.offerObject?.catalog?.get(1)
        val checkText = model?.offerObject?.catalog?.get(2)

        // Dismissing the sheet, including by a tap because dismissOnClick is true, only forwards
        // to the caller's onDismissRequest; this popup keeps no visibility state of its own.
        CustomBottomSheetDialog(
            onDismissRequest = {
                onDismissRequest()
            },
            12,
            40,
            backgroundColor = ColorPalette.dialogBackground(),
            dismissOnClick = true
        ) {
            ConvertToRoxContent(
                title,
                description,
                model,
                onDismissRequest,
                onConvertToRoxRequest = onConvertToRoxRequest,
                checkText
            )
        }
    }
}


/**
 * Lays out the title, a scrollable description, the checkbox row and the buttons in a column, with
 * a decorative image pinned over the top centre.
 */
@Composable
private fun ConvertToRoxContent(
    title: String?,
    description: String?,
    model: RoxPopupsDataModel?,
    onDismissRequest: () -> Unit,
    onConvertToRoxRequest: (RoxOfferObject?) -> Unit,
    checkText: String?
) {
    // The flag lives only while this content is in composition, so the box starts unchecked each
    // time the popup content is composed anew.
    var isChecked by remember { mutableStateOf(false) }
    val checkBox =
        if (isChecked) painterResource(AppResources.drawable.ic_check_box_selected) else painterResource(
            AppResources.drawable.ic_check_box
        )
    // The outer Box exists so the image declared after the column can be aligned and offset on its
    // own and drawn above the column.
    Box(
        modifier = Modifier
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 30)
            // The string resource is used only when catalog entry 0 is itself null, since an empty
            // catalog never reaches this composable.
            val titleText = title ?: stringResource(AppResources.string.convert_to_rox)
            customBoldText(
                text = titleText,
                fontSize = 22.sp,
                color = ColorPalette.textColor()
            )
            CustomSpacer(height = 10)
            val descriptionText = description ?: ""

            // Capping the height at 200dp and making it scroll keeps a long description from
            // pushing the checkbox and buttons off the sheet.
            normalText(
                modifier = Modifier
                    .heightIn(max = 200.dp)
                    .padding(horizontal = 10.dp)
                    .verticalScroll(rememberScrollState()),
                text = descriptionText,
                fontSize = 12.sp,
                alignment = TextAlign.Start,
                direction = TextDirection.Content
            )

            CustomSpacer(height = 20)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {

                // Tapping the 14dp image flips isChecked, which recomposes this content and swaps
                // the painter chosen above between the selected and unselected drawables.
                Image(
                    painter = checkBox,
                    contentDescription = "",
                    modifier = Modifier.size(14.dp)
                        .customClickable {
                            isChecked = !isChecked
                        })
                CustomSpacer(width = 5)
                // Leading spaces keep the text clear of the checkbox drawn underneath it
                normalText(text = "      $checkText", fontSize = 11.sp, alignment = TextAlign.Start)

            }
            CustomSpacer(height = 10)
            // The current isChecked value is passed on each recomposition, so the buttons see
            // every toggle; the convert lambda ignores it and always reports the model's offer
            // object.
            ConvertToRoxPopupButtons(
                model, onDismissRequest, {
                    onConvertToRoxRequest(model?.offerObject)
                }, isChecked
            )
            CustomSpacer(height = 10)
        }
        // The -68dp vertical offset lifts the 80dp-tall image so most of it sits above the
        // column's top edge, overlapping the sheet's upper border.
        Image(
            painter = painterResource(AppResources.drawable.try_agin),
            contentDescription = null,
            modifier = Modifier
                .offset(0.dp, (-68).dp)
                .align(Alignment.TopCenter)
                .size(90.dp, 80.dp),
        )
    }
}


/**
 * Same gate and layout as ConvertToRoxPopup, but reads the catalog from a
 * PopUpOpenCloseAndDataModel and reports an OfferObject instead of a RoxOfferObject.
 */
@Composable
fun ConvertToRoxPopupRevamp(
    popupModel: PopUpOpenCloseAndDataModel?,
    onDismissRequest: () -> Unit,
    onConvertToRoxRequest: (OfferObject?) -> Unit
) {
    val catalogSize = popupModel?.offerObject?.catalog?.size
    if (catalogSize ?: 0 > 2) {
        // getOrNull gives the same result as get here, because the size check already ensures
        // indexes 0 to 2 exist.
        val title = popupModel?.offerObject?.catalog?.getOrNull(0)
        val description = popupModel?.offerObject?.catalog?.getOrNull(1)
        val checkText = popupModel?.offerObject?.catalog?.getOrNull(2)

        CustomBottomSheetDialog(
            onDismissRequest = {
                onDismissRequest()
            },
            12,
            40,
            backgroundColor = ColorPalette.dialogBackground(),
            dismissOnClick = true
        ) {
            ConvertToRoxRevampContent(
                title, description, onDismissRequest, onConvertToRoxRequest = onConvertToRoxRequest,
                popupModel, checkText
            )
        }
    }
}


/**
 * Mirrors ConvertToRoxContent step for step; only the model type and the arguments passed to
 * ConvertToRoxPopupButtons differ.
 */
@Composable
private fun ConvertToRoxRevampContent(
    title: String?,
    description: String?,
    onDismissRequest: () -> Unit,
    onConvertToRoxRequest: (OfferObject?) -> Unit,
    popupModel: PopUpOpenCloseAndDataModel?,
    checkText: String?
) {
    var isChecked by remember { mutableStateOf(false) }
    val checkBox =
        if (isChecked) painterResource(AppResources.drawable.ic_check_box_selected) else painterResource(
            AppResources.drawable.ic_check_box
        )
    Box(
        modifier = Modifier
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 30)
            val titleText = title ?: stringResource(AppResources.string.convert_to_rox)
            customBoldText(
                text = titleText,
                fontSize = 22.sp,
                color = ColorPalette.textColor()
            )
            CustomSpacer(height = 10)
            val descriptionText = description ?: ""

            normalText(
                modifier = Modifier
                    .heightIn(max = 200.dp)
                    .padding(horizontal = 10.dp)
                    .verticalScroll(rememberScrollState()),
                text = descriptionText,
                fontSize = 12.sp,
                alignment = TextAlign.Start,
                direction = TextDirection.Content
            )

            CustomSpacer(height = 20)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {

                Image(
                    painter = checkBox,
                    contentDescription = "",
                    modifier = Modifier.size(14.dp)
                        .customClickable {
                            isChecked = !isChecked
                        })
                CustomSpacer(width = 5)
                // Leading spaces keep the text clear of the checkbox drawn underneath it
                normalText(text = "      $checkText", fontSize = 11.sp, alignment = TextAlign.Start)
            }
            CustomSpacer(height = 10)
            // Null goes in the model slot here because this variant has no RoxPopupsDataModel to
            // give the buttons.
            ConvertToRoxPopupButtons(
                null, onDismissRequest, {
                    // The offer is read from popupModel when the button fires, not captured when
                    // the popup opened, so it reflects the model passed in the latest composition.
                    onConvertToRoxRequest(popupModel?.offerObject)
                }, isChecked
            )
            CustomSpacer(height = 10)
        }
        Image(
            painter = painterResource(AppResources.drawable.try_agin),
            contentDescription = null,
            modifier = Modifier
                .offset(0.dp, (-68).dp)
                .align(Alignment.TopCenter)
                .size(90.dp, 80.dp),
        )
    }
}
