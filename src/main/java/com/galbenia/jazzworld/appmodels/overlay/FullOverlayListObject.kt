/*
 * Wraps a nullable, reassignable list of FullOverlayItem entries in one holder.
 */
package com.galbenia.jazzworld.appmodels.overlay

data class FullOverlayListObject(
    var fullOverlayCacheList:List<FullOverlayItem>?
)
