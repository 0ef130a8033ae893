/*
 * Base for screen views. Each constructor inflates a layout into mRootView, records a Context,
 * calls ViewUtil.injectBaseView once the root is set, and builds a single ProgressDialog that
 * subclasses reuse. Every showLoading overload ends in showLoading(boolean, String), and either
 * dismiss method closes that same dialog. Subclasses supply initView, and findView looks up ids
 * under the root.
 */
package com.melrilio.CarMaid.activity.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.annotation.ViewUtil;

public abstract class BaseView {
    protected View mRootView;

    protected Context mContext;

    protected ProgressDialog mLoadingDialog;

    public BaseView(LayoutInflater inflater, ViewGroup body, int layoutId) {
        // attachToRoot is false, so body only supplies layout params and the caller must attach
        // the returned root. body must be non-null because its context is read next.
        mRootView = inflater.inflate(layoutId, body, false);
        mContext = body.getContext();
        ViewUtil.injectBaseView(this);
        initLoadingDialog(body.getContext());
    }

    private void initLoadingDialog(Context context) {
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
        // This is the default message. A showLoading call with an empty message leaves the last
        // message set in place.
        mLoadingDialog.setMessage(context.getString(R.string.loading));
    }

    public abstract void initView();

    public final void dismissLoading() {
        mLoadingDialog.dismiss();
    }


    public BaseView(Context context, int layoutId) {
        mContext = context;
        inflateView(context, layoutId);
        initLoadingDialog(context);
    }

    private void inflateView(Context context, int layoutId) {
        // With a null parent, the root's own layout_* attributes are not resolved against any
        // container.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        ViewUtil.injectBaseView(this);
    }

    public final View getRootView() {
        return mRootView;
    }

    public final ProgressDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public final void dissmissLoading() {
        mLoadingDialog.dismiss();
    }

    public final void showLoading() {
        showLoading(false);
    }

    public final void showLoading(boolean canceledOnTouchOutside) {
        showLoading(canceledOnTouchOutside, "");
    }

    public final void showLoading(String msg) {
        showLoading(false, msg);
    }

    public final void showLoading(int msgRes) {
        showLoading(false, mRootView.getContext().getString(msgRes));
    }

    public final void showLoading(boolean canceledOnTouchOutside, String msg) {
        mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // One flag drives both back-key and touch-outside cancelling, so the default false makes
        // the dialog modal. For example, showLoading(true) lets either action dismiss it.
        mLoadingDialog.setCancelable(canceledOnTouchOutside);
        if (!EmptyUtil.isEmpty(msg)) {
            mLoadingDialog.setMessage(msg);
        }
        mLoadingDialog.show();
    }

    public <T extends View> T findView(int id) {
        return findView(getRootView(), id);
    }


    public <T extends View> T findView(View view, int id) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result. An id that is not found gives null.
        T viewResult = (T) view.findViewById(id);
        return viewResult;
    }

}
