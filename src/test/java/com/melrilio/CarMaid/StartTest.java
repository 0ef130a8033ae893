/*
 * Drives the app through launch, login, home, tab switching and logout with AppDriver, which
 * starts activities from their intents against a local CRM server. Each test gets a fresh driver
 * and server in setUp, and tearDown stops the server. The login tests cover success, a refused
 * password shown as the server's toast, an empty account refused before any request, and a saved
 * login that skips the login screen. They also cover automatic re-login with a stored account that
 * contains underscores.
 */
package com.melrilio.CarMaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.melrilio.CarMaid.activity.LaunchPageActivity;
import com.melrilio.CarMaid.common.LoginManager;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.my_dealer.MyDealerFragment;
import com.melrilio.CarMaid.talking_record.TalkingRecordFragment;
import com.melrilio.CarMaid.user.LoginActivity;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.work_beach.WorkBeachFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Filters by the container id and visibility, so hidden tab fragments are skipped; returns
     * null if no fragment is shown.
     */
    private Fragment shownTab(Activity home) {
        for (Fragment f : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Matches adapter items to the TabType by identity and clicks that row. Passing the child at
     * index i assumes the list shows its first row at the top. The one-second idle lets the
     * fragment switch finish.
     */
    private void clickTab(Activity home, TabType tab) throws InterruptedException {
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (tabs.getAdapter().getItem(i) == tab) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        phone.idle(1000);
    }

    @Test
    public void launchGoesToLogin() throws Exception {
        assertEquals(LaunchPageActivity.class, phone.launch().getClass());
        // The launch page starts the login activity itself, and follow picks up that intent.
        assertEquals(LoginActivity.class, phone.follow().getClass());
        assertTrue(phone.texts().contains("登录"));
    }

    @Test
    public void seededAccountLandsOnHomeAndSwitchesTabs() throws Exception {
        // login also types the code the server last issued for the picture.
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        assertEquals(HomeActivity.class, home.getClass());
        // Waits for the board's figures to arrive from the server before checking which tab is
        // shown.
        assertTrue(phone.idleUntil(() -> phone.texts().contains("￥128000.50")));
        assertEquals(WorkBeachFragment.class, shownTab(home).getClass());
        assertTrue(phone.texts().contains("全国工作台"));
        // the title bar's menu icon (&#xf0c9;) is drawn in the icon font
        Typeface menuIcon = AppDriver.find(home.getWindow().getDecorView(), home.getString(R.string.icon_list)).getTypeface();
        assertTrue(menuIcon != null && menuIcon != Typeface.DEFAULT);

        clickTab(home, TabType.WDSJ);
        assertEquals(MyDealerFragment.class, shownTab(home).getClass());
        clickTab(home, TabType.GTJL);
        assertEquals(TalkingRecordFragment.class, shownTab(home).getClass());
        clickTab(home, TabType.GZT);
        assertEquals(WorkBeachFragment.class, shownTab(home).getClass());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        phone.login("zhangwei", "wrong");
        // The toast carries the server's own message; follow returning null shows that no new
        // screen was started.
        assertTrue(phone.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(phone.follow());
        assertFalse(phone.current.isFinishing());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() throws Exception {
        phone.login("", "carmaid123");
        // No wait is needed because the refusal happens without a request, which the null lastCall
        // confirms.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(phone.server.lastCall("/api/User/LoginNew"));
    }

    @Test
    public void savedLoginGoesStraightToHome() throws Exception {
        LoginResult saved = new LoginResult();
        saved.LoginName = "zhangwei";
        saved.UserToken = "token-1001";
        saved.positionid = "1";
        // A saved login result with a token before launch is what lets the launch page go straight
        // to home.
        SpDataProvider.saveLoginResult(saved);
        phone.launch();
        assertEquals(HomeActivity.class, phone.follow().getClass());
    }

    /** Coming back to the front logs in again with the saved account and password hash, split at the last "_". */
    @Test
    public void reLoginKeepsAnAccountThatHoldsAnUnderscore() throws Exception {
        LoginResult saved = new LoginResult();
        saved.UserToken = "token-1001";
        SpDataProvider.saveLoginResult(saved);
        // Account and hash are stored joined by "_". Splitting "zhang_wei_<hash>" at its last "_"
        // yields the account with both of its underscores and the 32-character hash.
        SpDataProvider.saveLoginInfo("zhang_wei_e14fcd72fc01736928c70c08a0328de5");
        // Called directly, as coming back to the front would; the re-login request is sent
        // asynchronously, so the test polls for it.
        LoginManager.checkLoginInfo();
        assertTrue(phone.idleUntil(() -> phone.server.lastCall("/api/User/LoginNew") != null));
        assertEquals("zhang_wei", phone.server.lastCall("/api/User/LoginNew").param("username"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", phone.server.lastCall("/api/User/LoginNew").param("password"));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        phone.login("zhangwei", "carmaid123");
        Activity home = phone.follow();
        phone.click(home.findViewById(R.id.tab_list_new_logoutBt));
        assertEquals(LoginActivity.class, phone.follow().getClass());
        // The home activity finishes and the login screen is started again.
        assertTrue(home.isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }
}
