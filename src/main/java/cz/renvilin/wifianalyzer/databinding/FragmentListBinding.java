/*
 * Binds the list layout: two MaterialButtons, a RecyclerView and a TextView inside a LinearLayout
 * root. inflate passes the new tree to bind, which looks up the four ids in name order. When all
 * exist it hands them to the private constructor; otherwise it throws, naming the first id not
 * found, so a returned binding never has a null field.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

/**
 * Obsahuje tlačítka {@link #btnChannelFilter} a {@link #btnSort}, RecyclerView a
 * hlášku „nic nenalezeno".
 */
public final class FragmentListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnChannelFilter;

    @NonNull
    public final MaterialButton btnSort;

    @NonNull
    public final RecyclerView recyclerWifi;

    @NonNull
    public final TextView textNothingFound;

    /**
     * Private; each argument comes from a successful lookup in bind.
     */
    private FragmentListBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnChannelFilter, @NonNull MaterialButton btnSort,
            @NonNull RecyclerView recyclerWifi, @NonNull TextView textNothingFound) {
        this.rootView = rootView;
        this.btnChannelFilter = btnChannelFilter;
        this.btnSort = btnSort;
        this.recyclerWifi = recyclerWifi;
        this.textNothingFound = textNothingFound;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from parent, but attaching is done only by the addView call
        // below.
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so the code after the block can report it.
        int id;
        missingId: {
            id = R.id.btn_channel_filter;
            MaterialButton btnChannelFilter = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnChannelFilter == null) {
                break missingId;
            }

            id = R.id.btn_sort;
            MaterialButton btnSort = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSort == null) {
                break missingId;
            }

            id = R.id.recycler_wifi;
            RecyclerView recyclerWifi = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerWifi == null) {
                break missingId;
            }

            id = R.id.text_nothing_found;
            TextView textNothingFound = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textNothingFound == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            return new FragmentListBinding((LinearLayout) rootView, btnChannelFilter, btnSort,
                    recyclerWifi, textNothingFound);
        }
        // Example: if recycler_wifi is missing, btn_channel_filter and btn_sort are found, id
        // stays R.id.recycler_wifi, and its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
