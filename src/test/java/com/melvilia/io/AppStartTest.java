package com.melvilia.io;

import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.ui.login.SplashActivity;
import com.melvilia.io.ui.login.WelcomeActivity;
import com.melvilia.io.utils.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start: the launcher inside DJApplication routes a first run to the intro, a later one to the login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void firstRunShowsTheIntroWithRegisterAndLogin() throws Exception {
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        app.settle(5000);
        assertEquals(WelcomeActivity.class, app.top().getClass());
        app.click("welcomeLoginTextV");
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test
    public void laterRunWithNoSavedUserGoesToLogin() throws Exception {
        UserManager.getInstance().setAppFirstRun(false);
        AppDriver app = new AppDriver().launch(SplashActivity.class, null);
        app.settle(5000);
        assertEquals(LoginActivity.class, app.top().getClass());
    }
}
