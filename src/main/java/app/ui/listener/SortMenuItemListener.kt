/*
 * Turns the item picked in the sort popup into an int code stored under "SO", then asks the
 * fragment to refresh its videos.
 */
package app.ui.listener

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSubViLi

class SortMenuItemListener(private val fragment: ZFrSubViLi) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item throws here. Stored codes match the indices SubVideosSortMenuClickListener marks:
        // name 0, duration 2, size 3, anything else 1.
        when (item!!.itemId) {
            R.id.m_sort_size -> {
                (fragment.context as MainActivity).putPreferenceInt("SO", 3)
            }

            R.id.m_sort_name -> {
                (fragment.context as MainActivity).putPreferenceInt("SO", 0)
            }

            R.id.m_sort_duration -> {
                (fragment.context as MainActivity).putPreferenceInt("SO", 2)
            }

            else -> {
                (fragment.context as MainActivity).putPreferenceInt("SO", 1)
            }
        }
        // Runs for every item, after the new code has been stored.
        fragment.refreshVideos()
        // Returning true reports the click as handled.
        return true
    }
}
