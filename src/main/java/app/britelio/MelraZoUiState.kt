package app.britelio

import com.galbenia.jazzworld.R

/**
 * The default selections match the first entry of each row list. The exception is aiSelected,
 * which matches the second entry of myObRowList. Data class equality compares both name and value.
 */
data class MelraZoUiState(
    val myObRowList: List<MyobListData> = listOf(
        MyobListData(
            name = R.string.myob,
            value = "myob"
        ), MyobListData(
            name = R.string.magic_bundles,
            value = "magicbundle"
        )
    ),
    val newBundleRowList: List<MyobListData> = listOf(
        MyobListData(
            name = R.string.new_bundles,
            value = "newbundle"
        ), MyobListData(
            name = R.string.saved_bundles,
            value = "savebundle"
        )
    ),
    val aiSelected: MyobListData = MyobListData(
        name = R.string.magic_bundles,
        value = "magicbundle"
    ),
    val myObSelected: MyobListData = MyobListData(
        name = R.string.myob,
        value = "myob"
    ),
    val newBundleSelected: MyobListData = MyobListData(
        name = R.string.new_bundles,
        value = "newbundle"
    ),
)
