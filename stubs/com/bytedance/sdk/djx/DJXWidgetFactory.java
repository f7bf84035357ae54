// Stand-in for the short-drama content SDK's widget factory and player (com.bytedance.sdk.djx; not served by any registry).
// Plain: the player is a fragment showing a text placeholder for the current episode; a tap toggles play/pause,
// and an episode played for EPISODE_MILLIS (main-looper time) goes on to the next one.
// It reports episode change, play and pause to mListener; a locked episode stops it and goes to mUnlockListener.
// Every callback is posted on the main looper.
package com.bytedance.sdk.djx;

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

import java.util.HashMap;
import java.util.Map;

public class DJXWidgetFactory {

    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        DramaDetailFragment fragment = new DramaDetailFragment();
        fragment.params = params;
        fragment.index = params.mIndex;
        return new IDJXWidget() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public void setCurrentDramaIndex(int index) {
                fragment.enter(index);
            }

            // destroy has an empty body in this stub, so nothing is released and a queued
            // next-episode timer is cleared only when onPause runs; the SDK's widget frees its
            // player on destroy.
            @Override
            public void destroy() {
            }
        };
    }

    /** The player: a placeholder for the current episode. */
    public static class DramaDetailFragment extends Fragment {
        /** How long an episode plays before the next one starts. */
        public static final long EPISODE_MILLIS = 90_000L;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable next = () -> {
            if (this.index < this.params.mTotal) enter(this.index + 1); else pause();
        };
        DJXWidgetDramaDetailParams params;
        int index;
        private boolean playing;
        private boolean entered;
        private TextView placeholder;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            placeholder = new TextView(inflater.getContext());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setOnClickListener(v -> {
                if (playing) pause(); else play();
            });
            show();
            return placeholder;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (params == null) return;
            if (!entered) {
                entered = true;
                enter(index);
            } else {
                play();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            pause();
        }

        public boolean isPlaying() {
            return playing;
        }

        public int getCurrentIndex() {
            return index;
        }

        void enter(int newIndex) {
            if (params == null || newIndex < 1 || newIndex > params.mTotal) return;
            pause();
            index = newIndex;
            Map<String, Object> map = map();
            post(() -> { if (params.mListener != null) params.mListener.onDJXPageChange(newIndex, map); });
            play();
        }

        private void play() {
            if (params == null || playing) return;
            if (index > params.mFreeSet) {
                show();
                int lockedIndex = index;
                post(() -> {
                    if (params.mUnlockListener != null) {
                        params.mUnlockListener.unlockFlowStart(params.mDramaId, lockedIndex, unlockedTo -> main.post(() -> {
                            params.mFreeSet = Math.max(params.mFreeSet, unlockedTo);
                            if (index <= params.mFreeSet) play();
                        }));
                    }
                });
                return;
            }
            playing = true;
            show();
            main.postDelayed(next, EPISODE_MILLIS);
            Map<String, Object> map = map();
            post(() -> { if (params.mListener != null) params.mListener.onDJXVideoPlay(map); });
        }

        private void pause() {
            if (!playing) return;
            playing = false;
            main.removeCallbacks(next);
            show();
            Map<String, Object> map = map();
            post(() -> { if (params.mListener != null) params.mListener.onDJXVideoPause(map); });
        }

        private void show() {
            if (placeholder == null || params == null) return;
            String state = index > params.mFreeSet ? "locked" : playing ? "playing" : "paused";
            placeholder.setText("drama " + params.mDramaId + " · episode " + index + "/" + params.mTotal + " · " + state);
        }

        private Map<String, Object> map() {
            Map<String, Object> map = new HashMap<>();
            map.put("drama_id", params.mDramaId);
            map.put("index", index);
            return map;
        }

        private void post(Runnable r) {
            main.post(r);
        }
    }
}
