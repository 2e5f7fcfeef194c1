/*
 * Reacts to the per-video popup menu in the sub-list fragment. Play and info hand the video to the
 * fragment or the activity. Share sends the video file through the system chooser. Delete opens a
 * confirmation dialog whose buttons hand off to DeleteVideoListener and SubViDismissListener.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSubViLi
import selbevex.app.jas.playerx.mo.MoVi

class SubVideoMenuListener(val fragment : ZFrSubViLi, val video: MoVi) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Item ids not listed below do nothing.
        when (menuItem.itemId) {

            R.id.m_30_play -> {

                fragment.playVideo(video)
            }

            R.id.m_30_info -> {
                (fragment.context as MainActivity).showVideoInfo(video)
            }

            R.id.m_30_share -> {
                // video.viPath!! below throws if the path is null.
                val shareIntent = Intent()

                shareIntent.action = Intent.ACTION_SEND
                // viPath goes through ViewHelpers.streamUri and is sent as the stream with a fixed
                // "video/mp4" type; the chooser title is the video name.
                shareIntent.putExtra(Intent.EXTRA_STREAM, ViewHelpers.streamUri(fragment.context as MainActivity, video.viPath!!))
                // Without the read grant, the receiving app could not open the content URI it is
                // given.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.type = "video/mp4"
                fragment.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        video.viName
                    )
                )
            }

            R.id.m_30_de -> {
                // The dialog is built fresh on each delete tap and is owned by this click.
                val di = Dialog(fragment.context as MainActivity)
                // A transparent window background lets only the layout's own background show.
                di.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // The content view must be set before findViewById, or the lookups below return
                // null and the non-null calls crash.
                di.setContentView(R.layout.z_di_type_a)
                // The message puts the delete question on one line and the video name on the next.
                di.findViewById<TextView>(R.id.di_type_a_msg).text =
                    "${fragment.getString(R.string.do_u_delete)}\n${video.viName}"
                // The positive button's listener is given the dialog along with the fragment and
                // the video.
                di.findViewById<TextView>(R.id.di_type_a_positive).setOnClickListener(
                    DeleteVideoListener(fragment, video, di)
                )
                di.findViewById<TextView>(R.id.di_type_a_negative).setOnClickListener(
                    SubViDismissListener(di)
                )

                di.show()
            }
        }

        // Every click is reported as not consumed, including the ones handled above.
        return false
    }

}
