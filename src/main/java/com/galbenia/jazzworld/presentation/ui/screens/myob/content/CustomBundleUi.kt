/*
 * Builds the Compose UI for a custom bundle screen: a card for each incentive offer with a label
 * row and a slider, plus a block with an editable bundle name and a subscribe button. ByobSliderUi
 * draws a card only when the offer has a progress list. SetIncentiveSliderLabel shows the title
 * and value text, and SetSliderUi with SetSliderRow draws a minus button, a slider and a plus
 * button. Slider positions are indices into progressList, and invokeSliderValueCallback turns an
 * index into a formatted label and passes it to the caller's callbacks. The caller owns
 * incentiveItemValue; this code writes it directly only for initial and cleared labels. When
 * myobBundleData.isClearSlider becomes true, sliders other than validity go back to position 0 and
 * show a zero amount.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob.content

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.britelio.ByobViewModel
import app.britelio.MyobBundleUiData
import app.resources.BundleIds
import androidx.compose.ui.focus.onFocusChanged
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import accessibility.AccessibilityLabels

import dimens.Dimens

/**
 * Stateless panel with rounded bottom corners: the field shows myobBundleData.nameOfBundle, and
 * every edit goes only to onValueChange, so the text changes only when the caller supplies new
 * data.
 */
@Composable
fun BundleNameButtonUi(
    myobBundleData: MyobBundleUiData,
    onValueChange: (String) -> Unit,
    onSubcribedClick: () -> Unit,
    onTextFieldClick: (Boolean) -> Unit = {}
) {
    // Padding comes both before and after the background: the first 20dp insets the gradient from
    // the edges, and the second insets the content inside the gradient.
    Column(
        modifier =
            Modifier
                .padding(horizontal = Dimens.dp(20))
                .background(
                    brush =
                        Brush.horizontalGradient(
                            listOf(
                                ThemeColors.gradientStart(),
                                ThemeColors.gradientEnd()
                            )
                        ),
                    shape =
                        RoundedCornerShape(
                            bottomStart = Dimens.dp(20),
                            bottomEnd = Dimens.dp(20)
                        )
                )
                .fillMaxWidth()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(10)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Label colours are transparent whether focused or not, so the byob_bundle_name label is
        // drawn invisibly. Because the focus flag is negated, onTextFieldClick(true) means the
        // field is not focused.
        OutlinedTextField(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // The callback receives the negation of the focus flag.
                        onTextFieldClick(!it.isFocused)
                    }
                    .semantics {
                        // The description comes from BundleIds, not from a string resource; the
                        // subscribe button below follows the same pattern.
                        contentDescription = BundleIds.getBundleNameField()
                    },
            value = myobBundleData.nameOfBundle,
            onValueChange = onValueChange,
            textStyle = TextStyle(textAlign = TextAlign.Center, textDirection = TextDirection.Ltr),
            label = { Text(text = stringResource(id = R.string.byob_bundle_name)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            shape = RoundedCornerShape(Dimens.dp(30)),
            colors =
                OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedBorderColor = Color.White,
                    unfocusedBorderColor = Color.White,
                    focusedLabelColor = Color.Transparent,
                    unfocusedLabelColor = Color.Transparent
                )
        )
        CustomSpacer(fixedHeight = 3)
        customNormalText(
            modifier = Modifier.fillMaxWidth(),
            textTobeDisplayed = stringResource(R.string.tap_to_edit),
            textColor = Color.White.copy(alpha = 0.5f),
            textAlign = TextAlign.Center
        )
        CustomSpacer(fixedHeight = 20)
        // isSubscribeClickable drives both enabled and alpha. When it is false, the button ignores
        // taps, draws at 0.9 opacity and uses onPrimary as its disabled container colour.
        Button(
            modifier =
                Modifier
                    .alpha(
                        if (myobBundleData.isSubscribeClickable) {
                            1f
                        } else {
                            0.9f
                        }
                    )
                    .fillMaxWidth()
                    .height(Dimens.dp(40))
                    .semantics {
                        contentDescription = BundleIds.getSubscribeButton()
                    },
            onClick = onSubcribedClick,
            enabled = myobBundleData.isSubscribeClickable,
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.primary(),
                    disabledContainerColor = ThemeColors.onPrimary()
                )
        ) {
            // The label is uppercased at runtime, so the resource's own letter case does not
            // matter.
            Text(text = stringResource(R.string.subscribe).uppercase())
        }
    }
}

