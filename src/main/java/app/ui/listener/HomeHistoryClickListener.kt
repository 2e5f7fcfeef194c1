/*
 * On click, opens destination nav_most_played through MainActivity's navController, passing a
 * bundle whose boolean ISREC is true.
 */
package app.ui.listener

import android.os.Bundle
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrHome

class HomeHistoryClickListener(private val fragment: ZFrHome) : View.OnClickListener {

    override fun onClick(v: View?) {
        val bundle = Bundle().also { it.putBoolean("ISREC", true) }
        (fragment.context as MainActivity).navController
            .navigate(R.id.nav_most_played, bundle)
    }
}
