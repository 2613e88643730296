/*
 * Shows the FAQ category screen, with a top bar that has back navigation, a search field and a
 * scrolling list of category cards read from the view model. The route composable wraps the screen
 * in showCustomSnack and sends the system back press to the same onBackClick callback that the top
 * bar uses. Inside the screen, one coroutine collects categoryState to toggle a loading dialog and
 * to post error messages. Typed queries go to searchCategories, and the list renders categoryView.
 */
package app.faq

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.analytics.AppConfig
import app.dailyreward.events.DataState
import dimens.ws
import app.startup.LoadingDialog
import app.ui.common.logScreenViewEvent
import app.ui.search.searchTextField
import app.ui.theme.searchBorderColor
import app.validation.ValidationPatterns.InputPatterns
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.setSnackStateWithDefaults
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import kotlinx.coroutines.flow.collectLatest

@Composable
fun FaqsMainRoute(
    faqsViewModel: FaqViewModel,
    onItemClick: (DataItem?) -> Unit,
    onBackClick: () -> Unit
) {
    showCustomSnack { FaqsMainScreen(faqsViewModel, onItemClick, onBackClick) }
    // The system back press and the top bar arrow both call onBackClick, so back navigation is
    // handled in one place.
    BackHandler { onBackClick() }
}

@Composable
fun FaqsMainScreen(
    faqsViewModel: FaqViewModel,
    onItemClick: (DataItem?) -> Unit,
    onBackClick: () -> Unit
) {
    // The query is held locally, so the field only ever shows text that passed the input pattern
    // check below.
    var query by remember { mutableStateOf("") }
    val categoriesList = faqsViewModel.categoryView
    // Only the collector below changes this flag, and it starts false, so no dialog appears before
    // the first Loading state arrives.
    val isLoading = remember { mutableStateOf(false) }
    val categories = faqsViewModel.categoryView
    if (isLoading.value) {
        LoadingDialog()
    }
    // Because the key is Unit, collection starts once when the screen enters composition and is
    // cancelled when it leaves. collectLatest abandons work on an older state when a newer one
    // arrives, and Idle leaves the flag unchanged.
    LaunchedEffect(Unit) {
        faqsViewModel.categoryState.collectLatest {
            when (it) {
                is DataState.Loading -> {
                    isLoading.value = true
                }

                is DataState.Success -> {
                    isLoading.value = false
                }

                is DataState.Error -> {
                    // The loading flag is cleared before the message is posted, so the dialog does
                    // not stay open behind the error.
                    isLoading.value = false
                    setSnackStateWithDefaults(message = it.errorMessage)
                }

                is DataState.Idle -> {}
            }
        }

    }
    CustomGradiantTopBar(
        title = stringResource(id = R.string.faqs_title),
        onBackCLick = onBackClick,
        content = {
            Column(
                modifier = Modifier.padding(horizontal = 30.ws),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomSpacer(topPadding = 30)

                searchTextField(
                    text = query,
                    placeHolder = stringResource(R.string.search_faqs_hint),
                    modifier = Modifier.height(40.ws),
                    containerColor = Color.Transparent,
                    borderColor = searchBorderColor,
                    color = Color.White,
                    maxLines = 1,
                    onValueChange = {
                        if (InputPatterns.NORMAL.inputPattern.matches(it)) {
                            query = it
                            faqsViewModel.searchCategories(query)
                        }
                    }
                )

                LazyColumn(
                    contentPadding = PaddingValues(
                        top = 30.ws,
                        bottom = 90.ws
                    ),
                    verticalArrangement = Arrangement.spacedBy(10.ws)
                ) {
                    // Every card receives the same onItemClick callback together with its own
                    // category item.
                    items(categoriesList) { item ->
                        FaqsCardUi(item, onItemClick)
                    }
                }
            }
        },
    )
    // Logs the FAQ screen view event from within the composition.
    logScreenViewEvent(AnalyticsEvents.faqsScreen())
}
