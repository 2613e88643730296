/*
 * Shows a player menu as a focusable drop-down popup anchored to a view. Each show call builds a
 * new popup whose RecyclerView is backed by PlayerMenuAdapter over this class's menuItems list.
 * Because the adapter is given the list itself, it shows whatever the list holds when the popup's
 * rows are bound.
 */
package app.playermenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.R
import menu.PlayerMenu

class PlayerMenuPopup(private val context: Context) : PlayerMenu {
    private val menuItems = ArrayList<Any>()

    private var popupWindow: PopupWindow? = null

    override fun show(anchorView: View) {
        // A new window and adapter are built on every call, and the field keeps only the latest
        // one.
        popupWindow = createPopupWindow()
        popupWindow?.showAsDropDown(
            anchorView,
            -12 * context.resources.getDimensionPixelSize(R.dimen.ayp_8dp),
            -12 * context.resources.getDimensionPixelSize(R.dimen.ayp_8dp)
        )
        menuItems.size
    }

    private fun createPopupWindow(): PopupWindow {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.ayp_player_menu, null)

        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = PlayerMenuAdapter(context, menuItems)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        val popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        popupWindow.contentView = popupView
        // A focusable popup receives key events, such as back.
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT


        return popupWindow
    }
}
