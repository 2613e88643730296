/*
 * Builds a Compose screen for picking a country dial code. PickCountryCodeScreen reads the query
 * and results state from SearchViewModel and sends each edit of the search field back through
 * search(). It draws a scrolling list with a header (the search field and a location-based country
 * row) followed by one CountryItem per result. A remembered selectedCountry starts from
 * defaultCountryCode and is passed to onCountrySelected on system back, on the top bar back click,
 * or when a row's click handler runs.
 */
package app.forceupdate

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.countrycode.viewmodel.SearchViewModel
import app.model.CountryDialCodes
import app.model.CountryPhoneCode
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import com.galbenia.jazzworld.R

/**
 * Holds no state of its own. It shows the given query and forwards every edit to onQueryChange.
 * With the default no-op lambda, edits are dropped and the field keeps showing the query it was
 * passed.
 */
@Composable
fun CountrySearchUi(
    query: String,
    onQueryChange: (String) -> Unit = {}
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(53.dp)
            .semantics {
                // This fixed description shares the "countryCodePicker_" prefix used by the other
                // labelled elements on this screen.
                contentDescription = "countryCodePicker_searchField"
            },
        shape = RoundedCornerShape(30.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = ColorPalette.searchFieldBackground,
            unfocusedContainerColor = ColorPalette.searchFieldBackground,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent
        ),
        placeholder = SearchFieldConfig.placeholder,
        trailingIcon = SearchFieldConfig.trailingIcon
    )
}

@Composable
fun PickCountryCodeScreen(
    defaultCountryCode: String?,
    screenName: String?,
    welcomeViewModel: SearchViewModel,
    onCountrySelected: (CountryPhoneCode) -> Unit = {}
) {
    // Both values are collected with the lifecycle, and a new emission from the view model causes
    // recomposition.
    val query by welcomeViewModel.query.collectAsStateWithLifecycle()
    val results by welcomeViewModel.results.collectAsStateWithLifecycle()

    // The remember block has no keys, so it runs once. A later change to defaultCountryCode does
    // not reset the selection. If the code is null or matches no entry, the name falls back to
    // "Pakistan". Example: "+1" with no match gives country "Pakistan" and code "+1", while null
    // gives "Pakistan" and "+92".
    var selectedCountry by remember {
        mutableStateOf(
            CountryPhoneCode(
                country = CountryDialCodes.countries.firstOrNull {
                    it.code == defaultCountryCode
                }?.country ?: "Pakistan",
                code = defaultCountryCode ?: "+92"
            )
        )
    }

    // This replaces the default back behaviour. Back press reports the current selection, which
    // may still be the seeded one.
    BackHandler {
        onCountrySelected(selectedCountry)
    }

    // The top bar back click reports the same value as system back, so both exits behave alike.
    CustomGradiantTopBar(
        title = stringResource(R.string.pick_country_code),
        onBackClick = { onCountrySelected(selectedCountry) },
        backgroundColor = ColorPalette.topBarColor,
        pBackTestTag = "countryCodePicker_backButton",
        pTitleTag = "countryCodePicker_title"
    ) {
        // The header is a single lazy item, so it scrolls together with the country rows.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            contentPadding = PaddingValues(vertical = 30.dp, horizontal = 0.dp)
        ) {
            item {
                Column(
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each keystroke goes to the view model. The filtered list comes back through
                    // results, and the field text comes back through query.
                    CountrySearchUi(
                        query,
                        { welcomeViewModel.search(it) }
                    )
                    customBoldText(
                        title = stringResource(R.string.based_on_your_location)
                    )

                    // This row uses screenName as the dial code, with the same lookup and
                    // fallbacks as the seeded selection. It has no click handler, so it only
                    // displays a country.
                    BaseLocationCountryUi(
                        CountryPhoneCode(
                            country = CountryDialCodes.countries.firstOrNull {
                                it.code == screenName
                            }?.country ?: "Pakistan",
                            code = screenName ?: "+92"
                        )
                    )
                    customBoldText(
                        title = stringResource(R.string.alphabetical)
                    )
                    CustomSpacer(height = 20.dp)
                }
            }

            // No key is given, so rows are identified by their position in results.
            items(results) {
                // selectedCountry is set before the callback. A later back press then reports the
                // row that was last clicked.
                CountryItem(
                    countriesItem = it,
                    onClick = {
                        selectedCountry = it
                        onCountrySelected(selectedCountry)
                    }
                )
            }
        }
    }
}

@Composable
fun BaseLocationCountryUi(selectedCountry: CountryPhoneCode) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(53.dp)
            .background(
                color = ColorPalette.locationCardBackground,
                shape = RoundedCornerShape(30.dp)
            )
            .padding(horizontal = 20.dp)
            .semantics {
                // The country name is built into the description, so it differs for each country.
                contentDescription = "countryCodePicker_locationBasedCountry_${selectedCountry.country}"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        customMediumText(
            modifier = Modifier.weight(1f),
            title = selectedCountry.country,
            textAlign = TextAlign.Start
        )
        customMediumText(title = selectedCountry.code)
    }
}

/**
 * Draws one result row with the name on the left and the code on the right, followed by a divider.
 * Clicking the row passes this item back through onClick.
 */
@Composable
fun CountryItem(
    countriesItem: CountryPhoneCode,
    onClick: (CountryPhoneCode) -> Unit = {}
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // customClickable comes before padding in the chain, so the 20dp vertical padding counts
        // as part of the clickable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .customClickable {
                    onClick(countriesItem)
                }
                .padding(vertical = 20.dp)
                .semantics {
                    // Two countries with the same name would share this description.
                    contentDescription = "countryCodePicker_${countriesItem.country}"
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the name take up the leftover width, which pushes the code to the
            // right end of the row.
            customMediumText(
                modifier = Modifier.weight(1f),
                title = countriesItem.country,
                textAlign = TextAlign.Start
            )
            customMediumText(
                title = countriesItem.code
            )
        }
        // A divider follows every row, including the last one.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp
        )
    }
}
