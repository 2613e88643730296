package androidx.compose.animation.core

/**
 * Checks whether a given segment runs from a given initial state to a given target state.
 */
abstract class K_2 {
    companion object {
        @JvmStatic
        fun <S> a(segment: Transition.Segment<S>, from: S, to: S) =
            from == segment.initialState && to == segment.targetState

        /**
         * b only delegates to a; both match by equals, not identity.
         */
        @JvmStatic
        fun <S> b(segment: Transition.Segment<S>, from: S, to: S) =
            a(segment, from, to)
    }
}
