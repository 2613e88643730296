/*
 * Renders an offer-configuration screen: one ByobSliderUi per incentive item, then
 * ByobBundleNameUi, then an optional terms link, with a bottom sheet that loads and shows terms
 * content. Each slider row keeps its own text and selected flag, and its events are forwarded to
 * the caller's callbacks. The link and the popup share one isSheetOpen flag: clicking the link
 * sets it true and dismissing sets it false. TermsAndConditionPopup stays in composition, but it
 * only shows its sheet and starts loading while that flag is true.
 */
package melrazo.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.ScreenNames2
import app.britelio.ByobViewModel
import app.britelio.MyobBundleUiData
import app.calvivo.content.ByobBundleNameUi
import app.calvivo.content.ByobSliderUi
import app.startup.progressDialog
import app.terms.HtmlText
import app.terms.TermsViewModel
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.common.mirrorForRtl
import app.ui.theme.ColorPalette
import app.util.AppConstants
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.data.appmodels.settingcontent.response.Data
import dimens.DimensionResources
import kotlinx.coroutines.flow.collectLatest

/**
 * Stateless about the offer itself: the selected values live in the caller, reached through the
 * callbacks and lastValiditySelectedIndex, which every slider row shares.
 */
@Composable
fun MelraZoScreen(
    incentiveDataList: List<ByobNewOfferObject>,
    lastValiditySelectedIndex: MutableState<Int>,
    myobBundleData: MyobBundleUiData,
    onValidityChanged: (ByobNewOfferObject, Int) -> Unit,
    onInsentiveChanged: (ByobNewOfferObject, Int) -> Unit,
    onBundleNameValueChange: (String) -> Unit,
    onSubcribedClick: () -> Unit,
    onSubscribeValidityChanged: (Boolean) -> Unit = {},
    termsPrefix: String = "",
    labelColor: Color = Color.White,
    screenIdentifier: String = ""
) {
    // Held here, above both the link and the popup, because the link opens the sheet and the
    // popup's dismiss callbacks close it.
    val isSheetOpen = remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(size = 15)
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The remember calls inside this loop are tied to call position, so slider text and
            // selection follow the index. If the list is reordered, a row keeps the state of
            // whatever item was at that index before.
            incentiveDataList.forEachIndexed { index, incentIve ->
                var incentiveSliderValue = remember {
                    // Per-row slider text, written from the len value that ByobSliderUi reports
                    // back.
                    mutableStateOf("")
                }
                // Starts false, so a row counts as selected only after its first slider event.
                val isSelected = remember{ mutableStateOf(false) }

                ByobSliderUi(
                    byobUiIncentive = incentIve,
                    lastValiditySelectedIndex = lastValiditySelectedIndex,
                    index = index,
                    sliderValue = incentiveSliderValue,
                    isSelected = isSelected.value,
                    onValidityChanged = { len, byobObj,indx ->
                        run {
                            incentiveSliderValue.value = len
                            // Only VALIDITY-type rows reach onValidityChanged; other rows just
                            // update their local state on this event.
                            if(incentIve.insentiveType == ByobViewModel.VALIDITY.key()){
                                onValidityChanged(incentIve,indx)
                            }
                            // Set after the forward, so a row is marked selected even when the
                            // VALIDITY check skips the callback.
                            isSelected.value =true
                        }

                    },
                    onValidityChangeListener = { len, byobObj,indx ->
                        run {
                            incentiveSliderValue.value = len
                            isSelected.value = true
                            // Unlike the event above, this forwards for every incentive type,
                            // passing the row's own item and the index reported by the slider.
                            onInsentiveChanged(incentIve,indx)
                        }

                    },
                    myobBundleData

                )
            }
            // The trailing lambda hands the sheet's validity Boolean straight to
            // onSubscribeValidityChanged.
            ByobBundleNameUi(
                myobBundleData,
                onBundleNameValueChange,
                onSubcribedClick
            ) { onSubscribeValidityChanged(it) }
            CustomSpacer(size = 10)
        }
        // The terms link is shown only when the caller passes a non-blank screenIdentifier;
        // termsPrefix is used as the visible prefix text before the bold terms label.
        if (!screenIdentifier.isBlank()) {
            val htmlLabelColor = ColorPalette.labelTextColor()
            val htmlLabelSize = DimensionResources.scaledSp(10)
            val htmlLabelModifier = Modifier
                .fillMaxWidth()
                .padding(bottom = DimensionResources.scaledDp(10))
            // The click target is the full-width, padded label, so tapping anywhere on that row
            // opens the sheet.
            val clickModifier = htmlLabelModifier.customClickable {
                isSheetOpen.value = true
            }
            androidx.compose.material3.Text(
                text = buildAnnotatedString {
                    append(termsPrefix)
                    // The space is appended even when termsPrefix is empty; the default "" gives "
                    // " followed by the bold label.
                    append(" ")
                    pushStyle(
                        SpanStyle(
                            color = ColorPalette.highlightTextColor(),
                            fontWeight = FontWeight.Bold
                        )
                    )
                    append(stringResource(R.string.terms_conditions))
                    pop()
                },
                modifier = clickModifier,
                color = htmlLabelColor,
                fontSize = htmlLabelSize,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    textDirection = TextDirection.Content
                )
            )
        }

    }

    // The popup's identifier comes from AppConstants, not from screenIdentifier, which only
    // decides whether the link is shown.
    TermsAndConditionPopup(
        isSheetOpen.value,
        onDismiss = { isSheetOpen.value = false },
        identifier = AppConstants.getBuySimTermsKey(),
        screenName = ScreenNames2.getByobNewOfferScreenValue()
    )
    //Track flow on Screen view
    logScreenViewEvent(eventValue = ScreenNames2.getByobNewOfferScreenValue())
}

