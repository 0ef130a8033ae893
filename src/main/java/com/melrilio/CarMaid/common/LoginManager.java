/*
 * Re-runs the saved-credential login when the app comes back from the background, and retries it
 * after server rejections. onStop records whether the app is still in the foreground, and onStart
 * calls checkLoginInfo only after a background spell. A rejection starts a 90-second timer that
 * retries the login. Three rejections in a row log the user out and open the login page, and a
 * success restores the count.
 */
package com.melrilio.CarMaid.common;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.user.bean.LoginParams;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.MobileUtil;

public class LoginManager
{
    private static final String TAG = "LoginManager";

    private static CountDownTimer mCountDownTimer;
    private static int mRetryCount = 3; // 重新登录次数
    private final static int MAX_RETRY_COUNT = 3;
    /**
     * This is the delay in seconds before a retry: 60 * 1 + 30 = 90, which is multiplied by 1000
     * where the timer is built.
     */
    private final static int COUNT_REQUEST_MILLIS = 60 * 1 + 30;

    private static boolean isRunningForeground = true;

    public static void onStart(Activity activity)
    {
        if (!isRunningForeground) //前一个状态为从后台转到前台
        {
            isRunningForeground = true;
            checkLoginInfo();
        }

    }

    public static void onStop(Activity activity)
    {
        isRunningForeground = MobileUtil.isRunningForeground();
    }

    public static void checkLoginInfo()
    {
        // Runs only for a user already marked as logged in, and only when credentials were saved.
        if (UserModel.isLogin())
        {
            final LoginParams params = new LoginParams();

            String loginInfo = SpDataProvider.getLoginInfo();
            if (!EmptyUtil.isEmpty(loginInfo))
            {

                // 保存格式为 账号_密码MD5，账号中可能含有"_"
                int index = loginInfo.lastIndexOf('_');
                // Example: "a_b_x" splits at the last underscore into account "a_b" and password
                // "x". With no underscore, the whole string is the account and the password is
                // empty.
                final String account = index < 0 ? loginInfo : loginInfo.substring(0, index);
                final String passWord = index < 0 ? "" : loginInfo.substring(index + 1);

                params.LoginAccount = account;
                params.LoginPwd = passWord;
                params.UDID = CommonUtil.getDeviceId(ContextProvider.getContext());

                UserModel.loginNew(CarMaidApplication.getInstance(),params, new BaseModel.ACustomerCallback<LoginResult>()
                {
                    @Override
                    public void successFromNetWork(LoginResult t)
                    {
                        // A success restores the full retry budget and stores the new result.
                        mRetryCount = MAX_RETRY_COUNT;
                        SpDataProvider.saveLoginResult(t);
                    }

                    // Retries start only from the two-argument overload below; this overload does
                    // nothing.
                    @Override
                    public void failed(String message)
                    {
                    }

                    @Override
                    public void failed(int returnCode, String message)
                    {
                        retryLogin();
                    }
                });
            }
        }
    }

    private static void retryLogin()
    {

        // Trace from the initial count of 3: the first rejection waits and drops the count to 2,
        // and the second waits and drops it to 1. The third rejection reaches this branch and logs
        // out, so three attempts are made in all.
        if (mRetryCount <= 1)
        {
            checkErrorLogout();
            return;
        }

        // The timer is built once and restarted on each retry. Its tick does nothing, and only
        // onFinish matters.
        if (mCountDownTimer == null)
        {
            mCountDownTimer = new CountDownTimer(COUNT_REQUEST_MILLIS * 1000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {

                }

                @Override
                public void onFinish()
                {
                    mRetryCount--;
                    checkLoginInfo();
                }
            };
        }
        mCountDownTimer.start();
    }

    private static void checkErrorLogout()
    {
        //清空本地缓存
        UserModel.logout();

        Intent intent = new Intent();
        intent.setAction("ExitApp");
        ContextProvider.getContext().sendBroadcast(intent);

        JumpPageController.getInstance().jump2LoginPage(ContextProvider.getContext());
    }
}
