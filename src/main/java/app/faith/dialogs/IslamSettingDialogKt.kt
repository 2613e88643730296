/*
 * Shows a full-screen dialog in which the user picks a country, then a city from that country, and
 * in some cases a fiqah name, and hands back an updated IslamicSettingsModel. IslamSettingDialog
 * holds the working selection. Its two CapsuleShape rows open the SearchViewCountry or
 * SearchViewCity overlay. Each overlay filters its list through SearchBarUI's text callback and
 * reports the tapped item back. The city list only fills once a country is chosen or a saved
 * country is found, so the country must come first. DropdownFigh writes the chosen fiqah into the
 * model it is given and passes that model back to the dialog.
 */
package app.faith.dialogs

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import dimens.sdp
import dimens.ssp
import app.util.AppConstants
import app.util.AppUtils
import app.validation.ValidationPatterns
import app.widgets.AppSurface
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.resources.FaithKeys
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.appmodels.islamic.response.Country
import com.galbenia.jazzworld.data.appmodels.islamic.response.LocationsResponse
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Renders nothing unless showDialog is true. Done passes a copy of the working settings model to
 * onDoneClick, carrying the chosen country and city. The dialog never hides itself: the caller
 * closes it by changing showDialog, either after onDoneClick or after onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IslamSettingDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit = {},
    response: LocationsResponse?,
    showCityPicker:Boolean,
    showFiqah:Boolean,
    fiqhaList:List<String>,
    onDoneClick: (IslamicSettingsModel) -> Unit,
    model: IslamicSettingsModel?,
){
    // Remembered state keyed on model. It starts again from model only when a different model is
    // passed in, so picks made while the dialog is shown survive recomposition.
    var selectedSettingModel by remember(model) { mutableStateOf(model) }
    // All state below is remembered inside this branch, so it is dropped when showDialog turns
    // false. On reopening, the overlays start closed and the LaunchedEffect runs again, reloading
    // the selection from model.
    if (showDialog){
        // Each flag shows its search overlay on top of the sheet while true; picking an item sets
        // it back to false.
        var showCountryDropdown by remember { mutableStateOf(false) }
        var showCityDropdown by remember { mutableStateOf(false) }

        var selectedLocation by remember { mutableStateOf<LocationSettingModel?>(null) }
        // The working location: a country name plus the chosen city. The capsules display it, the
        // Done button checks it, and Done sends it as selectedLocationModel.
        var selectedCountry by remember { mutableStateOf<LocationSettingModel?>(null) }
        val countries = response?.countries
        // Cities offered by the city overlay. It starts empty, so the city picker lists nothing
        // until a country is picked or the effect below finds the saved country.
        var citiesList : MutableState<List<City?>?> = remember { mutableStateOf(emptyList<City?>()) }

        // Replaces the city list with the new country's cities and resets the selection to that
        // country with no city. This stops a city from the previous country from staying selected.
        // A null country clears both the name and the list, which leaves Done disabled.
        fun onCountrySelected(country: Country?){
            citiesList.value = country?.cities
            selectedCountry = LocationSettingModel(
                country?.countryName,null
            )
        }

        // Keeps the country name and swaps in the city. If no country has been chosen yet, the
        // safe call leaves selectedCountry null, so the tap has no effect.
        fun onCitySelected(city: City?){
            selectedCountry = selectedCountry?.copy(city = city)
        }

        // Runs when the dialog first appears and again whenever a different model is passed in. It
        // seeds the fiqah name, the displayed location and the city list from model.
        LaunchedEffect(model){
            // set default if not present
            if(!AppUtils.isNotEmptyString(model?.fiqahName)){
                // Prefers the list's own spelling of the default: an entry equal to
                // AppConstants.Hanfia.hanfia ignoring case wins. If the constant appears in
                // fiqhaList in different letter case, that entry's casing is stored. If no entry
                // matches, the constant itself is used. A null model is replaced by a fresh
                // IslamicSettingsModel first.
                val defaultFiqahName = fiqhaList.firstOrNull { it.equals(AppConstants.Hanfia.hanfia, ignoreCase = true) }?:AppConstants.Hanfia.hanfia
                selectedSettingModel = (model?:IslamicSettingsModel()).copy(
                    fiqahName = defaultFiqahName
                )
            } else {
                selectedSettingModel = model
            }

            // Both values start from the saved location, so the capsules open showing the
            // previously saved country and city.
            selectedLocation = selectedSettingModel?.selectedLocationModel
            selectedCountry = selectedSettingModel?.selectedLocationModel

            val selectedCountryName = (model?.selectedLocationModel?.countryName ?: "")

            // Finds the saved country by exact, case-sensitive name and loads its cities, so the
            // city picker works without picking the country again. If there is no saved location,
            // or no country has that exact name, the list becomes null and the city overlay shows
            // nothing.
            citiesList.value = countries?.find { it.countryName == selectedCountryName }?.cities

        }



        // The Dialog's own dismiss request does nothing; closing goes through the backdrop tap
        // below. Turning off the platform default width lets the content cover the whole screen.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            AppSurface {
                    // A full-screen backdrop at 80% black. Tapping anywhere on it that is not
                    // covered by the sheet calls onDismiss.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.8f))
                            .customClickable { onDismiss() },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // A sheet taking 80% of the height, pinned to the bottom. Its empty click
                        // handler consumes taps so they do not fall through to the backdrop and
                        // dismiss the dialog.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight(0.8f)
                                .align(Alignment.BottomCenter)
                                .customClickable { }
                                .background(
                                    ColorPalette.cardBackground,
                                    RoundedCornerShape(
                                        topStart = 30.sdp,
                                        topEnd = 30.sdp,
                                        bottomStart = 0.dp,
                                        bottomEnd = 0.dp
                                    )
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Top
                            ) {
                                CustomSpacer(height = 55)
                                customBoldText(
                                    text = stringResource(R.string.pleasechoose_city),
                                    fontSize = 16.ssp,
                                    fontWeight = FontWeight.ExtraBold,
                                    fontFamily = FontFamily(
                                        Font(
                                            R.font.poppins_bold
                                        )
                                    )
                                )

                                CustomSpacer(height = 21)

                                // Forces left-to-right layout for the two capsules, so their text
                                // and drop-down icon keep the same order under right-to-left
                                // locales.
                                CompositionLocalProvider(
                                    LocalLayoutDirection provides LayoutDirection.Ltr
                                ) {

                                        val countryTitle = selectedCountry?.countryName
                                        // Shows the chosen country name, or the "select country"
                                        // title when none is chosen; tapping opens the country
                                        // overlay.
                                        CapsuleShape(
                                            text = countryTitle,
                                            title = stringResource(R.string.select_country)
                                        ) {
                                            showCountryDropdown = true
                                        }

                                        CustomSpacer(height = 10)

                                        // Reads the city from the working selection. Picking a new
                                        // country clears it, so this capsule falls back to its
                                        // title.
                                        val cityTitle = selectedCountry?.city?.cityName
                                        CapsuleShape(
                                            text = cityTitle,
                                            title = stringResource(R.string.select_city_title)
                                        ) {
                                            showCityDropdown = true
                                        }
                                }
                                CustomSpacer(height = 21)

                                val countryTitle = selectedCountry?.countryName

                                // The fiqah section appears only when showFiqah is set and the
                                // country name contains "pakistan" ignoring case; for example,
                                // "Pakistan" shows it. For other countries the section is hidden,
                                // but selectedSettingModel keeps whatever fiqah it already holds,
                                // and Done still sends that.
                                if (showFiqah && countryTitle?.contains("pakistan", ignoreCase = true) == true) {

                                    customBoldText(
                                        text = stringResource(R.string.pleasechoose_firqa),
                                        fontSize = 16.ssp,
                                        fontWeight = FontWeight.ExtraBold,
                                        color = ColorPalette.secondaryText

                                    )
                                    normalText(
                                        text = stringResource(R.string.fiqh_city_text),
                                        color = ColorPalette.secondaryText
                                    )

                                    CustomSpacer(height = 21)

                                    // Passes the working model in and stores the model
                                    // DropdownFigh returns, so the fiqah chosen here goes out with
                                    // Done.
                                    DropdownFigh(
                                        list = fiqhaList,
                                        selectedSettingModel,
                                        onFiqahSelected = { settingModel ->
                                            selectedSettingModel = settingModel
                                        },
                                        selectedText = FaithKeys.getFaithPopupIslamSettingFiqahDropdown()
                                    )
                                    CustomSpacer(height = 21)
                                }

                                // Bottom Column for CustomSpacer, normalText, and roundedGradiantButtonCustom
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Bottom,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    CustomSpacer(height = 10)
                                    normalText(
                                        text = stringResource(R.string.timing_are_avaliable),
                                        color = Color.Black.copy(alpha = 0.5f),
                                        modifier = Modifier.padding(horizontal = 20.sdp)
                                    )

                                    CustomSpacer(height = 21)

                                    val doneText = stringResource(R.string.done_capital)
                                    // Enabled needs a non-null country name and a city. The click
                                    // handler also requires the name to be non-blank, so a name of
                                    // only spaces with a city enables the button, but tapping it
                                    // sends nothing.
                                    roundedGradiantButtonCustom(
                                        modifier = Modifier.fillMaxWidth(),
                                        enabled = (selectedCountry?.countryName != null && selectedCountry?.city!=null),
                                        text = doneText,
                                        onClick = {
                                            if (selectedCountry?.countryName?.isNotBlank() == true && selectedCountry?.city!=null) {
                                                    // If the working model is null, Done sends nothing.
                                                    // The copy leaves the model held in state and the
                                                    // caller's model untouched.
                                                    selectedSettingModel?.let {
                                                        val sModel = it.copy(
                                                            selectedLocationModel =selectedCountry,
                                                            // the legacy faith screens read the city here (the locations name it in one language)
                                                            cityModel = selectedCountry?.city?.let { c -> IslamicCityModel(c.cityCode, c.cityName, c.cityName) }
                                                        )
                                                        // The dialog stays open after this call; the caller
                                                        // decides whether to hide it.
                                                        onDoneClick(sModel)
                                                    }
                                            }
                                        },
                                        testTag = FaithKeys.getFaithPopupIslamSettingDoneButton()
                                    )
                                }
                                CustomSpacer(height = 21)
                            }
                            // Drawn at the top centre of the sheet and moved up 110 sdp, so the
                            // image rises above the sheet's rounded top edge.
                            Image(
                                painter = painterResource(R.drawable.ic_masjid),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(250.sdp)
                                    .height(150.sdp)
                                    .align(Alignment.TopCenter)
                                    .offset(x = 0.sdp, y = (-110).sdp)
                            )
                            // The overlays come last in the sheet's Box, so they are drawn over
                            // its content. Each pick updates the selection first and then closes
                            // the overlay.
                            if (showCountryDropdown) {
                                SearchViewCountry(countries) { country ->
                                    onCountrySelected(country)
                                    showCountryDropdown = false
                                }
                            }

                            if (showCityDropdown) {
                                SearchViewCity(citiesList.value) { city ->
                                    onCitySelected(city)
                                    showCityDropdown = false
                                }
                            }
                        }
                    }

            }
        }
    }
}
/**
 * A rounded, clickable row showing text, or title when text is null. The border, text and icon are
 * fully black when text is not blank and 40% black otherwise, so an empty choice looks faded. A
 * blank but non-null text is shown as it is instead of falling back to title.
 */
