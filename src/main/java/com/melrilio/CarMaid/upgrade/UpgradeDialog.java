/*
 * Decides whether an upgrade or notice dialog should appear for a checked UpgradeEvent, and builds
 * it. The single static method returns null when nothing should be shown. Otherwise it shows an
 * AlertDialog with a custom layout whose text and controls depend on whether the update is forced,
 * an ordinary upgrade or a notice, and on whether the check was automatic. Its OK button either
 * installs an already downloaded, MD5-verified APK or starts DownLoadService, and the OK button
 * and cancel listener clear or record the "upgrade_cancel_time" preference.
 */
package com.melrilio.CarMaid.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.SpDataProvider;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;
import com.melrilio.CarMaid.upgrade.event.UpgradeEvent;
import com.melrilio.CarMaid.utils.CommonUtil;
import com.melrilio.CarMaid.utils.FileUtil;
import com.melrilio.CarMaid.utils.SpUtils;
import com.melrilio.CarMaid.utils.ToastUtil;

import java.io.File;

public class UpgradeDialog
{
    /**
     * 显示升级或公告的对话框,手动检测升级时弹框规则有所变化
     */
    public static Dialog showUpgradeOrNoticeDialog(final Context context, String masterId, final UpgradeEvent event, boolean isAutoCheck)
    {
        // No dialog is returned for a missing event or bean, for a manual check that finds the
        // latest version, for a null or finishing Activity context, for an empty bean, or for an
        // automatic check of a notice (update type 2) already shown. The latest-version toast
        // comes before the context check, so it appears even when the context is gone.
        if(event==null||event.getUpgradeBean()==null)return null;
        final UpgradeBean bean = event.getUpgradeBean();
        boolean isFileExist = event.isDownloaded();//安装包是否存在
        if(!isAutoCheck&&bean.isLatestVersion()){
            //当前为最新版本
            ToastUtil.show("当前为最新版本");
            return null;
        }
        if(context==null||(context instanceof Activity&&((Activity)context).isFinishing())){
            return null;
        }
        if(bean.isEmpty())return null;
        if(isAutoCheck&&bean.getUpdateType()==2&& SpDataProvider.isNoticeShowed(bean)){
            //公告版本已经显示了
            return null;
        }
        final AlertDialog dialog=new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
        dialog.show();
        // The notice version id is saved only after show(), so a notice counts as shown once it
        // has been displayed on an automatic check.
        if(isAutoCheck&&bean.getUpdateType()==2){
            //保存公告内容
            SpDataProvider.saveNoticeVersionId(bean.getVersionid());
        }
        Window window=dialog.getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The dialog is 90% of screen width, e.g. 972 px on a 1080 px screen.
        layoutParams.width=CommonUtil.getScreenWidth(context)*9/10;//宽度为屏幕十分之9
        window.setAttributes(layoutParams);
        View	view=LayoutInflater.from(context).inflate(R.layout.layout_dialog_upgrade_or_notification, null);
        window.setContentView(view);
        final FrameLayout topLayout = (FrameLayout) view.findViewById(R.id.layout_top);
        final TextView versionTips= (TextView) view.findViewById(R.id.text_version);
        final TextView contentTips= (TextView) view.findViewById(R.id.text_content_upgrade);
        final TextView noticeTips= (TextView) view.findViewById(R.id.text_content_notification);
        final Button okButton= (Button) view.findViewById(R.id.button_ok);
        final FrameLayout closeLayout= (FrameLayout) view.findViewById(R.id.layout_close);
        final int NO_TIPS = 0;
        final int NORMAL_TIPS = 1;
        final int NOTICE_TIPS = 2;
        // Only NOTICE_TIPS changes the layout. Forced updates always get NO_TIPS and cannot be
        // cancelled by back or an outside touch, while all others can.
        int type = NO_TIPS;//默认不显示
        if(bean.getIsforce()==1){
            //强制更新
            type = NO_TIPS;
            dialog.setCancelable(false);//默认不可取消
            dialog.setCanceledOnTouchOutside(false);
        }else{
            type = NO_TIPS;
            dialog.setCancelable(true);//默认可取消
            dialog.setCanceledOnTouchOutside(true);
            if(bean.getUpdateType()==1){
                //普通升级
                type = NORMAL_TIPS;
            }else if(bean.getUpdateType()==2){
                //发布公告
                type = NOTICE_TIPS;
            }
        }
        // A notice gets the notice layout only on automatic checks; on a manual check it falls
        // back to the upgrade layout with version and text.
        if(isAutoCheck&&type==NOTICE_TIPS){//公告
            topLayout.setBackgroundResource(R.drawable.announcement);
            versionTips.setVisibility(View.GONE);
            contentTips.setVisibility(View.GONE);
            noticeTips.setVisibility(View.VISIBLE);
            noticeTips.setText(bean.getUpdatetext());
            okButton.setText("我知道了");
        }else{//升级
            topLayout.setBackgroundResource(R.drawable.upgrade);
            versionTips.setVisibility(View.VISIBLE);
            contentTips.setVisibility(View.VISIBLE);
            noticeTips.setVisibility(View.GONE);
            versionTips.setText(bean.getVersion());
            contentTips.setText(bean.getUpdatetext());
            okButton.setText(isFileExist?"立即安装":"立即升级");
        }
        // Forced dialogs hide the close control, so together with the non-cancelable setting they
        // offer no way to close them.
        closeLayout.setVisibility(bean.getIsforce()==1?View.GONE:View.VISIBLE);
        final AlertDialog finalDialog = dialog;
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The downloaded state is read again at click time rather than reusing the value
                // taken when the dialog was built.
                boolean isFileExist = event.isDownloaded();//安装包是否存在
                if (bean.getIsforce() == 0)
                    finalDialog.dismiss();//强制更新不可以取消弹框

                // A non-forced notice only dismisses; every other case goes on to install or
                // download.
                if(bean.getIsforce()==1||bean.getUpdateType()!=2){
                    //强制更新、普通更新由立即安装或立即升级
                    File apkFile = event.getApkFile();
                    if (isFileExist)
                    {
                        // A stored APK is installed only when its MD5 matches urlmd5; a mismatch
                        // deletes the file, and this click starts no download.
                        if(VerifyUtil.verifyInstallPackage(apkFile.getPath(),bean.getUrlmd5())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        }else{
                            //md5校验失败 删除文件
                            FileUtil.deleteFile(apkFile);
                        }
                    } else
                    {
                        // The button is disabled while DownLoadService runs, so repeated taps
                        // cannot start a second download from this dialog.
                        if(bean.getUpdateType()!=2){//立即升级类型
                            Intent intent = new Intent(context, DownLoadService.class);
                            intent.putExtra(DownLoadService.KEY_DATA,bean);
                            okButton.setText("正在下载...");
                            okButton.setEnabled(false);
                            context.startService(intent);
                        }

                    }
                    // Pressing OK on an upgrade resets the cancel time to 0, while cancelling
                    // stores the current time below.
                    if(bean.getUpdateType()!=2)SpUtils.saveLong("upgrade_cancel_time",0);
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finalDialog.dismiss();
            }
        });

        // This fires only on cancel, from back or an outside touch; the close control uses
        // dismiss(), which does not trigger it, so closing that way records no time.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                if(bean.getUpdateType()!=2)SpUtils.saveLong("upgrade_cancel_time",System.currentTimeMillis());
            }
        });
        return dialog;
    }
}
