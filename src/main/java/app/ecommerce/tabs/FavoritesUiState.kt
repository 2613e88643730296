/*
 * Defines the two singleton states a favourites screen can be in: empty or content.
 */
package app.ecommerce.tabs

sealed class FavoritesUiState {
    object EmptyState : FavoritesUiState()
    object ContentState: FavoritesUiState()
}
