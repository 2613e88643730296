package com.galbenia.jazzworld.presentation.utils

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter

// The names the screens load network images by; each is customAsyncImagePainter (null for an
// empty URL, SVG decoding for .svg URLs), or toImagePainter where a placeholder is given.

@Composable
fun String?.asyncPainter(): AsyncImagePainter? = customAsyncImagePainter(this)

/** Never null: with no URL the painter draws nothing. */
@Composable
fun String?.rememberImagePainter(): AsyncImagePainter = customAsyncImagePainter(this) ?: rememberAsyncImagePainter(null)

@Composable
fun String?.loadTileIconPainter(): AsyncImagePainter? = customAsyncImagePainter(this)

@Composable
fun String?.loadImagePainter(): AsyncImagePainter? = customAsyncImagePainter(this)

@Composable
fun loadImagePainter(imageUrl: String? = null, url: String? = null, placeholder: Int? = null): AsyncImagePainter? =
    (imageUrl ?: url).toImagePainter(placeholder)

@Composable
fun networkImagePainter(imageUrl: String?): AsyncImagePainter? = customAsyncImagePainter(imageUrl)
