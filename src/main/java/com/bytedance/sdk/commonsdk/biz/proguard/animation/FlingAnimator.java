/*
 * Animates a value on the main thread: start resets the public state fields, then a handler reruns
 * every 16 ms, first following a time-based curve and then, once that curve reaches zero or below,
 * stepping through the values array pair by pair. Each frame passes progress times duration to the
 * Listener, and onFinished fires on the frame that queues no further message.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class FlingAnimator {
    public float offset;
    public int index;
    public float[] values;
    public float velocity;
    public float damping;
    public float friction;
    /**
     * Fallback used, without copying, when start gets null values and no array is already stored.
     */
    public static float[] ZEROS = new float[]{0f, 0f};

    /**
     * The values array needs at least two entries because index starts at 1. A null argument keeps
     * the array already stored, and a non-null one is cloned.
     */
    public void start(final float velocity, final float acceleration, final float duration, final Listener listener, float[] values) {
        if (values != null) {
            this.values = values.clone();
        }
        if (this.values == null) {
            this.values = ZEROS;
        }
        index = 1;
        offset = 0;
        this.velocity = 0;
        damping = 0.036f;
        friction = 0.0006f;
        final long start = SystemClock.uptimeMillis();
        // Posts a frame every 16 ms on the main thread until the last value has been reached.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                float delta = (SystemClock.uptimeMillis() - start) / 1000f;
                // Here velocity and acceleration are the start arguments, not the fields. For
                // example, duration 1, velocity 2 and acceleration 0 at 0.25 s give result 0.5 and
                // progress 0.5.
                float result = duration - (velocity * delta + acceleration * delta * delta / 2);
                float progress = result / duration;
                // Past zero, progress becomes the field velocity, which falls by damping each
                // frame while damping shrinks by friction down to a floor of 0.01. The first such
                // frame yields -0.036.
                if (progress < 0) {
                    FlingAnimator.this.velocity -= FlingAnimator.this.damping;
                    FlingAnimator.this.damping -= friction;
                    if (FlingAnimator.this.damping < 0.01f) {
                        FlingAnimator.this.damping = 0.01f;
                    }
                    progress = FlingAnimator.this.velocity;
                }
                if (progress > 0) {
                    sendEmptyMessageDelayed(0, 16);
                } else if (FlingAnimator.this.values[index] < FlingAnimator.this.values[index - 1]) {
                    progress = FlingAnimator.this.values[index - 1] + progress + offset;
                    if (progress <= FlingAnimator.this.values[index]) {
                        progress = FlingAnimator.this.values[index];
                        offset += Math.abs(FlingAnimator.this.values[index]) + Math.abs(FlingAnimator.this.values[index - 1]);
                        index++;
                    }
                    if (index < FlingAnimator.this.values.length) {
                        sendEmptyMessageDelayed(0, 16);
                    }
                } else {
                    progress = FlingAnimator.this.values[index - 1] - progress - offset;
                    if (progress >= FlingAnimator.this.values[index]) {
                        progress = FlingAnimator.this.values[index];
                        offset += Math.abs(FlingAnimator.this.values[index]) + Math.abs(FlingAnimator.this.values[index - 1]);
                        index++;
                    }
                    if (index < FlingAnimator.this.values.length) {
                        sendEmptyMessageDelayed(0, 16);
                    }
                }
                listener.onFrame(progress * duration);
                if (!hasMessages(0)) {
                    listener.onFinished();
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 16);
    }

    public interface Listener {
        void onFrame(float value);

        void onFinished();
    }
}
