/*
 * Runs the login screen. LoginView draws it and calls back into updateValidateCode and login. The
 * validation-code request shows the server's base64 image and stores the cookie it returns. A
 * successful login saves the session data, closes this screen, opens the home page, and starts
 * push registration and contact sync. Each request disables the tapped view until its callback
 * runs, so it cannot be sent twice at once.
 */
package com.melrilio.CarMaid.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.activity.BaseActivity;
import com.melrilio.CarMaid.common.BaseModel;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.common.log_collection.FabricUtil;
import com.melrilio.CarMaid.linkman.model.LinkManModel;
import com.melrilio.CarMaid.push.model.PushModel;
import com.melrilio.CarMaid.statistics.StatsManager;
import com.melrilio.CarMaid.user.bean.LoginParams;
import com.melrilio.CarMaid.user.bean.LoginResult;
import com.melrilio.CarMaid.user.bean.ValidateCodeResult;
import com.melrilio.CarMaid.user.model.UserModel;
import com.melrilio.CarMaid.user.view.LoginView;
import com.melrilio.CarMaid.utils.BitmapUtil;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.SecurityUtil;
import com.melrilio.CarMaid.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements LoginView.LoginViewInterface {

    private LoginView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LoginView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    private void requestValidateCode(final View view) {
        // Both callbacks re-enable the view.
        view.setEnabled(false);
        UserModel.getValidateCode(this, new BaseModel.ACustomerCallback<ValidateCodeResult>() {
            @Override
            public void successFromNetWork(ValidateCodeResult validateCodeResult) {
                view.setEnabled(true);
                if (validateCodeResult != null) {
                    // Images that fail to decode are skipped, but the cookie is still saved.
                    Bitmap bmp = BitmapUtil.base64ToBitmap(validateCodeResult.codecontent);
                    if (bmp != null) {
                        mView.updateCode(bmp);
                    }
                    SpDataProvider.saveCookie(validateCodeResult.setcookie);
                }
            }

            @Override
            public void failed(String error) {
                view.setEnabled(true);
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void updateValidateCode(View view) {
        requestValidateCode(view);
    }

    @Override
    public void login(final View view, String userName, String password, String validateCode) {
        view.setEnabled(false);
        final LoginParams params = new LoginParams();
        params.LoginAccount = userName;
        // Only the MD5 of the password is sent. The same hash is stored with the account below.
        params.LoginPwd = SecurityUtil.encodeMD5(password);
        params.ValidateCode = validateCode;
        params.UDID = CommonUtil.getDeviceId(ContextProvider.getContext());
        UserModel.loginNew(this, params, new BaseModel.ACustomerCallback<LoginResult>() {
            @Override
            public void successFromNetWork(LoginResult loginResult) {
                ToastUtil.show("登录成功");
                SpDataProvider.saveLoginResult(loginResult);
                //登录信息
                SpDataProvider.saveLoginInfo(params.LoginAccount + "_" + params.LoginPwd);
                view.setEnabled(true);
                // The screen finishes before the home-page jump. Both use this activity, and
                // LoginActivity.this stays usable as a context in the calls below.
                finish();
                JumpPageController.getInstance().jump2HomePage(LoginActivity.this);
                FabricUtil.setUserInfo(loginResult);
                //注册消息推送服务
                String regId = SpDataProvider.getDeviceToken();
                // Push registration runs only when a device token has already been stored.
                if (!EmptyUtil.isEmpty(regId)) {//注册消息推送服务
                    PushModel.regDevice(CarMaidApplication.getInstance(), regId);
                }
                //同步联系人列表
                LinkManModel.synLinkManList(CarMaidApplication.getInstance());
                StatsManager.cLogin(LoginActivity.this, LoginActivity.class.getSimpleName());
            }

            @Override
            public void failed(String error) {
                // On failure the button is enabled again so the user can retry.
                view.setEnabled(true);
                ToastUtil.show(error);
            }
        });
    }
}
