package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.dallalia.common.components.FeedDisplayContext
import com.galbenia.dallalia.common.components.FeedWidget_v11eQvE
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Draws one For You feed row, the item at the given index, together with the callbacks that row
 * needs.
 */
class ForYouFeedForYouFeedInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure3x2x19x18x3(
    private val items: List<*>,
    private val viewModel: HomeViewModel,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val context: Context,
    private val autoPlayFeedId: State<Int>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Mark which arguments changed since the last composition
        var dirty = changed
        // The low two bits hold the scope's state; when the caller leaves them unknown, 4 is set
        // if the scope changed and 2 if it did not.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // Bits 0x30 hold the index's state in the same way: 32 if changed, 16 if not.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With the changed bits at 146 (0x80 | 0x10 | 0x02), the scope and index are unchanged and
        // the body may be skipped; otherwise the row is recomposed.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            // Every element in items has to be a Feed, or this cast throws.
            val feed = items[index] as Feed
            composer.startReplaceGroup(1473006156)
            val userId = viewModel.userId
            val displayContext = FeedDisplayContext.FOR_YOU_FEED
            // Only the row whose feed id equals the current auto-play id plays; reading that state
            // here makes the row recompose when the id moves.
            val isAutoPlay = feed.id == readAutoPlayFeedId(autoPlayFeedId)

            // Each callback is remembered and only recreated when its captured values change
            composer.startReplaceGroup(-506667057)
            // The like callback captures viewModel and feed, so it is rebuilt when either one
            // changes.
            val likeChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var likeValue = composer.rememberedValue()
            if (likeChanged || likeValue == Composer.Empty) {
                likeValue = ForYouFeedForYouFeedClosure3x2x2x1x2x1x1(viewModel, feed)
                composer.updateRememberedValue(likeValue)
            }
            val onLike = likeValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506653162)
            val bookmarkChanged = composer.changed(feed) or composer.changedInstance(viewModel)
            var bookmarkValue = composer.rememberedValue()
            if (bookmarkChanged || bookmarkValue == Composer.Empty) {
                bookmarkValue = ForYouFeedForYouFeedClosure3x2x2x1x2x2x1(feed, viewModel)
                composer.updateRememberedValue(bookmarkValue)
            }
            val onBookmark = bookmarkValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506633932)
            val profileChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var profileValue = composer.rememberedValue()
            if (profileChanged || profileValue == Composer.Empty) {
                profileValue = ForYouFeedForYouFeedClosure3x2x2x1x2x3x1(viewModel, feed)
                composer.updateRememberedValue(profileValue)
            }
            val onProfile = profileValue as (String) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506628828)
            // Captures isGuest, onGuestAction and viewModel but not the feed, because the tapped
            // feed is passed in as an argument.
            val commentChanged = composer.changed(isGuest) or composer.changed(onGuestAction) or composer.changedInstance(viewModel)
            var commentValue = composer.rememberedValue()
            if (commentChanged || commentValue == Composer.Empty) {
                // Guests get the guest action in place of the comments screen.
                commentValue = { feedItem: Feed ->
                    if (isGuest) {
                        onGuestAction()
                    } else {
                        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommentsScreen(feedItem))
                    }
                }
                composer.updateRememberedValue(commentValue)
            }
            val onComment = commentValue as (Feed) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506636474)
            val repostChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var repostValue = composer.rememberedValue()
            if (repostChanged || repostValue == Composer.Empty) {
                repostValue = { viewModel.repostFeed(feed) }
                composer.updateRememberedValue(repostValue)
            }
            val onRepost = repostValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506610744)
            val shareChanged = composer.changedInstance(context) or composer.changed(feed)
            var shareValue = composer.rememberedValue()
            if (shareChanged || shareValue == Composer.Empty) {
                // Shares by feed id, so the callback is keyed on context and feed.
                shareValue = { ShareManager.sharePost(context, feed.id) }
                composer.updateRememberedValue(shareValue)
            }
            val onShare = shareValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506657478)
            val followChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var followValue = composer.rememberedValue()
            if (followChanged || followValue == Composer.Empty) {
                followValue = { viewModel.followUser(feed) }
                composer.updateRememberedValue(followValue)
            }
            val onFollow = followValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506615407)
            // Depends on guest state only, so one instance serves every feed.
            val guestChanged = composer.changed(isGuest) or composer.changed(onGuestAction)
            var guestValue = composer.rememberedValue()
            // Returns true when the interaction may go ahead, and false after the guest action has
            // run.
            if (guestChanged || guestValue == Composer.Empty) {
                // Guests are sent to the guest action and the interaction is refused
                guestValue = {
                    if (isGuest) {
                        onGuestAction()
                        // False tells the widget to stop the interaction.
                        false
                    } else {
                        true
                    }
                }
                composer.updateRememberedValue(guestValue)
            }
            val isGuestAllowed = guestValue as () -> Boolean
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506606335)
            val reportChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var reportValue = composer.rememberedValue()
            if (reportChanged || reportValue == Composer.Empty) {
                // The report carries the feed id plus the reason and details the user gave.
                reportValue = { reason: String, details: String ->
                    viewModel.reportPost(feed.id, reason, details)
                }
                composer.updateRememberedValue(reportValue)
            }
            val onReport = reportValue as (String, String) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506601242)
            val hideChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var hideValue = composer.rememberedValue()
            if (hideChanged || hideValue == Composer.Empty) {
                hideValue = ForYouFeedForYouFeedClosure3x2x2x1x2x10x1(viewModel, feed)
                composer.updateRememberedValue(hideValue)
            }
            val onHide = hideValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506598595)
            val notInterestedChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var notInterestedValue = composer.rememberedValue()
            if (notInterestedChanged || notInterestedValue == Composer.Empty) {
                notInterestedValue = ForYouFeedForYouFeedClosure3x2x2x1x2x11x1(viewModel, feed)
                composer.updateRememberedValue(notInterestedValue)
            }
            val onNotInterested = notInterestedValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506588440)
            val blockChanged = composer.changedInstance(viewModel) or composer.changed(feed)
            var blockValue = composer.rememberedValue()
            if (blockChanged || blockValue == Composer.Empty) {
                blockValue = ForYouFeedForYouFeedClosure3x2x2x1x2x12x1(viewModel, feed)
                composer.updateRememberedValue(blockValue)
            }
            val onBlock = blockValue as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(-506577822)
            // Keyed on viewModel alone, since the feed to dismiss is passed in when it is called.
            val dismissChanged = composer.changedInstance(viewModel)
            var dismissValue = composer.rememberedValue()
            if (dismissChanged || dismissValue == Composer.Empty) {
                dismissValue = ForYouFeedForYouFeedClosure3x2x2x1x2x13x1(viewModel)
                composer.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as (Feed) -> Unit
            composer.endReplaceGroup()

            // The 3072 in the changed mask marks displayContext as a fixed value, and the last
            // mask lists which defaulted arguments were left out. The null, false and 0L arguments
            // are placeholders whose default values apply.
            FeedWidget_v11eQvE(feed, userId, null, displayContext, null, isAutoPlay, onLike, onBookmark, onProfile, onComment, onRepost, onShare, null, onFollow, isGuestAllowed, onReport, onHide, onNotInterested, onBlock, onDismiss, false, false, false, false, false, null, null, 0L, composer, 3072, 0, 0, 267390996)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing that the row reads has changed, so the groups remembered from the previous
            // composition are kept as they are.
            composer.skipToGroupEnd()
        }
    }
}
