/*
 * Shows a scrollable list of names of one kind, "Allah" or "Prophet", chosen from the tile's
 * deeplink identifier. The route wraps the screen in showCustomSnack and sends system back to the
 * caller. The screen starts a load once through the view model, then collects the view model's
 * state flow: it shows a progress dialog while loading and replaces the list on success. The
 * content draws a top bar titled with the tile name and one card per name, with translations on
 * the left and the name itself on the right.
 */
package app.faith.fitrana

import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import app.dailyreward.events.DataState
import app.startup.progressDialog
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavRoutes
import kotlinx.coroutines.Dispatchers
import app.resources.ShopIds
import app.ui.theme.ColorPalette
import app.names.viewmodel.AllNamesViewModel
import app.widgets.CustomSpacer
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.showCustomSnack

@Composable
fun NamesNinetyNineRoute(
    item: TilesListItem?,
    onBackPress: () -> Unit
) {
    showCustomSnack {
        NamesNinetyNineScreen(item, onBackPress)
    }
    // System back and the top bar's back button both call the same onBackPress, so either path
    // leaves the screen the same way.
    BackHandler(onBack = { onBackPress() })
}

@Composable
fun NamesNinetyNineScreen(
    item: TilesListItem?,
    onBackPress: () -> Unit
) {
    val viewModel = hiltViewModel<AllNamesViewModel>()
    val scope = rememberCoroutineScope()
    // These values survive recomposition only while the composable stays in composition, and they
    // start as not loading with an empty list.
    val isLoading = remember { mutableStateOf(false) }
    val namesList = remember { mutableStateOf<List<Name>>(emptyList()) }

    if (isLoading.value) {
        progressDialog()
    }

    // Keying on Unit runs this block once each time the screen enters composition. For example, a
    // prophet identifier gives "Prophet", and a null item or any other identifier falls back to
    // "Allah".
    LaunchedEffect(Unit) {
        val type = when (item?.deeplinkIdentifier) {
            NavRoutes.allahNamesIdentifier() -> "Allah"
            NavRoutes.prophetNamesIdentifier() -> "Prophet"
            else -> "Allah"
        }

        // The load is launched and not awaited, so the analytics call below runs at once. The load
        // runs on the IO dispatcher in the composable's scope, so it is cancelled if the screen
        // leaves composition.
        scope.launch(Dispatchers.IO) {
            viewModel.loadAllNames(type)
        }

        // The tracked name is the configured prefix, a space, then the type, for example the
        // prefix followed by " Prophet".
        AnalyticsTracker.trackScreenName("${AppConfig.namesScreenPrefix()} $type")
    }

    // Collection restarts only if the view model exposes a different flow object. collectLatest
    // drops the handling of an older state when a newer one arrives.
    LaunchedEffect(viewModel.state) {
        viewModel.state.collectLatest { state ->
            when (state) {
                is DataState.Loading -> isLoading.value = true
                is DataState.Success -> {
                    isLoading.value = false
                    // Generic types are erased at runtime, so this cast checks only that the data
                    // is a List and not the type of its elements.
                    @Suppress("UNCHECKED_CAST")
                    namesList.value = state.data as List<Name>
                }
                is DataState.Error -> {
                    // An error hides the dialog but leaves namesList as it was, so names already
                    // shown stay visible and an empty list stays empty.
                    isLoading.value = false
                }
                else -> {}
            }
        }
    }

    // Reading namesList.value here makes each successful load recompose the content with the new
    // list.
    NamseNinetyNineContent(
        item = item,
        list = namesList.value,
        onBackPress = onBackPress
    )
}

@Composable
fun NamseNinetyNineContent(
    item: TilesListItem?,
    list: List<Name>,
    onBackPress: () -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        Arrangement.Top,
        Alignment.Start
    ) {
        CustomTopBar(
            modifier = Modifier.padding(horizontal = scaledDp(10), vertical = scaledDp(3)),
            primaryButtonText = {
                CustomToolBarText(text = item?.tileName ?: "", textId = ShopIds.getTitle())
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackPress,
            contentDescription = ShopIds.getBackButton()
        )

        // The remembered list state keeps the scroll position across recompositions.
        val scrollState = rememberLazyListState()
        Box(
            modifier = Modifier
                .background(ColorPalette.listBackground())
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState,
                contentPadding = PaddingValues(scaledDp(20)),
                verticalArrangement = Arrangement.spacedBy(scaledDp(6))
            ) {
                // No key is given, so each row is tracked by its position in the list.
                items(list) { name ->
                    CardItems(name)
                }
            }
        }
    }
}

@Composable
fun CardItems(name: Name?) {
    // The order of the modifiers matters. The border is drawn around the full width first, then a
    // 2 scaled dp inset, then the white rounded fill inside it, then 15 by 8 of inner padding for
    // the texts. This leaves a thin gap between the border and the fill.
    Row(
        Modifier
            .fillMaxWidth()
            .border(scaledDp(1), Color(0xFFC5D7DE), RoundedCornerShape(scaledDp(15)))
            .padding(horizontal = scaledDp(2))
            .background(Color.White, RoundedCornerShape(scaledDp(15)))
            .padding(horizontal = scaledDp(15), vertical = scaledDp(8)),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // Left side texts
        Column(
            Modifier.weight(1f),
            Arrangement.Top,
            Alignment.Start
        ) {
            // A null name makes every text on the card empty rather than failing.
            customBoldText(
                text = name?.translation ?: "",
                fontSize = scaledSp(11),
                color = Color.Black,
                alignment = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                weight = FontWeight.W700,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            normalText(
                text = name?.englishTranslation ?: "",
                fontSize = scaledSp(10),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            normalText(
                modifier = Modifier.fillMaxWidth(),
                text = name?.urTranslation ?: "",
                fontSize = scaledSp(10),
                alignment = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The name on the right uses 20 scaled sp when it is longer than 20 characters and 27
        // otherwise. For example, 25 characters gives 20, and a null name counts as length 0 and
        // gives 27. The weighted left column is measured after this text, so the left column takes
        // only the width that remains.
        CustomSpacer(width = 3)

        // Right side - Arabic text
        customBoldText(
            modifier = Modifier,
            text = name?.name ?: "",
            fontSize = if (name?.name?.length ?: 0 > 20) scaledSp(20) else scaledSp(27),
            alignment = TextAlign.End,
            fontFamily = FontFamily(Font(R.font.naskh_nastaleeq_indo_pak_qwbw)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
