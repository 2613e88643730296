package com.galbenia.jazzworld.presentation.components.customgrid

/**
 * Defines the layout for the grid.
 */
sealed class CustomGridConfig {
    /**
     * count is used as the column count; zero or negative values break the grid.
     */
    data class Fixed(val count: Int) : CustomGridConfig()
}
