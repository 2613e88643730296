/*
 * Builds the FAQ detail screen: a searchable list of expandable question cards inside a gradient
 * top bar, plus a loading overlay, an OTP dialog and a general popup. Data comes in from
 * FaqViewModel (dialog state, category state, the filtered faqView list and tile click events) and
 * from DashboardViewModel (verify-number progress and OTP dialog data). Each collector runs in a
 * LaunchedEffect keyed on Unit, so it starts once when the screen enters composition and is
 * cancelled when it leaves. Typing in the search field filters through the view model. A saved
 * list of booleans, one per listed item, is handed to every row, and small accessor functions at
 * the end read and write these states.
 */
package app.faq

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import dimens.scaledDp
import game2.GeneralPopup
import app.terms.HtmlText
import kotlinx.coroutines.flow.collectLatest
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import app.ui.search.searchTextField
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import app.ui.theme.primaryText
import navigation.NavRoutes
import app.util.AppLogger
import app.util.AppUtils
import app.validation.ValidationPatterns.InputPatterns
import app.widgets.customRoundButton
import com.galbenia.jazzworld.presentation.components.widgets.AppSpacer
import app.widgets.AppText
import app.widgets.CustomGradiantTopBar
import app.dailyreward.events.VerifyNumberState
import kotlinx.coroutines.flow.filterIsInstance

@Composable
fun FaqsDetailScreen(
    faqsViewModel: FaqViewModel,
    filterKey: String,
    onBackClick: () -> Unit,
    onButtonClick: (FaqListItem, Activity) -> Unit,
    dashboardViewModel: DashboardViewModel,
    onScreenNavigate: (String) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED. The latest value drives GeneralPopup
    // at the bottom of the screen.
    val popupData by faqsViewModel.dialogState.collectAsStateWithLifecycle()

    var searchText by remember { mutableStateOf("") }

    // The cast throws ClassCastException if the composition is hosted by a non-Activity context.
    // The Activity is passed down to each row so the card button can hand it to onButtonClick.
    val context = LocalContext.current as Activity

    // Plain remember, not rememberSaveable, so both flags reset to false when the Activity is
    // recreated. isLoading is written by LoadingStateCollector, and isSearching is handed to
    // StateEffectHandler.
    val isLoading = remember { mutableStateOf(false) }
    val isSearching = remember { mutableStateOf(false) }



    // The progress dialog is composed only while isLoading is true and disappears on the next
    // recomposition after it turns false.
    if (isLoading.value) {
        progressDialog()
    }

    // collectLatest cancels the handler's work on an older category state as soon as a newer one
    // arrives, so only the most recent state finishes processing.
    LaunchedEffect(Unit) {
        faqsViewModel.categoryState.collectLatest(StateEffectHandler(filterKey, faqsViewModel, isSearching))
    }

    //Shows the loader while the dashboard reports progress
    HandleFaqLaunchEffect(dashboardViewModel, isLoading)

    //Handles OTP Dialog for View History
    HandleOTPDialog(dashboardViewModel) { onScreenNavigate(it) }

    // This observer must stay in composition for the whole screen, since its effect owns both the
    // user-data load and the tile click collection.
    LoaActiveTilesObserver(
        faqsViewModel = faqsViewModel,
        dashboardViewModel = dashboardViewModel
    )

    CustomGradiantTopBar(
        title = stringResource(R.string.faqs_title),
        onBackCLick = onBackClick,
        content = {
            Column(
                modifier = Modifier.padding(horizontal = scaledDp(30))
            ) {
                // faqView is read on every recomposition of this Column, so the list below always
                // reflects the latest search filter.
                val searchFaqItems = faqsViewModel.faqView
                AppSpacer(height = 30)
                // Search Field
                searchTextField(
                    text = searchText,
                    placeHolder = stringResource(R.string.search_faqs_hint),
                    modifier = Modifier.height(scaledDp(40)),
                    containerColor = Color.Transparent,
                    color = primaryText,
                    onValueChange = {

                        if (InputPatterns.NORMAL.inputPattern.matches(it)) {
                            // Input that fails the NORMAL pattern is dropped: searchText keeps its
                            // old value and no search runs. searchText is assigned first so the
                            // field and the filter call see the same string.
                            searchText = it
                            faqsViewModel.searchFaqItems(searchText)
                        }
                    }
                )

                // The initializer runs only on first composition. For example, 5 items give five
                // false entries. After that, the saved list survives recomposition and
                // configuration change regardless of later size changes.
                val itemList =
                    rememberSaveable { mutableStateOf(List(searchFaqItems.size) { false }) }
                // Keying on the size restarts InitSelection whenever the filtered list grows or
                // shrinks. A search that keeps the same count does not restart it.
                LaunchedEffect(searchFaqItems.size, InitSelection(searchFaqItems, itemList))

                LazyColumn(
                    contentPadding = PaddingValues(vertical = scaledDp(30)),
                    verticalArrangement = Arrangement.spacedBy(scaledDp(10))
                ) {
                    // With key = null, items are identified by position, so any per-row state
                    // follows the index rather than the FAQ entry when the filtered list changes.
                    items(
                        searchFaqItems.size,
                        key = null,
                        contentType = ListItemAccessor(searchFaqItems),
                        // The item class is called inside a lambda: Compose cannot call a composable function-type class directly.
                        itemContent = { index -> LazyFaqItems(searchFaqItems, onButtonClick, itemList, context).invoke(this, index) }
                    )
                }
            }
        }
    )
    // Routes the system back gesture to the same callback as the top bar's back button, so both
    // exits behave alike.
    BackHandler {
        onBackClick()
    }

    // Both buttons only hide the popup: they copy the current data with showPopop = false and
    // write it back to the view model, which then re-emits through dialogState.
    GeneralPopup(
        popupData =

            popupData, onFirstButtonClick = {
            val newPopupData = popupData.copy(showPopop = false)
            faqsViewModel.setPopupDataState(newPopupData)
        },
        onSecondButtonClick = {
            val newPopupData = popupData.copy(showPopop = false)
            faqsViewModel.setPopupDataState(newPopupData)
        })
}

