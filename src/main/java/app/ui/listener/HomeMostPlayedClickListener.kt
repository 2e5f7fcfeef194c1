/*
 * Navigates the activity's navController to R.id.nav_most_played with a fresh Bundle whose "ISREC"
 * flag is set to false, so the destination always receives that argument explicitly.
 */
package app.ui.listener

import android.os.Bundle
import android.view.View

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrHome

/**
 * Opens the most-played screen from the home fragment.
 */
class HomeMostPlayedClickListener(val fragment: ZFrHome) : View.OnClickListener {
    override fun onClick(v: View) {
        val args = Bundle()
        args.putBoolean("ISREC", false)
        (fragment.context as MainActivity).navController.navigate(R.id.nav_most_played, args)
    }
}
