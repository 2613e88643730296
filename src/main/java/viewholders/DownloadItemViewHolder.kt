package viewholders

import bindings.DownloadItemBinding
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/** A row with a download icon; tapping the row reports the item and its position. */
class DownloadItemViewHolder(
    private val binding: DownloadItemBinding,
    private val onItemSelectedListener: (VasListItemModel, Int) -> Unit
) : MyAccountViewHolder(binding.root) {
    override fun bind(item: VasListItemModel) {
        binding.accountItemTitle.text = item.title
        binding.accountItemSubtitle.text = item.subTitle
        binding.root.setOnClickListener { onItemSelectedListener(item, bindingAdapterPosition) }
    }
}
