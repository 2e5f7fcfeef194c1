/*
 * Opens a dialog on the shared di_se_a layout for choosing between normal mode and fullscreen,
 * with player_mode as the title. The "ER" preference decides which of the two toggles shows as on.
 * Each row's click listener is built with the fragment and this dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class SettingsDialogListener( private val fragment: ZFrSettings) : View.OnClickListener {

    override fun onClick(v: View) {

        // A new Dialog is built on every click, so the toggle icons are read from preferences
        // again each time it opens.
        val dialog = Dialog(fragment.context as MainActivity)

        dialog.setContentView(R.layout.di_se_a)

        // The nested calls run innermost first. The view returned by the outermost call is hidden,
        // and the third toggle is hidden below, so this shared layout shows two options.
        ViewHelpers.setLabelAndFind(fragment, R.string.fullscreen, ViewHelpers.setLabelAndFind(fragment, R.string.normal_mode, ViewHelpers.setLabelAndFind(fragment, R.string.player_mode, dialog.findViewById(R.id.di_se_a_ti), dialog, R.id.di_se_a1_tv), dialog, R.id.di_se_a2_tv), dialog, R.id.di_se_a3_tv).visibility=View.GONE

        val toggleOn1 = dialog.findViewById<ImageView>(R.id.di_se_a1_iv)
        val toggleOn2 = dialog.findViewById<ImageView>(R.id.di_se_a2_iv)
        val toggleOn3 = dialog.findViewById<ImageView>(R.id.di_se_a3_iv)

        // Row three's toggle is only fetched so it can be hidden, leaving two choices.
        toggleOn3.visibility = View.GONE

        dialog.findViewById<View>(R.id.di_se_a1_pa).setOnClickListener(NormalModeClickListener(fragment, dialog))

        dialog.findViewById<View>(R.id.di_se_a2_pa).setOnClickListener(FullscreenSettingListener(fragment, dialog))

        // "ER" true marks row two (fullscreen) on and row one (normal mode) off. When it is false
        // or unset, normal mode shows as on.
        if ((fragment.context as MainActivity).preferences.getBoolean("ER", false)) {
            toggleOn2.setImageResource(R.drawable.ic_se_on_theme)
            toggleOn1.setImageResource(R.drawable.ic_se_off_theme)
        } else {
            toggleOn2.setImageResource(R.drawable.ic_se_off_theme)
            toggleOn1.setImageResource(R.drawable.ic_se_on_theme)
        }
        dialog.show()
    }
}
