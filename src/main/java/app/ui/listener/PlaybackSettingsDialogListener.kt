/*
 * Opens a dialog on the shared di_se_a layout that offers two playback start options and marks the
 * active one from the "SOS" preference. The title and row labels are filled in through
 * ViewHelpers. Each of the two option rows gets its own click listener, built with the fragment
 * and this dialog.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class PlaybackSettingsDialogListener( private val fragment: ZFrSettings) : View.OnClickListener {

    override fun onClick(v: View) {

        val dialog = Dialog(fragment.context as MainActivity)

        dialog.setContentView(R.layout.di_se_a)

        // The title gets se_play_start and rows one and two get se_pl_st_a and se_pl_st_b. The
        // outermost call works on di_se_a3_tv, and the view it returns is hidden, so row three's
        // label is gone.
        ViewHelpers.setLabelAndFind(fragment, R.string.se_pl_st_b, ViewHelpers.setLabelAndFind(fragment, R.string.se_pl_st_a, ViewHelpers.setLabelAndFind(fragment, R.string.se_play_start, dialog.findViewById(R.id.di_se_a_ti), dialog, R.id.di_se_a1_tv), dialog, R.id.di_se_a2_tv), dialog, R.id.di_se_a3_tv).visibility=View.GONE

        val toggleOn1 = dialog.findViewById<ImageView>(R.id.di_se_a1_iv)
        val toggleOn2 = dialog.findViewById<ImageView>(R.id.di_se_a2_iv)
        val toggleOn3 = dialog.findViewById<ImageView>(R.id.di_se_a3_iv)

        // Row three's toggle is hidden too, matching its hidden label, so only two options remain
        // visible.
        toggleOn3.visibility = View.GONE

        dialog.findViewById<View>(R.id.di_se_a1_pa).setOnClickListener(PlayStartBeginningClickListener(fragment, dialog))

        dialog.findViewById<View>(R.id.di_se_a2_pa).setOnClickListener(SosOptionClickListener(fragment, dialog))

        // With "SOS" true, row one shows on and row two shows off. When it is false or was never
        // saved, the default false gives the reverse, so exactly one row is lit.
        if ((fragment.context as MainActivity).preferences.getBoolean("SOS", false)) {
            toggleOn1.setImageResource(R.drawable.ic_se_on_theme)
            toggleOn2.setImageResource(R.drawable.ic_se_off_theme)
        } else {
            toggleOn1.setImageResource(R.drawable.ic_se_off_theme)
            toggleOn2.setImageResource(R.drawable.ic_se_on_theme)
        }
        dialog.show()
    }
}