/**
 * The ViewModel, loading flag and content are remembered here and not reset on close, so reopening
 * shows the previous content until the new load reports back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsAndConditionPopup(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    identifier: String,
    screenName: String
) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val viewModel: TermsViewModel = hiltViewModel()
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    val termsContent = remember { mutableStateOf(Data()) }
    // Closing sets isVisible false, which removes the sheet, the progress dialog and the
    // LaunchedEffect from composition.
    if (isVisible) {
        if (isLoading.value) {
            // Composed next to the sheet, not inside it, and driven only by the flag that the
            // collector updates.
            progressDialog()
        }
        // Keyed on Unit but created inside the visibility branch, so each opening starts a fresh
        // load and collection. Closing cancels the coroutine, which also stops collectLatest.
        LaunchedEffect(Unit) {
            // Request the terms content, then keep loading flag and content in sync with the flow
            viewModel.loadTermsContent(context, identifier, screenName)
            viewModel.termsContentFlow().collectLatest(ContentStateCollector(isLoading, termsContent))
        }
        // Gives the HTML area a fixed height, taken as the scaled screen height minus a scaled
        // 100, so long content scrolls inside it instead of stretching the sheet.
        val sheetHeight = DimensionResources.scaledDp(LocalConfiguration.current.screenHeightDp) -
                DimensionResources.scaledDp(100)
        // With dragHandle null there is no handle to grab; the sheet closes through
        // onDismissRequest or the close button, and both call onDismiss.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            modifier = Modifier.padding(top = DimensionResources.scaledDp(40)),
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = DimensionResources.scaledDp(10),
                            bottom = DimensionResources.scaledDp(10),
                            start = DimensionResources.scaledDp(20),
                            end = DimensionResources.scaledDp(20)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = { onDismiss() },
                        modifier = Modifier.size(DimensionResources.scaledDp(18)).mirrorForRtl()
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                    // The weight lets the title take the row width left after the fixed-size close
                    // button; a null title shows as empty text.
                    customBoldText(
                        Modifier.weight(1f),
                        termsContent.value.title ?: "",
                        DimensionResources.scaledSp(20)
                    )
                }
                // A null content string renders as empty, so the sheet still opens while data is
                // loading or missing.
                HtmlText(
                    termsContent.value.content ?: "",
                    Modifier
                        .height(sheetHeight)
                        .verticalScroll(rememberScrollState())
                )
            }
        }
    }
}
