/*
 * Selects the system theme from the settings dialog. It stores 2 under "THEME", sets the settings
 * label to the system string, restarts MainActivity and closes the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class ThemeSystemClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewHelpers.putIntPreference(fragment.context as MainActivity, "THEME", 2)
        fragment.binding!!.appThemeSelectedText.text = fragment.getString(R.string.system)
        // Restart the activity so the new theme is applied
        (fragment.context as MainActivity).finish()
        (fragment.context as MainActivity).startActivity(Intent(fragment.context as MainActivity, MainActivity::class.java))
        // finish and startActivity above only schedule the restart, so this dismiss still runs on
        // the current dialog.
        dialog.dismiss()
    }
}
