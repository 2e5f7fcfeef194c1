/*
 * Opens the sort menu for the new-videos screen, anchored to its sort button. It reads the stored
 * sort order under "SO" and gives the matching menu item the "on" icon and the other three the
 * "off" icon. Because PopupMenu hides item icons by default, reflection is used to force them on.
 * The menu is then shown, and its item clicks go to NewViewsSortMenuListener. The when-branch
 * index lines up with the menu item position, so the order of items in R.menu.z_menu_a sets which
 * item each stored value highlights.
 */
package app.ui.listener

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.fra.ZFrNewVi

class NewVideoPopupListener(val fragment: ZFrNewVi) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Wrapping the activity in a ContextThemeWrapper applies R.style.poppupMenu to this popup
        // only, leaving the activity theme unchanged.
        val pop = PopupMenu(
            ContextThemeWrapper(
                fragment.context as MainActivity,
                R.style.poppupMenu
            ), fragment.binding!!.sortButton
        )
        // The branches below address items 0 to 3 by position, so the inflated menu must hold at
        // least four items in that order, or getItem throws.
        pop.inflate(R.menu.z_menu_a)


        // Mark the currently selected sort order with the "on" icon
        when ((fragment.context as MainActivity).preferences.getInt("SO", 1)) {

            // Each branch sets all four icons, so exactly one item shows as on. For example,
            // stored 0 lights item 0 and turns off items 1 to 3.
            0 -> {
                pop.menu.getItem(0)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_on,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(1)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )
                pop.menu.getItem(2)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(3)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )
            }

            // Value 1 is also the default when nothing is stored yet, so on first use item 1 is
            // highlighted.
            1 -> {
                pop.menu.getItem(0)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(1)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_on,
                            (fragment.context as MainActivity).theme
                        )
                    )
                pop.menu.getItem(2)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(3)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )
            }

            // Stored 2 lights item 2.
            2 -> {
                pop.menu.getItem(0)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(1)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(2)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_on,
                            (fragment.context as MainActivity).theme
                        )
                    )
                pop.menu.getItem(3)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )
            }

            else -> {
                // Any value other than 0, 1 or 2, such as 3 or a negative number, falls here and
                // lights item 3.
                pop.menu.getItem(0)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(1)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(2)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_off,
                            (fragment.context as MainActivity).theme
                        )
                    )

                pop.menu.getItem(3)
                    .setIcon(
                        fragment.resources.getDrawable(
                            R.drawable.ic_bt_se_on,
                            (fragment.context as MainActivity).theme
                        )
                    )
            }
        }

        // Force the popup to show the item icons
        try {
            // Reads PopupMenu's private field named "mPopup" by reflection and calls
            // setForceShowIcon(true) on whatever it holds.
            val field = PopupMenu::class.java.getDeclaredField("mPopup")

            // The field is private, so access checks must be turned off before it can be read.
            field.isAccessible = true

            // Kotlin's index operator on Field calls Field.get(pop), which returns the helper
            // object held by this popup instance.
            val menuPopupHelper: Any = field[pop]

            // The method is looked up on the helper's runtime class; javaPrimitiveType gives the
            // primitive boolean, which must match a setForceShowIcon(boolean) signature for
            // getDeclaredMethod to find it.
            menuPopupHelper.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                .invoke(
                    menuPopupHelper, true
                )


        } catch (err: Exception) {
            // A missing field or method, or an access error, only gets logged, and the menu then
            // shows without forced icons.
            err.printStackTrace()
        } finally {
            // Putting show() in finally means the menu appears whether or not the reflection step
            // worked.
            pop.show()
        }

        // The listener is attached after show(), which still works because item taps are delivered
        // later, after this click handler has returned.
        pop.setOnMenuItemClickListener(NewViewsSortMenuListener(fragment))

    }
}
