package viewholders

import bindings.ToggleItemBinding
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel

/** A row with a switch showing the item's toogle ("1" on); tapping the switch reports the item. */
class ToggleItemViewHolder(
    private val binding: ToggleItemBinding,
    private val onItemSelectedListener: (VasListItemModel, Int) -> Unit
) : MyAccountViewHolder(binding.root) {
    override fun bind(item: VasListItemModel) {
        binding.accountItemTitle.text = item.title
        binding.accountItemSubtitle.text = item.subTitle
        binding.accountItemSwitch.isChecked = item.toogle == "1"
        binding.accountItemSwitch.setOnClickListener { onItemSelectedListener(item, bindingAdapterPosition) }
    }
}
