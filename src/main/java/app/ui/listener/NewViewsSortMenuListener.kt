/*
 * Maps the picked menu item to a numeric code, stores it under "SO" through MainActivity, and
 * calls refreshVideos only after the new value is stored.
 */
package app.ui.listener

import android.view.MenuItem

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrNewVi

/**
 * Sort menu callbacks for ZFrNewVi; the chosen order is stored under "SO".
 */
class NewViewsSortMenuListener(val fragment: ZFrNewVi) : androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Duration is 2, name 0, size 3; any other item, including unknown ids, falls back to
            // 1.
            R.id.m_sort_duration -> (fragment.context as MainActivity).putPreferenceInt("SO", 2)
            R.id.m_sort_name -> (fragment.context as MainActivity).putPreferenceInt("SO", 0)
            R.id.m_sort_size -> (fragment.context as MainActivity).putPreferenceInt("SO", 3)
            else -> (fragment.context as MainActivity).putPreferenceInt("SO", 1)
        }
        fragment.refreshVideos()
        return true
    }
}
