package com.galbenia.jazzworld.presentation.ui.screens.shop

/**
 * Texts of the shop main screen that ShopMainScreen reads by name (its top bar title).
 */
enum class ShopMainScreenViews(val text: String) {
    TITLE_SHOP("Shop")
}
