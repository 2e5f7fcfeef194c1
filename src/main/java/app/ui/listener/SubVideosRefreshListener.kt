/*
 * Pull-to-refresh for the sub-video list: below Android Q it reloads in place and hides the
 * spinner; from Q on it asks playerService to rescan and leaves the spinner on.
 */
package app.ui.listener

import android.os.Build
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSubViLi

class SubVideosRefreshListener(private val fragment: ZFrSubViLi) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            fragment.refreshVideos()
            fragment.binding!!.refresh.isRefreshing = false
        } else {
            (fragment.context as MainActivity).playerService?.scanMediaLibrary()
            fragment.binding!!.refresh.isRefreshing = true
        }
    }
}
