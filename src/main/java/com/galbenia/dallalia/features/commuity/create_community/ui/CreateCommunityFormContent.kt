package com.galbenia.dallalia.features.commuity.create_community.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.SearchableBottomSheetField
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.data.LocationPickerState
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.City
import com.galbenia.dallalia.entity.Country

/**
 * This is the Scaffold-style content lambda for the create-community form. All form, location and
 * category state comes in from outside, and every edit is reported back through callbacks. The
 * only state it keeps itself is the scroll position.
 */
internal class CreateCommunityFormContent(
    private val communityName: String,
    private val onCommunityNameChange: (String) -> Unit,
    private val description: String,
    private val onDescriptionChange: (String) -> Unit,
    private val categories: List<Category>,
    private val selectedCategoryIds: Set<Int>,
    private val isCategoriesLoading: Boolean,
    private val onCategoryToggle: (Int) -> Unit,
    private val onNextClick: () -> Unit,
    private val isFormValid: Boolean,
    private val locationState: LocationPickerState,
    private val onCountrySelected: (Country) -> Unit,
    private val onCountryQueryChange: (String) -> Unit,
    private val onLoadMoreCountries: () -> Unit,
    private val onCitySelected: (City) -> Unit,
    private val onCityQueryChange: (String) -> Unit,
    private val onLoadMoreCities: () -> Unit,
) : @Composable
((PaddingValues) -> Unit) {
    // rememberScrollState keeps the scroll offset across recompositions of this lambda. A fresh
    // state would jump the form back to the top on each keystroke.
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters. The background is drawn before any padding, so purple also fills
        // the inset areas. Only the top of paddingValues is used, and navigationBarsPadding
        // handles the bottom instead. The scroll comes after those insets, so content scrolls
        // inside them. The 15dp horizontal padding is applied inside the scroll.
        Column(
                modifier =
                        Modifier.fillMaxSize()
                                .background(Color.bgPurple)
                                .padding(top = paddingValues.calculateTopPadding())
                                .navigationBarsPadding()
                                .verticalScroll(rememberScrollState())
                                .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(25.dp),
        ) {
            // Header
            Column(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                        text = stringResource(AppResources.string.tell_us_about_community),
                        style =
                                dallaLiaTypography.labelLarge.copy(
                                        color = Color.colorGreen,
                                        fontWeight = FontWeight.W700
                                )
                )

                Text(
                        text = stringResource(AppResources.string.community_name_description_help),
                        style =
                                dallaLiaTypography.labelSmall.copy(
                                        color = Color.textColor,
                                        fontWeight = FontWeight.W400
                                )
                )
            }

            // Community Name Input
            InputFieldWithHelper(
                    label = stringResource(AppResources.string.community_name_label),
                    value = communityName,
                    onValueChange = onCommunityNameChange,
                    helperText =
                            stringResource(
                                    AppResources.string.community_name_helper
                            ),
                    singleLine = true,
                    maxLength = 100
            )

            // Country Dropdown
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                        text = stringResource(AppResources.string.country_label),
                        style =
                                dallaLiaTypography.labelSmall.copy(
                                        color = Color.textColor,
                                        fontWeight = FontWeight.W500
                                )
                )
                // Searching, paging and loading flags all come from locationState. This field only
                // forwards queries through onCountryQueryChange and load-more requests through
                // onLoadMoreCountries; it does not filter countryResults itself.
                SearchableBottomSheetField(
                        items = locationState.countryResults,
                        selectedLabel = locationState.selectedCountry.name,
                        onItemSelected = onCountrySelected,
                        itemLabel = { it.name },
                        onQueryChange = onCountryQueryChange,
                        isLoading = locationState.isCountryLoading,
                        isPaginating = locationState.isCountryLoadingMore,
                        hasNextPage = locationState.hasMoreCountries,
                        onLoadMore = onLoadMoreCountries,
                        placeholder = stringResource(AppResources.string.search_country_placeholder),
                        sheetTitle = stringResource(AppResources.string.country_label),
                )
            }

            // City Dropdown
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                        text = stringResource(AppResources.string.city_label),
                        style =
                                dallaLiaTypography.labelSmall.copy(
                                        color = Color.textColor,
                                        fontWeight = FontWeight.W500
                                )
                )
                // selectedCity is nullable, and orEmpty() passes "" until a city is picked.
                // Country, by contrast, is read without a null check.
                SearchableBottomSheetField(
                        items = locationState.cityResults,
                        selectedLabel = locationState.selectedCity?.name.orEmpty(),
                        onItemSelected = onCitySelected,
                        itemLabel = { it.name },
                        onQueryChange = onCityQueryChange,
                        isLoading = locationState.isCityLoading,
                        isPaginating = locationState.isCityLoadingMore,
                        hasNextPage = locationState.hasMoreCities,
                        onLoadMore = onLoadMoreCities,
                        placeholder = stringResource(AppResources.string.search_city_placeholder),
                        sheetTitle = stringResource(AppResources.string.city_label),
                )

                // Drawn at 70% alpha, so it reads as secondary to the field label above it.
                Text(
                    text = stringResource(AppResources.string.city_helper),
                    style =
                        dallaLiaTypography.displaySmall.copy(
                            color = Color.textColor.copy(alpha = 0.7f),
                            fontWeight = FontWeight.W400
                        )
                )
            }

            // Description Input
            InputFieldWithHelper(
                    label = stringResource(AppResources.string.description_label),
                    value = description,
                    onValueChange = onDescriptionChange,
                    helperText = stringResource(AppResources.string.description_helper),
                    singleLine = false,
                    lines = 5,
                    maxLength = 200,
                    showCounter = true
            )

            // Category Selection
            CategorySelectionSection(
                    categories = categories,
                    selectedCategoryIds = selectedCategoryIds,
                    isLoading = isCategoriesLoading,
                    onCategoryToggle = onCategoryToggle
            )

            // Next Button
            CustomButton(
                    text = stringResource(AppResources.string.next),
                    onClick = onNextClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isFormValid,
                    height = 40,
                    cornerRadius = 25,
                    textStyle =
                            dallaLiaTypography.labelSmall.copy(
                                    fontWeight = FontWeight.W600
                            )
            )
            // This is added on top of the 25dp spacedBy gap. That leaves 45dp below the button
            // before the navigation bar inset, so the button is not flush with the bottom when
            // scrolled to the end.
            Spacer(Modifier.height(20.dp))
        }
    }
}
