package com.ralvivel.video.recap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInSite;

/**
 * What the tests and the start do: read a stand-in page, launch an app, wait for the network,
 * open the next screen, read a grid, pick a menu item and tap a grid cell.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The text of a stand-in site's page, for the parsers.
     */
    public static String page(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/site/pages", path)), StandardCharsets.UTF_8);
    }

    /**
     * Volley, AsyncTask and Glide answer on the main looper, so this lets time pass on it until the
     * condition holds.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing came within 20 seconds");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Brings up the stand-in site and launches the app's main activity as Android does.
     */
    public static <T extends Activity> T launch(Class<T> main) throws Exception {
        StandInSite.start();
        return Robolectric.buildActivity(main, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
                .setup().get();
    }

    /**
     * Waits for the toast that both apps show when a page fails them, and checks that the
     * progress dialog has closed.
     */
    public static void awaitUnavailable() {
        await(() -> "Sorry This video is no longer available!".equals(ShadowToast.getTextOfLatestToast()));
        if (ShadowDialog.getLatestDialog().isShowing()) {
            throw new AssertionError("the progress dialog is still showing");
        }
    }

    /**
     * Waits for the activity to start another one and returns its intent.
     */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the activity that the intent names, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Starts the screen with an empty list, so that a test can hand it an answer directly.
     */
    public static <T extends Activity> T openEmpty(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putParcelableArrayListExtra("serial", new ArrayList<>()))
                .setup().get();
    }

    /**
     * The names in the grid's cells, in order.
     */
    public static List<String> names(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_serial);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.serial_song_name)).getText().toString());
        }
        return names;
    }

    /**
     * Picks the menu item, waits until the page that it asks for has come and the grid is laid
     * out again, and returns the grid's names then.
     */
    public static List<String> menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        RecyclerView grid = activity.findViewById(R.id.recycler_view_serial);
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && !grid.isLayoutRequested());
        return names(activity);
    }

    /**
     * Touches down and up in the middle of the grid cell at the position.
     */
    public static void tap(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view_serial);
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        float y = (cell.getTop() + cell.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
