/*
 * Gives typed access to the views of the dialog_review layout: one MaterialButton and five
 * ImageViews under a LinearLayout root. Both inflate overloads inflate the layout and pass the
 * result to bind, which can also be called directly on a view inflated elsewhere. bind either
 * returns an instance with every field filled or throws, and the constructor is private, so the
 * public fields are never null once an instance exists.
 */
package cz.renvilin.wifianalyzer.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import cz.renvilin.wifianalyzer.R;

public final class DialogReviewBinding {
    @NonNull
    public final MaterialButton btnClose;

    /**
     * Returned by getRoot; bind casts the root to LinearLayout, so a layout whose top element is
     * another type throws ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    private DialogReviewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnClose,
            @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
            @NonNull ImageView star4, @NonNull ImageView star5) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and no parent supplies layout params for the
        // root, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and the
        // view is added once, through addView below. Passing true for attachToParent with a null
        // parent fails on that addView call.
        View root = inflater.inflate(R.layout.dialog_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReviewBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // id is set before each lookup so that a break leaves it naming the absent view. Example:
        // if star3 is missing, btnClose, star1 and star2 are found, id holds R.id.star3 at the
        // break, and star4 and star5 are never looked up.
        missingId: {
            id = R.id.btn_close;
            MaterialButton btnClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.star1;
            ImageView star1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            ImageView star3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            ImageView star5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The five stars share one type, so
            // swapping two arguments would still compile but bind the wrong images.
            return new DialogReviewBinding((LinearLayout) rootView, btnClose, star1, star2, star3,
                    star4, star5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
