package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

// Default content type: no type for any item.
object ShopServicesOfferNullContentType : (Any?) -> Nothing? {
   /**
    * Null content type puts every item in one shared reuse pool.
    */
   override fun invoke(item: Any?): Nothing? {
      return null
   }
}
