/*
 * Holds shared composable lambdas for the community screens. Each closure object holds the body of
 * one Compose lambda, and each `ComposableSingletons$...Kt` object wraps a closure once with
 * composableLambdaInstance, using the same integer key that the body passes to traceEventStart.
 * The closure bodies first check the changed bits and the composer's skipping flag, so they can
 * return early on recomposition, then wrap their work in optional trace events. The bodies draw a
 * back-arrow icon, two CommunityProfileScreen previews fed with remembered callbacks, a centered
 * loading indicator in a padded full-width box, and a 30 dp spacer item.
 */
@file:Suppress("UNCHECKED_CAST")

package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicatorKt
import java.util.Objects

/**
 * Exposes one lazy-list item lambda built with key 267703828 and tracking turned off. Because it
 * is a field of an object, it is created once when the object initializes, and every caller reads
 * that same instance.
 */
object `ComposableSingletons$CommunityPastAudioCirclesScreenKt` {
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            267703828,
            false,
            ComposableSingletonsCommunityPastAudioCirclesScreenKtClosure
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}

/**
 * Draws a white back-arrow icon. It has no parameters beyond the composer and the changed flags.
 */
internal object ComposableSingletonsCommunityProfileScreenKtClosure : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the composer allows it and the two low bits of changed equal 2, meaning
        // bit 1 is set and bit 0 is clear. For example, changed = 2 skips while the composer is
        // skipping, but changed = 3 always runs the body. skipToGroupEnd must be called before
        // returning so the slot table stays aligned.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing is emitted only while a trace is in progress. The key 80204781 matches the key
        // lambda_1 passes to composableLambdaInstance below, so the trace event can be matched to
        // this lambda.
        if (isTraceInProgress()) {
            traceEventStart(
                80204781,
                changed,
                -1,
                "com.galbenia.dallalia.features.commuity.ui.ComposableSingletons\$CommunityProfileScreenKt.lambda-1.<anonymous> (CommunityProfileScreen.kt:439)"
            )
        }
        // Loads the painter from sp_ic_arrow_back through the composer and passes "Back" as the
        // content description for accessibility services. The tint is Color White.
        IconKt.Icon_ww6aTOc_3(
            PainterResources_androidKt.painterResource(
                R.drawable.sp_ic_arrow_back,
                composer,
                0
            ), "Back", null, Color.Companion.getWhite_0d7_KjU(), composer, 3120, 4
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/**
 * Wraps the back-icon closure under key 80204781. The key must stay equal to the one used in its
 * traceEventStart call.
 */
object `ComposableSingletons$CommunityProfileScreenKt` {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            80204781,
            false,
            ComposableSingletonsCommunityProfileScreenKtClosure
        ) as Function2<Composer, Int, Unit>
}

/**
 * Renders the first CommunityProfileScreen preview, mostly with nulls and false values. Four
 * remembered no-op callbacks and one remembered index callback fill the slots the screen needs.
 */
