/*
 * Semantics block, usable wherever a (SemanticsPropertyReceiver) -> Unit is expected, that sets
 * the node's content description to the shared claim-icon text.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.popups

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import strings.AppStrings

object DailyRewardClaimDescription : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(contentDescription: SemanticsPropertyReceiver) {
        contentDescription.contentDescription = AppStrings.claimIconDescription
    }
}
