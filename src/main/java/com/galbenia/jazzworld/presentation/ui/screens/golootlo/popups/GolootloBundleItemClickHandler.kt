/*
 * Wraps a click callback and one fixed bundle as a no-argument function that passes that bundle on
 * every invoke.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo.popups

import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Bundles

@Suppress("EMPTY_FUNCTION_BLOCK")
internal class GolootloBundleItemClickHandler(
    private val onItemClick: (Bundles) -> Unit,
    private val data: Bundles,
) : () -> Unit {
  override fun invoke() {
    onItemClick(data)
  }
}
