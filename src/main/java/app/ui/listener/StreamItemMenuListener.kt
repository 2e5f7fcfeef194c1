/*
 * Handles the popup menu for one stream entry, identified by its url and its position in links.
 * Edit copies the URL into the search input. Delete removes the entry from linkBox and from links.
 * Play sends the URL to the player service and expands the bottom sheet.
 */
package app.ui.listener

import android.view.MenuItem
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrStream

class StreamItemMenuListener(
    private val fragment: ZFrStream,
    private val url: String,
    private val position: Int
) :
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The three handled ids return true, marking the click as consumed; a null item or any
        // other id returns false.
        return when (item?.itemId) {
            R.id.m_c_edit -> {
                // Only fills the input for editing; links and linkBox are left unchanged.
                fragment.binding?.searchInput!!.setText(url, TextView.BufferType.EDITABLE)
                true
            }

            R.id.m_c_de -> {
                // Relies on position still pointing at this entry in links. The store is cleared
                // by that entry's id before removeAt shifts the later indices down by one.
                fragment.linkBox.remove(fragment.links[position].id)
                fragment.links.removeAt(position)
                fragment.adapter.notifyDataSetChanged()

                true
            }
            R.id.m_c_pl -> {
                with(fragment.context as MainActivity) {
                    this.playerService?.setDataSourcePath(url)
                    this.playerService?.playFromPath()

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }

                true
            }
            else -> false
        }
    }
}
