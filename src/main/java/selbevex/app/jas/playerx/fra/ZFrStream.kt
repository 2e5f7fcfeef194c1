/*
 * Lists every stored link in a vertical list and hands each tap back to the host activity. Tapping
 * an item sets that link's URI as the player service's data source, plays it and expands the
 * bottom sheet. Tapping the item's menu opens an icon popup whose choices go to
 * StreamItemMenuListener. The four child views are looked up one by one, and the binding is built
 * only when all four are found. The links are read into the `links` field, which the adapter
 * shares, so a callback's position indexes straight into it.
 */
package selbevex.app.jas.playerx.fra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.player.listeners.AppStore
import app.databinding.ListSearchBinding
import app.ui.adapter.MLinkAdapter
import app.ui.listener.AddLinkClickListener
import app.ui.listener.StreamItemMenuListener

import selbevex.app.jas.playerx.MainActivity
import selbevex.app.jas.playerx.R
import selbevex.app.jas.playerx.mo.MLink

class ZFrStream : Fragment() {

    /**
     * Null until onCreateView has found all four child views; later code dereferences it with !!
     * and assumes this.
     */
    var binding: ListSearchBinding? = null
    lateinit var adapter: MLinkAdapter
    /**
     * The same list instance is passed to MLinkAdapter, so adapter positions and indexes into this
     * list always agree.
     */
    val links = ArrayList<MLink>()
    /**
     * Taken from AppStore.boxStore while the fragment is constructed, so the box store must exist
     * before this fragment is created.
     */
    val linkBox: io.objectbox.Box<MLink>

    init {
        val boxStore = AppStore.boxStore
        linkBox = boxStore.boxFor(MLink::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.z_fr_stream, container, false)

        // `id` always holds the last ID looked up, so the exception at the end can name the view
        // that was missing.
        var id = R.id.fr_4_et
        val fr4Et = view.findViewById<AppCompatEditText>(id)
        if (fr4Et != null) {
            id = R.id.fr_4_iv_1
            val fr4Iv1 = view.findViewById<ImageView>(id)
            if (fr4Iv1 != null) {
                id = R.id.fr_4_rv
                val fr4Rv = view.findViewById<RecyclerView>(id)
                if (fr4Rv != null) {
                    id = R.id.fr_4_tv_1
                    val fr4Tv1 = view.findViewById<TextView>(id)
                    if (fr4Tv1 != null) {
                        binding =
                            ListSearchBinding((view as ConstraintLayout), fr4Et, fr4Iv1, fr4Rv, fr4Tv1)
                        // Loads every MLink stored in the box.
                        links.addAll(linkBox.all)
                        // The callback gets the item position, whether the menu was tapped, and
                        // the view that was tapped.
                        this.adapter = MLinkAdapter(links, SlinkListener@{ position: Int, isMenu: Boolean, view: View ->
                            if (isMenu) {
                                // The URI is read now so the menu listener keeps the link that was
                                // tapped.
                                val uri = links[position].uri.toString()
                                val mainActivity: MainActivity = context as MainActivity
                                // The wrapper applies R.style.poppupMenu, and the popup is
                                // anchored to the tapped view.
                                val popupMenu = PopupMenu(
                                    ContextThemeWrapper(
                                        mainActivity,
                                        R.style.poppupMenu
                                    ), view
                                )
                                popupMenu.inflate(R.menu.menu_c)
                                // Forces the popup menu to show the item icons
                                try {
                                    // The field is looked up by the name "mPopup"; if it or
                                    // setForceShowIcon is absent, the exception is only printed
                                    // and the finally block still shows the menu.
                                    val declaredField = PopupMenu::class.java.getDeclaredField("mPopup")
                                    declaredField.isAccessible = true
                                    val menuPopupHelper = declaredField[popupMenu]
                                    val helperClass = menuPopupHelper?.javaClass
                                    if (helperClass != null) {
                                        val method = helperClass
                                            .getDeclaredMethod(
                                                "setForceShowIcon",
                                                java.lang.Boolean.TYPE
                                            )
                                        if (method != null) {
                                            method.invoke(menuPopupHelper, java.lang.Boolean.TRUE)
                                        }
                                    }
                                } catch (t: Exception) {
                                    t.printStackTrace()
                                } finally {
                                    popupMenu.show()
                                }
                                // The listener gets the fragment, the URI string and the position
                                // of the tapped item.
                                popupMenu.setOnMenuItemClickListener(StreamItemMenuListener(
                                    this,
                                    uri,
                                    position
                                ))
                                // A menu tap ends here and never starts playback.
                                return@SlinkListener
                            }
                            val mainActivity2: MainActivity = context as MainActivity
                            val playerService2 = mainActivity2.playerService
                            // The data source is set before playFromPath. If playerService is
                            // null, both calls are skipped but the sheet is still expanded.
                            playerService2?.setDataSourcePath(this.links[position].uri.toString())
                            val playerService3 = mainActivity2.playerService
                            playerService3?.playFromPath()
                            mainActivity2.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        })
                        // The host must be MainActivity, or this cast throws.
                        val mainActivity: MainActivity = context as MainActivity
                        this.binding!!.search_list.setLayoutManager(
                            LinearLayoutManager(
                                mainActivity,
                                RecyclerView.VERTICAL,
                                false
                            )
                        )
                        this.binding!!.search_list.setAdapter(this.adapter)
                        // Scrolls to the last link. For example, with 5 links it scrolls to
                        // position 4.
                        this.binding!!.search_list.scrollToPosition(links.size - 1)
                        this.adapter.notifyDataSetChanged()
                        // AddLinkClickListener is given this fragment.
                        this.binding!!.search_clear.setOnClickListener(AddLinkClickListener(this))
                        return this.binding!!.root
                    }
                }
            }
        }
        // Reached when any lookup returned null; `id` then holds that view's ID.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
