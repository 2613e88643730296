/*
 * Builds the form for creating a community in Compose. A route composable collects two state flows
 * from a Hilt-provided view model and passes their current values, along with the view model's
 * handlers, to a stateless screen. That screen puts a top bar and the form content in a Scaffold.
 * The screen keeps no state of its own: every edit goes out through a callback and comes back as
 * new state. Helper composables draw the category picker, which shows a loading indicator in place
 * of chips while categories load, and a labelled text field with helper text and an optional
 * length counter.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CategoryChipsGrid
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.data.LocationPickerState
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.City
import com.galbenia.dallalia.entity.Country
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel
import com.galbenia.dallalia.features.createAudioCircle.ui.DetailsTopBar

/**
 * Connects the view model to the screen, so the screen itself never touches the view model and can
 * be previewed with plain values.
 */
@Composable
fun CreateCommunityRoute(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    model: CreateCommunityViewModel =  hiltViewModel()
) {
    // collectAsState subscribes to the flow, and reading value below recomposes the route whenever
    // a new form state is emitted.
    val uiState = model.uiState.collectAsState()
    // Location picking has its own flow, separate from the rest of the form, and is passed to the
    // screen as one LocationPickerState object.
    val locationState = model.locationState.collectAsState()
    // Edits go straight to view model methods by reference. The route's onNextClick is not called
    // here; it is handed to model.onNextClick, so navigation happens only if and when that method
    // invokes it.
    CreateCommunityScreen(
        modifier = modifier,
        communityName = uiState.value.communityName,
        locationState = locationState.value,
        description = uiState.value.description,
        availableCategories = uiState.value.availableCategories,
        selectedCategoryIds = uiState.value.selectedCategoryIds,
        formValid = uiState.value.isFormValid,
        categoriesLoading = uiState.value.isCategoriesLoading,
        onBackClick = onBackClick,
        onCommunityNameChange = model::onCommunityNameChange,
        onCountryQueryChange = model::onCountryQueryChange,
        onLoadMoreCountries = model::onLoadMoreCountries,
        onCountrySelected = model::onCountrySelected,
        onCityQueryChange = model::onCityQueryChange,
        onLoadMoreCities = model::onLoadMoreCities,
        onCitySelected = model::onCitySelected,
        onDescriptionChange = model::onDescriptionChange,
        onCategoryToggle = model::toggleCategory,
        onSubmit = { model.onNextClick(onNextClick) }
    )
}

/**
 * Every parameter has a default, so the screen can be built with any subset of values, as the
 * preview does. All data arrives from the caller, and each user action is reported back through a
 * callback.
 */
@Composable
fun CreateCommunityScreen(
    modifier: Modifier = Modifier,
    communityName: String = "",
    locationState: LocationPickerState = LocationPickerState(),
    description: String = "",
    availableCategories: List<Category> = emptyList(),
    selectedCategoryIds: Set<Int> = emptySet(),
    formValid: Boolean = false,
    categoriesLoading: Boolean = false,
    onBackClick: () -> Unit = {},
    onCommunityNameChange: (String) -> Unit = {},
    onCountryQueryChange: (String) -> Unit = {},
    onLoadMoreCountries: () -> Unit = {},
    onCountrySelected: (Country) -> Unit = {},
    onCityQueryChange: (String) -> Unit = {},
    onLoadMoreCities: () -> Unit = {},
    onCitySelected: (City) -> Unit = {},
    onDescriptionChange: (String) -> Unit = {},
    onCategoryToggle: (Int) -> Unit = {},
    onSubmit: () -> Unit = {}
) {
    // imePadding comes after fillMaxSize, so the screen still fills the window but its content
    // shrinks by the keyboard's height, keeping the fields above the keyboard. The value returned
    // by CreateCommunityFormContent is called with the Scaffold's content padding, so the form is
    // laid out below the top bar.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = { DetailsTopBar(onBackClick = onBackClick) },
        content = { CreateCommunityFormContent(
            communityName,
            onCommunityNameChange,
            description,
            onDescriptionChange,
            availableCategories,
            selectedCategoryIds,
            categoriesLoading,
            onCategoryToggle,
            onSubmit,
            formValid,
            locationState,
            onCountrySelected,
            onCountryQueryChange,
            onLoadMoreCountries,
            onCitySelected,
            onCityQueryChange,
            onLoadMoreCities
        )(it) }
    )
}

