// Starts the stand-ins for the app's servers once, before the first test (surefire's listener).
package stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class Stubs extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        NtpServer.start();
        BackendlessServer.start();
    }
}
