/*
 * Writes the button's checked state to the boolean preference EY on every change, using apply so
 * the disk write is asynchronous; the button argument is not used.
 */
package app.ui.listener

import android.widget.CompoundButton
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.fra.ZFrSettings

class EyCheckListener(private val fragment: ZFrSettings) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        (fragment.context as MainActivity).preferences.edit()
            .putBoolean("EY", isChecked).apply()
    }

}
