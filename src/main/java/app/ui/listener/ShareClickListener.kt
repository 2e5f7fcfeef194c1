package app.ui.listener

import android.content.Intent
import android.view.View

import selbevex.app.jas.playerx.fra.ZFrHome

/**
 * Shares the app: a text with its store link, through the system's share sheet.
 */
class ShareClickListener(private val fragment: ZFrHome) : View.OnClickListener {
    override fun onClick(v: View) {
        val link = "https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        fragment.startActivity(Intent.createChooser(share, null))
    }
}
