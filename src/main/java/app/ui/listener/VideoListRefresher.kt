/*
 * Handles swipe-to-refresh. Below Android 10 it reloads the fragment's list at once and stops the
 * spinner. From Q on it asks the player service, if present, to rescan the media library and
 * leaves the spinner running.
 */
package app.ui.listener

import android.os.Build
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrAllViLi

class VideoListRefresher(private val fragment: ZFrAllViLi) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            fragment.refreshVideos()
            fragment.binding!!.refresh.isRefreshing = false
        }else{
            (fragment.context as MainActivity).playerService?.scanMediaLibrary()
            fragment.binding!!.refresh.isRefreshing = true
        }

    }

}
