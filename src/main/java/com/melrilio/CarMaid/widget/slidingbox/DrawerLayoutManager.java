/*
 * Wraps a DrawerLayout that has a right drawer and an optional left one, and fills those drawers
 * with support-library fragments. changeMenuVisible records the side in mGravity and posts a
 * delayed message. The handler then opens or closes that side: it unlocks the right drawer when
 * opening it and locks it closed when closing it. The listener installed in the constructor keeps
 * mGravity in step with the side the user opened. When the right drawer closes, the listener also
 * removes its fragment unless isNeedRemove is false. Every fragment method casts the context to
 * FragmentActivity, so the manager must be built with one.
 */
package com.melrilio.CarMaid.widget.slidingbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.CarMaid.R;

public class DrawerLayoutManager {

    /**
     * Side that the next toggle and the close callback act on. It starts on the right and is
     * overwritten by changeMenuVisible(int) and by onDrawerOpened.
     */
    private int mGravity = Gravity.RIGHT;
    private FrameLayout mLayoutRight;
    private FrameLayout mLayoutLeft;
    private DrawerLayout mDrawerLayout;
    private Context mContext;
    /**
     * Whether closing the right drawer also removes its fragment. changeMenuVisible(boolean) sets
     * it, and the value holds for every later close until it is set again.
     */
    private boolean isNeedRemove = true;

    public DrawerLayoutManager(Context context, DrawerLayout drawerLayout, FrameLayout
            layoutRight) {
        this.mContext = context;
        this.mDrawerLayout = drawerLayout;
        this.mLayoutRight = layoutRight;
        // Registering the manager's own listener here is what keeps mGravity and the fragment
        // cleanup working. Passing another listener to setDrawerListener replaces it and drops
        // both.
        setDrawerListener(mDrawerListener);
    }

