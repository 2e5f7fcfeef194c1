/*
 * Handles the popup menu for one video in the all-videos list. Play goes to the fragment, and info
 * goes to the activity. Share builds a send intent for the video's file. Delete opens a
 * confirmation dialog whose two buttons get AllVideoDeleteListener and AllViDismissListener. The
 * fragment and video are fixed when the listener is built, so each menu instance acts on one video
 * only.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrAllViLi
import selbevex.app.jas.playerx.mo.MoVi

class AllVideosMenuListener(private val fragment: ZFrAllViLi, private val video: MoVi) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.m_30_play -> {
                fragment.playVideo(video)
            }

            R.id.m_30_info -> {
                (fragment.context as MainActivity).showVideoInfo(video)
            }

            R.id.m_30_share -> {
                val share = Intent()
                share.action = Intent.ACTION_SEND
                // getViPath() must not be null, or the !! throws. The path becomes a URI through
                // ViewHelpers.streamUri, and the read grant on the next line lets the chosen app
                // open it.
                share.putExtra(Intent.EXTRA_STREAM, ViewHelpers.streamUri(fragment.context as MainActivity, video.getViPath()!!))
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The type is fixed to video/mp4, whatever the file's real format.
                share.type = "video/mp4"
                fragment.startActivity(Intent.createChooser(share, video.getViName()))
            }

            R.id.m_30_de -> {
                val dialog = Dialog(fragment.context as MainActivity)
                dialog.window?.let { ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, it) }
                // This must run before the findViewById lookups below; without the layout they
                // find nothing and the casts throw.
                dialog.setContentView(R.layout.z_di_type_a)
                (dialog.findViewById<View>(R.id.di_type_a_msg) as TextView).text = fragment.getString(R.string.do_u_delete) + "\n" + video.getViName()
                (dialog.findViewById<View>(R.id.di_type_a_positive) as TextView).setOnClickListener(AllVideoDeleteListener(fragment, video, dialog))
                (dialog.findViewById<View>(R.id.di_type_a_negative) as TextView).setOnClickListener(AllViDismissListener(dialog))
                dialog.show()
            }
        }
        // Every branch, and any unmatched id, returns false, so the click is reported as not
        // consumed.
        return false
    }
}
