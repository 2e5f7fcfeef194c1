/*
 * Stores theme value 1 under THEME and shows the dark label in the settings fragment. It then
 * finishes MainActivity, starts a new MainActivity with an explicit intent, and dismisses the
 * theme dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.view.View
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class DarkThemeClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.context as MainActivity).preferences.edit()
            .putInt("THEME", 1).apply()

        fragment.binding!!.appThemeSelectedText.text = fragment.getString(R.string.dark)
        (fragment.context as MainActivity).finish()

        (fragment.context as MainActivity)
            .startActivity(Intent(fragment.context as MainActivity, MainActivity::class.java))

        // finish only requests that the activity close, so the dialog is still attached when it is
        // dismissed here.
        dialog.dismiss()
    }
}
