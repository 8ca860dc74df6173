/*
 * Runs MainActivity once under Robolectric against a local REST server and records what it shows.
 * start launches the server, passes its address to the app through a system property, sets up the
 * activity and lets the main looper settle. It can optionally destroy the activity and relaunch it
 * on the same app data. Then write draws the decor view into a PNG, and describe adds an indented
 * text tree of the visible views. Native graphics mode and the fixed 360x640dp xhdpi qualifiers
 * give the drawing real pixels and sizes.
 */
package find.my.cellphone.start;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import find.my.cellphone.presentation.ui.main.MainActivity;
import stubs.server.StandInServer;

/**
 * Not a test: the body of the start (see {@link Start}). Starts the REST stand-in, points the app at it,
 * launches MainActivity, lets the main looper run until the app is quiet, and writes the visible screen.
 * System property start.scenario: empty, or "relaunch" (finish the activity and launch it again, same app data).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        int port = StandInServer.start();
        System.setProperty("find.my.cellphone.api", "http://127.0.0.1:" + port + "/");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        if ("relaunch".equals(System.getProperty("start.scenario", ""))) {
            // The second launch sees whatever the first one stored, since the app data is kept.
            controller.pause().stop().destroy();
            settle();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
        }
        write(controller.get());
    }

    /** Idles the main looper (and its clock) until nothing was pending for about a second, at most ~5 s. */
    static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        // Each round notes whether work was due, runs 100 ms of looper clock, then sleeps 100 ms
        // so other threads can post results. quiet counts consecutive rounds with nothing due, so
        // 10 of them make about a second; the five-second deadline bounds the whole loop.
        while (quiet < 10 && System.currentTimeMillis() < end) {
            // getNextScheduledTaskTime is zero when no delayed task is queued.
            boolean pending = !looper.isIdle() || !looper.getNextScheduledTaskTime().isZero();
            looper.idleFor(Duration.ofMillis(100));
            quiet = pending ? 0 : quiet + 1;
            Thread.sleep(100);
        }
        // Runs whatever is still due at the current looper time.
        looper.idle();
    }

    static void write(Activity activity) throws Exception {
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        View root = activity.getWindow().getDecorView();
        // The bitmap is at least 1x1, because createBitmap throws on a zero width or height, as a
        // view has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder tree = new StringBuilder();
        describe(root, "", tree);
        Files.write(new File(out, "view-tree.txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(tree);
    }

    static void describe(View view, String indent, StringBuilder tree) {
        // A view that is not visible is left out, together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tree.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources, such as generated ones, make this call throw, and
                // the number is written instead.
                tree.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                tree.append(" #").append(view.getId());
            }
        }
        // Writes the position in the window, then the size, e.g. [16,80 328x48].
        tree.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is written only when the text is empty.
            if (text.getText().length() > 0) {
                tree.append(" text=\"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                tree.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        tree.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", tree);
            }
        }
    }
}
