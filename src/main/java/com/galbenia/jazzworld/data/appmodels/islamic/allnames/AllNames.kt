package com.galbenia.jazzworld.data.appmodels.islamic.allnames

/** The names list of one identifier, as cached and as carried in the answer's data. */
data class AllNames(
    val nameList: MutableList<Name>? = null,
)
