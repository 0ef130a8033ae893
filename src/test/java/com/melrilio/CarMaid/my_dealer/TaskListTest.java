/*
 * Tests the dealer task list page, reached in three ways. One test opens it from a dealer row in
 * My Dealers, checks the request and the shown tasks, then deals with a task: that starts a talk
 * record for the dealer, and the returned result triggers a second list request. Another opens it
 * by link for a dealer with no tasks, where the deal button is gone, and for an unknown dealer,
 * which is refused by toast. The last selects a tab on the home task list and picks a filter whose
 * types come from the server.
 */
package com.melrilio.CarMaid.my_dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.melrilio.CarMaid.AppDriver;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.TempDataManager;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.jump.JumpTalkRecordCreateModel;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.home.TabType;
import com.melrilio.CarMaid.talking_record.TalkRecordCreateActivity;
import com.melrilio.CarMaid.work_task.WorkTaskListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    /**
     * Every request for the list goes to this path; taskRequests counts them.
     */
    private static final String TASKS = "/api/ScheduleTaskNew/GetDealerTaskListNew";
    private AppDriver phone;

    @Before
    public void setUp() throws Exception {
        phone = new AppDriver();
        MoreScreens.loggedIn(phone);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * It counts every recorded call, so after one request on opening and one on return the total
     * is 2.
     */
    private long taskRequests() {
        return phone.server.calls().stream().filter(c -> c.path.equals(TASKS)).count();
    }

    @Test
    public void fromTheListTheDealersTasksShowAndAreDealtWithByATalkRecord() throws Exception {
        View tab = MoreScreens.myDealers(phone);
        View row = MoreScreens.dealerRow(phone, tab, "北京朝阳恒通汽车贸易有限公司");
        // The row's task link shows its task count, here 2, matching the count the page then
        // shows.
        phone.click(MoreScreens.withText(row, "任务(2)"));
        Activity page = phone.follow();
        assertEquals(TaskListActivity.class, page.getClass());
        phone.idleUntil(() -> phone.texts().contains("共2个待处理任务"));
        // The dealer's id 3001 and status 1 from the row reach the server as request parameters.
        assertEquals("3001", phone.server.lastCall(TASKS).param("dealerid"));
        assertEquals("1", phone.server.lastCall(TASKS).param("dealerstatus"));
        assertTrue(phone.texts().containsAll(Arrays.asList("北京朝阳恒通汽车贸易有限公司", "2026-12-08 回访", "10:00",
                "回访车源发布情况，了解年底收车计划", "2026-12-10 续费提醒", "2026-11-20 催发车")));

        phone.click(MoreScreens.withText(page, "处理任务"));
        // getNextStartedActivity only takes the intent off the queue, so the talk record page
        // never runs and the test plays its return.
        Intent write = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(TalkRecordCreateActivity.class.getName(), write.getComponent().getClassName());
        JumpTalkRecordCreateModel model = TempDataManager.getInstance().getIntentData(write, "INTENT_DATA_KEY");
        assertEquals("3001", model.getDealerId());
        // 写完沟通记录回来，任务列表重新请求
        shadowOf(page).receiveResult(write, Activity.RESULT_OK, null);
        phone.idleUntil(() -> taskRequests() == 2);
    }

    @Test
    public void aDealerWithNothingToDoHasNoDealButtonAndAnUnknownOneIsRefused() throws Exception {
        // The link route "tasklist" takes its dealer id and status as JSON, and status 2 is passed
        // on unchanged to the request.
        Activity page = MoreScreens.openLink(phone, "tasklist", "{\"dealerid\":\"3003\",\"dealerstatus\":\"2\"}", TaskListActivity.class);
        phone.idleUntil(() -> phone.texts().contains("共0个待处理任务"));
        assertEquals("2", phone.server.lastCall(TASKS).param("dealerstatus"));
        // With zero tasks the deal button is GONE, not just disabled.
        assertEquals(View.GONE, page.findViewById(R.id.cv_deal_task).getVisibility());

        // Dealer 3999 with status 3 is opened from the page itself and is answered with a toast.
        JumpPageController.getInstance().jump2DealerTaskListPage(page, "3999", "3");
        phone.follow();
        phone.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTaskTypesToFilterByComeFromTheServer() throws Exception {
        phone.launch();
        HomeActivity home = (HomeActivity) phone.follow();
        // Every tab item equal to TabType.GWRW is clicked, and the idle lets its fragment be
        // created.
        ListView tabs = (ListView) home.findViewById(R.id.tab_list_new_listView);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (tabs.getAdapter().getItem(i) == TabType.GWRW) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        phone.idle(1000);
        View taskTab = null;
        // taskTab stays null unless a WorkTaskListFragment is among the added fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkTaskListFragment) {
                taskTab = f.getView();
            }
        }
        Thread.sleep(350);
        // Index 2 is the third tab; choosing a filter there must have fetched the task types from
        // the server.
        MoreScreens.first(taskTab, TabLayout.class).getTabAt(2).select();
        MoreScreens.choose(phone, home, "续费提醒");
        assertTrue(phone.server.lastCall("/api/DealerNew/GetDealerTaskTypeList") != null);
        assertTrue(phone.texts().contains("续费提醒"));
    }
}
