/*
 * Defines three animation states: none, just starting, and in progress.
 */
package com.galbenia.jazzworld.shared.libraries.kaloda

enum class AnimationCycle {
    NO_ANIMATION,
    ANIMATION_START,
    ANIMATION_IN_PROGRESS
}
