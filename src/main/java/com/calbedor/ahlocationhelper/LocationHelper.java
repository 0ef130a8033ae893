/*
 * Singleton that collects location requests and answers all of them with one fix. addCallBack
 * pushes a callback onto a stack and calls run. If a listener is set and no request is in flight,
 * run calls the listener's init and hands it one internal callback. When that callback gets a
 * bean, the helper copies the bean into its inherited fields and pops and notifies every queued
 * callback. It then clears the running flag so the next addCallBack starts a new request.
 */
package com.calbedor.ahlocationhelper;

import android.util.Log;

import java.util.Stack;

public class LocationHelper extends LocationBean{
    private LocationListener mListener;
    private static LocationHelper helper = null;
    private final String tag = "LocationHelper";
    private boolean isRuning = false;

    public LocationHelper(){
    }

    public static LocationHelper getInstance(){
        if(helper == null){
            synchronized(LocationHelper.class){
                if(helper == null){
                    helper = new LocationHelper();
                }
            }
        }
        return helper;
    }

    /**
     * Created on first add. Because it is a stack, pending callbacks are notified last-in
     * first-out.
     */
    private Stack<CallBack> mCallBacks;

    private void add(CallBack callBack){
        if (callBack != null){
            if (mCallBacks == null){
                mCallBacks = new Stack<CallBack>();
            }
            mCallBacks.add(callBack);
        }
    }

    public interface LocationListener{
        boolean init();
        void callBack(CallBack callBack);
    }

    public synchronized void run(){
        if (mListener != null && !isRuning) {
            Log.d(tag, "run start...");
            // The flag takes init's result. A false init leaves it unset, so a later addCallBack
            // will start another request even though this one was still handed to the listener.
            isRuning =  mListener.init(); //初始化成功
            CallBack back = new CallBack() {
                @Override
                public void onReceiveLocation(LocationBean bean) {
                    setBean(bean);
                    Log.d(tag, "run location Json:" + toJson());

                    Log.d(tag, "run onReceiveLocation ...mCallBacks size:" + (mCallBacks == null ? "null" : mCallBacks.size()));
                    // Every queued callback receives the same bean, and the stack ends up empty.
                    // Callbacks pushed on this thread during the drain are served too.
                    while (mCallBacks != null && !mCallBacks.isEmpty()) {
                        mCallBacks.pop().onReceiveLocation(bean);
                    }
                    isRuning = false;
                    Log.d(tag, "run onReceiveLocation ...mCallBacks size:" + (mCallBacks == null ? "null" : mCallBacks.size()));
                    Log.d(tag, "run end");
                }
            };
            mListener.callBack(back);
        }
    }

    /**
     * With no listener set, the callback is dropped, not queued, so it will never be called.
     */
    public void addCallBack(CallBack callBack){
        if(mListener != null && callBack != null) {
            add(callBack);
            Log.d(tag, "addCallBack mCallBacks size:" + (mCallBacks == null ? "null" : mCallBacks.size()));
            run();
        }
    }

    public void setLocationListener(LocationListener listener){
        this.mListener = listener;
    }

    public interface CallBack{
        void onReceiveLocation(LocationBean bean);
    }
}
