package com.galbenia.jazzworld.data.network.genericapis.helper

/*
 * The tasbeeh list the app serves from its own bundle when safe mode is on and nothing is cached
 * (the "stubLocalTasbeh" key). This build bundles no tasbeehs, so the payload is a tasbeeh list
 * with no entries (LansalorListResponse's form).
 */
fun stubAPITasbeh(): String = "{\"lansalorList\":[]}"
