/*
 * Shows one step of the complaint-selection flow: a gradient top bar titled from the complaint
 * request, a fixed heading, and a lazy list of tappable cards that move the flow forward. Each
 * route composable draws its screen and sends the system back press to the same callback as the
 * top bar arrow. Each screen picks its list by categoryType: "sub_category" shows SubcategoryItem
 * cards from the view model and calls onNextSub, while any other value shows the string entries of
 * the selected subcategory and calls onNextFormComplaint. After the layout is built, steps 1 to 3
 * log a screen-view event.
 */
package app.submitcomplaint.ui

import androidx.activity.compose.BackHandler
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
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AppConfig
import app.complaint.ComplaintFormViewModel
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.responsiveDp
import app.widgets.CustomGradiantTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

/**
 * Entry point for the first screen variant; categoryType defaults to "sub_category", so callers
 * that omit it get the view-model subcategory list rather than the selected subcategory's strings.
 */
@Composable
fun subCategoryRoute(
    step: Int = -1,
    complaintViewModel: ComplaintFormViewModel,
    categoryType: String = "sub_category",
    onNextSub: (SubcategoryItem?) -> Unit,
    onNextFormComplaint: (item: SubcategoryItem?, tatDescriptionData: String?) -> Unit,
    onBackClick: () -> Unit,
) {
    subCategoryScreen(step,complaintViewModel, categoryType, onNextSub, onNextFormComplaint, onBackClick)
    // While this route is in composition, the system back press goes to onBackClick, matching the
    // top bar's back arrow, instead of the default back behaviour.
    BackHandler {
        onBackClick.invoke()
    }
}

/**
 * The step number chooses both the top bar title and the analytics event; the default of -1
 * matches no branch, so the title is empty and nothing is logged.
 */
@Composable
fun subCategoryScreen(
    step: Int = -1,
    complaintViewModel: ComplaintFormViewModel,
    categoryType: String

    , onNextSub: (SubcategoryItem?) -> Unit
    , onNextFormComplaint: (item: SubcategoryItem?, tatDescriptionData: String?) -> Unit
, onBackClick: () -> Unit
) {
    // Collect the StateFlow from ViewModel
    val selectedSubCategory by remember { complaintViewModel.getSelectedSubcategory() }.collectAsStateWithLifecycle()
    // Stays empty for any step outside 1 to 5; otherwise step n takes the title stored one level
    // up, for example step 3 shows stepTwoTitle and step 1 shows mainTitle.
    var category = ""
    // Collected as lifecycle-aware state, so the title recomposes when the view model updates the
    // request.
    val complaintRequest by complaintViewModel.complaintRequest.collectAsStateWithLifecycle()
    when(step){
        1->{
            category =complaintRequest.mainTitle.orEmpty()
        }
        2->{
            category =complaintRequest.stepOneTitle.orEmpty()
        }
        3->{
            category =complaintRequest.stepTwoTitle.orEmpty()
        }
        4->{
            category =complaintRequest.stepThidTitle.orEmpty()
        }
        5->{
            category =complaintRequest.stepForthTitle.orEmpty()
        }
    }
    CustomGradiantTopBar(
        title = category,
        onBackClick = onBackClick,

        ) {
                Spacer(modifier = Modifier.height(responsiveDp(28)))
                customBoldText(
                    text = stringResource(id = R.string.what_is_your_issue_related_to)
                )
                Spacer(modifier = Modifier.height(responsiveDp(20)))

                // Cards are spaced 10 responsive dp apart, with 60 responsive dp of padding after
                // the last card.
                LazyColumn(
                    contentPadding = PaddingValues(
                       bottom = responsiveDp(60)
                    ),
                    verticalArrangement = Arrangement.spacedBy(responsiveDp(10))
                ) {
                    // Exact string match; any other value, including a misspelling, falls to the
                    // branch that lists the selected subcategory's strings.
                    if(categoryType == "sub_category") {
                        // Each card passes its own SubcategoryItem to onNextSub, so the caller
                        // decides the next step from that item.
                        val list = complaintViewModel.getSubcategoryListView()
                        items(list) { item ->
                            complaintItem(
                                item = item,
                                onClick = {
                                    onNextSub.invoke(item)
                                }
                            )
                        }

                    }else{
                        // Read from the collected selectedSubCategory state, so the list follows
                        // the view model's current selection.
                        val  subcategryList = selectedSubCategory.complaintSubCategory
                        // If complaintSubCategory is null, the let block is skipped and only the
                        // heading shows; an empty list likewise adds no cards.
                        subcategryList?.let { item ->
                            items(item) { itemList ->
                                complaintSubItem(
                                    text = itemList.orEmpty(),
                                    onClick = {
                                        onNextFormComplaint.invoke(selectedSubCategory,itemList)
                                    }
                                )
                            }
                        }

                    }
                }

    }
    // Steps 4 and 5 and the default -1 log no screen-view event.
    when (step) {
        1 -> {
            logScreenViewEvent(AppConfig.StepIcons.stepOneScreenName())
        }
        2 -> {
            logScreenViewEvent(AppConfig.StepIcons.stepTwoScreenName())
        }
        3 -> {
            logScreenViewEvent(AppConfig.StepIcons.stepThreeScreenName())
        }
    }
}

/**
 * Same wiring as subCategoryRoute, but draws subCategoryScreen2, whose "sub_category" list comes
 * from getTatListView.
 */
@Composable
fun subCategoryRoute2(
    step: Int = -1,
    complaintViewModel: ComplaintFormViewModel,
    categoryType: String = "sub_category",
    onNextSub: (SubcategoryItem?) -> Unit,
    onNextFormComplaint: (item: SubcategoryItem?, tatDescriptionData: String?) -> Unit,
    onBackClick: () -> Unit,
) {
    subCategoryScreen2(step,complaintViewModel, categoryType, onNextSub, onNextFormComplaint, onBackClick)
    BackHandler {
        onBackClick.invoke()
    }
}

