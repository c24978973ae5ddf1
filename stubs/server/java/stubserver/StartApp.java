/*
 * The start command (README): runs the stub server, then the app as its host here does. Robolectric creates the
 * application and LaunchActivity; on a first run of the version the guide shows and this presses and lifts its
 * enter area as a user would; the app goes on to its main screen against the server. It prints which screen shows
 * and writes a screenshot of it to target/screenshot.png.
 */
package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dalnorix.R;
import com.dalnorix.modules.launch.ui.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("dalnorix.server", server.url());
        System.setProperty("dalnorix.imageHost", server.url());
        System.out.println("server: " + server.url());

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View enter = launch.findViewById(R.id.launch_ibEnter);
        if (launch.findViewById(R.id.launch_viewPage).getVisibility() == View.VISIBLE) {
            System.out.println("screen: LaunchActivity, the guide");
            float x = enter.getWidth() * 0.48f;
            float y = enter.getHeight() * 0.5f;
            long now = SystemClock.uptimeMillis();
            enter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            enter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launch).getNextStartedActivity();
            Thread.sleep(20);
        }
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_page_recycleview);
        for (int i = 0; i < 500 && (feed.getAdapter() == null || feed.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + main.getClass().getSimpleName() + ", home feed with "
                + (feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount()) + " items");

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
        server.stop();
    }
}
