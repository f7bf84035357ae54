// The start command's host: Robolectric stands in for the phone. It runs the app-server stand-in on
// 127.0.0.1 (at the app.baseUrl that the build sets), launches the launcher activity as a phone's home screen would, taps what a person taps on
// the first start (agree), starts each activity the app asks for until the main screen, then starts the app again,
// and for each screen prints the texts it shows and saves a PNG under target/screens/. Run: see the README.
package com.brarotra.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotra.djmfzj.activity.LauncherActivity;
import com.brarotra.djmfzj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int screen;
    private Dialog shownDialog;

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        // The build points the app's base URL (app.baseUrl) and the ad gateway's (adx.baseUrl) at this server.
        server.start(java.net.URI.create(System.getProperty("app.baseUrl")).getPort());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e7b1d4c60");
        try {
            ActivityController<LauncherActivity> start = Robolectric.buildActivity(LauncherActivity.class).setup();
            Activity launcher = start.get();
            show("launcher", launcher.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                show("protocol dialog", window);
                int agree = launcher.getResources().getIdentifier("tvOperationConfirm", "id", launcher.getPackageName());
                System.out.println("> tap agree");
                window.findViewById(agree).performClick();
            }
            Activity main = follow(start);
            System.out.println("server calls: " + server.calls);
            // A returning user's start: the release build shows the splash ad from the second start on.
            main.finish();
            System.out.println("> start again");
            follow(Robolectric.buildActivity(LauncherActivity.class).setup());
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper with its clock, starting each activity the app asks for and destroying each one that
     * finishes, as the phone does, until the main screen shows.
     */
    private Activity follow(ActivityController<? extends Activity> start) throws Exception {
        List<ActivityController<? extends Activity>> running = new ArrayList<>(List.of(start));
        Activity current = start.get();
        for (int step = 0; step < 1200 && !(current instanceof MainActivity); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            running.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) continue;
            ActivityController<? extends Activity> started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            running.add(started);
            current = started.get();
            for (int i = 0; i < 3; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            show(current.getClass().getSimpleName(), current.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shownDialog) show(dialog.getClass().getSimpleName(), (shownDialog = dialog).getWindow().getDecorView());
        }
        return current;
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== screen " + (++screen) + ": " + name);
        print(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen + "-" + name.replace(' ', '-') + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (saved " + png + ")");
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
