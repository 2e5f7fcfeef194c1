package app.ui.listener

import android.view.View

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrHome

/**
 * Opens the "all videos" screen from the home fragment.
 */
class HomeAllViewsClickListener(val fragment: ZFrHome) : View.OnClickListener {
    /**
     * Navigates with no arguments; the context must be a MainActivity, or the cast throws.
     */
    override fun onClick(v: View) {
        (fragment.context as MainActivity).navController.navigate(R.id.nav_all_vi, null)
    }
}
