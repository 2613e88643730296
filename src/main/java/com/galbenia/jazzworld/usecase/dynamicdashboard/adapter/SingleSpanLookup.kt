/*
 * Gives every grid item a span of one column, whatever its position.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = 1

}
