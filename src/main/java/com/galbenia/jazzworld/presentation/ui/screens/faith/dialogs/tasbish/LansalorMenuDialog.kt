/*
 * Shows a bottom sheet that lists the user's counter entries and offers a button to create a new
 * one. A Hilt view model supplies a second list and a UI state flow. A collector started when the
 * dialog enters composition gets the two boolean state holders and drives them, probably through
 * the setters at the end of the file. Those flags decide whether a progress dialog, the sheet, or
 * both are drawn. List rows and the create button get their behaviour from builder objects that
 * receive the caller's callbacks.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.utils.trackScreen
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.libraries.verticalscrollbar.lazyColumnWithScrollbar
import app.ui.theme.ThemeColors
import com.galbenia.jazzworld.R
import dimens.Dimens

import java.util.Locale

import kotlinx.coroutines.flow.collectLatest

/**
 * The caller's callbacks are not invoked here. Only onDismiss reaches the sheet and top bar
 * directly, and the rest are passed on to the row builder or the click handler.
 */
@Composable
fun LansalorMenuDialog(
    myLansalorList: List<LansalorModel>,
    onDismiss: () -> Unit = {},
    openLansalorDetail: (LansalorModel, Int) -> Unit,
    openServerLansalorDetail: (LansalorServerModel, Int) -> Unit,
    onCreateNewLansalor: () -> Unit,
    onItemEdit: (LansalorModel) -> Unit,
    onItemDelete: (LansalorModel) -> Unit,
) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel: LansalorViewModel = hiltViewModel()
    val popularLansalorList = viewModel.myTasbeehs
    // Both flags start false and are remembered across recompositions, so neither the progress
    // dialog nor the sheet appears until the collector writes to them.
    val isLoadingState = remember { mutableStateOf(false) }
    val showMainContentState = remember { mutableStateOf(false) }
    // Reading through these delegates subscribes this composable to the holders, so writes from
    // the collector trigger recomposition.
    val isLoading by isLoadingState
    val showMainContent by showMainContentState

    // This check does not depend on showMainContent, so if both flags are true the progress dialog
    // and the sheet are drawn together.
    if (isLoading) {
        progressDialog()
    }

    // The Unit key starts the collection once when the dialog enters composition and cancels it
    // when the dialog leaves. collectLatest cancels any unfinished handling of an older state when
    // a newer one arrives.
    LaunchedEffect(Unit) {
        viewModel.uiState()
            .collectLatest(
                LansalorMenuUiStateObserver(isLoadingState, showMainContentState)
            )
    }
    // The sheet and the screen-tracking call are composed only in this branch, so nothing is drawn
    // or tracked while the flag is false.
    if (showMainContent) {
        CustomBottomSheetDialog(
            onDismiss = onDismiss,
            cornerRadius = 24,
            backgroundColor = ThemeColors.sheetColor(),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(
                            max = Dimens.scaledDp(420)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The top bar is shifted 10dp to the left.
                    TobBarCenter(
                        modifier = Modifier
                            .offset(x = -10.dp),
                        backCloseText = stringResource(id = R.string.lansalor_counter),
                        onCrossPress = onDismiss
                    )
                    CustomSpacer(marginBottom = 12)

                    // The Box stacks the list and the button column. The column is drawn later and
                    // aligned to the bottom, and its background covers any list rows behind it.
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Rows come from myLansalorList, but the row closure also gets
                        // popularLansalorList and the view model, so one row builder can open
                        // either local or server entries.
                        lazyColumnWithScrollbar(
                            items = myLansalorList,
                            modifier = Modifier
                                .align(Alignment.TopCenter),
                            contentPadding = PaddingValues(vertical = Dimens.scaledDp(10)),
                            verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(10)),
                            content = TasbeehMenuListContent(
                                myLansalorList,
                                popularLansalorList,
                                onItemEdit,
                                onItemDelete,
                                openLansalorDetail,
                                viewModel,
                                openServerLansalorDetail
                            )
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .background(ThemeColors.backgroundColor()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            CustomSpacer(marginBottom = 15)

                            // For example, a create string of "new counter" becomes "+NEW
                            // COUNTER". Using Locale.ROOT keeps the uppercasing the same whatever
                            // the device locale is.
                            RoundedGradiantButtonCustom(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                text = ("+" + stringResource(id = R.string.createtasbeeh).uppercase(
                                    Locale.ROOT
                                )),
                                onClick = TasbeehMenuCreateClickHandler(onCreateNewLansalor)
                            )
                        }
                    }

                }
            }
        )
        trackScreen(AnalyticsEvents3.lansalorScreenName())
    }
}

// Setters for the dialog's state holders, called from the UI event collector.
internal fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    // Writing the value notifies every composable that reads this holder, which is how the loading
    // flag reaches the progress dialog check.
    state.value = value
}

/**
 * This works the same way as setLoading but controls whether the sheet is composed.
 */
internal fun setShowMainContent(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
