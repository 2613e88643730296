/*
 * Sets the content description of a semantics receiver to the service card label, using one
 * stateless instance that can be shared.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import labels.ContentLabels

internal object ServiceCardSemantics : (SemanticsPropertyReceiver) -> Unit {
   override fun invoke(semantics: SemanticsPropertyReceiver) {
      semantics.contentDescription = ContentLabels.serviceCardDescription()
   }
}
