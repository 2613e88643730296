/*
 * Shows a list of complaint subcategories as tappable cards under a gradient top bar and passes
 * the chosen item to onNextSub. SubmitComplainRoute is the entry point: it wraps the screen in
 * showCustomSnack and sends system back presses to onBackClick. SubmitComplainMainScreen collects
 * the view model's loadingState in one effect, which toggles a local isLoading flag that shows
 * progressDialog and passes error messages to setSnackStateWithDefaults. The rows come from the
 * same view model's getCategoryListView, and ComplaintItem draws each one.
 */
package app.complaint

import app.analytics.AppConfig
import app.dailyreward.events.DataState
import dimens.scaledDp
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.widgets.CustomGradiantTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.setSnackStateWithDefaults
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.flow.collectLatest

/**
 * Draws one subcategory as a white rounded card, and a tap anywhere on the card passes this item
 * to onNextSub.
 */
@Composable
private fun ComplaintItem(
    item: SubcategoryItem,
    onNextSub: (SubcategoryItem) -> Unit,
) {
    // The click modifier comes before the padding, so the 30-unit horizontal margin is part of the
    // tappable area.
    Card(
        modifier = Modifier
            .customClickable { onNextSub(item) }
            .padding(horizontal = scaledDp(30)),
        shape = RoundedCornerShape(scaledDp(17)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = scaledDp(13),
                    top = scaledDp(13),
                    end = scaledDp(10),
                    bottom = scaledDp(13),
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the title take the space the arrow leaves, so long titles wrap
                // instead of pushing the arrow off the row. A null title shows as empty text.
                normalText(
                    modifier = Modifier.weight(1f),
                    text = item.title ?: "",
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Unspecified,
                )
                Image(
                    painter = painterResource(R.drawable.ic_next_black),
                    contentDescription = "next",
                )
            }
        }
    }
}

@Composable
fun SubmitComplainMainScreen(
    complaintViewModel: ComplaintFormViewModel,
    onNextSub: (SubcategoryItem) -> Unit,
    onBackClick: () -> Unit,
) {
    // Only this collector changes the flag, and while it is true the progress dialog is part of
    // the composition.
    var isLoading by remember { mutableStateOf(false) }
    if (isLoading) {
        progressDialog()
    }
    // Mirror the loading state into the progress dialog and show errors in a snackbar.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once, when the screen enters composition.
        // collectLatest cancels the handling of an older state when a newer one arrives.
        complaintViewModel.loadingState.collectLatest { dataState ->
            if (dataState is DataState.Loading) {
                isLoading = true
            } else if (dataState is DataState.Success) {
                isLoading = false
            } else if (dataState is DataState.Error) {
                // An error clears the spinner before the message is shown, so the dialog does not
                // stay over the snackbar. Any DataState other than these three leaves isLoading as
                // it was.
                isLoading = false
                setSnackStateWithDefaults(message = dataState.errorMessage)
            }
        }
    }
    CustomGradiantTopBar(
        title = stringResource(R.string.submit_a_complaint),
        onBackClick = onBackClick,
    ) {
        Spacer(modifier = Modifier.height(scaledDp(28)))
        customBoldText(text = stringResource(R.string.what_problem_are_you_facing))
        Spacer(modifier = Modifier.height(scaledDp(20)))
        // The 60-unit bottom padding lets the last card scroll clear of the screen edge, and
        // spacedBy adds 10 units between cards.
        LazyColumn(
            contentPadding = PaddingValues(bottom = scaledDp(60)),
            verticalArrangement = Arrangement.spacedBy(scaledDp(10)),
        ) {
            // The list is read inside the LazyColumn content lambda, so it is fetched again each
            // time that lambda runs, not only once.
            val categoryListView = complaintViewModel.getCategoryListView()
            items(categoryListView) { subcategoryItem ->
                ComplaintItem(subcategoryItem, onNextSub)
            }
        }
    }
    // Called from the composable body, so it runs again on every recomposition of this screen.
    logScreenViewEvent(AppConfig.submitComplaintScreenName)
}

@Composable
fun SubmitComplainRoute(
    complaintViewModel: ComplaintFormViewModel,
    onNextSub: (SubcategoryItem) -> Unit,
    onBackClick: () -> Unit,
) {
    // The screen is composed inside showCustomSnack, which is the host that shows the snackbar
    // state set on errors.
    showCustomSnack {
        SubmitComplainMainScreen(complaintViewModel, onNextSub, onBackClick)
    }
    // Gives the system back gesture the same handler as the top bar's back button, so both leave
    // the screen the same way.
    BackHandler { onBackClick() }
}
