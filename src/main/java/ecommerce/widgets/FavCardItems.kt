/*
 * Renders one favourite card per lazy-list index inside an AnimatedVisibility that shrinks and
 * fades out over 250 ms when hidden. FavCardItems decides whether to run, remembers a visibility
 * flag per item and builds AnimatedFavCardContent, which remembers an ItemClickAdapter around
 * onItemClick and passes both callbacks to renderFavCard.
 */
package ecommerce.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda

import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items

class FavCardItems(
    private val list: List<Items>,
    private val selected: Boolean,
    private val onCardClick: (Items) -> Unit,
    private val onItemClick: (Items) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        var f = flags
        // The scope bits are filled in only when the caller left them unset: 0x4 if the scope
        // changed, 0x2 if not; the next line does the same for the index with 0x20 and 0x10.
        if (flags and 0x6 == 0) f = flags or if (composer.changed(scope)) 0x4 else 0x2
        if (flags and 0x30 == 0) f = f or if (composer.changed(index)) 0x20 else 0x10
        // Worked case: flags 0 with scope and index unchanged gives f = 0x12; masked with 0x93
        // that is 0x12, not 0x92, so the body runs; a skip also needs the caller's 0x80 bit.
        if (composer.shouldExecute(f and 0x93 != 0x92, f and 0b1)) {
            if (isTraceInProgress()) traceEventStart(802480018, f, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            val item = list[index]
            composer.startReplaceGroup(-1251357548)
            // The visibility state is recreated as true whenever the item's carousalId differs
            // from the last composition, so a slot reused for another item starts visible again.
            val animValue = composer.changed(item.carousalId)
            var state = composer.rememberedValue()
            if (animValue || state == Composer.Empty) {
                state = mutableStateOf(true)
                composer.updateRememberedValue(state)
            }
            // The content is remembered under a fixed key, with a fresh AnimatedFavCardContent
            // supplying the block on each pass.
            AnimatedVisibility(
                visible = isVisible(state as MutableState<Boolean>),
                exit = shrinkVertically(animationSpec = tween(durationMillis = 250)) + fadeOut(),
                content = rememberComposableLambda(
                    465673645,
                    true,
                    AnimatedFavCardContent(item, selected, onCardClick, onItemClick),
                    composer,
                    0x36
                ) as @Composable AnimatedVisibilityScope.() -> Unit
            )
            // Pairs with the replace group started before the remember.
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}

internal class AnimatedFavCardContent(
    private val item: Items,
    private val selected: Boolean,
    private val onCardClick: (Items) -> Unit,
    private val onItemClick: (Items) -> Unit
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        AnimatedContent(scope, composer, i)
    }

    fun AnimatedContent(scope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        if (isTraceInProgress()) traceEventStart(465673645, i, -1, "com.galbenia.jazzworld.presentation.ui.screens.ecommerce.widgets.FavCardWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FavCardWidget.kt:99)")
        // The adapter is rebuilt only when onItemClick changes, so otherwise renderFavCard
        // receives the identical object on every recomposition.
        val callbackChanged = composer.changed(onItemClick)
        var callbackValue = composer.rememberedValue()
        if (callbackChanged || callbackValue == Composer.Empty) {
            callbackValue = ItemClickAdapter(onItemClick)
            composer.updateRememberedValue(callbackValue)
        }
        renderFavCard(
            item,
            selected,
            onCardClick,
            callbackValue as (Items) -> Unit,
            composer,
            0
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}

/**
 * Forwards straight to onItemClick; equality is by identity, so only the remembered instance
 * compares as unchanged.
 */
internal class ItemClickAdapter(val onItemClick: (Items) -> Unit) : (Items) -> Unit {
    override fun invoke(item: Items) {
        onItemClick(item)
    }
}