/**
 * Identical in layout, title and logging to subCategoryScreen; the only difference is the source
 * of the "sub_category" list.
 */
@Composable
fun subCategoryScreen2(
    step: Int = -1,
    complaintViewModel: ComplaintFormViewModel,
    categoryType: String

    , onNextSub: (SubcategoryItem?) -> Unit
    , onNextFormComplaint: (item: SubcategoryItem?, tatDescriptionData: String?) -> Unit
    , onBackClick: () -> Unit
) {
    // Collect the StateFlow from ViewModel
    val selectedSubCategory by remember { complaintViewModel.getSelectedSubcategory() }.collectAsStateWithLifecycle()
    var category = ""
    val complaintRequest by complaintViewModel.complaintRequest.collectAsStateWithLifecycle()
    when(step){
        1->{
            category =complaintRequest.mainTitle.orEmpty()
        }
        2->{
            category =complaintRequest.stepOneTitle.orEmpty()
        }
        3->{
            category =complaintRequest.stepTwoTitle.orEmpty()
        }
        4->{
            category =complaintRequest.stepThidTitle.orEmpty()
        }
        5->{
            category =complaintRequest.stepForthTitle.orEmpty()
        }
    }
    CustomGradiantTopBar(
        title = category,
        onBackClick = onBackClick,

        ) {
            Spacer(modifier = Modifier.height(responsiveDp(28)))
            customBoldText(
                text = stringResource(id = R.string.what_is_your_issue_related_to)
            )
            Spacer(modifier = Modifier.height(responsiveDp(20)))

            LazyColumn(
                contentPadding = PaddingValues(
                    bottom = responsiveDp(60)
                ),
                verticalArrangement = Arrangement.spacedBy(responsiveDp(10))
            ) {
                if(categoryType == "sub_category") {
                    // The one line that sets this variant apart: cards come from getTatListView
                    // rather than getSubcategoryListView, and taps still go to onNextSub.
                    val list = complaintViewModel.getTatListView()
                    items(list) { item ->
                        complaintItem(
                            item = item,
                            onClick = {
                                onNextSub.invoke(item)
                            }
                        )
                    }

                }else{
                    val  subcategryList = selectedSubCategory.complaintSubCategory
                    subcategryList?.let { item ->
                        items(item) { itemList ->
                            complaintSubItem(
                                text = itemList.orEmpty(),
                                onClick = {
                                    onNextFormComplaint.invoke(selectedSubCategory,itemList)
                                }
                            )
                        }
                    }

                }
            }

        }
    when (step) {
        1 -> {
            logScreenViewEvent(AppConfig.StepIcons.stepOneScreenName())
        }
        2 -> {
            logScreenViewEvent(AppConfig.StepIcons.stepTwoScreenName())
        }
        3 -> {
            logScreenViewEvent(AppConfig.StepIcons.stepThreeScreenName())
        }
    }
}

/**
 * Card for one SubcategoryItem; a tap hands back the same item, and a null title renders as empty
 * text.
 */
@Composable
private fun complaintItem(
    item: SubcategoryItem,
    onClick: (SubcategoryItem?) -> Unit
) {
    Card(
        modifier = Modifier
            .customClickable {
                // The callback type allows null, but this card passes its non-null item.
                onClick.invoke(item)
            }
            .padding(horizontal = responsiveDp(30)),
        shape = RoundedCornerShape(responsiveDp(17)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = responsiveDp(13),
                    top = responsiveDp(13),
                    end = responsiveDp(10),
                    bottom = responsiveDp(13)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween, // Pushes arrow to right
                verticalAlignment = Alignment.CenterVertically

            ) {
                // weight(1f) gives the text all the width left after the icon, so long titles wrap
                // and the arrow stays at the end of the row.
                normalText(
                    text = item.title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start, // Align text to the start
                    textDirection = TextDirection.Unspecified
                )
                // The arrow has a fixed black tint from the palette and the spoken description
                // "next".
                Icon(
                    painter = painterResource(id = R.drawable.ic_next_black),
                    tint = app.ui.theme.ColorPalette.black(),
                    contentDescription = "next"
                )
            }
        }
    }
}

/**
 * Card for a plain string entry; it builds a SubcategoryItem around the text so it can share the
 * callback type used by complaintItem.
 */
@Composable
private fun complaintSubItem(
    text: String,
    onClick: (SubcategoryItem?) -> Unit
) {
    // Built fresh on every recomposition and not remembered; only title is set, and the other
    // fields keep their constructor defaults.
    val item =SubcategoryItem(
        title = text
    )
    Card(
        modifier = Modifier
            .customClickable {
                onClick.invoke(item)
            }
            .padding(horizontal = responsiveDp(30)),
        shape = RoundedCornerShape(responsiveDp(17)),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = responsiveDp(13),
                    top = responsiveDp(13),
                    end = responsiveDp(10),
                    bottom = responsiveDp(13)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween, // Pushes arrow to right
                verticalAlignment = Alignment.CenterVertically

            ) {
                // TextDirection.Content takes the direction from the text's first strong
                // directional character, so each entry lays out in its own script's direction;
                // complaintItem uses Unspecified instead.
                normalText(
                    text = text,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Start, // Align text to the start
                    textDirection = TextDirection.Content
                )
                // Same trailing arrow as complaintItem, so both card kinds look alike in the list.
                Icon(
                    painter = painterResource(id = R.drawable.ic_next_black),
                    tint = app.ui.theme.ColorPalette.black(),
                    contentDescription = "next"
                )
            }
        }
    }
}
