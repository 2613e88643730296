/*
 * Gives every caller the same stateless object whenever a callback is required but no action is
 * wanted.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups

// Default no-op callback
@Suppress("EMPTY_FUNCTION_BLOCK")
internal object GolootloSubcribePopupGolootloSubcribePopupClosure : () -> Unit {
  override fun invoke() {
  }
}
