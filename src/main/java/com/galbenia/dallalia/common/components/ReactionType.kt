/*
 * Fixed set of reactions, each pairing a stable string id with a drawable and a display label;
 * fromId maps a stored id back to its reaction.
 */
package com.galbenia.dallalia.common.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.galbenia.dallalia.AppResources

@Immutable
sealed class ReactionType(
    val id: String,
    @DrawableRes val iconRes: Int,
    val label: String
) {
    data object Loved : ReactionType("loved", AppResources.drawable.ic_heart, "Loved")
    data object Laugh : ReactionType("laugh", AppResources.drawable.ic_laugh, "Laugh")
    data object Sad : ReactionType("sad", AppResources.drawable.ic_sad, "Sad")
    data object Surprised : ReactionType("surprised", AppResources.drawable.ic_wow, "Surprised")
    data object Angry : ReactionType("angry", AppResources.drawable.ic_angry, "Angry")
    data object Clap : ReactionType("clap", AppResources.drawable.ic_clap, "Clap")

    companion object {
        /**
         * Returns the six reactions in declaration order; a new reaction must be added here and in
         * fromId by hand.
         */
        fun all() = listOf(Loved, Laugh, Sad, Surprised, Angry, Clap)
        /**
         * Null, unknown or differently cased ids such as "Loved" all give null.
         */
        fun fromId(id: String?): ReactionType? =
            when (id) {
                "loved" -> Loved
                "laugh" -> Laugh
                "sad" -> Sad
                "surprised" -> Surprised
                "angry" -> Angry
                "clap" -> Clap
                else -> null
            }
    }
}