/**
 * One incentive card. Only index 0 gets rounded top corners, and every later index is square, so
 * only the first card of a stack is rounded at the top. The lastValiditySelectedIndex and
 * incentiveItemValue states belong to the caller and are passed down unchanged.
 */
@Composable
fun ByobSliderUi(
    incentiveDataObject: ByobNewOfferObject,
    lastValiditySelectedIndex: MutableState<Int>,
    index: Int,
    incentiveItemValue: MutableState<String>,
    isFromSlider: Boolean,
    onValueChanged: (String, ByobNewOfferObject, Int) -> Unit,
    onInsentiveChangedFinished: (String, ByobNewOfferObject, Int) -> Unit,
    myobBundleData: MyobBundleUiData
) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = Dimens.dp(20))
                .background(
                    brush =
                        Brush.horizontalGradient(
                            listOf(
                                ThemeColors.gradientStart(),
                                ThemeColors.gradientEnd()
                            )
                        ),
                    shape =
                        if (index == 0) {
                            // Only the top corners are rounded here; BundleNameButtonUi rounds
                            // only its bottom corners.
                            RoundedCornerShape(
                                topStart = Dimens.dp(20),
                                topEnd = Dimens.dp(20)
                            )
                        } else {
                            RoundedCornerShape(Dimens.dp(0))
                        }
                )
                .fillMaxWidth()
                .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(7)),
        verticalArrangement = Arrangement.spacedBy(Dimens.dp(0)),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
        ) {
            // A null or empty progressList draws only the empty gradient card. This guard also
            // keeps the `!!` in updateIncentiveLabels from failing and gives SetSliderUi a list
            // size of at least 1.
            if (!incentiveDataObject.progressList.isNullOrEmpty()) {
                SetIncentiveSliderLabel(
                    incentiveDataObject,
                    lastValiditySelectedIndex,
                    incentiveItemValue,
                    isFromSlider,myobBundleData
                )
                SetSliderUi(
                    incentiveDataObject,
                    lastValiditySelectedIndex,
                    onValueChanged,
                    onInsentiveChangedFinished,
                    myobBundleData
                )
            }
        }
    }
}

/**
 * The title on the left is local state that is rebuilt on each recomposition; the value on the
 * right is the caller's incentiveItemValue.
 */
@Composable
private fun SetIncentiveSliderLabel(
    byobNewOfferObject: ByobNewOfferObject,
    progressIndex: MutableState<Int>,
    incentiveItemValue: MutableState<String>,
    isFromSlider: Boolean,
    myobBundleData: MyobBundleUiData
) {
    val title = remember {
        mutableStateOf("")
    }

    val context = LocalContext.current
    // Restarts whenever isClearSlider changes and acts only when it becomes true, resetting the
    // value text to a zero amount. Validity text is left alone because updateIncentiveLabels has
    // no validity branch.
    LaunchedEffect(myobBundleData.isClearSlider) {
        if (myobBundleData.isClearSlider) {
            updateIncentiveLabels(byobNewOfferObject, incentiveItemValue, context)
        }
    }

    // Runs in the composition body, so it runs on every recomposition. A LaunchedEffect runs after
    // composition, so in the pass where isClearSlider turns true, the clear is applied after these
    // texts are set.
    updateIncentiveTexts(title, byobNewOfferObject, progressIndex, incentiveItemValue, isFromSlider, context)

    Row(
        modifier =
            Modifier
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        CustomBoldText(
            textTobeDisplayed = title.value,
            textColor = Color.White,
            textDirection = TextDirection.Content
        )
        CustomBoldText(
            textTobeDisplayed = incentiveItemValue.value,
            textColor = Color.White,
            textDirection = TextDirection.Content
        )
    }
    CustomSpacer(fixedHeight = 10)
}

/**
 * A 21dp square with a white 1dp border and 4dp corners. Only the inner Icon is clickable, so the
 * tap target is the icon, not the whole bordered box. The same semanticsTag is used both as the
 * Icon's description and in its semantics block.
 */
