/*
 * Builds the body of the communities onboarding screen as a composable function value that
 * receives the scaffold's padding. Every piece of data and every callback arrives through the
 * constructor as a read-only field, so the class keeps no state of its own and each recomposition
 * shows exactly what was passed in. Content runs top to bottom in a scrolling column: a step
 * label, headings, the interest chips, the community cards, and then the proceed button. Join and
 * card clicks go straight to the injected callbacks, and an error popup is added after the
 * scrolling column while showError is true.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.regular
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.communities_onboarding.data.model.SelectedInterests

/**
 * Scaffold content of the communities onboarding screen.
 */
internal class CommunitiesOnboardingScaffoldContent(
    private val modifier: Modifier,
    private val showError: Boolean,
    private val errorMessage: String,
    private val onDismissError: () -> Unit,
    private val interests: List<SelectedInterests>,
    private val communities: List<Community>,
    private val joinedCommunityIds: Set<Int>,
    private val onJoinClick: (Community) -> Unit,
    private val onCommunityCardClick: (Community) -> Unit,
    private val onLetsGoClick: () -> Unit,
    private val canProceed: Boolean
) : @Composable (PaddingValues) -> Unit {

    /**
     * Overriding invoke lets an instance be passed wherever a composable (PaddingValues) -> Unit
     * is expected.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Only the top and bottom values of paddingValues are applied, so any start or end inset
        // it carries is ignored. navigationBarsPadding comes after that padding in the chain, so
        // it insets further inside the area already reserved.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding())
                .navigationBarsPadding()
        ) {
            // The scroll state is remembered, so the scroll position survives recompositions with
            // new field values.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Every text block uses the same 24.dp horizontal padding as the interest chips,
                // so their left edges line up.
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(AppResources.string.step_2),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = dallaLiaTypography.labelLarge.copy(color = Color.colorGreen)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(AppResources.string.here_are_some_communities_for_you),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = dallaLiaTypography.labelLarge
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(AppResources.string.communities_subtitle),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = dallaLiaTypography.labelSmall
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(AppResources.string.your_interests),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = dallaLiaTypography.bodyMedium.copy(color = androidx.compose.ui.graphics.Color.White)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The interests list is passed through unchanged, and this class never filters or
                // reorders it.
                InterestChipsRow(
                    interests = interests,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(AppResources.string.communities_you_may_like),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = dallaLiaTypography.bodyMedium.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontFamily = bold
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                // This hint is only text. Nothing here counts the joined communities, and the
                // minimum is enforced only through whatever sets canProceed.
                Text(
                    text = stringResource(AppResources.string.please_select_at_least_three_communities),
                    modifier = Modifier.padding(horizontal = 24.dp),
                    style = dallaLiaTypography.labelMedium.copy(
                        color = androidx.compose.ui.graphics.Color.White,
                        fontFamily = regular
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                // onCommunityCardClick is handed on under the name onCardClick. joinedCommunityIds
                // is read-only here, so a join shows up only after the owner of onJoinClick
                // supplies a new set. The row has no horizontal padding and spans the full width.
                CommunitiesRow(
                    communities = communities,
                    joinedCommunityIds = joinedCommunityIds,
                    onJoinClick = onJoinClick,
                    onCardClick = onCommunityCardClick,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(32.dp))
                // The button text is labelSmall with its weight raised to SemiBold.
                val buttonStyle = dallaLiaTypography.labelSmall.copy(fontWeight = FontWeight.SemiBold)
                // The button stays disabled until canProceed is true, so onLetsGoClick cannot fire
                // before then. The height is a plain integer passed to CustomButton, not a dp
                // value.
                CustomButton(
                    text = stringResource(AppResources.string.lets_go),
                    onClick = onLetsGoClick,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 34.dp),
                    enabled = canProceed,
                    height = 40,
                    textStyle = buttonStyle
                )
                // The trailing spacer leaves room below the button at the end of the scroll.
                Spacer(modifier = Modifier.height(30.dp))
            }
            // showError is a read-only field, so the popup disappears only when the caller
            // recomposes with false. onDismissError is the hook that lets the caller do that.
            if (showError) {
                // The title is always the server_error string, whatever errorMessage contains.
                AutoDismissPopup(
                    message = errorMessage,
                    type = PopupType.ERROR,
                    onDismiss = onDismissError,
                    modifier = Modifier,
                    title = stringResource(AppResources.string.server_error),
                    iconRes = AppResources.drawable.ic_error
                )
            }
        }
    }
}
