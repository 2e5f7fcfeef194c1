/*
 * Builds the settings screen: it inflates the layout, binds every view by hand into a
 * SettingsBinding, and shows the stored preferences of the host MainActivity as labels and switch
 * states. Click and check listeners, each given this fragment, handle all later changes. The
 * binding field is set in onCreateView and cleared in onDestroyView, so it is non-null only while
 * the view exists. showWebDialog opens a page in a dialog with a WebView when a network is
 * connected, and shows a toast when it is not.
 */
package selbevex.app.jas.playerx.fra

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.fragment.app.Fragment

import app.databinding.SettingsBinding
import app.ui.helpers.ViewHelpers
import app.ui.listener.ConfirmDialogClickListener
import app.ui.listener.EsCheckListener
import app.ui.listener.EyCheckListener
import app.ui.listener.FeedbackClickListener
import app.ui.listener.LegalPolicyClickListener
import app.ui.listener.OrientationDialogClickListener
import app.ui.listener.PlaybackSettingsDialogListener
import app.ui.listener.PrivacyPolicyClickListener
import app.ui.listener.RateAppClickListener
import app.ui.listener.SettingsCloseListener
import app.ui.listener.SettingsDialogListener
import app.ui.listener.SettingsEtSwitchListener
import app.ui.listener.SettingsEvSwitchListener
import app.ui.listener.BrightnessGestureSwitchListener
import app.ui.listener.PlayEndDialogClickListener
import app.ui.listener.VolumeGestureSwitchListener
import app.ui.listener.ThemeDialogClickListener

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R

