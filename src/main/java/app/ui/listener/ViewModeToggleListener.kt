/*
 * Flips the "VV" preference on each click and shows the grid icon when it becomes false or the
 * list icon when it becomes true. It then calls the fragment's updateGridLayout.
 */
package app.ui.listener

import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrAllViLi

class ViewModeToggleListener(private val fragment: ZFrAllViLi) : View.OnClickListener {

    override fun onClick(v: View) {
        // An unset "VV" reads as false, so the first click stores true and shows the list icon.
        if ((fragment.context as MainActivity).preferences.getBoolean("VV", false)) {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "VV", false)
            fragment.binding!!.moreButton.setImageDrawable(fragment.resources.getDrawable(R.drawable.z_ic_grid_view, (fragment.context as MainActivity).theme))
        } else {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "VV", true)
            fragment.binding!!.moreButton.setImageDrawable(fragment.resources.getDrawable(R.drawable.z_ic_list_view, (fragment.context as MainActivity).theme))
        }
        fragment.updateGridLayout()
    }

}
