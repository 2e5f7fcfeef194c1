/*
 * Flips the "SM" preference on each click and swaps the options button's arrow to match: down when
 * the preference becomes false, up when it becomes true. It then calls the fragment's
 * refreshVideos.
 */
package app.ui.listener

import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrNewVi

class SortArrowToggleListener(private val fragment: ZFrNewVi) : View.OnClickListener {

    override fun onClick(v: View) {

        // An unset "SM" reads as false here, so the first click stores true and shows the up
        // arrow.
        if ((fragment.context as MainActivity).preferences.getBoolean("SM", false)) {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "SM", false)
            fragment.binding!!.optionsButton.setImageDrawable(fragment.resources.getDrawable(R.drawable.z_ic_arrow_down, (fragment.context as MainActivity).theme))
        } else {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "SM", true)
            fragment.binding!!.optionsButton.setImageDrawable(fragment.resources.getDrawable(R.drawable.z_ic_arrow_up, (fragment.context as MainActivity).theme))
        }

        fragment.refreshVideos()

    }

}
