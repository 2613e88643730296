/*
 * Builds the new-bundle screen as one Compose function. It shows the bundle summary, tooltip and
 * validity info, then one ByobSliderUi per incentive in a scrolling column, ending with the
 * name-and-subscribe controls. Each slider gets local selection state and two wrapped callbacks
 * that update that state before the parent's handlers run. The lastValiditySelectedIndex state is
 * passed unchanged to every slider.
 */
package app.britelio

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
import androidx.compose.ui.graphics.Color
import app.analytics.ScreenNames2
import app.calvivo.content.BundleValidityInfo
import app.calvivo.content.MyobBundlesContents
import app.calvivo.content.ToolTip
import app.ui.common.logScreenViewEvent
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.BundleNameButtonUi
import com.galbenia.jazzworld.presentation.ui.screens.myob.content.ByobSliderUi

@Composable
fun NewBundleScreen(
    incentiveDataList: List<ByobNewOfferObject>,
    lastValiditySelectedIndex: MutableState<Int>,
    myobBundleData: MyobBundleUiData,
    onValidityChanged: (ByobNewOfferObject, Int) -> Unit,
    onInsentiveChanged: (ByobNewOfferObject, Int) -> Unit,
    onBundNameValueChange: (bundleName: String) -> Unit,
    onSubcribedClick: () -> Unit,
    onToggle: (Boolean) -> Unit = {},
    toolTipText: String = "",
    color: Color = Color.White,
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(topHeight = 10)
        MyobBundlesContents(myobBundleData)
        CustomSpacer(topHeight = 16)
        ToolTip(toolTipText)
        // Passes a fixed white as the first colour, while the second comes from the caller's color
        // parameter.
        BundleValidityInfo(Color.White, color, myobBundleData)
        CustomSpacer(topHeight = 10)
        // Only this inner column scrolls, so the summary, tooltip and validity info above stay in
        // place.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (index in incentiveDataList.indices) {
                val myobIncentiveData = incentiveDataList[index]

                // These remember calls have no key, so Compose ties the state to the loop
                // position. If the list is reordered or shrinks, a slot keeps the text and flag of
                // whatever item held that index before.
                val mSelectedValidity = remember { mutableStateOf("") }

                val isSelected = remember { mutableStateOf(false) }
                // Keyed on the item and the callback, the lambda is rebuilt only when either
                // changes, so the slider keeps a stable reference across recompositions.
                val onValiditySelected = remember(myobIncentiveData, onValidityChanged) {
                    { validityType: String, validityData: ByobNewOfferObject, validityIndex: Int ->

                        mSelectedValidity.value = validityType

                        // Only exclusive-sale incentives report the validity change upwards
                        if (myobIncentiveData.insentiveType == ByobViewModel.validityKey) {
                            onValidityChanged(myobIncentiveData, validityIndex)
                        }
                        // The slider is marked as touched even when the incentive type does not
                        // match and no callback fires.
                        isSelected.value = true


                    }
                }
                // Unlike the validity handler, this one always forwards upward, passing the
                // captured item rather than the data argument, together with the slider's index.
                val onIncentiveSelected = remember(myobIncentiveData, onInsentiveChanged) {
                    { value: String, data: ByobNewOfferObject, index: Int ->

                        mSelectedValidity.value = value
                        isSelected.value = true
                        onInsentiveChanged(myobIncentiveData, index)

                    }

                }
                // isFromSlider reads the flag's value, so setting it to true recomposes this
                // slider with the new value.
                ByobSliderUi(
                    incentiveDataObject = myobIncentiveData,
                    lastValiditySelectedIndex = lastValiditySelectedIndex,
                    index = index,
                    incentiveItemValue = mSelectedValidity,
                    isFromSlider = isSelected.value,
                    onValueChanged = onValiditySelected,
                    onInsentiveChangedFinished = onIncentiveSelected,
                    myobBundleData
                )

            }

            // Wrapping onToggle means the default no-op still gives BundleNameButtonUi a callable
            // lambda.
            BundleNameButtonUi(myobBundleData, onBundNameValueChange, onSubcribedClick, { onToggle(it) })
            CustomSpacer(topHeight = 10)
        }
    }


    // This call sits in the composable body, so it runs on every execution of NewBundleScreen,
    // recompositions included.
    logScreenViewEvent(screenName = ScreenNames2.byobNewOfferScreenValue)
}
