/*
 * Handles the popup menu for one video in the new-videos fragment. Play and info are handed on,
 * share sends the file through a chooser, and delete asks for confirmation first. The delete
 * dialog's positive button gets NewVideoDeleteListener and its negative button
 * NewViDismissListener, and both share the one dialog instance.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrNewVi
import selbevex.app.jas.playerx.mo.MoVi

class NewVideoMenuListener(private val fragment: ZFrNewVi, private val video: MoVi) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.m_30_play -> {
                // Playback is left entirely to the fragment's playVideo.
                fragment.playVideo(video)
            }

            R.id.m_30_info -> {
                (fragment.context as MainActivity).showVideoInfo(video)
            }

            R.id.m_30_share -> {
                val share = Intent()
                share.action = Intent.ACTION_SEND
                // The stored path goes through ViewHelpers.streamUri, and the type is always
                // video/mp4 whatever the file is.
                share.putExtra(Intent.EXTRA_STREAM, ViewHelpers.streamUri(fragment.context as MainActivity, video.getViPath()!!))
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                share.type = "video/mp4"
                // The chooser's title is the video's name.
                fragment.startActivity(Intent.createChooser(share, video.getViName()))
            }

            R.id.m_30_de -> {
                val dialog = Dialog(fragment.context as MainActivity)
                // window may be null; the transparent background is then skipped and the dialog
                // still shows.
                val window: Window? = dialog.window
                if (window != null) {
                    ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, window)
                }
                // The layout must be set before the three lookups below, which all use ids from
                // z_di_type_a.
                dialog.setContentView(R.layout.z_di_type_a)
                (dialog.findViewById<View>(R.id.di_type_a_msg) as TextView).text = fragment.getString(R.string.do_u_delete) + "\n" + video.getViName()
                val positive = dialog.findViewById<View>(R.id.di_type_a_positive) as TextView
                // The delete listener receives the same dialog instance that is shown below.
                positive.setOnClickListener(NewVideoDeleteListener(fragment, video, dialog))
                val negative = dialog.findViewById<View>(R.id.di_type_a_negative) as TextView
                negative.setOnClickListener(NewViDismissListener(dialog))
                dialog.show()
            }
        }
        // False is returned in every branch, including ids that match no case.
        return false
    }
}
