/*
 * Gives typed access to the views of the fragment_mine_tab layout, whose root is a
 * SmartRefreshLayout. There are thirty-three public view fields, and one of them is that root.
 * inflate builds the tree and passes it to bind. bind looks up thirty-two children by ID in a
 * fixed order, takes srlRefresh from the root itself, and only then calls the private constructor,
 * so every field is non-null once an instance exists. getRoot() and srlRefresh return the same
 * object. All fields are final, so a binding always describes the one tree it was built from.
 */
package com.brarotra.djmfzj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotra.djmfzj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMStrokeTextView;

public final class FragmentMineTabBinding implements ViewBinding {

    /**
     * bind stores the same object here and in srlRefresh, so a change made through either
     * reference affects the one refresh layout.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    /**
     * A ConstraintLayout Barrier positions itself relative to the views it references and draws
     * nothing of its own. bind still treats it as required, and a layout without it makes bind
     * throw.
     */
    @NonNull
    public final Barrier barrierSimpleInfoEnd;

    @NonNull
    public final FrameLayout flWatchHistory;

    /**
     * A ConstraintLayout Group applies visibility and elevation changes to every view it
     * references. Changing this one field can therefore show or hide several views at once.
     */
    @NonNull
    public final Group groupGoldVip;

    @NonNull
    public final ImageFilterView ivFunctionBoard;

    @NonNull
    public final ImageFilterView ivGoldVipBoard;

    /**
     * XMAutoHeightImageView comes from an outside library. The view with this ID must be of that
     * class, or bind fails with ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final XMAutoHeightImageView ivGoldVipCrown;

    @NonNull
    public final ImageFilterView ivHeadAvatar;

    @NonNull
    public final XMAutoHeightImageView ivInfoBoard;

    @NonNull
    public final ImageFilterView ivSetting;

    @NonNull
    public final ImageFilterView ivTopBoard;

    /**
     * The four Space fields are empty views used only for layout. They are bound like every other
     * child, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Space spaceInfoCountTop;

    @NonNull
    public final Space spaceSimpleInfoBottom;

    @NonNull
    public final Space spaceSimpleInfoEnd;

    @NonNull
    public final Space spaceSimpleInfoTop;

    /**
     * bind never looks this field up by ID; it receives the root view itself.
     */
    @NonNull
    public final SmartRefreshLayout srlRefresh;

    @NonNull
    public final TextView tvAccountCode;

    @NonNull
    public final TextView tvCoinBalance;

    @NonNull
    public final TextView tvContinuousLoginDay;

    @NonNull
    public final TextView tvContinuousLoginDayLabel;

    /**
     * These four fields are typed as AppCompatTextView, not TextView. The generic lookup is cast
     * when bind assigns it, so a plain TextView under one of these IDs throws ClassCastException
     * before the null check runs.
     */
    @NonNull
    public final AppCompatTextView tvFunctionDailyWelfare;

    @NonNull
    public final AppCompatTextView tvFunctionFeedback;

    @NonNull
    public final AppCompatTextView tvFunctionHelpCenter;

    @NonNull
    public final AppCompatTextView tvFunctionMyFavorite;

    @NonNull
    public final TextView tvGoldVipSubtitle;

    @NonNull
    public final TextView tvGoldVipTimer;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvNickname;

    /**
     * The view under tvSignIn must be an XMStrokeTextView for the same reason. A plain TextView
     * there fails with a cast error, not with the missing-view message.
     */
    @NonNull
    public final XMStrokeTextView tvSignIn;

    @NonNull
    public final TextView tvWatchDramaCount;

    @NonNull
    public final TextView tvWatchDramaCountLabel;

    @NonNull
    public final TextView tvWatchEpisodeCount;

    @NonNull
    public final TextView tvWatchEpisodeCountLabel;

    @NonNull
    public final TextView tvWatchHistoryLabel;

