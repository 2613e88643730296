/*
 * Builds the interest-picking screen in Compose from three parts: a tappable chip, a wrapping grid
 * of chips that stops new picks at three, and a search field. The screen reads uiState from
 * InterestsViewModel and keeps the search query and the "See All" flag as local state. It filters
 * the interests by the query and trims them to twelve when no search is active and "See All" is
 * off. It hands the result, the selection and the writable state holders to
 * PickInterestsScaffoldContent. The chips hold no selection of their own; they report taps through
 * callbacks, and each preview supplies fixed data.
 */
package com.galbenia.dallalia.features.pickinterests.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.pickinterests.data.model.InterestsResponse
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel

/**
 * The chip never blocks a tap itself. Callers that need to disable it do so inside their onClick,
 * as InterestsChipsGrid does.
 */
@Composable
fun InterestsChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected chip is filled green with black text. An unselected chip is transparent with a
    // white border and theme-colored text.
    val backgroundColor = if (selected) Color.colorGreen else ComposeColor.Transparent
    val borderColor = if (selected) Color.colorGreen else ComposeColor.White
    val textColor = if (selected) ComposeColor.Black else Color.textColor

    // clickable comes before padding, so the whole padded chip responds to taps. The background
    // and the border use the same 20.dp shape, so their edges line up.
    Box(
        modifier = modifier
            .clickable { onClick() }
            .background(color = backgroundColor, shape = RoundedCornerShape(20.dp))
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(20.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = textColor,
            style = dallaLiaTypography.labelSmall,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun InterestsChipPreview() {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.background(color = Color.bgPurple).padding(16.dp)
    ) {
        InterestsChip(
            text = "Technology",
            selected = false,
            onClick = { }
        )
        InterestsChip(
            text = "Sports",
            selected = true,
            onClick = { }
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun InterestsChipsGrid(
    interests: List<InterestsResponse>,
    selectedInterestIds: Set<Int>,
    onInterestToggle: (Int) -> Unit,
    modifier: Modifier = Modifier
) {

    // FlowRow moves chips onto a new line when the row width runs out. The 8.dp gap sits between
    // chips and the 10.dp gap between lines.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        interests.forEach { interest ->
            // At most 3 interests can be selected; unselected chips stop toggling once the limit is hit
            val isEnabled = !(!selectedInterestIds.contains(interest.id) && selectedInterestIds.size >= 3)
            // Example: with {1, 2, 3} selected, chip 4 gets isEnabled false and its taps do
            // nothing. Chip 2 stays enabled, so tapping it deselects it. The set drops to two,
            // recomposition recomputes isEnabled, and chip 4 becomes tappable again.
            InterestsChip(
                text = interest.name,
                selected = selectedInterestIds.contains(interest.id),
                onClick = { if (isEnabled) onInterestToggle(interest.id) }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun InterestsChipsGridPreview() {
    val interests = listOf(
        InterestsResponse(1, "Sports", "sports",true,"",""),
        InterestsResponse(2, "Technology","technology",true,"",""),
        InterestsResponse(3, "Politics", "politics",true,"",""),
        InterestsResponse(4, "Health", "health",true,"","")
    )
    // The preview keeps the selection locally and starts with two picks, so one more tap reaches
    // the cap.
    var selectedIds by remember { mutableStateOf(setOf(1, 2)) }
    Box(
        modifier = Modifier.background(color = Color.bgPurple).padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        InterestsChipsGrid(
            interests = interests,
            selectedInterestIds = selectedIds,
            onInterestToggle = { id ->
                selectedIds = if (selectedIds.contains(id)) {
                    selectedIds - id
                } else {
                    selectedIds + id
                }
            }
        )
    }
}

/**
 * The field holds no state; the caller owns searchQuery and must feed each change back through
 * onSearchQueryChange, or the typed text will not appear.
 */
@Composable
fun SearchInterestsField(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .height(40.dp)
            .background(color = Color.bgTextField, shape = RoundedCornerShape(30.dp))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.sp_ic_search),
            contentDescription = "Search",
            modifier = Modifier.size(20.dp),
            tint = ComposeColor(0xFFD2D2D2)
        )
        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) gives the text area all the row width left after the icon and the spacer.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder is drawn under the text field in the same Box and only while the
            // query is empty, so it disappears with the first typed character.
            if (searchQuery.isEmpty()) {
                Text(
                    text = stringResource(R.string.search_topics),
                    color = ComposeColor(0xFFD2D2D2),
                    style = dallaLiaTypography.labelSmall,

                    )
            }
            BasicTextField(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                textStyle = dallaLiaTypography.labelSmall.copy(
                    color = Color.textColor
                ),
                cursorBrush = androidx.compose.ui.graphics.SolidColor(Color.textColor)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SearchInterestsFieldPreview() {
    var searchText by remember { mutableStateOf("") }
    Box(
        modifier = Modifier.background(color = Color.bgPurple).padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        SearchInterestsField(
            searchQuery = searchText,
            onSearchQueryChange = { searchText = it }
        )
    }
}

/**
 * The content's button sends the picks (exactly three) and calls onNextClick once they are kept.
 */
@Composable
fun PickInterestsScreen(
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    model: InterestsViewModel = hiltViewModel()
) {
    // The State holder is kept as well as the delegated value, because the holder is passed on to
    // the content composable.
    val uiStateHolder = model.uiState.collectAsState()
    val uiState by uiStateHolder
    val selectedInterestIds = uiState.selectedInterestIds
    // The query and the "See All" flag live here rather than in the view model, so they reset if
    // this composable leaves composition. Their MutableState holders are passed down so the
    // content can write them.
    val searchQueryState = remember { mutableStateOf("") }
    val searchQuery by searchQueryState
    val showAllInterestsState = remember { mutableStateOf(false) }
    val showAllInterests by showAllInterestsState




    // This returns the view model's list as is. Its key changes only when uiState.interests
    // changes, which then invalidates the filtering below.
    val allInterests = remember(uiState.interests) { uiState.interests }
    // Example with 20 interests: an empty query with "See All" off shows the first 12. An empty
    // query with "See All" on shows all 20. A query of "sp" shows every name containing "sp" in
    // any case, such as "Sports", with no cap. The filter keeps the original order.
    val displayedInterests = remember(searchQuery, showAllInterests, allInterests) {
        val filteredInterests =  if (searchQuery.isEmpty()) allInterests else allInterests.filter { it.name.contains(searchQuery, ignoreCase = true) }
        when {
            searchQuery.isNotEmpty() -> filteredInterests // Show all filtered results
            showAllInterests -> filteredInterests         // Show all when "See All" clicked
            else -> filteredInterests.take(12)            // Show first 12 by default
        }
    }
    // The button is shown only when there is no search and more than 12 interests. It does not
    // depend on showAllInterests.
    val showSeeAllButton = remember(searchQuery, allInterests) { searchQuery.isEmpty() && allInterests.size > 12 }

    // PickInterestsScaffoldContent is called with the state, and its result is then invoked with
    // the Scaffold's innerPadding. It receives a plain Modifier because the screen's modifier is
    // already applied to the Scaffold.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopHeader(
                onBackClick = onBackClick,
                backButtonVisible = true
            )
        }
    ) { innerPadding ->
        PickInterestsScaffoldContent(
            Modifier, model, displayedInterests, selectedInterestIds, showSeeAllButton, onNextClick,
            searchQueryState, showAllInterestsState, uiStateHolder,
        )(innerPadding)
    }
}

/**
 * The preview uses every default, so the view model comes from hiltViewModel() and the default
 * callbacks do nothing.
 */
@Preview(showBackground = true)
@Composable
fun PickInterestsScreenPreview() {
    PickInterestsScreen()

}