internal object ComposableSingletonsCommunityProfileScreenPreviewsKtClosure : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -122261171,
                changed,
                -1,
                "com.galbenia.dallalia.features.commuity.ui.ComposableSingletons\$CommunityProfileScreenPreviewsKt.lambda-1.<anonymous> (CommunityProfileScreenPreviews.kt:15)"
            )
        }
        // Each callback lives in its own replace group. The composer reads remembered slots by
        // position, so the groups must keep this order and count, or a later composition would
        // read the wrong cached value.
        composer.startReplaceGroup(1694036880)
        var cachedFirst: Any? = composer.rememberedValue()
        val companion = Composer.Companion
        // On first composition the slot holds Composer.Empty. A new lambda is stored then, and
        // later compositions return that same instance, so the screen receives an identical
        // callback each time.
        if (cachedFirst == companion.Empty) {
            cachedFirst = {}
            composer.updateRememberedValue(cachedFirst)
        }
        // The cast holds because only this group ever writes this slot, and it always writes a ()
        // -> Unit.
        val firstCallback = cachedFirst as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1694038160)
        var cachedSecond: Any? = composer.rememberedValue()
        if (cachedSecond == companion.Empty) {
            cachedSecond = {}
            composer.updateRememberedValue(cachedSecond)
        }
        val secondCallback = cachedSecond as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1694039312)
        var cachedThird: Any? = composer.rememberedValue()
        if (cachedThird == companion.Empty) {
            cachedThird = {}
            composer.updateRememberedValue(cachedThird)
        }
        val thirdCallback = cachedThird as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1694041872)
        var cachedFourth: Any? = composer.rememberedValue()
        if (cachedFourth == companion.Empty) {
            cachedFourth = {}
            composer.updateRememberedValue(cachedFourth)
        }
        val fourthCallback = cachedFourth as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1694040816)
        // The index callback ignores its Int argument. Like the others, it is stored once and
        // reused.
        var cachedIndex: Any? = composer.rememberedValue()
        if (cachedIndex == companion.Empty) {
            cachedIndex = { _: Int -> }
            composer.updateRememberedValue(cachedIndex)
        }
        val indexCallback = cachedIndex as (Int) -> Unit
        composer.endReplaceGroup()
        // Arguments are positional. The integers after composer are passed as literal values and
        // are tied to argument positions, so adding, removing or reordering any argument means
        // those integers must be updated to match.
        CommunityProfileScreen(
            null, null, false, null, false, false, false, true, true, false,
            null, false, null, false, false, false, null, firstCallback, null, null, false, null, null, null, secondCallback,
            null, null, null, false, null, null, null, null, thirdCallback, null, fourthCallback, indexCallback, 0, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, null,
            null, null, null, null, null, null, false, null, null, composer, 113246208, 12582912, 24576, 1772544, 0,
            0, 0, 2130574975, 2147483595, 15
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/**
 * Renders the second CommunityProfileScreen preview. Unlike the first, it wires follow, post-click
 * and more-options callbacks that print the received string to standard output, which makes clicks
 * visible in the preview log.
 */
internal object ComposableSingletonsCommunityProfileScreenPreviewsKtClosure2 : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1315167996,
                changed,
                -1,
                "com.galbenia.dallalia.features.commuity.ui.ComposableSingletons\$CommunityProfileScreenPreviewsKt.lambda-2.<anonymous> (CommunityProfileScreenPreviews.kt:35)"
            )
        }
        composer.startReplaceGroup(-1093361327)
        var cachedFirst: Any? = composer.rememberedValue()
        val companion = Composer.Companion
        if (cachedFirst == companion.Empty) {
            cachedFirst = {}
            composer.updateRememberedValue(cachedFirst)
        }
        val firstCallback = cachedFirst as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1093360367)
        var cachedSecond: Any? = composer.rememberedValue()
        if (cachedSecond == companion.Empty) {
            cachedSecond = {}
            composer.updateRememberedValue(cachedSecond)
        }
        val secondCallback = cachedSecond as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1093359257)
        var cachedFollow: Any? = composer.rememberedValue()
        if (cachedFollow == companion.Empty) {
            // Prints the author name it receives. It is stored once, so every click goes through
            // the same lambda instance.
            cachedFollow = { authorName: String ->
                println("Follow clicked for: $authorName")
            }
            composer.updateRememberedValue(cachedFollow)
        }
        val onFollowClick = cachedFollow as (String) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1093355559)
        var cachedPostClick: Any? = composer.rememberedValue()
        if (cachedPostClick == companion.Empty) {
            cachedPostClick = { postId: String ->
                println("Post clicked: $postId")
            }
            composer.updateRememberedValue(cachedPostClick)
        }
        val onPostClick = cachedPostClick as (String) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1093352059)
        var cachedMoreOptions: Any? = composer.rememberedValue()
        if (cachedMoreOptions == companion.Empty) {
            cachedMoreOptions = { postId: String ->
                println("More options clicked for: $postId")
            }
            composer.updateRememberedValue(cachedMoreOptions)
        }
        val onMoreOptionsClick = cachedMoreOptions as (String) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1093347951)
        var cachedIndex: Any? = composer.rememberedValue()
        if (cachedIndex == companion.Empty) {
            cachedIndex = { _: Int -> }
            composer.updateRememberedValue(cachedIndex)
        }
        val indexCallback = cachedIndex as (Int) -> Unit
        composer.endReplaceGroup()
        // Same positional contract as the first preview. Here the printing callbacks occupy the
        // slots just before the index callback, and the trailing integers differ to match this
        // argument list.
        CommunityProfileScreen(
            null, null, false, null, false, false, false, false, false,
            false, null, false, null, false, false, false, null, firstCallback, secondCallback, null, false, null, null, null,
            null, null, null, null, false, onFollowClick, onPostClick, onMoreOptionsClick, null, null, null, null, indexCallback, 0,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, false,
            null, null, null, null, null, null, null, null, false, null, null, composer, 12779568, 113246208,
            805306368, 1572918, 0, 0, 0, 536477533, 2147483614, 15
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/**
 * Holds both preview lambdas. Keys -122261171 and -1315167996 match the traceEventStart keys
 * inside their respective closures.
 */
object `ComposableSingletons$CommunityProfileScreenPreviewsKt` {
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -122261171,
            false,
            ComposableSingletonsCommunityProfileScreenPreviewsKtClosure
        ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1315167996,
            false,
            ComposableSingletonsCommunityProfileScreenPreviewsKtClosure2
        ) as Function2<Composer, Int, Unit>
}

