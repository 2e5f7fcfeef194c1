/*
 * Toggles the new-videos screen between two layouts. The choice lives in the VV boolean
 * preference, read with default false. Each click flips it, swaps the button's icon and then calls
 * updateLayout.
 */
package app.ui.listener

import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrNewVi

class NewVideosViewModeToggleListener(private val newVideosFragment: ZFrNewVi) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val mainActivity = newVideosFragment.context as MainActivity

        // If VV is true, it becomes false with the grid icon. If it is false or unset, it becomes
        // true with the list icon.
        if (mainActivity.preferences.getBoolean("VV", false)) {
            ViewHelpers.putBooleanPreference(
                newVideosFragment.context as MainActivity,
                "VV",
                false
            )
            newVideosFragment.binding.moreButton.setImageDrawable(
                newVideosFragment.resources.getDrawable(
                    R.drawable.z_ic_grid_view,
                    mainActivity.getTheme(),
                ),
            )
        } else {
            ViewHelpers.putBooleanPreference(
                newVideosFragment.context as MainActivity,
                "VV",
                true
            )
            newVideosFragment.binding.moreButton.setImageDrawable(
                newVideosFragment.resources.getDrawable(
                    R.drawable.z_ic_list_view,
                    mainActivity.getTheme(),
                ),
            )
        }
        // Runs only after the preference write and the icon change.
        newVideosFragment.updateLayout()
    }
}
