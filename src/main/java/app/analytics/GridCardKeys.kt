package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under GridCardKeys.
 */
object GridCardKeys {
    const val partnerKey: String = "Partner"
    const val gridValueKey: String = "Grid_Value"
    const val tapEvent: String = "Tap Event"
    const val gridSectionKey: String = "Grid_Section"
    const val gridTitleKey: String = "Grid_Title"
    const val gridItemKey: String = "Grid_Item"
    const val gridPositionKey: String = "Grid_Position"
    const val clickEvent: String = "Click Event"
    const val gridCategoryKey: String = "Grid_Category"
    const val gridSubtypeKey: String = "Grid_Subtype"
    const val iconClickEvent: String = "Icon Click Event"
}
