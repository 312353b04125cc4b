/*
 * Robolectric tests of FirstScreen, ThirdScreen and Utilities' time check. Before each test, the
 * files from stubs/files are copied into the public Download folder, where LoadScreenTest expects
 * LoadScreen to leave them. The picture tests compare the top-left pixel of each ImageView, which
 * shows whether the view holds the expected downloaded image.
 */
package com.qualevan.overtake.accuracy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void putDownloadedFiles() throws Exception {
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        for (File file : new File("stubs/files").listFiles())
            Files.copy(file.toPath(), new File(download, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void timeFromTheNtpServerIsPastTheEndDate() throws Exception {
        // The time from Utilities.getDate must be within 10 seconds of the local clock, which is
        // what NtpServer answers with; check must then return true.
        assertTrue(Math.abs(Utilities.getDate().getTime() - System.currentTimeMillis()) < 10000);
        assertTrue(Utilities.check());
    }

    @Test
    public void tryItNowShowsAndOpensTheLinkOnFirstAndThirdScreen() {
        // Both screens carry btnTryItNow, and each must open FourScreen with the same link in the
        // uu extra, which FourScreen loads.
        for (Class<? extends Activity> type : new Class[] {FirstScreen.class, ThirdScreen.class}) {
            Activity screen = Robolectric.setupActivity(type);
            View button = screen.findViewById(R.id.btnTryItNow);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(FourScreen.class.getName(), next.getComponent().getClassName());
            assertEquals("https://example.com/", next.getStringExtra("uu"));
        }
    }

    @Test
    public void firstScreenShowsItsPicturesAndOpensSecondScreen() {
        FirstScreen screen = Robolectric.setupActivity(FirstScreen.class);
        assertEquals(Color.rgb(200, 20, 60), colour(screen, R.id.img));
        assertEquals(Color.rgb(255, 100, 0), colour(screen, R.id.img3));
        // getNextStartedActivity removes the intent it returns, so each pass checks only the
        // intent started by that click.
        for (int id : new int[] {R.id.linear, R.id.frameLayout}) {
            screen.findViewById(id).performClick();
            assertEquals(SecondScreen.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void thirdScreenShowsItsPicturesAndGoesBack() {
        ThirdScreen screen = Robolectric.setupActivity(ThirdScreen.class);
        assertEquals(Color.rgb(30, 110, 220), colour(screen, R.id.img4));
        assertEquals(Color.rgb(40, 170, 80), colour(screen, R.id.img5));
        assertEquals(Color.rgb(150, 40, 170), colour(screen, R.id.btn15));
        screen.findViewById(R.id.btn13).performClick();
        assertTrue(screen.isFinishing());
    }

    private static int colour(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        // Only the top-left pixel is compared. A view that holds no drawable, or a drawable that
        // is not a BitmapDrawable, fails here with an exception rather than an assertion.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
