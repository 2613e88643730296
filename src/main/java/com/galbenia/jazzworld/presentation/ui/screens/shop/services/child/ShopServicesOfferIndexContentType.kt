/*
 * Maps an index to a content type by applying contentType to that item; an out-of-range index
 * throws.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

class ShopServicesOfferIndexContentType(
   private val contentType: (Any?) -> Any?,
   private val items: List<*>
) : (Int) -> Any? {
   override fun invoke(index: Int): Any? {
      return contentType.invoke(items[index])
   }
}
