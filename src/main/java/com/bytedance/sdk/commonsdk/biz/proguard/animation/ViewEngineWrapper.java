/*
 * Wraps an Engine built from the given context and tracking callback, forwarding most calls to it
 * and exposing some of its public fields through getters. Text and image updates apply only to
 * views of the matching engine view type and otherwise do nothing. Storage reads and event reports
 * go through the engine's store and are skipped when that store is null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.tracking.ImageInfo;
import com.bytedance.sdk.commonsdk.biz.proguard.tracking.TouchTrackingCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.tracking.TrackingCallback;
import com.zk.adengine.lk_view.EngineImageView;
import com.zk.adengine.lk_view.EngineTextView;

public class ViewEngineWrapper {
    public Engine engine;

    public ViewEngineWrapper(Context context, TrackingCallback callback) {
        this.engine = new Engine(context, callback);
    }

    public View findView(String uid) {
        return engine.findView(uid);
    }

    public void registerListener(ImageInfo image) {
        engine.registerListener(image);
    }

    public float getFloatValue(String uid) {
        return engine.getFloatValue(uid);
    }

    /**
     * Returns null when the engine has no store; otherwise it returns whatever the store gives for
     * the key.
     */
    public String getStorageValue(String key) {
        if (engine.store != null) {
            return engine.store.get(key);
        }
        return null;
    }

    public float getScale() {
        return engine.scale;
    }

    public View createView(String uid, TouchTrackingCallback callback) {
        return engine.createView(uid, callback);
    }

    public void setEngineMode(int mode) {
        engine.setEngineMode(mode);
    }

    /**
     * Any view that is not an EngineTextView, including null, is left unchanged.
     */
    public void setViewText(View view, String text) {
        if (view != null && view instanceof EngineTextView) {
            ((EngineTextView) view).updateText(text);
        }
    }

    public void setViewImage(View view, String image, Bitmap bitmap) {
        if (view != null && view instanceof EngineImageView) {
            ((EngineImageView) view).updateImage(image, bitmap);
        }
    }

    public void setLevel(int level) {
        engine.setLevel(level);
    }

    /**
     * Stores params under the key eid in the same store that getStorageValue reads from; with no
     * store the call does nothing.
     */
    public void reportEvent(String eid, String params) {
        if (engine.store != null) {
            engine.store.set(eid, params);
        }
    }

    public void start() {
        engine.start();
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void setFlag(boolean flag) {
        engine.setFlag(flag);
    }

    public String getVersion() {
        return engine.version;
    }

    public int getDuration() {
        return engine.duration;
    }

    public int getSize() {
        return engine.size;
    }

    public int getHeight() {
        return engine.height;
    }
}
