package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

// True once none of the three sections is loading.
internal class YourCirclesNoneLoadingTransform : suspend (Boolean, Boolean, Boolean) -> Boolean {
  /**
   * Example: (false, false, false) gives true; any single true input gives false.
   */
  override suspend fun invoke(s1: Boolean, s2: Boolean, s3: Boolean): Boolean {
    return s1.not() && s2.not() && s3.not();
  }
}
