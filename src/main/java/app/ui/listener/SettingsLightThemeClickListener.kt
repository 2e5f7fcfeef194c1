/*
 * Stores THEME as 0, shows the light label in the fragment's binding, then finishes MainActivity
 * and launches a fresh instance of it before dismissing the dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.view.View

import app.ui.helpers.ViewHelpers

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

/**
 * Switches to the light theme and restarts MainActivity.
 */
class SettingsLightThemeClickListener(
        val fragment: ZFrSettings,
        val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Written before finish and startActivity, so the value is already stored when the new
        // MainActivity instance is created.
        ViewHelpers.putIntPreference(fragment.context as MainActivity, "THEME", 0)
        fragment.binding!!.appThemeSelectedText.text = fragment.getString(R.string.light)
        (fragment.context as MainActivity).finish()
        (fragment.context as MainActivity).startActivity(
                Intent(fragment.context as MainActivity, MainActivity::class.java))
        dialog.dismiss()
    }
}
