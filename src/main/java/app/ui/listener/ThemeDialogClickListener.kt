/*
 * Opens a theme dialog from layout di_se_a, fills its title and its light, dark and system labels,
 * and binds each option to the listener that stores that choice. All three listeners get the same
 * dialog so each can dismiss it. Before the dialog is shown, the option matching the stored THEME
 * value is marked with the ic_se_on_theme image, and a missing value counts as light.
 */
package app.ui.listener

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrSettings

class ThemeDialogClickListener(private val fragment: ZFrSettings) : View.OnClickListener {

    private companion object {
        /**
         * Value 0 under THEME, also used as the read default, so when no theme has been saved the
         * light option is marked.
         */
        private const val LIGHT_THEME = 0
    }

    override fun onClick(v: View?) {
        val themeDialog = Dialog(fragment.context as MainActivity).also {
            it.setContentView(R.layout.di_se_a)
        }

        // The layout's text views are filled here at runtime, so the same di_se_a layout gets its
        // theme-specific title and labels from string resources.
        val title = themeDialog.findViewById<TextView>(R.id.di_se_a_ti)
        title.text = fragment.getString(R.string.select_theme)
        val lightLabel = themeDialog.findViewById<TextView>(R.id.di_se_a1_tv)
        lightLabel.text = fragment.getString(R.string.light)
        val darkLabel = themeDialog.findViewById<TextView>(R.id.di_se_a2_tv)
        darkLabel.text = fragment.getString(R.string.dark)
        val systemLabel = themeDialog.findViewById<TextView>(R.id.di_se_a3_tv)
        systemLabel.text = fragment.getString(R.string.system)

        val ivLight = themeDialog.findViewById<ImageView>(R.id.di_se_a1_iv)
        val ivDark = themeDialog.findViewById<ImageView>(R.id.di_se_a2_iv)
        val ivSystem = themeDialog.findViewById<ImageView>(R.id.di_se_a3_iv)

        themeDialog.findViewById<View>(R.id.di_se_a1_pa)
            .setOnClickListener(SettingsLightThemeClickListener(fragment, themeDialog))

        themeDialog.findViewById<View>(R.id.di_se_a2_pa)
            .setOnClickListener(DarkThemeClickListener(fragment, themeDialog))

        themeDialog.findViewById<View>(R.id.di_se_a3_pa)
            .setOnClickListener(ThemeSystemClickListener(fragment, themeDialog))

        // Mark the currently selected theme: 0 light, 1 dark, otherwise system
        when {
            (fragment.context as MainActivity).preferences
                .getInt("THEME", LIGHT_THEME) == LIGHT_THEME -> {
                ivLight.setImageResource(R.drawable.ic_se_on_theme)
            }

            (fragment.context as MainActivity).preferences
                .getInt("THEME", LIGHT_THEME) == 1 -> {
                ivDark.setImageResource(R.drawable.ic_se_on_theme)
            }

            else -> ivSystem.setImageResource(R.drawable.ic_se_on_theme)
        }

        // Only the matching option's image is set; the other two keep whatever image the layout
        // gives them.
        themeDialog.show()
    }
}
