/*
 * Shows the "view everyday" screen, with ViewEverydayView building the layout and holding a
 * reference to this fragment as its ViewEverydayViewInterface. The fragment keeps that view object
 * and returns its root view from onCreateView. back() logs the user out through UserModel and
 * confirms with a toast.
 */
package com.melrilio.CarMaid.view_everyday;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.activity.BaseFragment;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.DialogUtils;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.view_everyday.view.ViewEverydayView;

public class ViewEverydayFragment extends BaseFragment implements ViewEverydayView.ViewEverydayViewInterface{
    private ViewEverydayView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before getRootView is returned, so that Android attaches a fully
        // set-up hierarchy.
        mView = new ViewEverydayView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    private void test(){
        DialogUtils.showConfirm(getActivity(), "测试", "你好每日必看", new DialogUtils.IConfirmCallback() {
            @Override
            public void sure() {
                Snackbar.make(getView(), "sure", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void cancel() {
                Snackbar.make(getView(), "cancel", Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void back() {
        UserModel.logout();
        ToastUtil.show("模拟注销");
    }
}