@Composable
fun CapsuleShape(text: String?, title: String?, onClick: () -> Unit) {
    val borderColor = if (!text.isNullOrBlank()) Color.Black else Color.Black.copy(alpha = 0.4f)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.sdp, borderColor, CircleShape)
            .customClickable { onClick() }
            .padding(horizontal = 15.sdp, vertical = 10.sdp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val displayText =  text?:(title ?: "")
        normalText( modifier = Modifier.weight(1f), text = displayText, fontSize = 14.ssp, color = borderColor, textAlign = TextAlign.Start)
        Icon(painterResource(R.drawable.ic_drop_down), null, tint = borderColor)
    }
}

/**
 * A single-line search field that keeps its own text and sends each accepted edit to
 * onSearchTextChange. It takes focus and raises the keyboard when first shown.
 */
@Composable
private fun SearchBarUI(onSearchTextChange: (String) -> Unit = {}) {
    var text by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    val shouldRequestFocus = remember { mutableStateOf(true) }
    val focusRequester = remember { FocusRequester() }

    Box {
        // Edits that fail ValidationPatterns.searchRegex are dropped before they reach both the
        // stored text and the callback, so the field and the filter always see the same string.
        BasicTextField(
            value = text,
            onValueChange = {
                // input that does not match the allowed search pattern is ignored
                if (ValidationPatterns.searchRegex.matches(it)) {
                    text = it
                    onSearchTextChange(it)
                }
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .padding(horizontal = 9.sdp, vertical = 5.sdp)
                .fillMaxWidth()
                .background(ColorPalette.cardBackground, CircleShape)
                .padding(start = 20.sdp, top = 5.sdp, end = 44.sdp, bottom = 5.sdp),
            textStyle = TextStyle(color = Color.Black, fontSize = 14.ssp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            singleLine = true
        )
        Icon(
            painter = painterResource(R.drawable.serach_icon),
            contentDescription = stringResource(R.string.search_hint),
            modifier = Modifier
                .padding(end = 15.sdp)
                .size(16.sdp)
                .align(Alignment.CenterEnd),
            tint = Color.Black
        )

        // focus the search field and open the keyboard when the bar is first shown
        LaunchedEffect(focusRequester) {
            // The effect is keyed on a remembered FocusRequester, so it runs once each time the
            // bar enters composition, not on every keystroke.
            if (shouldRequestFocus.value) {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }
}

/**
 * A full-screen overlay listing cities with a search bar. It shows every city at first and narrows
 * the list as the user types. Tapping a row calls onCitySelected with that entry, which may be
 * null. A null cityList is treated as empty.
 */
@Composable
fun SearchViewCity(cityList : List<City?>?, onCitySelected: (City?) -> Unit) {
    val cities = cityList ?: emptyList()
    // Holds the rows shown. Because it is a snapshot list, clearing or adding to it recomposes the
    // LazyColumn below.
    val filteredCities = remember { mutableStateListOf<City?>() }


    // Refills the shown list with every city whenever a different list is passed in. It is empty
    // until this effect first runs.
    LaunchedEffect(cities) {
        filteredCities.clear()
        filteredCities.addAll(cities)
    }

    // A blank query restores all cities. Otherwise it keeps the names containing the query
    // ignoring case; for example, "ore" keeps "Lahore". Entries with a null name never match a
    // non-blank query.
    fun filter(searchString: String) {
        filteredCities.clear()
        if (searchString.isBlank()) {
            filteredCities.addAll(cities)
        } else {
            val filtered = cities.filter { city ->
                city?.cityName?.contains(searchString, ignoreCase = true) == true
            }
            filteredCities.addAll(filtered)
        }
    }

    // Covers the sheet with the dialog background colour and centres the white picker panel on it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.sdp)
            .background(ColorPalette.dialogBackground),
        contentAlignment = Alignment.Center
    ) {
        // The panel has a fixed height of 350 sdp, so long lists scroll inside the LazyColumn. Its
        // empty click handler consumes taps on the panel.
        Column(
            modifier = Modifier
                .height(350.sdp)
                .customClickable {}
                .background(Color.White, RoundedCornerShape(20.sdp))
                .padding(8.sdp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            SearchBarUI(::filter)

            LazyColumn(contentPadding = PaddingValues(horizontal = 10.sdp)) {
                // Rows are built by index from the current filtered list. A null entry shows a
                // blank row, and tapping it still calls the callback with null.
                items(filteredCities.size) { index ->
                    val city = filteredCities[index]
                    Column(modifier = Modifier.fillMaxWidth()) {
                        normalText(
                            text = city?.cityName ?: "",
                            fontSize = 14.sp,
                            color = Color.Black,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .customClickable(onClick = {
                                    onCitySelected(city)
                                })
                                .padding(horizontal = 10.dp, vertical = 8.dp),
                            textAlign = TextAlign.Start
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}

/**
 * The country version of SearchViewCity: it works the same way over countryName. Its default
 * callback does nothing.
 */
@Composable
fun SearchViewCountry(countryList : List<Country?>?, onCountrySelected: (Country?) -> Unit = {}) {
    val countries = countryList ?: emptyList()
    val filteredCountries = remember { mutableStateListOf<Country?>() }


    // Repopulates with every country when a different list instance arrives; typing does not
    // trigger this, only a new countryList.
    LaunchedEffect(countries) {
        filteredCountries.clear()
        filteredCountries.addAll(countries)
    }

    // For example, "pak" keeps "Pakistan", because the match ignores case. Clearing the query
    // brings every country back.
    fun filter(searchString: String) {
        filteredCountries.clear()
        if (searchString.isBlank()) {
            filteredCountries.addAll(countries)
        } else {
            val filtered = countries.filter { country ->
                country?.countryName?.contains(searchString, ignoreCase = true) == true
            }
            filteredCountries.addAll(filtered)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.sdp)
            .background(ColorPalette.dialogBackground),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .height(350.sdp)
                .customClickable {}
                .background(Color.White, RoundedCornerShape(20.sdp))
                .padding(8.sdp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            SearchBarUI(::filter)

            // The list is centred vertically inside the fixed-height panel.
            LazyColumn(contentPadding = PaddingValues(horizontal = 10.sdp), verticalArrangement = Arrangement.Center) {
                items(filteredCountries.size) { index ->
                    val country = filteredCountries[index]
                    Column(modifier = Modifier.fillMaxWidth()) {
                        normalText(
                            text = country?.countryName ?: "",
                            fontSize = 14.sp,
                            color = Color.Black,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .customClickable(onClick = {
                                    onCountrySelected(country)
                                })
                                .padding(horizontal = 10.dp, vertical = 8.dp),
                            textAlign = TextAlign.Start
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}

/**
 * A read-only drop-down of fiqah names. On a pick it writes fiqh and fiqahName into the very model
 * instance it received, then passes that same instance to onFiqahSelected. selectedText is set as
 * the content description of every menu item.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DropdownFigh(
    list: List<String>,
    model: IslamicSettingsModel?,
    onFiqahSelected: (IslamicSettingsModel) -> Unit,
    selectedText: String = ""
) {

    val context = LocalContext.current
    var isExpanded by remember { mutableStateOf(false) }
    // Computed only once, when first composed. It shows the model's fiqahName, or the first list
    // entry if that name is null, but only when AppUtils.isOnline reports true and the list is not
    // empty; otherwise it shows nothing. Later changes to model do not update it.
    var selectedItem by remember {
        mutableStateOf(
            if (AppUtils.isOnline(context) && list.isNotEmpty()) {
                model?.fiqahName ?: list[0]
            } else {
                ""
            }
        )
    }
    var cityName by remember { mutableStateOf("") }

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {

        // Tapping the anchor toggles the menu; tapping outside or choosing an item closes it.
        ExposedDropdownMenuBox(
            expanded = isExpanded,
            onExpandedChange = { isExpanded = !isExpanded },
        ) {
            // Display only: readOnly is set and onValueChange ignores input, so the shown value
            // changes only through selectedItem. Transparent colours leave just the circular black
            // border visible.
            TextField(
                value = selectedItem,
                onValueChange = {

                },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
                    .border( 1.sdp,
                        Color.Black, CircleShape,)
                    .height(42.sdp),
                readOnly = true,
                trailingIcon = {
                },
                shape = RoundedCornerShape(10.dp),
                colors = ExposedDropdownMenuDefaults.textFieldColors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                )
            )

            // The menu is capped at 150 sdp tall, so longer fiqah lists scroll.
            ExposedDropdownMenu(modifier = Modifier.heightIn(max = 150.sdp),
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false }
            ) {
                // fiqh becomes 2 when the item contains AppConstants.Hanfia.jafria and 1
                // otherwise. The check is case-sensitive, so only an exact-case occurrence gives
                // 2.
                list.forEach { item ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = item
                            )
                        },
                        onClick = {
                            selectedItem = item
                            isExpanded = false
                            cityName = selectedItem
                            if(selectedItem.contains(AppConstants.Hanfia.jafria)){
                                model?.fiqh = 2
                            }else{
                                model?.fiqh = 1
                            }
                            model?.fiqahName = selectedItem
                            onFiqahSelected(model!!)
                        },
                        modifier =  Modifier.semantics { this.contentDescription = selectedText }
                    )
                }
            }
        }
    }
}
