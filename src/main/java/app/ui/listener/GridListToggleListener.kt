/*
 * Flips the boolean preference VV on each click, updates the toggle icon to match, and then has
 * the fragment rebuild its recycler. When VV turns false the grid icon is shown, and when it turns
 * true the list icon is shown.
 */
package app.ui.listener

import android.view.View
import android.widget.ImageView
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi

class GridListToggleListener(
    private val fragment: ZFrMostPlayedVi,
    private val imageView: ImageView
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // A missing VV reads as false, so the first tap ever stores true and shows the list icon.
        if ((fragment.context as MainActivity).preferences
                .getBoolean("VV", false)
        ) {
            (fragment.context as MainActivity).preferences.edit()
                .putBoolean("VV", false).apply()
            imageView.setImageDrawable(
                fragment.resources.getDrawable(
                    R.drawable.z_ic_grid_view,
                    (fragment.context as MainActivity).theme
                )
            )
        } else {
            (fragment.context as MainActivity).preferences.edit()
                .putBoolean("VV", true).apply()
            imageView.setImageDrawable(
                fragment.resources.getDrawable(
                    R.drawable.z_ic_list_view,
                    (fragment.context as MainActivity).theme
                )
            )
        }

        // This runs after the preference write. apply updates the in-memory preferences at once,
        // so any read of VV during setupRecycler sees the new value.
        fragment.setupRecycler()
    }
}
