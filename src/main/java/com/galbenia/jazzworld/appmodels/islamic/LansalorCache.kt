/*
 * Wraps a replaceable list of LansalorModel entries, which starts as an empty ArrayList.
 */
package com.galbenia.jazzworld.appmodels.islamic

class LansalorCache(var lansalorCacheList: List<LansalorModel> = arrayListOf())
