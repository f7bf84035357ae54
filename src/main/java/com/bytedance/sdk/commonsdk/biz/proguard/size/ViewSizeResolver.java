/*
 * Works out a view's Size from its layout params, its measured size and optionally its padding. If
 * both dimensions cannot be resolved yet, it waits for a later pre-draw pass that can resolve
 * them. awaitSizeOf returns the Size at once when getSize succeeds. Otherwise it registers a
 * pre-draw listener that resumes the ResumableCallback with the first non-null size and then
 * removes itself. A Function1 handed to the wrapper also removes that listener when it is invoked.
 * Implementers supply only getView and usesPadding.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.commonsdk.biz.proguard.continuation.ActionCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.coroutine.ResumableCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.intrinsics.SuspendMarkers;
import com.bytedance.sdk.commonsdk.biz.proguard.probes.SuspensionProbes;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.functions.Function1;

public interface ViewSizeResolver extends SuspendSizeResolver {
    /**
     * 默认实现SuspendSizeResolver方法
     */
    @Override
    default Object awaitSize(ActionCallback continuation) {
        return awaitSizeOf(this, continuation);
    }

    static Object awaitSizeOf(final ViewSizeResolver resolver, ActionCallback continuation) {
        Size size = resolver.getSize();
        // Fast path: when both dimensions already resolve, the Size is returned directly and
        // nothing is registered on the view.
        if (size != null) {
            return size;
        }

        kotlinx.coroutines.c cancellable = new kotlinx.coroutines.c(IntrinsicsKt__IntrinsicsJvmKt.c(continuation), 1);
        final ResumableCallback cont = cancellable;
        cancellable.D();
        // The observer is captured once here, and later removal targets this same instance.
        // removeListener falls back to the view's current observer if this one is no longer alive.
        final ViewTreeObserver observer = resolver.getView().getViewTreeObserver();
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            // Guards against resuming the continuation twice if onPreDraw runs again before the
            // listener is gone.
            public boolean resumed = false;

            @Override
            public boolean onPreDraw() {
                Size currentSize = ViewSizeResolver.getSizeOf(resolver);
                if (currentSize != null) {
                    // The listener is removed before resuming, so later frames stop re-checking
                    // the size.
                    ViewSizeResolver.removePreDrawListener(resolver, observer, this);
                    if (!resumed) {
                        resumed = true;
                        cont.resumeWith(Result.constructor_impl(currentSize));
                    }
                }
                // Returning true lets the current draw proceed whether or not the size was found.
                return true;
            }
        };
        // The listener is registered only on the slow path and re-checks getSize on each pre-draw
        // until both sides are a positive Px or Undefined.
        observer.addOnPreDrawListener(listener);
        // The Function1 passed here removes the pre-draw listener whenever it is invoked with a
        // Throwable, so the listener does not outlive the wait.
        cancellable.f(new Function1() {
            public final void onCancelled(Throwable it) {
                ViewSizeResolver.removePreDrawListener(resolver, observer, listener);
            }

            @Override
            public Object invoke(Object o) {
                onCancelled((Throwable) o);
                return Unit.INSTANCE;
            }
        });
        Object result = cancellable.w();
        // When the result is the coroutine-suspended marker, SuspensionProbes is told about this
        // continuation. The marker itself is still returned to the caller.
        if (result == SuspendMarkers.coroutineSuspended()) {
            SuspensionProbes.probeSuspended(continuation);
        }
        return result;
    }

    static void removePreDrawListener(ViewSizeResolver resolver, ViewTreeObserver observer, ViewTreeObserver.OnPreDrawListener listener) {
        resolver.removeListener(observer, listener);
    }

    /**
     * With no layout params, -1 is used, so a missing value is never taken as WRAP_CONTENT (-2).
     * Top and bottom padding is subtracted only when usesPadding is true.
     */
    default Dimension getHeight() {
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        return resolveDimension(layoutParams != null ? layoutParams.height : -1, getView().getHeight(), usesPadding() ? getView().getPaddingTop() + getView().getPaddingBottom() : 0);
    }

    /**
     * Same rule as getHeight, using width, the measured width and left plus right padding.
     */
    default Dimension getWidth() {
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        return resolveDimension(layoutParams != null ? layoutParams.width : -1, getView().getWidth(), usesPadding() ? getView().getPaddingLeft() + getView().getPaddingRight() : 0);
    }

    static Size getSizeOf(ViewSizeResolver resolver) {
        return resolver.getSize();
    }

    /**
     * Order: a WRAP_CONTENT param (-2) gives Undefined; otherwise a positive param minus padding;
     * otherwise a positive measured size minus padding; otherwise null. Example with padding 20:
     * param 300 gives Px(280). MATCH_PARENT (-1) gives -21, so a measured 500 gives Px(480), while
     * a measured 0 gives null.
     */
    default Dimension resolveDimension(int layoutParam, int view, int padding) {
        if (layoutParam == -2) {
            return Dimension.Undefined.INSTANCE;
        }
        int params = layoutParam - padding;
        if (params > 0) {
            return SizeFactoryA.fixedSize(params);
        }
        int view2 = view - padding;
        if (view2 > 0) {
            return SizeFactoryA.fixedSize(view2);
        }
        return null;
    }

    /**
     * Remove listener.
     */
    default void removeListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
        // Calling a ViewTreeObserver that is no longer alive throws IllegalStateException, so
        // removal then goes through the view's current observer.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener);
        } else {
            getView().getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }
    }

    View getView();

    boolean usesPadding();

    /**
     * Width is resolved first, and height is skipped when width is null. A non-null Size always
     * has both sides set to Px or Undefined.
     */
    default Size getSize() {
        Dimension width = getWidth();
        if (width == null) {
            return null;
        }
        Dimension height = getHeight();
        if (height == null) {
            return null;
        }
        return new Size(width, height);
    }

}