class ZFrSettings : Fragment() {
    companion object {
        /**
         * Default for the int preferences THEME, SOE and EU, and the base of their comparisons:
         * INITIAL_VALUE is the first option and INITIAL_VALUE + 1 the second.
         */
        const val INITIAL_VALUE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so any code reading it at other times
     * must handle null.
     */
    var binding: SettingsBinding? = null

    /**
     * Needs the fragment to be attached to a MainActivity, because every cast of context to
     * MainActivity throws if it is not.
     */
    fun showWebDialog(link: String, title: String) {
        val connectivityManager = (context as MainActivity)
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Is null when there is no active network, and that case falls through to the toast
        // branch.
        val networkInfo = connectivityManager.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {
            val dialog = Dialog(context as MainActivity)
            // The dialog window can be null, so the transparent background is set only when it
            // exists.
            dialog.window?.let { ViewHelpers.setWindowBackgroundColor(Color.TRANSPARENT, it) }
            dialog.setContentView(R.layout.di_wv)
            // These lookups work only because setContentView has already installed di_wv.
            dialog.findViewById<TextView>(R.id.di_wv_cl).text = title
            dialog.findViewById<WebView>(R.id.di_wv_wv).apply {
                // JavaScript is enabled for every page this dialog opens.
                settings.javaScriptEnabled = true
                loadUrl(link)
                // Replaces the default client, so PageFinishedClient receives the page-finished
                // callback that hides the progress bar.
                webViewClient = PageFinishedClient(dialog)
            }
            dialog.show()
            // The close button is wired after show(); SettingsCloseListener receives the dialog it
            // should act on.
            dialog.findViewById<ImageView>(R.id.di_wv_c).setOnClickListener(
                SettingsCloseListener(dialog)
            )
        }
        else
        {
            Toast.makeText(context as MainActivity, getString(R.string.msg_pcic),Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides the dialog's progress bar when a page finishes loading; if the callback runs more than
     * once, setting GONE again changes nothing.
     */
    internal class PageFinishedClient(private val dialog: Dialog) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            dialog.findViewById<ProgressBar>(R.id.di_wv_pb).visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, containerGroup: ViewGroup?, bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns this view and the container adds it.
        val v = inflater.inflate(R.layout.fr_settings, containerGroup, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T = v.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        // The arguments must follow the parameter order of SettingsBinding; the cast also throws
        // if the root of fr_settings is not a ConstraintLayout.
        val binding = SettingsBinding(
            v as ConstraintLayout,
            findRequired(R.id.app_ic),
            findRequired(R.id.se_a_pl_end),
            findRequired(R.id.se_a_pl_end_tv),
            findRequired(R.id.se_a_pl_start),
            findRequired(R.id.se_a_pl_start_tv),
            findRequired(R.id.se_a_player_mode),
            findRequired(R.id.se_a_player_mode_selected),
            findRequired(R.id.se_a_screen_ori),
            findRequired(R.id.se_a_screen_ori_selected),
            findRequired(R.id.se_a_sw_brightness_gesture),
            findRequired(R.id.se_a_sw_double_tap),
            findRequired(R.id.se_a_sw_re_bri),
            findRequired(R.id.se_a_sw_re_vol),
            findRequired(R.id.se_a_sw_seek_gesture),
            findRequired(R.id.se_a_sw_volume_gesture),
            findRequired(R.id.se_a_theme),
            findRequired(R.id.se_a_theme_selected),
            findRequired(R.id.se_a_tv_brightness_gesture),
            findRequired(R.id.se_a_tv_check_update),
            findRequired(R.id.se_a_tv_clear_db),
            findRequired(R.id.se_a_tv_double_tap),
            findRequired(R.id.se_a_tv_feedback),
            findRequired(R.id.se_a_tv_general),
            findRequired(R.id.se_a_tv_h_about),
            findRequired(R.id.se_a_tv_h_player_control),
            findRequired(R.id.se_a_tv_legal_policy),
            findRequired(R.id.se_a_tv_privacy_policy),
            findRequired(R.id.se_a_tv_re_bri),
            findRequired(R.id.se_a_tv_re_vol),
            findRequired(R.id.se_a_tv_seek_gesture),
            findRequired(R.id.se_a_tv_share_me),
            findRequired(R.id.se_a_tv_volume_gesture),
            findRequired(R.id.se_a_tv_vp),
            findRequired(R.id.set_v_i),
            findRequired(R.id.tv_settings),
            findRequired(R.id.tv_toolbar),
            findRequired(R.id.vb)
        )
        // The field keeps the binding for later use, while the rest of this method uses the local
        // value, which cannot be null.
        this.binding = binding

        val mainActivity = context as MainActivity
        // A missing THEME key reads as INITIAL_VALUE and shows as light. Stored 0 shows light,
        // 1 dark, and any other value, for example 2, shows system.
        val theme = mainActivity.preferences.getInt("THEME", INITIAL_VALUE)
        binding.appThemeSelectedText.text = getString(when(theme)
        {
            INITIAL_VALUE -> R.string.light
            INITIAL_VALUE + 1 -> R.string.dark
            else -> R.string.system
        })

        // takeIf yields the preferences or null, and ?.let maps a match to a string id, with ?:
        // falling through to the next test. For SOE, 0 or a missing key gives se_pl_ed_a, 1 gives
        // se_pl_ed_b, and any other value, for example 4, gives se_pl_ed_c.
        binding.playerEdText.text = getString((context as MainActivity).preferences.takeIf { it.getInt(
            "SOE", INITIAL_VALUE) == INITIAL_VALUE }?.let { R.string.se_pl_ed_a }
            ?: (context as MainActivity).preferences.takeIf { it.getInt(
                "SOE",INITIAL_VALUE) == INITIAL_VALUE + 1 }?.let { R.string.se_pl_ed_b }
            ?: R.string.se_pl_ed_c)
        // SOS defaults to false, so a missing key shows se_pl_st_b.
        binding.playerStText.text = getString((context as MainActivity).preferences.takeIf { it.getBoolean(
            "SOS", false) }?.let { R.string.se_pl_st_a }?: R.string.se_pl_st_b)
        // ER set to true shows fullscreen; false or a missing key shows normal_mode.
        binding.playerModeSelectedText.text = getString((context as MainActivity).preferences.takeIf { it.getBoolean(
            "ER", false) }?.let { R.string.fullscreen }?: R.string.normal_mode)

        // checkUpdateText here and clearDbText below each get their own ConfirmDialogClickListener
        // instance.
        binding.themeLayout.setOnClickListener(ThemeDialogClickListener(this))
        binding.playerStLayout.setOnClickListener(PlaybackSettingsDialogListener(this))
        binding.playerEdLayout.setOnClickListener(PlayEndDialogClickListener(this))
        binding.checkUpdateText.setOnClickListener(ConfirmDialogClickListener(this))
        binding.playerModeLayout.setOnClickListener(SettingsDialogListener(this))

        // Each switch reads as checked when its key is missing. The states are set before any
        // change listener is attached, so restoring them here triggers no listener.
        binding.brightnessGesture.isChecked = mainActivity.preferences.getBoolean("EX", true)
        binding.volumeGesture.isChecked = mainActivity.preferences.getBoolean("EW", true)
        binding.reBrightness.isChecked = mainActivity.preferences.getBoolean("ES", true)
        binding.reVolume.isChecked = mainActivity.preferences.getBoolean("ET", true)
        binding.seekGesture.isChecked = mainActivity.preferences.getBoolean("EY", true)
        binding.doubleTapGesture.isChecked = mainActivity.preferences.getBoolean("EV", true)

        // Attached only after the initial states are set, so from here on only user toggles reach
        // these listeners.
        binding.brightnessGesture.setOnCheckedChangeListener(BrightnessGestureSwitchListener(this))
        binding.volumeGesture.setOnCheckedChangeListener(VolumeGestureSwitchListener(this))
        binding.reBrightness.setOnCheckedChangeListener(EsCheckListener(this))
        binding.reVolume.setOnCheckedChangeListener(SettingsEtSwitchListener(this))
        binding.seekGesture.setOnCheckedChangeListener(EyCheckListener(this))
        binding.doubleTapGesture.setOnCheckedChangeListener(SettingsEvSwitchListener(this))


        // EU uses the same chain as SOE: 0 or a missing key shows sensor_mode, 1 shows portrait,
        // and any other value, for example 2, shows landscape.
        binding.orientationSelectedText.text = getString((context as MainActivity).preferences.takeIf { it.getInt(
            "EU", INITIAL_VALUE) == INITIAL_VALUE }?.let { R.string.sensor_mode }
            ?: (context as MainActivity).preferences.takeIf { it.getInt(
                "EU",INITIAL_VALUE) == INITIAL_VALUE + 1 }?.let { R.string.portrait }
            ?: R.string.landscape)

        binding.orientationLayout.setOnClickListener(
            OrientationDialogClickListener(this)
        )

        binding.shareAppText.setOnClickListener (
            RateAppClickListener(this)
        )

        binding.clearDbText.setOnClickListener (
            ConfirmDialogClickListener(this)
        )

        binding.feedbackText.setOnClickListener (
            FeedbackClickListener(this)
        )

        binding.privacyPolicyText.setOnClickListener (
            PrivacyPolicyClickListener(this)
        )

        binding.legalPolicyText.setOnClickListener (
            LegalPolicyClickListener(this)
        )

        // binding.root is the same ConstraintLayout as v.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set to null after super.onDestroyView so the fragment does not keep references to views
        // that have been destroyed.
        binding = null
    }
}
