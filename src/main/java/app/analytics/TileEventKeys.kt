package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under TileEventKeys.
 */
object TileEventKeys {
    const val redirectionTypeKey: String = "Redirection_Type"
    const val showingOptionKey: String = "Showing_Option"
    const val tileNameKey: String = "Tile_Name"
    const val sourceKey: String = "Source"
    const val deeplinkKey: String = "Deeplink"
    const val positionKey: String = "Position"
    const val eventName: String = "Event Name"
}