@Composable
private fun SetSliderIcon(
    iconResId: Int,
    semanticsTag: String = "",
    onClick: () -> Unit
) {
    Box(
        modifier =
            Modifier
                .size(Dimens.dp(21))
                .border(Dimens.dp(1), Color.White, RoundedCornerShape(Dimens.dp(4))),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconResId),
            modifier =
                Modifier
                    .clickableNoRipple(onClick)
                    .semantics {
                        contentDescription = semanticsTag
                    },
            contentDescription = semanticsTag,
            tint = Color.White
        )
    }
}

/**
 * sliderValue is shared by the buttons and the slider, so both move the same thumb. onValueChange
 * fires on each drag movement; onValueChangeFinished fires when a drag ends and on every button
 * tap.
 */
@Composable
private fun SetSliderRow(
    sliderValue: MutableState<Float>,
    onValueChangeFinished: (Int) -> Unit,
    onValueChange: (Int) -> Unit,
    sliderRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    insentiveType:String=""
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        SetSliderIcon(R.drawable.minus_ic,
            AccessibilityLabels.minusLabel()+insentiveType,
            onClick = {
            if (sliderValue.value > 0) {
                // Steps down by one only while above 0, for example from 2 to 1, and reports 1 as
                // finished. At 0 a tap does nothing.
                sliderValue.value =
                    sliderValue.value - 1
                onValueChangeFinished(
                    sliderValue.value.toInt()
                )
            }
        })
        CustomSpacer(fixedWidth = 8)
        Row(
            modifier =
                Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // steps is clamped to 0, because a one-entry list gives steps -1. Values reach callers
            // through toInt(), which truncates any fraction, so 0.7 reports index 0.
            Slider(
                modifier =
                    Modifier
                        .semantics {
                            contentDescription =
                                AccessibilityLabels.sliderLabel()+insentiveType
                        },
                value = sliderValue.value,
                onValueChange = {
                    sliderValue.value = it
                    onValueChange(it.toInt())
                },
                valueRange = sliderRange,
                steps = if (steps > 0) steps else 0,
                onValueChangeFinished = {
                    onValueChangeFinished(
                        sliderValue.value.toInt()
                    )
                },
                colors =
                    SliderDefaults.colors(
                        thumbColor = ThemeColors.primary(),
                        activeTrackColor = ThemeColors.primary(),
                        inactiveTrackColor = Color.White,
                        inactiveTickColor = Color.White
                    )
            )
        }
        CustomSpacer(fixedWidth = 8)
        // Steps up by one only while below the range end. With a range of 0..4, a tap at 4 does
        // nothing.
        SetSliderIcon(R.drawable.plus_ic, AccessibilityLabels.plusLabel()+insentiveType,
            onClick = {
            if (sliderValue.value < sliderRange.endInclusive) {
                sliderValue.value =
                    sliderValue.value + 1
                onValueChangeFinished(
                    sliderValue.value.toInt()
                )
            }
        })
    }
}

/**
 * Reads the slider range and the number of steps from the size of progressList. It routes drag
 * changes and finished changes through invokeSliderValueCallback with opposite isFinished flags.
 */
