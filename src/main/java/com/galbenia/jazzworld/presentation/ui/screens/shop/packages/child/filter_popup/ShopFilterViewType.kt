/*
 * Two cases that the filter popup content carries through to dialogUi as viewType.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

enum class ShopFilterViewType { OTHER_NETWORK, JAZZ }
