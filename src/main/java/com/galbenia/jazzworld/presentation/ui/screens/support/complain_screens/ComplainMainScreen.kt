/*
 * Shows the complaint screen, where the user picks the kind of problem from a list of tappable
 * cards built from the view model's categories. Tapping a card passes its SubcategoryItem to
 * onNextSub, so the caller decides what comes next. While the screen is shown, the view model's
 * loading flow drives a progress dialog. SubmitComplainRoute wraps the screen in showCustomSnack
 * and sends the system back gesture to the same onBackClick as the top bar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.utils.clickableItem
import com.galbenia.jazzworld.R
import dimens.Dimens

import kotlinx.coroutines.flow.collectLatest

/**
 * Draws one card for an item, and the whole card is the tap target. A null title shows as empty
 * text. The title has weight 1f, so it takes the space left beside the arrow icon and the arrow
 * stays at the end even when the title is long.
 */
@Composable
private fun ComplaintItem(item: SubcategoryItem, onNextSub: (SubcategoryItem) -> Unit) {
    Card(
        modifier = Modifier
            .clickableItem { onNextSub(item) }
            .padding(horizontal = Dimens.dp(30)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        shape = RoundedCornerShape(Dimens.dp(17))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.dp(13),
                    top = Dimens.dp(13),
                    end = Dimens.dp(10),
                    bottom = Dimens.dp(13)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                customNormalText(
                    modifier = Modifier.weight(1f),
                    title = item.title.orEmpty(),
                    textAlign = TextAlign.Start,
                    textDirection = TextDirection.Content
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_next_black),
                    contentDescription = "next"
                )
            }
        }
    }
}

//region Main Screens
@Composable
fun SubmitComplainMainScreen(
    complaintViewModel: ComplaintViewModel,
    onNextSub: (SubcategoryItem) -> Unit,
    onBackClick: () -> Unit
) {
    // Mirrors the view model's loading state. It starts false, so no dialog shows before the first
    // value arrives, and remember keeps the value across recompositions.
    var isLoading by remember { mutableStateOf(false) }

    // The dialog is composed only while the flag is true, so it goes away when loading turns
    // false.
    if (isLoading) progressDialog()

    // With Unit as the key, collection starts once when the screen enters composition and is
    // cancelled when it leaves; recomposition does not restart it. Each value emitted replaces the
    // flag, so emitting true then false shows the dialog and then hides it.
    LaunchedEffect(Unit) {
        complaintViewModel.loadingFlow().collectLatest {
            isLoading = it
        }
    }

    customGradiantTopBar(
        title = stringResource(id = R.string.submit_a_complaint),
        onBackClick = onBackClick,
        content = {
        Spacer(modifier = Modifier.height(Dimens.dp(28)))
        CustomBoldText(
            text = stringResource(R.string.what_problem_are_you_facing)
        )
        Spacer(modifier = Modifier.height(Dimens.dp(20)))

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(Dimens.dp(10))
        ) {
            // Reads getCategories() when composed; the list is a snapshot list, so it redraws when
            // the categories arrive. An empty list shows just the heading.
            items(complaintViewModel.getCategories()) {
                // Every card gets the same onNextSub, so the item passed back is the only thing
                // that tells the caller which card was tapped.
                ComplaintItem(it, onNextSub)
            }
        }
    })
}

@Composable
fun SubmitComplainRoute(
    complaintViewModel: ComplaintViewModel,
    onNextSub: (SubcategoryItem) -> Unit,
    onBackClick: () -> Unit
) {
    // The whole screen is placed inside showCustomSnack's content lambda.
    showCustomSnack {
        SubmitComplainMainScreen(complaintViewModel, onNextSub, onBackClick)
    }

    // While this route is composed, it catches the system back gesture and calls onBackClick, the
    // same callback as the top bar's back button, so both ways out take one path.
    BackHandler { onBackClick() }
}
//endregion
