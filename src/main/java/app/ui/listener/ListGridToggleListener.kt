/*
 * Each click flips the boolean preference "VV", swaps the more-button icon to match the new value,
 * then calls the fragment's setupList.
 */
package app.ui.listener

import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSubViLi

class ListGridToggleListener(private val fragment: ZFrSubViLi) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A missing key reads as false, so the first click stores true and shows the list-view
        // icon; a stored true turns back to false with the grid icon.
        if ((fragment.context as MainActivity).preferences.getBoolean("VV", false)) {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "VV", false)
            fragment.binding!!.moreButton.setImageDrawable(fragment.resources.getDrawable(R.drawable.z_ic_grid_view, (fragment.context as MainActivity).theme))
        } else {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "VV", true)
            fragment.binding!!.moreButton.setImageDrawable(fragment.resources.getDrawable(R.drawable.z_ic_list_view, (fragment.context as MainActivity).theme))
        }
        // Called in both branches, after the new value has been stored.
        fragment.setupList()
    }
}
