/*
 * Robolectric tests of LoadScreen's start-up. With storage granted, it must fill the public
 * Download folder with every file under stubs/files, then start FirstScreen and finish. A refused
 * permission or a failed listing must show textView3, and a failed write must also reveal the
 * btn24 retry button, which restarts LoadScreen. Results are not there when setup returns, so each
 * test polls with waitFor.
 */
package com.qualevan.overtake.accuracy;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoadScreenTest {

    private final File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    /** The app's start: Metrica, then the launcher LoadScreen; the user grants storage. */
    @Test
    public void downloadsEveryListedFileThenOpensFirstScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        LoadScreen screen = Robolectric.setupActivity(LoadScreen.class);
        waitFor(screen::isFinishing);
        assertEquals(FirstScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // stubs/files is resolved against the working directory, so the tests must run from the
        // project root; readAllBytes throws if a file never reached Download.
        for (File file : new File("stubs/files").listFiles())
            assertArrayEquals(Files.readAllBytes(file.toPath()),
                    Files.readAllBytes(new File(download, file.getName()).toPath()));
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ", LoadScreen ended on FirstScreen; Download holds " + String.join(", ", download.list()));
    }

    @Test
    public void downloadsFilesServedWithNoLength() throws Exception {
        // BackendlessServer reads this property on every request and then sends bodies with no
        // length, so the same checks run against downloads of unknown size. The finally block
        // clears it so later tests get sized responses.
        System.setProperty("stubs.chunked", "true");
        try {
            downloadsEveryListedFileThenOpensFirstScreen();
        } finally {
            System.clearProperty("stubs.chunked");
        }
    }

    @Test
    public void asksForStorageAndShowsTheErrorWhenRefused() throws Exception {
        LoadScreen screen = Robolectric.setupActivity(LoadScreen.class);
        // Without a grant, the activity is expected to request the permission, so the test waits
        // for that request before answering it.
        waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Calls the callback directly with request code 1, as the system would after the user
        // refuses.
        screen.onRequestPermissionsResult(1, new String[] {WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView3).getVisibility());
    }

    @Test
    public void failedDownloadShowsErrorAndRetryStartsAnew() throws Exception {
        assertTrue(new File(download, "ruby.png").mkdirs()); // a folder where a file goes: it can't be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        LoadScreen screen = Robolectric.setupActivity(LoadScreen.class);
        View retry = screen.findViewById(R.id.btn24);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textView3).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        // Retry is expected to launch a fresh LoadScreen and finish this one, so the whole
        // download starts over.
        retry.performClick();
        assertEquals(LoadScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedListingShowsError() throws Exception {
        LoadScreen screen = Robolectric.setupActivity(LoadScreen.class);
        // The server lists folders below stubs, and stubs/missing doesn't exist, so the call gets
        // a fault back.
        screen.getFiles("/missing", "*.*");
        waitFor(() -> screen.findViewById(R.id.textView3).getVisibility() == View.VISIBLE);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds, 50 ms apart, which is about 10 seconds. Each round runs the queued
        // main-looper tasks so posted UI changes take effect. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
