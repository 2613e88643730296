/*
 * Composes the body of a dropdown menu, with one DropdownMenuItem per string in fiqhaList, in list
 * order. Each item shows its string and gets a click closure built from the label, the settings
 * model, onItemClick and the three MutableStates. The semantics block for the items is built from
 * semanticsTag and remembered through the composer, so it is only rebuilt when the tag changes.
 * The whole body is skipped when the composer reports no input change, and tracing brackets the
 * loop when it is active.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel

import kotlin.jvm.functions.Function3

// Content of the fiqh dropdown menu: one item for each entry of fiqhaList.
internal class IslamSettingFiqhMenuItems(
    private val fiqhaList: List<String>,
    private val semanticsTag: String,
    private val islamicSettingsModel: IslamicSettingsModel,
    private val onItemClick: (IslamicSettingsModel) -> Unit,
    private val selectedText: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val figh: MutableState<String>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        it: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // When the change bits for this scope show no new input and the composer allows skipping,
        // the earlier output is kept and nothing below runs.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Start and end are guarded by the same check, so they stay paired; the skip path above
        // returns before either.
        if (isTraceInProgress()) {
            traceEventStart(
                717403006,
                changed,
                -1,
                "com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.DropdownFigh.<anonymous>.<anonymous>.<anonymous> (IslamSettingDialog.kt:436)"
            )
        }
        // An empty fiqhaList emits no items, but the trace end below still runs.
        var index = 0
        while (index < fiqhaList.size) {
            val label = fiqhaList[index]
            // Each item opens its own replaceable group around the remembered value and closes it
            // before the item is emitted, keeping the slot table balanced.
            composer.startReplaceableGroup(-699247326)
            val tagChanged = composer.changed(semanticsTag)
            var semanticsProperties = composer.rememberedValue()
            // The cached lambda is reused unless semanticsTag differs from the last composition or
            // nothing is stored yet. The first pass stores a new lambda, and later passes with the
            // same tag reuse it.
            if (tagChanged || semanticsProperties == Composer.Empty) {
                semanticsProperties = IslamSettingDialogDropdownFighClosure1x2x4x1x1x1(semanticsTag)
                composer.updateRememberedValue(semanticsProperties)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsBlock = semanticsProperties as (SemanticsPropertyReceiver) -> Unit
            composer.endReplaceableGroup()
            // The first argument, false, keeps the semantics of descendants from being merged into
            // this node.
            val modifier = Modifier.semantics(false, semanticsBlock)
            // The text lambda is wrapped with composableLambda so Compose tracks it per item,
            // while the click closure is created anew on each pass.
            DropdownMenuItem(
                text = composableLambda(composer, 302334772, true, IslamSettingDialogDropdownFighClosure1x2x4x1x2(label)),
                onClick = IslamSettingDialogDropdownFighClosure1x2x4x1x3(
                    label,
                    islamicSettingsModel,
                    onItemClick,
                    selectedText,
                    expanded,
                    figh
                ),
                modifier = modifier
            )
            index++
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
