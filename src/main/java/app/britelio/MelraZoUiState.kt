/*
 * Describes the bundle-screen tab state: two fixed row lists of MyobListData, each row pairing a
 * string resource with an identifier, plus three selected rows whose defaults carry the same resId
 * and identifier as particular list entries.
 */
package app.britelio

import com.galbenia.jazzworld.R

/**
 * Defaults: aiSelected matches the second myObRowList entry, while myObSelected and
 * newBundleSelected match the first entries of their lists.
 */
data class MelraZoUiState(
    val myObRowList: List<MyobListData> = listOf(
        MyobListData(
            resId = R.string.myob,
            identifier = "myob"
        ), MyobListData(
            resId = R.string.magic_bundles,
            identifier = "magicbundle"
        )
    ),
    val newBundleRowList: List<MyobListData> = listOf(
        MyobListData(
            resId = R.string.new_bundles,
            identifier = "newbundle"
        ), MyobListData(
            resId = R.string.saved_bundles,
            identifier = "savebundle"
        )
    ),
    val aiSelected: MyobListData = MyobListData(
        resId = R.string.magic_bundles,
        identifier = "magicbundle"
    ),
    val myObSelected: MyobListData = MyobListData(
        resId = R.string.myob,
        identifier = "myob"
    ),
    val newBundleSelected: MyobListData = MyobListData(
        resId = R.string.new_bundles,
        identifier = "newbundle"
    ),
)
