package com.melvilia.io;

import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.login.SplashActivity;
import com.melvilia.io.utils.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start: the launcher inside DJApplication routes a later run with no saved user to the login (a first run: AccountTest). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void laterRunWithNoSavedUserGoesToLogin() throws Exception {
        UserManager.getInstance().setAppFirstRun(false);
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        app.settle(8000);
        assertEquals(LoginActivity.class, app.top().getClass());
    }
}
