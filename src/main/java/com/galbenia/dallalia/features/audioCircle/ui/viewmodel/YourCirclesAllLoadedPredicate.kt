/*
 * Returns its argument unchanged, so true is accepted and false rejected.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

internal class YourCirclesAllLoadedPredicate : suspend (Boolean) -> Boolean {
  override suspend fun invoke(it: Boolean): Boolean {
    return it;
  }
}
