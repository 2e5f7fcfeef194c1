/*
 * Settings dialog choice that stores 0 under "EU", then shows the sensor_mode label in
 * orientationSelectedText and closes the dialog through setLabelAndDismiss.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import app.ui.helpers.ViewHelpers
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class SensorModeClickListener(private val fragment: ZFrSettings, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Writes an int, unlike the boolean "ER" written by the normal-mode choice.
        ViewHelpers.putIntPreference(
            fragment.context as MainActivity,
            "EU",
            0
        )
        ViewHelpers.setLabelAndDismiss(
            fragment,
            R.string.sensor_mode,
            fragment.binding!!.orientationSelectedText,
            dialog
        )
    }
}
