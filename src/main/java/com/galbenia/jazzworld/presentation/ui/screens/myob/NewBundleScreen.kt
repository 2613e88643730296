/*
 * Builds the bundle-building screen in Compose: a fixed header with bundle contents, a tooltip and
 * validity info, then a scrollable column with one slider row per entry of incentiveDataList,
 * followed by the bundle-name and subscribe controls. Each slider row keeps its own remembered
 * text value and a flag that turns true once the slider reports a change. Slider callbacks write
 * into that row state and pass the row's incentive and chosen index up through onValidityChanged
 * or onInsentiveChanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.BundleNameButtonUi
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.BundleValidityInfo
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.ByobSliderUi
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.ToolTip
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.myobBundlesContents
import com.galbenia.jazzworld.presentation.utils.trackScreen
import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents

@Composable
fun NewBundleScreen(
    incentiveDataList: List<ByobNewOfferObject>,
    lastValiditySelectedIndex: MutableState<Int>,
    myobBundleData: MyobBundleData,
    onValidityChanged: (ByobNewOfferObject, Int) -> Unit,
    onInsentiveChanged: (ByobNewOfferObject, Int) -> Unit,
    onBundNameValueChange: (String) -> Unit,
    onSubcribedClick: () -> Unit,
    onTextFieldClick: (Boolean) -> Unit = {},
    semanticsTag:String=""
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(height = 10)
        myobBundlesContents(myobBundleData = myobBundleData)
        CustomSpacer(height = 16)
        ToolTip(semanticsTag)
        CustomSpacer(height = 5)
        BundleValidityInfo(myobBundleData = myobBundleData)
        CustomSpacer(height = 15)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The remember calls inside this loop are tied to each item's position, so a row's
            // state follows its index rather than its incentive object.
            incentiveDataList.forEachIndexed { index, incentiveData ->
                val incentiveItemValue = remember {
                    mutableStateOf("")
                }
                // Starts false and is only ever set to true. Passing the plain Boolean to
                // ByobSliderUi means reading .value here recomposes this row when it flips.
                var isFromSlider = remember {
                    mutableStateOf(false)
                }

                // Runs while the slider moves. Only a row whose insentiveType equals validityType
                // reports onValidityChanged. The sliderData argument is ignored in favour of this
                // row's incentiveData.
                val onValueChanged: (limit: String, byobNewOfferObject: ByobNewOfferObject, index: Int) -> Unit =
                    { limit, sliderData, sliderIndex ->
                        incentiveItemValue.value = limit
                        if (incentiveData.insentiveType == ByobViewModel.Constants.validityType)
                            onValidityChanged(incentiveData, sliderIndex)
                        isFromSlider.value=true
                    }
                // Runs when a slider change finishes and calls onInsentiveChanged for every row
                // type, so a validity row ends up triggering both callbacks.
                val onInsentiveChangedFinished: (limit: String, byobNewOfferObject: ByobNewOfferObject, index: Int) -> Unit =
                    { limit, sliderData, sliderIndex ->
                        incentiveItemValue.value = limit
                        isFromSlider.value=true
                        onInsentiveChanged(incentiveData, sliderIndex)
                    }
                // defaultSliderValue receives the MutableState itself so the slider can read and
                // update it. lastValiditySelectedIndex is the same state object for all rows.
                ByobSliderUi(
                    incentive = incentiveData,
                    lastValiditySelectedIndex = lastValiditySelectedIndex,
                    insentiveIndex = index,
                    defaultSliderValue = incentiveItemValue,
                    isSliderUpdated = isFromSlider.value,
                    onValueChanged = onValueChanged,
                    onInsentiveChangedFinished = onInsentiveChangedFinished,
                    myobBundleData = myobBundleData
                )
            }
            BundleNameButtonUi(
                myobBundleData = myobBundleData,
                onBundlenameChanged =
                onBundNameValueChange,
                onSubcribedClick = onSubcribedClick,
                onTextFieldClick = onTextFieldClick
            )
            CustomSpacer(height = 10)
        }

    }
    // Called outside the Column, so trackScreen runs each time this function is composed or
    // recomposed.
    trackScreen(AnalyticsEvents.screenEvent)
}
