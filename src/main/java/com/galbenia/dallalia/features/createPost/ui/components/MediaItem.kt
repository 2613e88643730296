/*
 * Describes one picked media file by its Uri. A random id is made unless one is given, and the
 * type defaults to image.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import android.net.Uri
import java.util.UUID

data class MediaItem(
	val id: String = UUID.randomUUID().toString(),
	val uri: Uri,
	val type: MediaType = MediaType.IMAGE
)
