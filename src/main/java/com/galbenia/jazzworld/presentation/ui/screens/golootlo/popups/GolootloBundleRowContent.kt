/*
 * Supplies the body of a lazy list, emitting one bundle item composable per element and handing
 * each the same click callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Bundles

@Suppress("EMPTY_FUNCTION_BLOCK")
internal class GolootloBundleRowContent(
    private val bundlesList: List<Bundles>,
    private val onItemClick: (Bundles?) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(lazyRow: LazyListScope) {
    // An empty list emits no items, and with no key given, items are identified by position.
    lazyRow.items(bundlesList) { bundle ->
      GotLootoBundleItem(bundle, onItemClick)
    }
  }
}
