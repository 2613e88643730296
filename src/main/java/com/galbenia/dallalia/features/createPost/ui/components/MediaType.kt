/*
 * Tells whether a media item is an image or a video.
 */
package com.galbenia.dallalia.features.createPost.ui.components

enum class MediaType {
	IMAGE,
	VIDEO
}
