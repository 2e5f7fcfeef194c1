/*
 * Records the chosen sort field under SO, then asks the fragment to refresh. AllVideosLoader adds
 * 4 to SO when SM is true, so sorting by size with SM on selects MoViComparator(7).
 */
package app.ui.listener

import android.view.MenuItem
import android.widget.PopupMenu
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrAllViLi

class SortMenuListener(private val fragment: ZFrAllViLi) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Name is 0, duration 2, size 3, and any other item is 1, which is also the loader's
        // default.
        when (item.itemId) {
            R.id.m_sort_duration ->
                (fragment.context as MainActivity)
                    .putPreferenceInt("SO", 2)
            R.id.m_sort_name ->
                (fragment.context as MainActivity)
                    .putPreferenceInt("SO", 0)
            R.id.m_sort_size ->
                (fragment.context as MainActivity)
                    .putPreferenceInt("SO", 3)
            else ->
                (fragment.context as MainActivity)
                    .putPreferenceInt("SO", 1)
        }
        fragment.refreshVideos()
        return true
    }
}
