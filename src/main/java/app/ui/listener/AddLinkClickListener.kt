/*
 * Handles the submit click on the stream screen. A blank input shows a toast. Otherwise the text
 * becomes a new MLink, which is added to the fragment's links list and stored through linkBox. The
 * list then scrolls to the new entry and refreshes, and the player service is given the same text
 * and started with the bottom sheet expanded.
 */
package app.ui.listener

import android.view.View
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrStream
import selbevex.app.jas.playerx.mo.MLink

class AddLinkClickListener(private val fragment: ZFrStream) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // isBlank also rejects input made only of whitespace, so "   " shows the toast and nothing
        // is stored or played.
        if (fragment.binding?.searchInput!!.text!!.isBlank()) {
            Toast.makeText(
                fragment.context as MainActivity, "Enter a valid link", Toast.LENGTH_SHORT
            ).show()
        } else {
            val mLink = MLink()
            mLink.uri = fragment.binding?.searchInput!!.text.toString()

            // Keep the history bounded by dropping the oldest entry
            if (fragment.links.size >= 50) {
                // The entry is removed from linkBox by the id of links[0] before it leaves the
                // list, which keeps the store and the list in step. With 50 entries, one is
                // dropped and the new one brings the size back to 50.
                fragment.linkBox.remove(fragment.links[0].id)
                fragment.links.removeAt(0)
            }

            fragment.links.add(mLink)
            fragment.linkBox.put(mLink)

            fragment.binding?.search_list!!.scrollToPosition(fragment.links.size - 1)
            fragment.adapter.notifyDataSetChanged()

            with(fragment.context as MainActivity) {
                // The input is read again rather than taken from mLink.uri, though both hold the
                // same string here. If playerService is null, both calls are skipped but the sheet
                // still expands.
                this.playerService?.setDataSourcePath(fragment.binding?.searchInput!!.text.toString())
                this.playerService?.playFromPath()

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
