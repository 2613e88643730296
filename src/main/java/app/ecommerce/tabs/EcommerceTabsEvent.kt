package app.ecommerce.tabs

/**
 * What the e-commerce tabs view model asks its screen to do: reload the tabs list (RefreshFirstTab) or the
 * selected tab's widgets (HideLoading, sent when the user pulls to refresh).
 */
sealed class EcommerceTabsEvent {
    object RefreshFirstTab : EcommerceTabsEvent()
    object HideLoading : EcommerceTabsEvent()
}
