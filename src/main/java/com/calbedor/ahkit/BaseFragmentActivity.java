/*
 * Hosts a stack of fragments in the activity's content view and tracks the topmost fragment and
 * the one beneath it. startFragment pushes a fragment, either hiding the current top and adding
 * over it or replacing it, and records a back-stack entry under the fragment's class name once
 * something is already on top. The pop and remove methods undo this and then re-read the top from
 * the fragment manager. Fragments can also be grouped under a process name so a whole group can be
 * removed together. A separate nested map carries result bundles between fragments, keyed by tag,
 * request code and response code.
 */
package com.calbedor.ahkit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
    private Fragment mFragmentTopStack;   //在最外面显示的那个view所对应的fragment

    /**
     * Fragment directly beneath the top; it is set from the old top on each push and recomputed
     * from the manager's fragment list after any pop or removal.
     */
    private Fragment mFragmentBelowTopStack;

    private HashMap<String, List<Fragment>> mProcessFragments;
    /**
     * Result bundles nested as tag, then request code, then response code, then bundle.
     */
    private HashMap<String, HashMap<Integer, HashMap<Integer, Bundle>>> mBundles;
    private int mRequestCode;
    private int mResponseCode;
    /**  (Fragment要显示的layout的父布局容器ID)*/
    private static final int LAYOUT_ROOT_ID = android.R.id.content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void startFragment(Fragment pFragment, boolean saveFrontFragmentControlState) {
        if (mFragmentTopStack != null) {
            mFragmentBelowTopStack = mFragmentTopStack;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (saveFrontFragmentControlState) {
            if (mFragmentTopStack != null) {
                fragmentTransaction.hide(mFragmentTopStack);
            }
            // The tag is the current time in milliseconds, so fragments are never looked up by a
            // fixed tag here.
            fragmentTransaction.add(LAYOUT_ROOT_ID, pFragment, String.valueOf(System.currentTimeMillis()));
        } else {

            fragmentTransaction.replace(LAYOUT_ROOT_ID, pFragment, String.valueOf(System.currentTimeMillis()));
        }

        // The first fragment shown gets no back-stack entry, so popping cannot remove it; later
        // fragments are recorded under their class name, which the popBackFragment methods search
        // for.
        if (mFragmentTopStack != null) {
            fragmentTransaction.addToBackStack(pFragment.getClass().getName());
        }

        fragmentTransaction.commitAllowingStateLoss();

        // The top is updated right away, while the committed transaction runs later on the main
        // thread.
        mFragmentTopStack = pFragment;
    }

    public void startFragmentForResult(Fragment pFragment, boolean saveFrontFragmentControlState, int requestCode) {
        // Only one request code is held at a time; a later call overwrites it.
        mRequestCode = requestCode;
        startFragment(pFragment, saveFrontFragmentControlState);
    }

    public void addFragmentToProcess(String processName, Fragment fragment) {
        if (mProcessFragments == null) {
            mProcessFragments = new HashMap<String, List<Fragment>>();
        }

        List<Fragment> fragmentsList = mProcessFragments.get(processName);
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<Fragment>();
        }
        fragmentsList.add(fragment);
        // A new list is stored only the first time; after that the stored list grows in place, and
        // adding the same fragment twice leaves it in the list twice.
        if (mProcessFragments.get(processName) == null) {
            mProcessFragments.put(processName, fragmentsList);
        }
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();

        mFragmentTopStack = getSupportFragmentManager().findFragmentById(
                LAYOUT_ROOT_ID);
        setFragmentBelowTopStack();
    }

    public void removeProcessFragment(String processName) {
        if (mProcessFragments == null) {
            return;
        }
        List<Fragment> fragmentsList = mProcessFragments.get(processName);
        if (fragmentsList == null) {
            return;
        }
        // Each fragment is removed in its own transaction, and the top is refreshed after each
        // removal and again at the end.
        for (int i = 0; i < fragmentsList.size(); i++) {
            removeFragment(fragmentsList.get(i));
        }
        mFragmentTopStack = getSupportFragmentManager().findFragmentById(
                LAYOUT_ROOT_ID);
        setFragmentBelowTopStack();
    }

    public void popBackFragmentUnincludeSelf(Fragment pFragment) {
        // With flags 0, entries above the most recent one named after this class are popped and
        // that entry stays; if no entry has that name, nothing is popped.
        getSupportFragmentManager().popBackStack(pFragment.getClass().getName(), 0);
        mFragmentTopStack = getSupportFragmentManager().findFragmentById(
                LAYOUT_ROOT_ID);
        setFragmentBelowTopStack();
    }

    public void popBackFragmentIncludeSelf(Fragment pFragment) {
        // The inclusive flag also pops the matching entry itself, so the fragment pushed under
        // that name goes too.
        getSupportFragmentManager().popBackStack(pFragment.getClass().getName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mFragmentTopStack = getSupportFragmentManager().findFragmentById(
                LAYOUT_ROOT_ID);
        setFragmentBelowTopStack();
    }

    /**
     * 删除当前最上层的,不是带参数的，为了便于删除当前统一加的
     */
    public void finishFragment() {
        // Pops only the newest back-stack entry; when the stack is empty nothing changes.
        getSupportFragmentManager().popBackStack();
        mFragmentTopStack = getSupportFragmentManager().findFragmentById(
                LAYOUT_ROOT_ID);
        setFragmentBelowTopStack();
    }

    public HashMap<String, List<Fragment>> getProcessFragments() {
        return mProcessFragments;
    }

    public Fragment getFragmentInFront(){
        return mFragmentTopStack;
    }

    public void setResult(String tag, int request, int response, Bundle bundle) {
        if (mBundles == null) {
            mBundles = new HashMap<String, HashMap<Integer, HashMap<Integer, Bundle>>>();
        }
        // Each call replaces everything stored for the tag, so a tag keeps one request/response
        // pair. For example, setResult("a",1,2,b) then setResult("a",3,4,c) makes
        // getResult("a",1,2) return null.
        HashMap<Integer, Bundle> hBundle = new HashMap<Integer, Bundle>();
        hBundle.put(response, bundle);
        HashMap<Integer, HashMap<Integer, Bundle>> hRequest = new HashMap<Integer, HashMap<Integer, Bundle>>();
        hRequest.put(request, hBundle);
        mBundles.put(tag, hRequest);
    }

    /**
     * Returns null when no result was stored, or when the tag, request or response code does not
     * match.
     */
    public Bundle getResult(String tag, int request, int response) {
        if (mBundles != null) {
            HashMap<Integer, HashMap<Integer, Bundle>> hRequest = mBundles.get(tag);
            if (hRequest != null) {
                HashMap<Integer, Bundle> hBundle = hRequest.get(request);
                if (hBundle != null) {
                    return hBundle.get(response);
                }
            }
        }
        return null;
    }

    public void clearBundle(String tag) {
        if (mBundles != null) {
            mBundles.remove(tag);
        }
    }

    private void setFragmentBelowTopStack() {

        // Takes the second-to-last fragment in the manager's list as the one below the top; with
        // fewer than two fragments there is none.
        if (getSupportFragmentManager().getFragments().size() > 1) {
            mFragmentBelowTopStack = getSupportFragmentManager().getFragments()

                    .get(getSupportFragmentManager().getFragments().size() - 2);
        } else {
            mFragmentBelowTopStack = null;
        }
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int mRequestCode) {
        this.mRequestCode = mRequestCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int mResponseCode) {
        this.mResponseCode = mResponseCode;
    }
}
