/*
 * Drives the login screen: BaseView inflates activity_login, the @FindView fields are bound to its
 * widgets, and the login button's click is routed by name to login. On login, checkInputInfo reads
 * the username, password and verification-code fields, stops at the first empty one with a toast,
 * and stores the texts that pass; login then hands them to the controller. The code image is
 * requested from the controller in initView and again whenever the code widget is tapped, and the
 * controller sends the image back through updateCode. Both actions go through ClickUtil's shared
 * 300 ms guard.
 */
package com.melrilio.CarMaid.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.activity.view.BaseView;
import com.melrilio.CarMaid.utils.ClickUtil;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.ToastUtil;
import com.melrilio.CarMaid.utils.annotation.FindView;
import com.melrilio.CarMaid.widget.ATCInputTextView;

public class LoginView extends BaseView {

	/**
	 * May be null; both the code refresh and login then do nothing.
	 */
	private final LoginViewInterface mController;

	/**
	 * These three are filled by checkInputInfo one by one as each check passes, and are read only
	 * after it returns true.
	 */
	private String userName;
	private String passWord;
	private String validateCode;

	@FindView(R.id.itv_username)
	private ATCInputTextView userNameEt;

	@FindView(R.id.itv_password)
	private ATCInputTextView passwordEt;

	/**
	 * The click string must match the private login method's name, which nothing else calls.
	 */
	@FindView(value = R.id.btn_login, click = "login")
	private Button loginBt;

	@FindView(R.id.itv_validate_code)
	private ATCInputTextView codeEt;

	@FindView(R.id.ll_root)
	private LinearLayout mRootLl;

	private final Context mContext;

	public LoginView(Context context, LoginViewInterface controller) {
		super(context, R.layout.activity_login);
		mController = controller;
		mContext = context;
	}

	@Override
	public void initView() {
		// Loads the first code image at setup. It passes through the multi-click guard, so it also
		// starts ClickUtil's 300 ms window.
		updateValidateCode(codeEt);
		codeEt.setValidateClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateValidateCode(codeEt);
			}
		});
	}

	private void updateValidateCode(View view) {
		// ClickUtil keeps one timestamp for the whole app, so a refresh within 300 ms of any other
		// guarded tap, a login included, is dropped.
		if (ClickUtil.isMultiClick()) {
			return;
		}
		if (mController != null) {
			mController.updateValidateCode(view);
		}
	}

	private void login(View view) {
		if (ClickUtil.isMultiClick()) {
			return;
		}
		// The inputs are checked only when a controller exists; any empty field ends the attempt
		// with a toast already shown.
		if (mController == null||!checkInputInfo()) {
			return;
		}
		mController.login(view, userName, passWord,validateCode);
	}

	/**
	 * Checks run in order: username, password, code. Each non-empty text is saved before the next
	 * check, and the first empty field shows its own message and returns false.
	 */
	private boolean checkInputInfo() {
		Editable nameEt = userNameEt.getEditText().getText();
		if (nameEt == null || EmptyUtil.isEmpty(nameEt.toString())) {
			ToastUtil.show("用户名不能为空");
			return false;
		}
		userName = nameEt.toString();
		Editable passwordEt1 = passwordEt.getEditText().getText();
		if (passwordEt1 == null || EmptyUtil.isEmpty(passwordEt1.toString())) {
			ToastUtil.show("密码不能为空");
			return false;
		}
		passWord = passwordEt1.toString();
		
		Editable codeEt1 = codeEt.getEditText().getText();
		if (codeEt1 == null || EmptyUtil.isEmpty(codeEt1.toString())) {
			ToastUtil.show("验证码不能为空");
			return false;
		}
		validateCode = codeEt1.toString();
		return true;
	}

	/**
	 * Called by the controller to deliver the fetched code image to the code widget.
	 */
	public void updateCode(Bitmap bitmap) {
		codeEt.setValidateCodeBitmap(bitmap);
	}

	/**
	 * Implemented by the screen's controller. login receives the checked texts, and
	 * updateValidateCode receives the code widget.
	 */
	public interface LoginViewInterface {
		public void login(View view, String name, String password,String code);

		public void updateValidateCode(View view);
	}
}
