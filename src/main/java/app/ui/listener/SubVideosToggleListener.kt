/*
 * Flips the "SM" preference from the sub-video list, sets the options arrow to up when on and down
 * when off, then reloads the list.
 */
package app.ui.listener

import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSubViLi

class SubVideosToggleListener(private val fragment: ZFrSubViLi) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Defaults to false here but true in AllVideosToggleListener, and both read the same key
        // in MainActivity.preferences; with no key saved, a click here stores true while a click
        // there stores false.
        if ((fragment.context as MainActivity).preferences.getBoolean("SM", false)) {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "SM", false)
            fragment.binding!!.optionsButton.setImageDrawable(
                fragment.resources.getDrawable(
                    R.drawable.z_ic_arrow_down,
                    (fragment.context as MainActivity).getTheme()
                )
            )
        } else {
            ViewHelpers.putBooleanPreference(fragment.context as MainActivity, "SM", true)
            fragment.binding!!.optionsButton.setImageDrawable(
                fragment.resources.getDrawable(
                    R.drawable.z_ic_arrow_up,
                    (fragment.context as MainActivity).getTheme()
                )
            )
        }
        fragment.refreshVideos()
    }
}
