/*
 * Wraps a nullable Bundles list that has no default, so callers must pass it, even as null.
 */
package com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse

data class Data(
    val bundles:List<Bundles>?
)
