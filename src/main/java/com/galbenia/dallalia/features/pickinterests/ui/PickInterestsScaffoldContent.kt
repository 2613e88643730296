/*
 * Renders the interest-picking screen content as a composable function object that takes the
 * padding values of its enclosing layout. It shows a scrollable column with a search field, a chip
 * grid, a no-results message or a show-more toggle, and a submit button, with an error popup
 * overlaid at the bottom. Search text and the show-all flag live in caller-owned MutableState
 * holders that this class writes to. Selection changes and submission go through
 * InterestsViewModel, and the error popup reads uiState. The lists, selected ids and
 * hasMoreInterests flag are read as given and never changed here.
 */
package com.galbenia.dallalia.features.pickinterests.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.pickinterests.data.model.InterestsResponse
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.UIState

internal class PickInterestsScaffoldContent(
    private val modifier: Modifier,
    private val viewModel: InterestsViewModel,
    private val filteredInterests: List<InterestsResponse>,
    private val selectedInterestIds: Set<Int>,
    private val hasMoreInterests: Boolean,
    private val onFindCommunities: () -> Unit,
    private val searchQuery: MutableState<String>,
    private val showAllInterests: MutableState<Boolean>,
    private val uiState: State<UIState>
) : @Composable (PaddingValues) -> Unit {
    /**
     * Writing to the shared MutableState lets the owner of searchQuery see the new text; this
     * class does not filter anything itself.
     */
    private fun updateSearchQuery(searchQuery: MutableState<String>, query: String) {
        searchQuery.value = query
    }

    /**
     * Delegates the add-or-remove decision to the view model; the displayed selection changes only
     * when a new selectedInterestIds set is passed in.
     */
    private fun toggleInterestSelection(viewModel: InterestsViewModel, it: Int) {
        viewModel.toggleInterest(it)
    }

    /**
     * Flips the flag each time, so one button both expands and collapses the list.
     */
    private fun toggleShowAllInterests(showAllInterests: MutableState<Boolean>) {
        showAllInterests.value = !showAllInterests.value
    }

    /**
     * Submits only when exactly three ids are selected. For example, two or four ids do nothing,
     * while three call submitUserInterests. onFindCommunities runs only if the view model invokes
     * the callback passed to it, not directly from this method.
     */
    private fun submitInterestsIfValid(
        selectedInterestIds: Set<Int>,
        viewModel: InterestsViewModel,
        onFindCommunities: () -> Unit
    ) {
        if (selectedInterestIds.isNotEmpty() && selectedInterestIds.size == 3) {
            viewModel.submitUserInterests {
                onFindCommunities()
            }
        }
    }

    /**
     * Called from the popup's onDismiss; clearing the error is up to resetError in the view model.
     */
    private fun dismissError(viewModel: InterestsViewModel) {
        viewModel.resetError()
    }

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Only the top and bottom of the enclosing padding are applied, and horizontal insets are
        // ignored. The navigation bar inset is added on top of the bottom padding.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding()
                )
                .navigationBarsPadding()
        ) {
            // weight with fill = false lets the Box take at most the remaining height without
            // being forced to fill it. The Box also stacks the popup over the scroll content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false)
            ) {
                // The scroll modifier comes before the horizontal padding, so the 24 dp inset
                // applies to the scrolled content rather than around the scroll viewport.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp)
                ) {
                    Spacer(
                        modifier = Modifier.height(
                            8.dp,
                        )
                    )
                    Text(
                        text = stringResource(
                            R.string.step_1
                        ),
                        style = dallaLiaTypography.labelLarge.copy(
                            fontWeight = FontWeight.W700
                        ),
                        color = Color.colorGreen
                    )
                    Spacer(
                        modifier = Modifier.height(
                            16.dp,
                        )
                    )

                    // Interests header
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(
                                R.string.pick_topics_you_are_interested_in
                            ),
                            style = dallaLiaTypography.labelLarge.copy(
                                fontWeight = FontWeight.W700
                            ),
                            color = Color.textColor,
                            modifier = Modifier.weight(1f)
                        )
                        // The count is formatted into the string resource from the size of the
                        // selected set, so it tracks the same value that enables the submit
                        // button.
                        Text(
                            text = stringResource(
                                R.string.num_of_interests_selected,
                                selectedInterestIds.size
                            ),
                            style = dallaLiaTypography.labelLarge.copy(
                                fontWeight = FontWeight.W700
                            ),
                            color = Color.textColor
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(
                            8.dp,
                        )
                    )
                    Text(
                        text = stringResource(
                            R.string.topics_subtitle
                        ),
                        style = dallaLiaTypography.labelSmall.copy(
                            fontWeight = FontWeight.W500
                        ),
                        color = Color.textColor
                    )
                    Spacer(
                        modifier = Modifier.height(
                            24.dp,
                        )
                    )

                    // Search field
                    SearchInterestsField(
                        searchQuery.value,
                        { updateSearchQuery(searchQuery, it) },
                        Modifier.fillMaxWidth()
                    )
                    Spacer(
                        modifier = Modifier.height(
                            24.dp,
                        )
                    )

                    // Interests grid
                    InterestsChipsGrid(
                        filteredInterests,
                        selectedInterestIds,
                        { toggleInterestSelection(viewModel, it) }
                    )
                    Spacer(
                        modifier = Modifier.height(
                            16.dp,
                        )
                    )

                    // No results message or See More button
                    when {
                        // An empty filtered list takes precedence over hasMoreInterests, so a
                        // search with no matches shows this message even when more interests
                        // exist.
                        filteredInterests.isEmpty() -> {
                            // The current query text is formatted into the message so the user
                            // sees what failed to match.
                            Text(
                                text = stringResource(
                                    R.string.no_search_results_found_for,
                                    searchQuery.value
                                ),
                                style = dallaLiaTypography.labelSmall.copy(
                                    fontSize = 14
                                        .sp,
                                    fontWeight = FontWeight.W400
                                ),
                                color = Color.textColor,
                                textAlign = TextAlign.Start,
                                modifier = Modifier.fillMaxWidth()
                            )
                            Spacer(
                                modifier = Modifier.height(
                                    16.dp,
                                )
                            )
                        }

                        // Reached only when the filtered list is non-empty and more interests
                        // exist; otherwise nothing is shown between the grid and the submit
                        // spacer.
                        hasMoreInterests -> {
                            // The label object is built from showAllInterests and invoked with
                            // this button's RowScope receiver, so its text can depend on the
                            // current flag.
                            TextButton(
                                onClick = { toggleShowAllInterests(showAllInterests) },
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                content = { PickInterestsShowMoreButtonLabel(showAllInterests)(this) }
                            )
                        }
                    }
                    Spacer(
                        modifier = Modifier.height(
                            32.dp,
                        )
                    )

                    // Submit button
                    CustomButton(
                        stringResource(
                            R.string.find_communities_for_me
                        ),
                        {
                            // The click handler re-checks the three-item rule, so a click reaching
                            // here with another count does nothing.
                            submitInterestsIfValid(
                                selectedInterestIds,
                                viewModel,
                                onFindCommunities
                            )
                        },
                        Modifier.fillMaxWidth(),
                        selectedInterestIds.size == 3,
                        45,
                        25
                    )
                    Spacer(
                        modifier = Modifier.height(
                            0x28.dp,
                        )
                    )
                }
                // Reading uiState.value during composition subscribes this content to changes, so
                // the popup appears or disappears when the view model updates the state.
                val error = uiState.value
                val hasError = error.hasError
                // The title and message are fixed resources, so the popup never shows
                // server-specific error text.
                if (hasError) {
                    val icError = R.drawable.ic_error
                    val title = stringResource(
                        R.string.something_went_wrong
                    )
                    val message = stringResource(
                        R.string.server_error
                    )
                    // Aligned to the bottom centre of the Box, the popup overlays the scrollable
                    // column instead of taking space in it.
                    AutoDismissPopup(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = title,
                        message = message,
                        type = PopupType.ERROR,
                        onDismiss = { dismissError(viewModel) },
                        iconRes = icError
                    )
                }
                Spacer(
                    modifier = Modifier.height(
                        20.dp,
                    )
                )
            }
        }
    }
}
