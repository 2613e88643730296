/*
 * Supplies a BackPressDebouncer to composables; the default uses a 400 ms window.
 */
@file:JvmName("BackPressDebouncerKt")

package com.galbenia.dallalia.core.navigation

import androidx.compose.runtime.staticCompositionLocalOf

val LocalBackPressDebouncer = staticCompositionLocalOf { BackPressDebouncer() }
