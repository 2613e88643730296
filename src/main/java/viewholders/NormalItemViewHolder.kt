package viewholders

import bindings.NormalItemBinding
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/** A plain row: title and subtitle; tapping it reports the item and its position. */
class NormalItemViewHolder(
    private val binding: NormalItemBinding,
    private val onItemSelectedListener: (VasListItemModel, Int) -> Unit
) : MyAccountViewHolder(binding.root) {
    override fun bind(item: VasListItemModel) {
        binding.accountItemTitle.text = item.title
        binding.accountItemSubtitle.text = item.subTitle
        binding.root.setOnClickListener { onItemSelectedListener(item, bindingAdapterPosition) }
    }
}