@Composable
fun SetSliderUi(
    incentiveDataObject: ByobNewOfferObject,
    lastValiditySelectedIndex: MutableState<Int>,
    onValueChanged: (String, ByobNewOfferObject, Int) -> Unit,
    onInsentiveChangedFinished: (String, ByobNewOfferObject, Int) -> Unit,
    myobBundleData: MyobBundleUiData
) {
    val context = LocalContext.current

    // Set once without a key: validity starts at lastValiditySelectedIndex and every other type
    // starts at 0. Later changes to that index or to the list do not move the thumb.
    val sliderValue =
        remember {
            mutableStateOf(if (incentiveDataObject.insentiveType == ByobViewModel.validityKey) lastValiditySelectedIndex.value.toFloat() else 0f)
        }

    // On a clear, only sliders other than validity go back to 0; the validity slider keeps its
    // position.
    LaunchedEffect(myobBundleData.isClearSlider) {
        if (myobBundleData.isClearSlider && incentiveDataObject.insentiveType != ByobViewModel.validityKey) {
            sliderValue.value = 0f
        }
    }

    // All three values are remembered without keys, so they keep the size of the list seen on
    // first composition.
    val listSize = remember { incentiveDataObject.progressList?.size ?: 0 }
    // The range covers one position per list index. With 5 entries it is 0f..4f.
    val sliderRange = remember { mutableStateOf(0f..(listSize - 1).toFloat()) }
    // Compose counts steps as the stops between the ends. With 5 entries, 3 steps give positions
    // 0, 1, 2, 3 and 4, one per entry.
    val steps = remember { listSize - 2 }

    // Used when a drag ends and for plus and minus taps. isFinished = false sends the four amount
    // types to onInsentiveChangedFinished.
    val onValueChangeFinishedAction = { newValue: Int ->
        invokeSliderValueCallback(
            incentiveDataObject,
            newValue,
            context,
            onValueChanged,
            onInsentiveChangedFinished, false)
    }

    // Used on every drag movement. isFinished = true sends the four amount types to
    // onValueChanged.
    val onValueChangeAction = { newValue: Int ->
        invokeSliderValueCallback(
            incentiveDataObject,
            newValue,
            context,
            onValueChanged,
            onInsentiveChangedFinished, true)
    }
    // Reads the current value of the remembered range state.
    val range= getSliderRange(sliderRange)
    SetSliderRow(sliderValue,onValueChangeFinishedAction,onValueChangeAction, range, steps,insentiveType = incentiveDataObject.insentiveType ?:"")
    CustomSpacer(fixedHeight = 10)
    Divider(
        color = ThemeColors.divider()
    )
}

private fun getSliderRange(sliderRange: MutableState<ClosedFloatingPointRange<Float>>) = sliderRange.value

/**
 * True only when the list exists, has more entries than progressIndex, and the change did not come
 * from the slider. For example, with 3 entries, index 2 gives true and index 3 gives false.
 */
private fun hasMoreProgress(
    byobNewOfferObject: ByobNewOfferObject,
    progressIndex: MutableState<Int>,
    isFromSlider: Boolean,
): Boolean = byobNewOfferObject.progressList != null &&
    byobNewOfferObject.progressList!!.size > progressIndex.value && !isFromSlider

/**
 * Writes a zero-amount label for the data, onnet, offnet and sms types. Every other type, validity
 * included, leaves the value as it is.
 */
private fun updateIncentiveLabels(
    byobNewOfferObject: ByobNewOfferObject,
    incentiveItemValue: MutableState<String>,
    context: Context
) {
    // The loop variable is unused, so every pass writes the same label. An empty list writes
    // nothing, and a null list throws through `!!`.
    for (i in byobNewOfferObject.progressList!!) {
        when (byobNewOfferObject.insentiveType) {
            ByobViewModel.dataKey ->
                incentiveItemValue.value = context.getString(R.string.lbl_mb, "0")
            ByobViewModel.onnetKey ->
                incentiveItemValue.value =
                    context.getString(R.string.lbl_small_min, "0")
            ByobViewModel.offnetKey ->
                incentiveItemValue.value =
                    context.getString(R.string.lbl_small_min, "0")

            ByobViewModel.smsKey ->
                incentiveItemValue.value =
                    context.getString(R.string.lbl_small_sms, "0")
        }
    }
}

/**
 * Sets the title for the five known types. The value is written only when the change did not come
 * from the slider, so slider-driven text set by the caller is not overwritten.
 */
