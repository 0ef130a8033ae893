/*
 * Confirmation dialog built on AlertDialog with a custom layout. It offers an optional title, a
 * message, a close control and up to two buttons. Each setter stores its value in a field and
 * updates the view only when that view already exists. onCreate finds the views and then replays
 * every stored value through the same setters, so the setters work before or after the dialog is
 * shown. The divider between the buttons becomes visible when one button is made visible while the
 * other is already shown.
 */
package com.melrilio.CarMaid.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.utils.EmptyUtil;

public class ConfirmStyleDialog extends AlertDialog {

    private TextView mTitleTv;
    private TextView mCloseIb;
    private Button mNegativeBt, mPositiveBt;
    private TextView mMessageTv;
    private View mDivider;
    /**
     * The fields from here on hold setter values until the views exist, so that onCreate can apply
     * them.
     */
    private String title;
    private boolean isShowCloseBt;
    private String message;
    private String positiveButtonText;
    private View.OnClickListener positiveButtonListener;
    private String negativeButtonText;
    private View.OnClickListener negativeButtonListener;
    private View.OnClickListener closeButtonListener;


    public ConfirmStyleDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmStyleDialog(Context context,int themeId) {
        super(context,themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_style);
        mTitleTv= (TextView) findViewById(R.id.dialog_title);
        mCloseIb= (TextView) findViewById(R.id.dialog_confirm_style_closeBt);
        mNegativeBt= (Button) findViewById(R.id.dialog_confirm_style_cancelBt);
        mPositiveBt= (Button) findViewById(R.id.dialog_confirm_style_confirmBt);
        mMessageTv= (TextView) findViewById(R.id.dialog_confirm_style_messageTv);
        mDivider=findViewById(R.id.v_btn_divider);
        // The close control always dismisses first and then runs the optional extra listener.
        mCloseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(closeButtonListener!=null){
                    closeButtonListener.onClick(v);
                }
            }
        });

        // Values set before onCreate were only stored; these calls apply them to the views just
        // found.
        setDialogTitle(title);
        setCloseShow(isShowCloseBt);
        setMessage(message);
        setPositiveButton(positiveButtonText,positiveButtonListener);
        setNegativeButton(negativeButtonText,negativeButtonListener);
    }

    public void setDialogTitle(String title){
        this.title=title;
        if(mTitleTv!=null){
            // A null or empty title hides the title view completely.
            if(EmptyUtil.isEmpty(title)){
                mTitleTv.setVisibility(View.GONE);
            }else{
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(title);
            }
        }
    }


    public void setMessage(String message){
        this.message=message;
        // A null message leaves the layout's existing text in place.
        if(mMessageTv!=null&&this.message!=null)
            mMessageTv.setText(this.message);
    }

    public void setPositiveButton(String positiveButtonText,View.OnClickListener listener){
        this.positiveButtonText=positiveButtonText;
        positiveButtonListener=listener;
        // With a null label the button keeps its layout state, although the label and listener are
        // still stored; a null listener keeps any click listener set earlier.
        if(mPositiveBt!=null&&positiveButtonText!=null){
            mPositiveBt.setVisibility(View.VISIBLE);
            if(mNegativeBt.isShown()){
                mDivider.setVisibility(View.VISIBLE);
            }
            if(this.positiveButtonText!=null)
                mPositiveBt.setText(this.positiveButtonText);
            if(positiveButtonListener!=null){
                mPositiveBt.setOnClickListener(positiveButtonListener);
            }

        }


    }

    public void setNegativeButton(String negativeButtonText,View.OnClickListener listener){
        this.negativeButtonText=negativeButtonText;
        negativeButtonListener=listener;
        // Same rules as the positive button, with the roles of the two buttons swapped in the
        // divider check.
        if(mNegativeBt!=null&&negativeButtonText!=null) {
            mNegativeBt.setVisibility(View.VISIBLE);
            if(mPositiveBt.isShown()){
                mDivider.setVisibility(View.VISIBLE);
            }
            if(this.negativeButtonText!=null){
                mNegativeBt.setText(this.negativeButtonText);
            }
            if(negativeButtonListener!=null){
                mNegativeBt.setOnClickListener(negativeButtonListener);
            }
        }
    }

    /**
     * Only stores the extra close action; it runs after dismiss when the close control is tapped.
     */
    public void setCloseButton(View.OnClickListener listener){
        this.closeButtonListener=listener;
    }


    /**
     * The field starts false, so the close control is hidden unless setCloseShow(true) is called,
     * whether before or after onCreate.
     */
    public void setCloseShow(boolean isShow){
        this.isShowCloseBt=isShow;
        if(mCloseIb!=null){
            mCloseIb.setVisibility(isShowCloseBt?View.VISIBLE:View.GONE);
        }

    }
}
