/*
 * Turns a row kind of the account list into the view holder that draws it. Every constant
 * overrides createProfileViewHolder with the same three steps. It takes an inflater from the
 * parent's context, inflates its own binding, and wraps that binding with the selection callback
 * in a matching holder. Callers only see the MyAccountViewHolder supertype.
 */
package com.galbenia.jazzworld.appmodels.myaccount.model.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import android.view.LayoutInflater
import android.view.ViewGroup
import viewholders.DownloadItemViewHolder
import viewholders.MyAccountViewHolder
import viewholders.NormalItemViewHolder
import viewholders.ToggleItemViewHolder
import bindings.DownloadItemBinding
import bindings.NormalItemBinding
import bindings.ToggleItemBinding

enum class MyAccountListItemType {

    NORMAL_TYPE {
        override fun createProfileViewHolder(
            parent: ViewGroup,
            onItemSelectedListener: (VasListItemModel, Int) -> Unit
        ): MyAccountViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false uses parent only for layout params and returns the view unattached, so
            // the holder owns a view that is added to a parent elsewhere.
            val dataBinding = NormalItemBinding.inflate(inflater, parent, false)
            return NormalItemViewHolder(dataBinding, onItemSelectedListener)
        }
    },
    TOGGLE_TYPE {
        override fun createProfileViewHolder(
            parent: ViewGroup,
            onItemSelectedListener: (VasListItemModel, Int) -> Unit
        ): MyAccountViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val dataBinding = ToggleItemBinding.inflate(inflater, parent, false)
            return ToggleItemViewHolder(dataBinding, onItemSelectedListener)
        }
    },
    DOWNLOAD_TYPE {
        override fun createProfileViewHolder(
            parent: ViewGroup,
            onItemSelectedListener: (VasListItemModel, Int) -> Unit
        ): MyAccountViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val dataBinding = DownloadItemBinding.inflate(inflater, parent, false)
            return DownloadItemViewHolder(dataBinding, onItemSelectedListener)
        }
    },
    // International roaming rows: a toggle row, told apart so that the screens can confirm the switch first.
    IR_PREPAID {
        override fun createProfileViewHolder(
            parent: ViewGroup,
            onItemSelectedListener: (VasListItemModel, Int) -> Unit
        ): MyAccountViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // This uses the same binding and holder as TOGGLE_TYPE, so on screen the row matches a
            // plain toggle, and code can still tell them apart by the constant.
            val dataBinding = ToggleItemBinding.inflate(inflater, parent, false)
            return ToggleItemViewHolder(dataBinding, onItemSelectedListener)
        }
    };

    /**
     * This is abstract, so every new constant must override it, and the listener is handed on to
     * the holder untouched.
     */
    abstract fun createProfileViewHolder(
        parent: ViewGroup,
        onItemSelectedListener: (VasListItemModel, Int) -> Unit
    ): MyAccountViewHolder
}