/**
 * A lazy-list item body that shows a centered loading indicator inside a Box laid out directly on
 * the composer.
 */
internal object ComposableSingletonsCommunityScheduledAudioCirclesScreenKtClosure :
    Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // 17 is 16 + 1, so the check passes only when bit 4 of changed is set and bit 0 is clear,
        // and the composer allows skipping. For example, changed = 16 can skip, while changed = 17
        // always composes.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -108571340,
                changed,
                -1,
                "com.galbenia.dallalia.features.commuity.ui.ComposableSingletons\$CommunityScheduledAudioCirclesScreenKt.lambda-1.<anonymous> (CommunityScheduledAudioCirclesScreen.kt:182)"
            )
        }
        // The modifier fills the available width, then adds 16 dp of padding on every side.
        val modifier = PaddingKt.padding_3ABfNKs(
            SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
            Dp.constructor_impl(16.0f)
        )
        // Uses center alignment for the child. The false argument means the Box does not pass
        // minimum constraints down to its child.
        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.center, false)
        // The composite key hash, composition locals and materialized modifier are all gathered
        // before the node is opened, so they can be written into it in one pass.
        val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
        val companion = ComposeUiNode.Companion
        val constructor = companion.Constructor
        // A layout node can only be emitted when the composer has an applier. Without one,
        // invalidApplier reports the error instead of creating the node.
        if (!Objects.nonNull(composer.applier)) {
            ComposablesKt.invalidApplier()
        }
        // Inlined Box: emit the layout node directly
        composer.startReusableNode()
        // On first composition a new layout node is created. On later compositions the existing
        // node is reused, and the setters below only change what differs.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        // set_impl_2 applies a value to the node only when it is new or has changed since the last
        // composition.
        val updater = Updater.constructor_impl(composer)
        Updater.set_impl_2(updater, policy, companion.SetMeasurePolicy)
        Updater.set_impl_2(updater, currentCompositionLocalMap, companion.SetResolvedCompositionLocals)
        val setCompositeKeyHash = companion.SetCompositeKeyHash
        // The key hash is written when the node is first inserted or when the stored hash differs.
        // Otherwise the node keeps its current hash.
        if (updater.inserting || updater.rememberedValue() != hashCode) {
            updater.updateRememberedValue(hashCode)
            updater.apply(hashCode, setCompositeKeyHash)
        }
        // The modifier is set after the measure policy, composition locals and key hash, so all
        // node properties are in place before the child is emitted.
        Updater.set_impl_2(updater, materializedModifier, companion.SetModifier)
        // The loading indicator is the Box's only child. It must be emitted after the node is set
        // up and before endNode.
        LoadingIndicatorKt.LoadingIndicator__UE9MAk(false, null, 0.0f, 0L, 0, composer, 0, 31)
        // Closes the node opened by startReusableNode. Every start must be paired with this call,
        // or the composition would be left unbalanced.
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/**
 * Wraps the loading-box item under key -108571340, the same key its body traces with.
 */
object `ComposableSingletons$CommunityScheduledAudioCirclesScreenKt` {
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -108571340,
            false,
            ComposableSingletonsCommunityScheduledAudioCirclesScreenKtClosure
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}

/**
 * A lazy-list item body that adds only vertical space.
 */
internal object ComposableSingletonsModeratorProfileContentKtClosure :
    Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -181161956,
                changed,
                -1,
                "com.galbenia.dallalia.features.commuity.ui.ComposableSingletons\$ModeratorProfileContentKt.lambda-1.<anonymous> (ModeratorProfileContent.kt:158)"
            )
        }
        // Emits an empty Spacer 30 dp tall. Its height is fixed and does not depend on the item
        // scope or any state.
        SpacerKt.Spacer(
            SizeKt.height_3ABfNKs(
                Modifier.Companion,
                Dp.constructor_impl(30.0f)
            ), composer, 6
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/**
 * Wraps the spacer item under key -181161956, matching the key its body passes to traceEventStart.
 */
object `ComposableSingletons$ModeratorProfileContentKt` {
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -181161956,
            false,
            ComposableSingletonsModeratorProfileContentKtClosure
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}
