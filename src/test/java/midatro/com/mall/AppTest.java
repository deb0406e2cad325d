package midatro.com.mall;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every test runs the app against the stand-in server, starting logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        AppRun.server();
    }

    @Before
    public void loggedOut() {
        AppRun.logout();
    }
}
