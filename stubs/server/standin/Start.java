package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does, under Robolectric: the server stand-in, then the manifest's
 * launcher activity (MyApplication first), with the permissions a user accepting the dialogs grants,
 * the external storage mounted as on a phone, and a GPS fix. It follows the screens the app opens by
 * itself, then writes a PNG of the screen it lands on (target/screens/start.png) and prints that
 * activity's name. It clicks and types nothing.
 */
public class Start {

    public static void main(String[] args) {
        StandInServer.start(Integer.getInteger("standin.port", 18504));
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.2741);
            fix.setLongitude(120.1551);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(lm).simulateLocation(fix);

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Follows each screen the app starts on its own until none is started for a while.
            for (int quiet = 0; quiet < 50; quiet++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                    quiet = 0;
                }
            }
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/start.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screen: " + activity.getClass().getName() + " (" + png.getPath() + ")");
        }
    }
}
