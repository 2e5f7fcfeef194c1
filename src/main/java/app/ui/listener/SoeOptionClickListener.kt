/*
 * Sets the integer preference SOE to 1, shows the se_pl_ed_b string in the fragment's
 * playerEdText, and dismisses the dialog it was built with.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class SoeOptionClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.context as MainActivity).preferences.edit().putInt("SOE", 1).apply()
        fragment.binding!!.playerEdText.text = fragment.getString(R.string.se_pl_ed_b)
        dialog.dismiss()
    }
}
