/*
 * Feeds a list of carousel models to an AdapterView. setItems replaces the whole list and asks for
 * a redraw, and getView builds one card per position through CarouselViewHolder, which tilts the
 * card and loads its main image.
 */
package app.carousel2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.loadImage
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import viewbinding.CarouselItemBinding

class WidgetCarouselAdapter(private val context: Context) : BaseAdapter() {
  private val items = mutableListOf<WidgetCarousalModel>()

  /**
   * Clearing first means the adapter holds only the new data, and an empty list makes getCount
   * return zero.
   */
  fun setItems(data: List<WidgetCarousalModel>) {
    items.clear()
    items.addAll(data)

    notifyDataSetChanged()
  }

  override fun getCount() = items.size
  override fun getItem(position: Int) = items[position]
  /**
   * Ids are positions, so they do not follow an item when the list changes.
   */
  override fun getItemId(position: Int) = position.toLong()

  /**
   * A new binding is inflated on every call rather than using the passed-in view, and its holder
   * is kept as the root's tag.
   */
  override fun getView(position: Int, view: View?, parent: ViewGroup): View {
    val itemBinding = CarouselItemBinding.inflate(LayoutInflater.from(context), parent, false)
    val viewHolder = CarouselViewHolder(itemBinding)
    itemBinding.root.tag = viewHolder

    getItem(position).let { viewHolder.bind(context, it, position) }

    return itemBinding.root
  }

  class CarouselViewHolder(view: CarouselItemBinding) : RecyclerView.ViewHolder(view.root) {
    private var cardView: CardView = view.flashCard
    private var flashImage: ImageView = view.flashImage

    /**
     * Cards after the first use widgetDegree, or 0 when it is null; for example, position 2 with
     * widgetDegree 8 is drawn tilted by 8 degrees.
     */
    fun bind(context: Context, data: WidgetCarousalModel, position: Int) {
      // The first card is always shown upright.
      if (position == 0) cardView.rotation = 0f
      else cardView.rotation = data.widgetDegree ?: 0f

      loadImage(context, data.mainImage, flashImage)
    }
  }
}