@Composable
fun FaqsDetailCardUi(
    item: FaqListItem, showDetails: Boolean,
    onButtonClick: (FaqListItem, Activity) -> Unit,
    onExpendClick: (() -> Unit),
    context: Activity,
) {
    // The whole header row and the arrow icon both call onExpendClick, so a tap on either toggles
    // the card. Expansion state itself comes from the caller through showDetails.
    Card(
        modifier = Modifier,
        colors = CardDefaults.cardColors(Color.White),
        shape = RoundedCornerShape(scaledDp(17)),
        content = {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = scaledDp(13),
                        top = scaledDp(13),
                        end = scaledDp(10),
                        bottom = scaledDp(13)
                    ), verticalArrangement = Arrangement.Top
            ) {
                Column(
                    modifier = Modifier, verticalArrangement = Arrangement.Top
                ) {
                    // While expanded, the row aligns to the top so the arrow stays beside the
                    // first line of a multi-line question. While collapsed, it is centred.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable { onExpendClick.invoke() },
                        verticalAlignment = if (showDetails) Alignment.Top else Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A null question renders as an empty string rather than skipping the
                        // text.
                        AppText(
                            modifier = Modifier.weight(1f),
                            text = item.question ?: "",
                            textAlign = TextAlign.Start,
                            textDirection = TextDirection.Unspecified,
                        )
                        AppSpacer(width = 10)
                        Icon(
                            painter = painterResource(if (showDetails) R.drawable.arrow_up_ic else R.drawable.arrow_down_ic),
                            contentDescription = "next",
                            modifier = Modifier.noRippleClickable {
                                onExpendClick.invoke()
                            },
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    if (showDetails) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // This runs on every recomposition of an expanded card, so the answer
                            // is logged repeatedly while the card stays open.
                            AppLogger.log("TAG_ON_BACK","MyAccountHomeRoute: ${item.answer}")
                            HtmlText(item.answer ?: "")
                            AppSpacer(height = 10)
                            // The button appears only when isNotEmptyString accepts button_text.
                            // The let block adds a null check so the non-null text can be passed
                            // on.
                            if (AppUtils.isNotEmptyString(item.button_text)) {
                                item.button_text?.let {
                                    customRoundButton(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = scaledDp(10)),
                                        text = it,
                                        onClick = {
                                            onButtonClick(item, context)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

@Composable
private fun HandleOTPDialog(
    dashboardViewModel: DashboardViewModel,
    onScreenNavigate: (String) -> Unit
) {
    // remember keeps the flow instance from getOtpFlow across recompositions, so the collector is
    // not rebuilt each time.
    val otpUiDataState by remember { dashboardViewModel.getOtpFlow() }.collectAsStateWithLifecycle()
    //Handles OTP Dialog for View History
    OtpVerificationDialog(
        otpDialogData = otpUiDataState,
        onVerifyOTPSuccess = { successData ->
            dashboardViewModel.setOtpDialogData(otpUiDataState.copy(isOpen = false))

            if (successData.useCase == GenerateOTPApi.REQUEST_OTP_VIEW_HISTORY) {
                // Every successful verification closes the dialog. Navigation to the view-history
                // route happens only when the use case is REQUEST_OTP_VIEW_HISTORY.
                onScreenNavigate(NavRoutes.viewHistoryRoute())
            }
        },
        onBackClick = { _ ->
            AppLogger.log("TAG_ON_BACK","MyAccountHomeRoute: ")

            dashboardViewModel.setOtpDialogData(
                otpUiDataState.copy(isOpen = false)
            )
        }
    )
}

@Composable
private fun LoaActiveTilesObserver(
    faqsViewModel: FaqViewModel,
    dashboardViewModel: DashboardViewModel
) {
    val context = LocalContext.current

    // loadUserData is called before collect because collect suspends this coroutine for as long as
    // the click flow stays active. Leaving composition cancels both.
    LaunchedEffect(Unit) {
        dashboardViewModel.loadUserData()
        faqsViewModel.tileClickEvents.collect(LoaNavigationCollector(dashboardViewModel, context))
    }
}

@Composable
private fun HandleFaqLaunchEffect(
    dashboardViewModel: DashboardViewModel,
    isLoading: MutableState<Boolean>
) {
    LaunchedEffect(Unit) {
        // filterIsInstance drops any emission that is not a VerifyNumberState. collectLatest
        // cancels the previous handling when a new state arrives, so the loader reflects the
        // newest state.
        dashboardViewModel.verifyNumberState.filterIsInstance<VerifyNumberState>().collectLatest(LoadingStateCollector(isLoading))
    }
}

// State accessors used by the FAQ lambdas kept in their own files
internal fun setSearchingState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/**
 * Returns the current list held by the state. Writes go through setStateList, which replaces the
 * whole list so Compose sees a new value.
 */
internal fun getStateList(state: MutableState<List<Boolean>>): List<Boolean> { return state.value }
internal fun setStateList(state: MutableState<List<Boolean>>, value: List<Boolean>) { state.value = value }