/**
 * Shows the category title, a count of chosen categories, a subtitle, and then either a loading
 * indicator or the chip grid. Toggling a chip passes the category id to onCategoryToggle.
 */
@Composable
fun CategorySelectionSection(
    categories: List<Category>,
    selectedCategoryIds: Set<Int>,
    isLoading: Boolean,
    onCategoryToggle: (Int) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.choose_category_title),
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.textColor,
                    fontWeight = FontWeight.W600
                )
            )
            // The count is shown against a fixed 3, so two selected ids read "2/3". This text only
            // displays the number and does not limit how many ids can be selected.
            Text(
                text = "${selectedCategoryIds.size}/3",
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.textColor,
                    fontWeight = FontWeight.W600
                )
            )
        }
        Text(
            text = stringResource(R.string.choose_category_subtitle),
            style = dallaLiaTypography.displaySmall.copy(
                color = Color.textColor.copy(alpha = 0.7f),
                fontWeight = FontWeight.W400
            )
        )
        // While loading, the chip grid is not composed at all, so chips appear only once loading
        // ends.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        } else {
            CategoryChipsGrid(
                categories = categories,
                selectedCategoryIds = selectedCategoryIds,
                onCategoryToggle = onCategoryToggle,
                modifier = Modifier.padding(vertical = 8.dp),
            )
        }
    }
}


/**
 * A labelled, caller-controlled text field. The value is whatever the caller passes in, and every
 * keystroke is reported raw through onValueChange. maxLength is not applied to the input; it is
 * used only for the counter.
 */
@Composable
internal fun InputFieldWithHelper(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    helperText: String,
    singleLine: Boolean = true,
    lines: Int = 1,
    maxLength: Int = 0,
    showCounter: Boolean = false
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = label,
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontWeight = FontWeight.W500
            )
        )

        // Modifier order matters here. clip comes before background so the fill gets rounded
        // corners, and padding comes after background so the spacing falls inside the coloured
        // area. lines only sets a minimum height, never a line limit: lines = 4 gives at least
        // 120dp, while a single-line field gets at least 50dp. Multi-line text is aligned to the
        // top, single-line text is centred vertically.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = if (singleLine) 50.dp else (lines * 30).dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.bgTextField)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            textStyle = dallaLiaTypography.labelMedium.copy(
                color = Color.textColor
            ),
            singleLine = singleLine,
            cursorBrush = SolidColor(Color.textColor),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart
                ) {
                    // The decoration box has to call innerTextField, or the text and cursor would
                    // not be drawn.
                    innerTextField()
                }
            }
        )


        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween keeps the helper text on the left and pushes the counter, when shown,
            // to the right edge.
            Text(
                text = helperText,
                style = dallaLiaTypography.displaySmall.copy(
                    color = Color.textColor.copy(alpha = 0.7f),
                    fontWeight = FontWeight.W400
                )
            )
            // The counter needs a positive limit to be shown
            if (maxLength > 0 && showCounter) {
                // The counter uses the raw length, so "hello" with a maxLength of 20 shows "5/20".
                // Because input is not cut off, the count can go past the limit.
                Text(
                    text = "${value.length}/$maxLength",
                    style = dallaLiaTypography.displaySmall.copy(
                        color = Color.textColor.copy(alpha = 0.5f),
                        fontWeight = FontWeight.W400
                    )
                )
            }
        }
    }
}

/**
 * Passes categoriesLoading as true with no categories, so the preview shows the loading indicator
 * instead of chips, and the empty location state and strings show an unfilled form.
 */
@Preview(showBackground = true)
@Composable
fun CreateCommunityScreenPreview() {
    CreateCommunityScreen(
        communityName = "",
        locationState = LocationPickerState(),
        description = "",
        availableCategories = emptyList(),
        selectedCategoryIds = emptySet(),
        formValid = false,
        categoriesLoading = true,
        onBackClick = {},
        onCommunityNameChange = {},
        onCountryQueryChange = {},
        onLoadMoreCountries = {},
        onCountrySelected = {},
        onCityQueryChange = {},
        onLoadMoreCities = {},
        onCitySelected = {},
        onDescriptionChange = {},
        onCategoryToggle = {},
        onSubmit = {},
    )
}
