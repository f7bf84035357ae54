// Stand-in for the short-video content SDK's widget factory and draw feed (com.bytedance.sdk.dp; not served by any registry).
// Plain: the feed is a fragment paging through placeholder videos (group_id 1, 2, 3, ...); a tap moves to the next one.
// It reports page change, play, pause, continue and completion (every VIDEO_MILLIS of play, then the video replays)
// to mListener, each posted on the main looper. The pager carries the app's id ttdp_draw_pager when that id exists.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;

import java.util.HashMap;
import java.util.Map;

public class DPWidgetFactory {
    public static final long VIDEO_MILLIS = 15_000L;

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        DrawFragment fragment = new DrawFragment();
        fragment.listener = params.mListener;
        return new IDPWidget() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }

            // destroy has an empty body in this stub, so the feed is not released and a queued
            // completion callback is removed only by onPause or a hide; the SDK's widget frees its
            // player on destroy.
            @Override
            public void destroy() {
            }
        };
    }

    /** The feed: one placeholder video at a time. */
    public static class DrawFragment extends Fragment {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable completion = this::complete;
        IDPDrawListener listener;
        private int position;
        private boolean started;
        private boolean playing;
        private TextView item;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            VerticalViewPager pager = new VerticalViewPager(inflater.getContext());
            int id = getResources().getIdentifier("ttdp_draw_pager", "id", inflater.getContext().getPackageName());
            pager.setId(id != 0 ? id : View.generateViewId());
            item = new TextView(inflater.getContext());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> next());
            pager.addView(item);
            show();
            return pager;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (!started) {
                started = true;
                int p = position;
                Map<String, Object> map = map();
                post(() -> { if (listener != null) listener.onDPPageChange(p, map); });
                play(false);
            } else {
                play(true);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            pause();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (hidden) pause(); else if (started) play(true);
        }

        public long getCurrentGroupId() {
            return position + 1L;
        }

        /** Moves to the next video, as a swipe up would. */
        public void next() {
            pause();
            position++;
            show();
            int p = position;
            Map<String, Object> map = map();
            post(() -> { if (listener != null) listener.onDPPageChange(p, map); });
            play(false);
        }

        private void play(boolean resumed) {
            if (playing) return;
            playing = true;
            Map<String, Object> map = map();
            post(() -> {
                if (listener == null) return;
                if (resumed) listener.onDPVideoContinue(map); else listener.onDPVideoPlay(map);
            });
            main.postDelayed(completion, VIDEO_MILLIS);
        }

        private void pause() {
            main.removeCallbacks(completion);
            if (!playing) return;
            playing = false;
            Map<String, Object> map = map();
            post(() -> { if (listener != null) listener.onDPVideoPause(map); });
        }

        private void complete() {
            Map<String, Object> map = map();
            playing = false;
            post(() -> { if (listener != null) listener.onDPVideoCompletion(map); });
            play(false);
        }

        private void show() {
            if (item != null) item.setText("video " + getCurrentGroupId());
        }

        private Map<String, Object> map() {
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", getCurrentGroupId());
            return map;
        }

        private void post(Runnable r) {
            main.post(r);
        }
    }
}
