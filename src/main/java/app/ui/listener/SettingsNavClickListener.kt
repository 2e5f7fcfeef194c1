/*
 * On click, navigates MainActivity's navController to nav_settings with no argument bundle.
 */
package app.ui.listener

import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrHome

class SettingsNavClickListener(private val fragment: ZFrHome) : View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.context as MainActivity).navController
            .navigate(R.id.nav_settings, null)
    }
}
