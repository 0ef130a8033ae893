/*
 * Opens the contact list for one facid taken from a JumpLinkManListModel. It adds a
 * LinkManFragment whose arguments carry that id, so the fragment runs in VIEW mode.
 */
package com.melrilio.CarMaid.linkman;

import android.os.Bundle;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.jump.BaseJumpModel;
import com.melrilio.CarMaid.common.jump.JumpLinkManListModel;

/**
 * Description: 联系人列表
 */

public class LinkManListActivity extends BaseActivity {
    public static final String KEY_FACID = "key_facid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_man_acitivty);
        BaseJumpModel baseJumpModel = getIntentData();
        // Skipped on recreation because the fragment manager restores the fragment added earlier;
        // adding again would stack a second copy.
        if (savedInstanceState == null && baseJumpModel instanceof JumpLinkManListModel) {
            JumpLinkManListModel model = (JumpLinkManListModel) baseJumpModel;
            int facId = model.getFacId();
            loadFragment(facId);
        }
    }

    private void loadFragment(int facId) {
        LinkManFragment linkManFragment = new LinkManFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FACID, facId);
        linkManFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, linkManFragment).commit();
    }
}
