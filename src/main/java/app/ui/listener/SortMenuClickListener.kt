/*
 * Opens the sort popup under the sort button, marks the saved "SO" order with the on icon and the
 * other three items with the off icon, then hands item clicks to SortMenuListener. A reflection
 * step makes the popup show those icons; if it fails, the menu still opens, possibly without them.
 */
package app.ui.listener

import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrAllViLi

class SortMenuClickListener(private val fragment: ZFrAllViLi) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Wrapping the activity in the poppupMenu style themes the popup without changing the
        // activity itself.
        val context = ContextThemeWrapper(fragment.context as MainActivity, R.style.poppupMenu)
        val menu = PopupMenu(context, fragment.binding!!.sortButton)
        // The four-way marking below needs z_menu_a to hold at least four items, since getItem(3)
        // throws otherwise.
        menu.inflate(R.menu.z_menu_a)
        // With no saved value the default 1 marks the second item; for example, SO = 2 marks the
        // third.
        when ((fragment.context as MainActivity).preferences.getInt("SO", 1)) {
            0 -> {
                menu.menu.getItem(0).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_on,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(1).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(2).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(3).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
            }
            1 -> {
                menu.menu.getItem(0).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(1).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_on,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(2).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(3).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
            }
            2 -> {
                menu.menu.getItem(0).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(1).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(2).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_on,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(3).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
            }
            else -> {
                // Every other value, 3 or anything out of range, marks the fourth item.
                menu.menu.getItem(0).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(1).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(2).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_off,(fragment.context as MainActivity).getTheme())
                menu.menu.getItem(3).icon = fragment.resources.getDrawable(R.drawable.ic_bt_se_on,(fragment.context as MainActivity).getTheme())
            }
        }
        try {
            // Force the popup to show the item icons
            val fieldPopup = PopupMenu::class.java.getDeclaredField("mPopup")
            // mPopup is private to PopupMenu, so the field must be made accessible before get can
            // read it.
            fieldPopup.isAccessible = true
            val popup = fieldPopup.get(menu)
            // setForceShowIcon is looked up on the runtime class of the helper; a missing field or
            // method lands in the catch.
            popup.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                .invoke(popup, true)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            // Placed in finally, so the menu opens whether or not the icons could be forced.
            menu.show()
        }
        // Set after show; clicks arrive later on the UI thread, so the first choice is still
        // caught.
        menu.setOnMenuItemClickListener(SortMenuListener(fragment))
    }
}
