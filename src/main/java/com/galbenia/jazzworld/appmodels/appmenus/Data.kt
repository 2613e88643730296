/*
 * Carries a nullable list of possibly-null menu entries and nullable loa2List strings.
 */
package com.galbenia.jazzworld.appmodels.appmenus

data class Data (
	val menuList : List<NavigationMenuModel?>?,
	val loa2List : List<String>?
)
