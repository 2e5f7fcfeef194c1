package app.ui.listener

import app.db.MoViEntityInfo
import app.player.listeners.AppStore
import io.objectbox.query.QueryBuilder
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi
import selbevex.app.jas.playerx.mo.MoVi

class MostPlayedLoader(private val fragment: ZFrMostPlayedVi) : Runnable {
    override fun run() {
        fragment.movies.clear()
        // History mode sorts by most recently played, otherwise by play count, highest first.
        val moviesList = AppStore.boxStore.boxFor(MoVi::class.java).query().apply {
            order(
                if (fragment.isHistory) MoViEntityInfo.lastPlayedDateProperty else MoViEntityInfo.playCountProperty,
                QueryBuilder.DESCENDING
            )
        }.build().find()
        fragment.movies.clear()
        // The refresh is posted to the UI thread only after the list is refilled.
        fragment.movies.addAll(moviesList)
        (fragment.context as MainActivity).runOnUiThread(
            MostPlayedRefreshDoneRunnable(
                fragment
            )
        )
    }
}
