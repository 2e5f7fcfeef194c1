/*
 * Holds the views of a search panel: a root ConstraintLayout, a text input, a clear button and a
 * result list. Nothing here inflates or looks up views; the caller finds them and passes them in,
 * and the constructor keeps each reference as given.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListSearchBinding
{
    public final ConstraintLayout root;
    public final AppCompatEditText searchInput;
    public final ImageView search_clear;
    public final RecyclerView search_list;
    
    public ListSearchBinding(final ConstraintLayout constraintLayout, final AppCompatEditText searchInput, final ImageView search_clear, final RecyclerView search_list, final TextView textView2) {
        this.root = constraintLayout;
        this.searchInput = searchInput;
        this.search_clear = search_clear;
        this.search_list = search_list;
    }
}
