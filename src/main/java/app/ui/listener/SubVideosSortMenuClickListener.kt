/*
 * Builds and shows the sort popup anchored to the fragment's sort button. It inflates z_menu_a in
 * a themed context and reads the stored "SO" code. It gives the matching item the on icon and the
 * rest the off icon. It then forces the icons to show by reflection and attaches
 * SortMenuItemListener to store the next choice.
 */
package app.ui.listener

import android.content.res.Resources
import android.view.Menu
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import app.ui.helpers.ViewHelpers
import java.lang.reflect.Method
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSubViLi

class SubVideosSortMenuClickListener(private val fragment: ZFrSubViLi) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The style wrapper themes only this popup, not the whole activity.
        val context = ContextThemeWrapper(fragment.context as MainActivity, R.style.poppupMenu)
        val popup = PopupMenu(context, fragment.binding!!.sortButton)
        popup.inflate(R.menu.z_menu_a)
        // The default 1 is the same code SortMenuItemListener stores for its else case, so with
        // nothing stored, item 1 is marked.
        val so = (fragment.context as MainActivity).preferences.getInt("SO", 1)
        val resources: Resources = fragment.resources
        val popupMenu: Menu = popup.menu
        // Mark the current sort order as selected
        when (so) {
            0 -> {
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_on, popupMenu.getItem(0))
                popupMenu.getItem(1).setIcon(resources.getDrawable(R.drawable.ic_bt_se_off, (fragment.context as MainActivity).theme))
                popupMenu.getItem(2).setIcon(resources.getDrawable(R.drawable.ic_bt_se_off, (fragment.context as MainActivity).theme))
                popupMenu.getItem(3).setIcon(resources.getDrawable(R.drawable.ic_bt_se_off, (fragment.context as MainActivity).theme))
            }

            1 -> {
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_off, popupMenu.getItem(0))
                popupMenu.getItem(1).setIcon(resources.getDrawable(R.drawable.ic_bt_se_on, (fragment.context as MainActivity).theme))
                popupMenu.getItem(2).setIcon(resources.getDrawable(R.drawable.ic_bt_se_off, (fragment.context as MainActivity).theme))
                popupMenu.getItem(3).setIcon(resources.getDrawable(R.drawable.ic_bt_se_off, (fragment.context as MainActivity).theme))
            }

            2 -> {
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_off, popupMenu.getItem(0))
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_off, popupMenu.getItem(1))
                popupMenu.getItem(2).setIcon(resources.getDrawable(R.drawable.ic_bt_se_on, (fragment.context as MainActivity).theme))
                popupMenu.getItem(3).setIcon(resources.getDrawable(R.drawable.ic_bt_se_off, (fragment.context as MainActivity).theme))
            }

            else -> {
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_off, popupMenu.getItem(0))
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_off, popupMenu.getItem(1))
                ViewHelpers.setMenuItemIcon(fragment.context as MainActivity, resources, R.drawable.ic_bt_se_off, popupMenu.getItem(2))
                popupMenu.getItem(3).setIcon(resources.getDrawable(R.drawable.ic_bt_se_on, (fragment.context as MainActivity).theme))
            }
        }
        // Force the popup to show the menu item icons
        try {
            // mPopup is a non-public field of PopupMenu, read by reflection, and setForceShowIcon
            // is looked up on that object's runtime class. If either is missing, the exception is
            // printed and the menu shows without forced icons.
            val field = PopupMenu::class.java.getDeclaredField("mPopup")
            field.isAccessible = true
            val menuPopupHelper = field[popup]
            val setForceIcons: Method = menuPopupHelper.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
            setForceIcons.invoke(menuPopupHelper, true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In finally, so the popup shows whether or not the reflection worked.
            popup.show()
        }
        // Attached after show(), but this onClick returns before any tap on an item can be
        // handled.
        popup.setOnMenuItemClickListener(SortMenuItemListener(fragment))
    }
}
