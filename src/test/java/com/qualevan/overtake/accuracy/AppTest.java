/*
 * Robolectric tests of how the app is wired together. They check that the application object is
 * Metrica and that the package launches LoadScreen, and that SecondScreen's button starts
 * ThirdScreen. They also check that FourScreen loads the URL given in the uu extra, keeps followed
 * links inside its WebView and steps back through that history before finishing. Each result is
 * read from a Robolectric shadow, such as the next started intent or the WebView's last loaded
 * URL.
 */
package com.qualevan.overtake.accuracy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithMetricaAndLaunchesLoadScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Metrica);
        // The launcher activity is resolved from the manifest; a null intent would fail on the
        // next line with a NullPointerException rather than a failed assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qualevan.overtake.accuracy");
        assertEquals(LoadScreen.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void secondScreenOpensThirdScreen() {
        SecondScreen screen = Robolectric.setupActivity(SecondScreen.class);
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(ThirdScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourScreenBrowsesInsideAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourScreen.class)
                .putExtra("uu", "http://example.test/a");
        ActivityController<FourScreen> controller = Robolectric.buildActivity(FourScreen.class, intent).setup();
        FourScreen screen = controller.get();
        WebView www = screen.findViewById(R.id.www);
        ShadowWebView web = shadowOf(www);
        assertEquals("http://example.test/a", web.getLastLoadedUrl());
        // A true result means FourScreen's client handles the link itself, and the next assert
        // shows it does so by loading the link in the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(www, "http://example.test/b"));
        assertEquals("http://example.test/b", web.getLastLoadedUrl());
        assertTrue(www.getSettings().getJavaScriptEnabled());

        web.pushEntryToHistory("http://example.test/a"); // the pages as a real WebView records them
        web.pushEntryToHistory("http://example.test/b");
        // With two history entries, the first Back goes back one page and keeps the activity open;
        // the second, with no history left, finishes it.
        screen.onBackPressed();
        assertEquals("http://example.test/a", www.getUrl());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
