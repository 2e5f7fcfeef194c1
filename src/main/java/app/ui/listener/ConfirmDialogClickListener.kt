/*
 * On click, builds and shows a new confirmation dialog from layout z_di_type_a. Its positive text
 * goes to ClearDataClickListener and its negative text to SettingsDismissListener, and both get
 * the same dialog so either can close it.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import android.widget.TextView
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class ConfirmDialogClickListener(private val fragment: ZFrSettings) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val confirm = Dialog(fragment.context as MainActivity).also {
            // The content view must be set before the findViewById calls below, since those ids
            // are looked up in this dialog's layout.
            it.setContentView(R.layout.z_di_type_a)
        }

        confirm.findViewById<TextView>(R.id.di_type_a_positive)
            .setOnClickListener(ClearDataClickListener(confirm))

        confirm.findViewById<TextView>(R.id.di_type_a_negative)
            .setOnClickListener(SettingsDismissListener(confirm))

        confirm.show()
    }
}
