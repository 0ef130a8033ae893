import static org.junit.Assert.assertTrue;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * The start (`mvn -q -Pstart test`): the phone's part only. Under Robolectric as the host, with the CRM stand-in
 * running, it launches the manifest's LAUNCHER activity as Android would, then the login screen; each screen's texts
 * are printed and a PNG of it is saved in target/start/. With -Daccount=... -Dpassword=... it logs in (reading the code
 * off the picture) and shows home; with -Dscreen=<a home tab's title, e.g. 我的商家> it opens that tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int shots;

    @Test
    public void start() throws Exception {
        AppDriver phone = new AppDriver();
        try {
            phone.launch();
            show(phone, "launch");
            String account = System.getProperty("account");
            if (account == null || account.isEmpty()) {
                phone.follow();
                phone.idle(1000);
                show(phone, "login");
                return;
            }
            phone.login(account, System.getProperty("password", ""));
            show(phone, "login");
            for (int i = 0; i < 3 && !(phone.current instanceof HomeActivity); i++) {
                phone.follow();
            }
            assertTrue("login failed: " + phone.texts(), phone.current instanceof HomeActivity);
            phone.idle(2000);
            show(phone, "home");
            String screen = System.getProperty("screen");
            if (screen != null && !screen.isEmpty()) {
                for (TabType tab : TabType.values()) {
                    if (tab.getTitle().equals(screen)) {
                        ((HomeActivity) phone.current).onTabChange(tab, false);
                    }
                }
                phone.idle(2000);
                show(phone, screen);
            }
        } finally {
            phone.close();
        }
    }

    private void show(AppDriver phone, String name) throws Exception {
        phone.idle(500);
        System.out.println("== " + name + " (" + phone.current.getClass().getSimpleName() + "): " + phone.texts());
        System.out.println("   saved " + phone.screenshot((++shots) + "-" + name));
    }
}
