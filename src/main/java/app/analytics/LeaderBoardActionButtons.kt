package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under LeaderBoardActionButtons.
 */
object LeaderBoardActionButtons {
    const val cardTitleKey: String = "Card_Title"
    const val cardSubtitleKey: String = "Card_Subtitle"
    const val cardTypeKey: String = "Card_Type"
    const val cardStateKey: String = "Card_State"
    const val cardVariantKey: String = "Card_Variant"
    const val cardPlacementKey: String = "Card_Placement"
    const val cardEvent: String = "Card Event"
    const val tabbedCardEvent: String = "Tabbed Card Event"
}
