/*
 * Opens the nav_new_vi destination, with no arguments, through the hosting MainActivity's
 * navController on each click.
 */
package app.ui.listener

import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrHome

class HomeNewViClickListener(private val homeFragment: ZFrHome) : View.OnClickListener {
    override fun onClick(view: View) {
        (homeFragment.context as MainActivity)
            .navController.navigate(R.id.nav_new_vi, null)
    }
}