private fun updateIncentiveTexts(
    title: MutableState<String>,
    byobNewOfferObject: ByobNewOfferObject,
    progressIndex: MutableState<Int>,
    incentiveItemValue: MutableState<String>,
    isFromSlider: Boolean,
    context: Context
) {
    when (byobNewOfferObject.insentiveType) {
        ByobViewModel.validityKey -> {
            title.value = context.getString(R.string.lbl_validity)
            // progressIndex is the validity index passed down from ByobSliderUi; hasMoreProgress
            // also checks it for the amount types.
            byobNewOfferObject.progressList?.let { progressList ->
                if (progressList.size > progressIndex.value) {
                    // The size check above keeps this index inside the list. days is used both to
                    // pick the plural form and as its format argument.
                    val days = progressList[progressIndex.value].toInt()
                    if (!isFromSlider) {
                        incentiveItemValue.value =
                            context.resources.getQuantityString(R.plurals.lbl_small_days, days, days)
                    }
                }
            }
        }

        ByobViewModel.dataKey -> {
            title.value = context.getString(R.string.lbl_data)
            // Amount types always show the first entry whatever the index. For example, with
            // ["0","50","100"] the text is lbl_mb formatted with "0".
            if (hasMoreProgress(byobNewOfferObject, progressIndex, isFromSlider)) {
                incentiveItemValue.value =
                    context.getString(R.string.lbl_mb, byobNewOfferObject.progressList?.get(0))
            }
        }

        ByobViewModel.onnetKey -> {
            title.value = context.getString(R.string.lbl_jazz_minutes)
            if (hasMoreProgress(byobNewOfferObject, progressIndex, isFromSlider)) {
                incentiveItemValue.value =
                    context.getString(R.string.lbl_small_min, byobNewOfferObject.progressList?.get(0))
            }
        }

        ByobViewModel.offnetKey -> {
            title.value = context.getString(R.string.lbl_other_network_minutes)
            if (hasMoreProgress(byobNewOfferObject, progressIndex, isFromSlider)) {
                incentiveItemValue.value =
                    context.getString(R.string.lbl_small_min, byobNewOfferObject.progressList?.get(0))
            }
        }

        ByobViewModel.smsKey -> {
            title.value = context.getString(R.string.lbl_sms)
            if (hasMoreProgress(byobNewOfferObject, progressIndex, isFromSlider)) {
                incentiveItemValue.value =
                    context.getString(R.string.lbl_small_sms, byobNewOfferObject.progressList?.get(0))
            }
        }
    }
}

/**
 * Turns a slider index into display text and reports it with the offer and the index. If the index
 * is not below the list size, or the list is null, no callback fires. A null context gives the
 * text "0".
 */
private fun invokeSliderValueCallback(
    incentiveDataObject: ByobNewOfferObject,
    newValue: Int,
    context: Context?,
    onValueChanged: (String, ByobNewOfferObject, Int) -> Unit,
    onInsentiveChangedFinished: (String, ByobNewOfferObject, Int) -> Unit,
    isFinished: Boolean
) {
    when (incentiveDataObject.insentiveType) {
        ByobViewModel.validityKey -> {
            incentiveDataObject.progressList?.let { progressList ->
                if (progressList.size > newValue) {
                    // This path ignores isFinished: both drag and finished changes go to
                    // onValueChanged.
                    val days = Tools.parseIntSafe(progressList[newValue])
                    // getQuantityString picks the plural form from days and also inserts days as
                    // the number.
                    val message = context?.resources?.getQuantityString(R.plurals.lbl_small_days, days, days) ?: "0"
                    onValueChanged(message, incentiveDataObject, newValue)
                }
            }
        }

        // The four amount types share one path and differ only in the string resource used.
        ByobViewModel.dataKey, ByobViewModel.onnetKey, ByobViewModel.offnetKey, ByobViewModel.smsKey -> {
            incentiveDataObject.progressList?.let { progressList ->
                if (progressList.size > newValue) {
                    // The else branch is there because this when is an expression; the outer
                    // branch has already limited the type to the four keys above.
                    val resId =
                        when (incentiveDataObject.insentiveType) {
                            ByobViewModel.dataKey ->
                                R.string.lbl_mb

                            ByobViewModel.onnetKey ->
                                R.string.lbl_small_min

                            ByobViewModel.smsKey -> R.string.lbl_small_sms
                            ByobViewModel.offnetKey -> R.string.lbl_small_min
                            else -> R.string.lbl_mb
                        }

                    // The raw list entry is inserted into the string, with no number parsing,
                    // unlike the validity path.
                    val message = context?.getString(resId, incentiveDataObject.progressList?.get(newValue)) ?: "0"
                    // true while the slider is being dragged, false once the change is finished
                    if (isFinished){
                        onValueChanged(message,incentiveDataObject,newValue)
                    }else{
                        onInsentiveChangedFinished(message,incentiveDataObject,newValue)
                    }
                }
            }
        }
    }
}
