/*
 * Draws one page of the New on Social pager, as a composable function object invoked with the
 * pager scope and page index. The index reads newOnSocialItems directly, so the pager's page count
 * must not exceed the list size.
 */
package com.galbenia.dallalia.features.home.ui.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.entity.NewOnSocialItem

/**
 * Page content of the "New on Social" pager: the item's image, full width and cropped.
 */
internal class NewOnSocialPageContent(
  private val newOnSocialItems: List<NewOnSocialItem>
) : @Composable (PagerScope, Int) -> Unit {
  @Composable
  override fun invoke(
    pagerScope: PagerScope,
    index: Int
  ) {
    // A fixed 175 dp height with Crop fills the full width and trims any overflow.
    ImageLoader.loadImage(
      url = newOnSocialItems[index].imagePath,
      contentDescription = null,
      modifier = Modifier.fillMaxWidth().height(175.dp),
      contentScale = ContentScale.Crop
    )
  }
}
