package app.ui.listener

import app.db.MoViEntityInfo
import app.player.listeners.AppStore
import io.objectbox.query.QueryBuilder
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi
import selbevex.app.jas.playerx.mo.MoVi

class MostPlayedLoader(private val fragment: ZFrMostPlayedVi) : Runnable {
    override fun run() {
        // History mode sorts by most recently played, otherwise by play count, highest first.
        val moviesList = AppStore.boxStore.boxFor(MoVi::class.java).query().apply {
            order(
                if (fragment.isHistory) MoViEntityInfo.lastPlayedDateProperty else MoViEntityInfo.playCountProperty,
                QueryBuilder.DESCENDING
            )
        }.build().find()
        // The shown list is refilled on the UI thread, in one step with the redraw, so the
        // adapter never reads it half filled and two loads do not mix.
        (fragment.context as MainActivity).runOnUiThread {
            fragment.movies.clear()
            fragment.movies.addAll(moviesList)
            MostPlayedRefreshDoneRunnable(
                fragment
            ).run()
        }
    }
}
