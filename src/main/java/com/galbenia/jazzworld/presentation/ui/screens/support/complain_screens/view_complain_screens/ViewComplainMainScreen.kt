/*
 * Builds the view-complaints screen. The route draws the screen and sends system back presses to
 * the same callback as the top bar's back button. The screen collects the view model's API state
 * into a remembered flag through ProgressCollector and shows progressDialog while the flag is
 * true. Below that, customGradiantTopBar holds a spacer and ViewComplainContent.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.dialog.progressDialog

import dimens.Dimens

@Composable
fun ViewSubmittedComplaintRoute(
    viewComplaintViewModel: ViewComplaintViewModel,
    onBackClick: () -> Unit,
) {
    ViewComplainScreen(viewComplaintViewModel, onBackClick)
    BackHandler(onBack = { onBackClick.invoke() })
}

@Composable
internal fun ViewComplainScreen(viewComplaintViewModel: ViewComplaintViewModel, onBackClick: () -> Unit) {
    val progressLoading: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Reading the flag here makes the screen recompose whenever the collector changes it.
    if (progressLoading.value) progressDialog()

    // Keyed on the returned flow, so collection restarts only when apiState() returns a different
    // instance, and stops when the screen leaves composition.
    LaunchedEffect(viewComplaintViewModel.apiState()) {
        viewComplaintViewModel.apiState().collect(ProgressCollector(progressLoading))
    }

    val stringResource = stringResource(R.string.view_complaints)
    customGradiantTopBar(
        title = stringResource,
        onBackClick = onBackClick,
        composable = {
            Spacer(modifier = Modifier.height(Dimens.dp(0x14)))
            ViewComplainContent(viewComplaintViewModel)
        },
    )
}
