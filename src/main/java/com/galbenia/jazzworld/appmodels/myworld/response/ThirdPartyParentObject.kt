/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

class ThirdPartyParentObject
