package com.galbenia.jazzworld.liberary.sidemenu

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The side menu's list: a RecyclerView whose rows (ExpandableSideMenuAdapter's) open into their sub-items. */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs)
