/*
 * Composes one row of a lazy participant list. It takes an item scope and an index, looks up that
 * participant in items, and renders a UserRow with the stored role flags, host identity and
 * moderation callbacks. A Compose change bitmask decides whether the row body runs or is skipped.
 * The per-row click handler is remembered in the composer, so it is rebuilt only when the
 * participant or onParticipantClick changes. index must be within items, or the lookup throws.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

class JoinedUsersSheetJoinedUsersSheetInvokeLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure7x1x15x10x9x8x4(
    private val items: List<ParticipantState>,
    private val isModerator: Boolean,
    private val isHost: Boolean,
    private val hostIdentity: String?,
    private val onMuteParticipant: (identity: String, mute: Boolean) -> Unit,
    private val onRemoveFromCircle: (identity: String) -> Unit,
    private val onMakeCoHost: (identity: String) -> Unit,
    private val onRemoveCoHost: (identity: String) -> Unit,
    private val onParticipantClick: (ParticipantState) -> Unit,
    private val onToggleSelfMute: () -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed

        // If the caller's bits for scope carry no information, ask the composer whether scope
        // changed and record 0x4 for changed or 0x2 for unchanged. The index bits under 0x30 are
        // filled the same way, with 0x20 or 0x10.
        if ((changed and 0x6) == 0) {
            dirty = changed or
                    if (composer.changed(scope)) 0x4
                    else 0x2
        }

        if ((changed and 0x30) == 0) {
            dirty = dirty or
                    if (composer.changed(index)) 0x20
                    else 0x10
        }

        // The first argument is false only when the masked bits equal 0x92, that is scope
        // unchanged (0x2), index unchanged (0x10), the 0x80 bit set and 0x1 clear; in that case
        // the composer may skip the row.
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0x1)) {

            if (isTraceInProgress()) traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")

            val participant = items[index]

            composer.startReplaceGroup(503497714)
            val isModerator = this.isModerator
            val isHost = this.isHost
            val hostIdentity = this.hostIdentity
            val onMuteParticipant = this.onMuteParticipant
            val onRemoveFromCircle = this.onRemoveFromCircle
            val onMakeCoHost = this.onMakeCoHost
            val onRemoveCoHost = this.onRemoveCoHost

            // Everything between this group start and its end is the remembered click lambda,
            // keyed to this row's slot.
            composer.startReplaceGroup(-676478646)
            val clickChanged =
                composer.changed(onParticipantClick)
            val participantChanged =
                composer.changed(participant)
            var cachedClick =
                composer.rememberedValue()

            // A new lambda is stored when either input changed or nothing is stored yet
            // (Composer.Empty). This gives UserRow the same onClick instance across recompositions
            // where the participant and callback are unchanged.
            if ((clickChanged or participantChanged) || (cachedClick === Composer.Empty)) {

                cachedClick =
                    {
                            onParticipantClick(participant)
                    }
                composer.updateRememberedValue(cachedClick)
            }

            @Suppress("UNCHECKED_CAST")
            val onClick = cachedClick as () -> Unit
            composer.endReplaceGroup()
            // Both the changed and default flags are passed as 0, so UserRow compares its
            // arguments itself and uses none of its parameter defaults.
            UserRow(
                participant = participant,
                isModerator = isModerator,
                isHost = isHost,
                hostIdentity = hostIdentity,
                onMuteParticipant = onMuteParticipant,
                onRemoveFromCircle = onRemoveFromCircle,
                onMakeCoHost = onMakeCoHost,
                onRemoveCoHost = onRemoveCoHost,
                onClick = onClick,
                onToggleSelfMute = onToggleSelfMute,
                composer =
                    composer,
                `$changed` =
                    0,
                `$default` =
                    0
            )
            composer.endReplaceGroup()

            if (isTraceInProgress()) traceEventEnd()
        } else {
            // On a skip, the composer jumps past this row's group and keeps what it emitted
            // before.
            composer.skipToGroupEnd()
        }
    }
}
