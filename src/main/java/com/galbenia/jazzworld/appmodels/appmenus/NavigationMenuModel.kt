/*
 * One mutable menu entry whose fields are all non-null, with sortOrder stored as a String rather
 * than a number.
 */
package com.galbenia.jazzworld.appmodels.appmenus

data class NavigationMenuModel (
        var type : String,
        var title: String,
        var sortOrder : String,
        var identifier : String,
        var loa : String,
        var itemID : Int,
        var menuIcon: String

)
