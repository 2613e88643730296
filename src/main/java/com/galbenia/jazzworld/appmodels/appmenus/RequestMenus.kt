/*
 * Groups the storeId, version and userType strings, all mutable and non-null, into one menu
 * request.
 */
package com.galbenia.jazzworld.appmodels.appmenus

data class RequestMenus(
        var storeId: String,
        var version: String,
        var userType: String)