    /**
     * The parameter order matches the order of the field declarations. Many neighbouring
     * parameters share a type (TextView, ImageFilterView, Space), so the call in bind still
     * compiles if two of them trade places, but the wrong views would then be bound.
     */
    private FragmentMineTabBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull Barrier barrierSimpleInfoEnd, @NonNull FrameLayout flWatchHistory,
            @NonNull Group groupGoldVip, @NonNull ImageFilterView ivFunctionBoard,
            @NonNull ImageFilterView ivGoldVipBoard, @NonNull XMAutoHeightImageView ivGoldVipCrown,
            @NonNull ImageFilterView ivHeadAvatar, @NonNull XMAutoHeightImageView ivInfoBoard,
            @NonNull ImageFilterView ivSetting, @NonNull ImageFilterView ivTopBoard,
            @NonNull Space spaceInfoCountTop, @NonNull Space spaceSimpleInfoBottom,
            @NonNull Space spaceSimpleInfoEnd, @NonNull Space spaceSimpleInfoTop,
            @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvAccountCode,
            @NonNull TextView tvCoinBalance, @NonNull TextView tvContinuousLoginDay,
            @NonNull TextView tvContinuousLoginDayLabel,
            @NonNull AppCompatTextView tvFunctionDailyWelfare,
            @NonNull AppCompatTextView tvFunctionFeedback,
            @NonNull AppCompatTextView tvFunctionHelpCenter,
            @NonNull AppCompatTextView tvFunctionMyFavorite, @NonNull TextView tvGoldVipSubtitle,
            @NonNull TextView tvGoldVipTimer, @NonNull TextView tvLevel,
            @NonNull TextView tvNickname, @NonNull XMStrokeTextView tvSignIn,
            @NonNull TextView tvWatchDramaCount, @NonNull TextView tvWatchDramaCountLabel,
            @NonNull TextView tvWatchEpisodeCount, @NonNull TextView tvWatchEpisodeCountLabel,
            @NonNull TextView tvWatchHistoryLabel) {
        this.rootView = rootView;
        this.barrierSimpleInfoEnd = barrierSimpleInfoEnd;
        this.flWatchHistory = flWatchHistory;
        this.groupGoldVip = groupGoldVip;
        this.ivFunctionBoard = ivFunctionBoard;
        this.ivGoldVipBoard = ivGoldVipBoard;
        this.ivGoldVipCrown = ivGoldVipCrown;
        this.ivHeadAvatar = ivHeadAvatar;
        this.ivInfoBoard = ivInfoBoard;
        this.ivSetting = ivSetting;
        this.ivTopBoard = ivTopBoard;
        this.spaceInfoCountTop = spaceInfoCountTop;
        this.spaceSimpleInfoBottom = spaceSimpleInfoBottom;
        this.spaceSimpleInfoEnd = spaceSimpleInfoEnd;
        this.spaceSimpleInfoTop = spaceSimpleInfoTop;
        this.srlRefresh = srlRefresh;
        this.tvAccountCode = tvAccountCode;
        this.tvCoinBalance = tvCoinBalance;
        this.tvContinuousLoginDay = tvContinuousLoginDay;
        this.tvContinuousLoginDayLabel = tvContinuousLoginDayLabel;
        this.tvFunctionDailyWelfare = tvFunctionDailyWelfare;
        this.tvFunctionFeedback = tvFunctionFeedback;
        this.tvFunctionHelpCenter = tvFunctionHelpCenter;
        this.tvFunctionMyFavorite = tvFunctionMyFavorite;
        this.tvGoldVipSubtitle = tvGoldVipSubtitle;
        this.tvGoldVipTimer = tvGoldVipTimer;
        this.tvLevel = tvLevel;
        this.tvNickname = tvNickname;
        this.tvSignIn = tvSignIn;
        this.tvWatchDramaCount = tvWatchDramaCount;
        this.tvWatchDramaCountLabel = tvWatchDramaCountLabel;
        this.tvWatchEpisodeCount = tvWatchEpisodeCount;
        this.tvWatchEpisodeCountLabel = tvWatchEpisodeCountLabel;
        this.tvWatchHistoryLabel = tvWatchHistoryLabel;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        // This is the same instance as srlRefresh.
        return rootView;
    }

    @NonNull
    public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater) {
        // This has the same effect as calling the three-argument overload with no parent and no
        // attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false makes the inflater build the root's
        // layout params from parent without adding the root to it.
        View root = inflater.inflate(R.layout.fragment_mine_tab, parent, false);
        if (attachToParent) {
            // This line runs only when attachToParent is true, and a null parent at that point
            // throws NullPointerException before bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineTabBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Every failed lookup breaks out of this labelled block. That skips the constructor call
        // and reaches the throw with id still set to the ID that failed.
        missingId: {
            // The order of these lookups decides which ID the error names. If both group_gold_vip
            // and tvLevel are missing, the message names group_gold_vip, because it is checked
            // earlier.
            id = R.id.barrier_simple_info_end;
            // findChildViewById searches only the descendants of rootView, never rootView itself.
            Barrier barrierSimpleInfoEnd = ViewBindings.findChildViewById(rootView, id);
            if (barrierSimpleInfoEnd == null) {
                break missingId;
            }

            id = R.id.fl_watch_history;
            FrameLayout flWatchHistory = ViewBindings.findChildViewById(rootView, id);
            if (flWatchHistory == null) {
                break missingId;
            }

            id = R.id.group_gold_vip;
            Group groupGoldVip = ViewBindings.findChildViewById(rootView, id);
            if (groupGoldVip == null) {
                break missingId;
            }

            id = R.id.ivFunctionBoard;
            ImageFilterView ivFunctionBoard = ViewBindings.findChildViewById(rootView, id);
            if (ivFunctionBoard == null) {
                break missingId;
            }

            id = R.id.ivGoldVipBoard;
            ImageFilterView ivGoldVipBoard = ViewBindings.findChildViewById(rootView, id);
            if (ivGoldVipBoard == null) {
                break missingId;
            }

            id = R.id.ivGoldVipCrown;
            XMAutoHeightImageView ivGoldVipCrown = ViewBindings.findChildViewById(rootView, id);
            if (ivGoldVipCrown == null) {
                break missingId;
            }

            id = R.id.ivHeadAvatar;
            ImageFilterView ivHeadAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadAvatar == null) {
                break missingId;
            }

            id = R.id.ivInfoBoard;
            XMAutoHeightImageView ivInfoBoard = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoBoard == null) {
                break missingId;
            }

            id = R.id.ivSetting;
            ImageFilterView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.ivTopBoard;
            ImageFilterView ivTopBoard = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBoard == null) {
                break missingId;
            }

            id = R.id.space_info_count_top;
            Space spaceInfoCountTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceInfoCountTop == null) {
                break missingId;
            }

            id = R.id.space_simple_info_bottom;
            Space spaceSimpleInfoBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceSimpleInfoBottom == null) {
                break missingId;
            }

            id = R.id.space_simple_info_end;
            Space spaceSimpleInfoEnd = ViewBindings.findChildViewById(rootView, id);
            if (spaceSimpleInfoEnd == null) {
                break missingId;
            }

            id = R.id.space_simple_info_top;
            Space spaceSimpleInfoTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceSimpleInfoTop == null) {
                break missingId;
            }

            // The root is taken directly because the descendant-only search could never match it.
            // The cast runs in the middle of the lookups, so a root that is not a
            // SmartRefreshLayout throws ClassCastException here, even when a later ID such as
            // tvAccountCode is also missing.
            SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView;

            id = R.id.tvAccountCode;
            TextView tvAccountCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountCode == null) {
                break missingId;
            }

            id = R.id.tvCoinBalance;
            TextView tvCoinBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinBalance == null) {
                break missingId;
            }

            id = R.id.tvContinuousLoginDay;
            TextView tvContinuousLoginDay = ViewBindings.findChildViewById(rootView, id);
            if (tvContinuousLoginDay == null) {
                break missingId;
            }

            id = R.id.tvContinuousLoginDayLabel;
            TextView tvContinuousLoginDayLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvContinuousLoginDayLabel == null) {
                break missingId;
            }

            id = R.id.tvFunctionDailyWelfare;
            // The lookup's generic return type is inferred from this AppCompatTextView variable,
            // so the cast happens at this assignment.
            AppCompatTextView tvFunctionDailyWelfare = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionDailyWelfare == null) {
                break missingId;
            }

            id = R.id.tvFunctionFeedback;
            AppCompatTextView tvFunctionFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionFeedback == null) {
                break missingId;
            }

            id = R.id.tvFunctionHelpCenter;
            AppCompatTextView tvFunctionHelpCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionHelpCenter == null) {
                break missingId;
            }

            id = R.id.tvFunctionMyFavorite;
            AppCompatTextView tvFunctionMyFavorite = ViewBindings.findChildViewById(rootView, id);
            if (tvFunctionMyFavorite == null) {
                break missingId;
            }

            id = R.id.tvGoldVipSubtitle;
            TextView tvGoldVipSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoldVipSubtitle == null) {
                break missingId;
            }

            id = R.id.tvGoldVipTimer;
            TextView tvGoldVipTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvGoldVipTimer == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvSignIn;
            XMStrokeTextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvSignIn == null) {
                break missingId;
            }

            id = R.id.tvWatchDramaCount;
            TextView tvWatchDramaCount = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchDramaCount == null) {
                break missingId;
            }

            id = R.id.tvWatchDramaCountLabel;
            TextView tvWatchDramaCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchDramaCountLabel == null) {
                break missingId;
            }

            id = R.id.tvWatchEpisodeCount;
            TextView tvWatchEpisodeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchEpisodeCount == null) {
                break missingId;
            }

            id = R.id.tvWatchEpisodeCountLabel;
            TextView tvWatchEpisodeCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchEpisodeCountLabel == null) {
                break missingId;
            }

            id = R.id.tvWatchHistoryLabel;
            TextView tvWatchHistoryLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchHistoryLabel == null) {
                break missingId;
            }

            // This line runs only after all thirty-two lookups succeed. The first argument and
            // srlRefresh are the same object.
            return new FragmentMineTabBinding((SmartRefreshLayout) rootView, barrierSimpleInfoEnd,
                    flWatchHistory, groupGoldVip, ivFunctionBoard, ivGoldVipBoard, ivGoldVipCrown,
                    ivHeadAvatar, ivInfoBoard, ivSetting, ivTopBoard, spaceInfoCountTop,
                    spaceSimpleInfoBottom, spaceSimpleInfoEnd, spaceSimpleInfoTop, srlRefresh,
                    tvAccountCode, tvCoinBalance, tvContinuousLoginDay, tvContinuousLoginDayLabel,
                    tvFunctionDailyWelfare, tvFunctionFeedback, tvFunctionHelpCenter,
                    tvFunctionMyFavorite, tvGoldVipSubtitle, tvGoldVipTimer, tvLevel, tvNickname,
                    tvSignIn, tvWatchDramaCount, tvWatchDramaCountLabel, tvWatchEpisodeCount,
                    tvWatchEpisodeCountLabel, tvWatchHistoryLabel);
        }
        // Example: if tvNickname was the lookup that failed, getResourceName returns a name of the
        // form package:id/tvNickname, and the message ends with that name. Callers that want to
        // handle this failure must catch NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
