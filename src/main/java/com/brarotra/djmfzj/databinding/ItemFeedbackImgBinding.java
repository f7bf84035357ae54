/*
 * Gives typed access to the views of the item_feedback_img layout: a ConstraintLayout root holding
 * two ImageFilterViews, one XMAutoHeightImageView and a Space. inflate builds the tree and passes
 * it to bind. bind requires all four children and throws on the first one that is missing. Once
 * constructed, the fields are fixed to that one tree.
 */
package com.brarotra.djmfzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.djmfzj.R;
import com.misano.library.view.XMAutoHeightImageView;

public final class ItemFeedbackImgBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivPicture;

    @NonNull
    public final ImageFilterView ivPictureAdd;

    /**
     * The view under ivPictureDelete must be an XMAutoHeightImageView, or the assignment in bind
     * fails with ClassCastException.
     */
    @NonNull
    public final XMAutoHeightImageView ivPictureDelete;

    /**
     * This Space draws nothing, but it is still a required child, so a layout without space_target
     * makes bind throw.
     */
    @NonNull
    public final Space spaceTarget;

    private ItemFeedbackImgBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView ivPicture, @NonNull ImageFilterView ivPictureAdd,
            @NonNull XMAutoHeightImageView ivPictureDelete, @NonNull Space spaceTarget) {
        this.rootView = rootView;
        this.ivPicture = ivPicture;
        this.ivPictureAdd = ivPictureAdd;
        this.ivPictureDelete = ivPictureDelete;
        this.spaceTarget = spaceTarget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackImgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build layout params here. Attaching happens below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_feedback_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackImgBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // A failed lookup breaks straight to the throw, and id keeps the failing ID.
        missingId: {
            id = R.id.ivPicture;
            ImageFilterView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.ivPictureAdd;
            ImageFilterView ivPictureAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivPictureAdd == null) {
                break missingId;
            }

            id = R.id.ivPictureDelete;
            XMAutoHeightImageView ivPictureDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivPictureDelete == null) {
                break missingId;
            }

            id = R.id.space_target;
            Space spaceTarget = ViewBindings.findChildViewById(rootView, id);
            if (spaceTarget == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ItemFeedbackImgBinding((ConstraintLayout) rootView, ivPicture, ivPictureAdd,
                    ivPictureDelete, spaceTarget);
        }
        // Example: if ivPicture and ivPictureAdd are found but ivPictureDelete is not, id is
        // R.id.ivPictureDelete. The message then ends with its full name in
        // package:id/ivPictureDelete form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
