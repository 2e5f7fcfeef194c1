/*
 * Sets the boolean preference SOS to false, shows the se_pl_st_b string in the fragment's
 * playerStText, and dismisses the dialog it was built with.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class SosOptionClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.context as MainActivity).preferences.edit()
            .putBoolean("SOS", false).apply()

        // binding is force-unwrapped, so the fragment's view must still exist when this click
        // arrives.
        fragment.binding!!.playerStText.text = fragment.getString(R.string.se_pl_st_b)
        dialog.dismiss()
    }
}