    /**
     * Must be called before the left-side methods, which pass mLayoutLeft to the DrawerLayout.
     */
    public void setLeftLayout(FrameLayout layoutLeft) {
        this.mLayoutLeft = layoutLeft;
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the manager.
     * Each message toggles the side held in mGravity at the moment the message is handled, not
     * when it was sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FrameLayout layoutContent;
            if (mGravity == Gravity.RIGHT) {
                layoutContent = mLayoutRight;
            } else {
                layoutContent = mLayoutLeft;
            }
            // Example: the right drawer is closed and changeMenuVisible() runs. After 100 ms this
            // branch opens the drawer and unlocks it so it can also be swiped shut. A second call
            // takes the else branch, locks the drawer closed and closes it.
            if (!mDrawerLayout.isDrawerOpen(layoutContent)) {
                mDrawerLayout.openDrawer(mGravity);
                if (mGravity == Gravity.RIGHT) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mGravity);
                }
            } else {
                if (mGravity == Gravity.RIGHT) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mGravity);
                }
                mDrawerLayout.closeDrawer(layoutContent);
            }
        }
    };

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerLayout.setDrawerListener(listener);
    }

    public DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Any drawer whose id differs from the left layout's counts as the right one. This
            // includes every open when no left layout was set.
            if (mLayoutLeft != null && drawerView.getId() == mLayoutLeft.getId()) {
                mGravity = Gravity.LEFT;
            } else {
                mGravity = Gravity.RIGHT;
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Container id of the side that was last opened or toggled, used to find the fragment
            // to drop.
            int i = mGravity == Gravity.RIGHT ? mLayoutRight.getId() : mLayoutLeft.getId();
            if (mGravity == Gravity.RIGHT) {
                FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
                Fragment oldFragment = manager.findFragmentById(i);
                if (oldFragment != null && isNeedRemove) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.remove(oldFragment).commitAllowingStateLoss();
                }
                // Locking after the removal stops the user from swiping the emptied right drawer
                // back open.
                lockDrawer();
            }
            // Acts only if the right drawer still reports open, in which case it closes and locks
            // it.
            closedRightMenu();
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * Closes the right drawer and locks it closed, returning true only if it was open. A drawer
     * that is already closed is left as is and gives false.
     */
    public boolean closedRightMenu() {
        boolean flag = false;
        if (mDrawerLayout.isDrawerOpen(mLayoutRight)) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            mDrawerLayout.closeDrawer(mLayoutRight);
            flag = true;
        }
        return flag;
    }

    /**
     * 只负责隐藏，并不释放
     *
     * @return
     */
    public boolean hideRightMenu() {
        // Unlike closedRightMenu, this leaves the lock mode untouched, so the drawer can still be
        // swiped open afterwards.
        boolean flag = false;
        if (mDrawerLayout.isDrawerOpen(mLayoutRight)) {
            mDrawerLayout.closeDrawer(mLayoutRight);
            flag = true;
        }
        return flag;
    }

    public boolean hideLeftMenu() {
        boolean flag = false;
        if (mDrawerLayout.isDrawerOpen(mLayoutLeft)) {
            mDrawerLayout.closeDrawer(mLayoutLeft);
            flag = true;
        }
        return flag;
    }

    public boolean isRightDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mLayoutRight);
    }

    public boolean isLeftDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mLayoutLeft);
    }

    public void lockDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        }
    }

    /**
     * Swaps out whatever fragment sits in the right container instead of stacking on it, and
     * records no back-stack entry.
     */
    public void setLayoutRightContent(Fragment fragment) {

        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        Fragment oldFragment = manager.findFragmentById(mLayoutRight.getId());
        if (fragment != oldFragment) {//防止重复添加
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(mLayoutRight.getId(), fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 有动画,若是右侧有数据直接添加
     * 若是为加进来，直接add
     */
    public void setLayoutRightContentAddBack(Fragment fragment) {
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        Fragment oldFragment = manager.findFragmentById(mLayoutRight.getId());
        // Adds the fragment on top of the current one rather than replacing it, and records a
        // back-stack entry so popBackStack can return to the earlier fragment. The same instance
        // is added again only when it is not yet added.
        if (fragment != oldFragment || !fragment.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
            ft.add(mLayoutRight.getId(), fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * @return 返回true表示站退
     */
    public boolean popBackStack() {
        // Back-press handling. With the right drawer open, it pops one fragment synchronously if
        // any entry exists, otherwise closes the drawer, and reports true. With the drawer closed,
        // it drops a lone leftover entry asynchronously and reports false, so the caller handles
        // back itself.
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        boolean flag = false;
        if (isRightDrawerOpen()) {
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate();
            } else {
                hideRightMenu();
            }
            flag = true;
        } else {
            if (manager.getBackStackEntryCount() == 1) {
                manager.popBackStack();
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Uses add, not replace, so a different fragment is stacked in the left container on top of
     * any fragment already there.
     */
    public void setLayoutLeftContent(Fragment fragment) {
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        Fragment oldFragment = manager.findFragmentById(mLayoutLeft.getId());
        if (fragment != oldFragment) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(mLayoutLeft.getId(), fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * 控制右侧菜单的显示和隐藏
     */
    public void changeMenuVisible() {
        changeMenuVisible(Gravity.RIGHT);
    }

    /**
     * 右侧菜单的显示和隐藏
     */
    public void changeMenuVisible(boolean needRemove) {
        this.isNeedRemove = needRemove;
        changeMenuVisible(Gravity.RIGHT);
    }

    /**
     * 左右侧菜单的显示和隐藏
     *
     * @param gravity Gravity.LEFT|Gravity.RIGHT
     */
    public void changeMenuVisible(int gravity) {
        // The 100 ms delay lets the toggle run after the current event. A second call within that
        // time changes mGravity for both pending messages, because the handler reads it only when
        // it runs.
        this.mGravity = gravity;
        handler.sendEmptyMessageDelayed(0, 100);
    }
}
