/*
 * Handles the popup menu of one video in the most-played list: play it, share its file, confirm
 * deletion in a dialog, or show its info; other item ids do nothing.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrMostPlayedVi
import selbevex.app.jas.playerx.mo.MoVi

class VideoItemMenuListener(
    private val fragment: ZFrMostPlayedVi,
    private val video: MoVi,

    ) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.m_30_play -> {
                fragment.playMovie(video)
            }
            R.id.m_30_share -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // viPath goes through ViewHelpers.streamUri, and the type is always video/mp4 whatever
                // the file is.
                intent.putExtra(Intent.EXTRA_STREAM, ViewHelpers.streamUri(fragment.context as MainActivity, video.viPath!!))
                // Lets the app picked in the chooser read the content URI; viPath!! above throws
                // if the path is null.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.type = "video/mp4"
                // The video name becomes the chooser title.
                fragment.startActivity(Intent.createChooser(intent, video.viName))
            }
            R.id.m_30_de -> {
                val di = Dialog(fragment.context as MainActivity)
                // A transparent window background means only the z_di_type_a layout's own drawing
                // shows.
                di.window?.let { ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, it) }
                di.setContentView(R.layout.z_di_type_a)
                val msg = di.findViewById<TextView>(R.id.di_type_a_msg)
                // The message is the do_u_delete text, a line break, then the video name.
                msg.text = fragment.getString(R.string.do_u_delete).plus("\n").plus(video.viName)
                val positive = di.findViewById<TextView>(R.id.di_type_a_positive)
                // Deletion waits for the positive button; both button listeners receive the same
                // dialog.
                positive.setOnClickListener(MostPlayedDeleteListener(fragment, video, di))
                val negative = di.findViewById<TextView>(R.id.di_type_a_negative)
                negative.setOnClickListener(MostPlayedDismissListener(di))
                di.show()
            }
            R.id.m_30_info -> {
                (fragment.context as MainActivity).showVideoInfo(video)
            }
        }
        // Returns false for every item, handled or not, so the click is not reported as consumed.
        return false
    }
}
