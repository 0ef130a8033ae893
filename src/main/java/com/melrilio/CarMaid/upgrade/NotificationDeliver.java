/*
 * Shows an ongoing notification while an upgrade APK downloads, then verifies the file and
 * launches the installer. notifyProgress resolves the temp file, posts an indeterminate progress
 * notification and starts DownModel.downFile. The progress callback throttles updates. onSuccess
 * renames the temp file to its final name, checks its MD5 and opens the installer, while errors
 * and bad checksums share one onFailure path. All changes go through one shared builder and appear
 * only when sent() posts it under the current notificationId, and each outcome is broadcast as a
 * DownLoadEvent and reported to an optional OnDownloadListener.
 */
package com.melrilio.CarMaid.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

import com.calbedor.ahnetwork.HttpRequest;
import com.melrilio.CarMaid.CarMaidApplication;
import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.model.DownModel;
import com.melrilio.CarMaid.home.HomeActivity;
import com.melrilio.CarMaid.upgrade.bean.UpgradeBean;
import com.melrilio.CarMaid.upgrade.event.DownLoadEvent;
import com.melrilio.CarMaid.utils.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Notification交付类
 */
public class NotificationDeliver {

	private NotificationManager notificationManager;
	private Context mContext;
	private NotificationCompat.Builder mBuilder;
	private Notification notification;
	/**
	 * Incremented after each cancel, so the final success or failure notice is posted as a new
	 * entry instead of updating the cancelled progress one.
	 */
	private int notificationId;
    private OnDownloadListener onDownloadListener;

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public NotificationDeliver(Context mContext, int notificationId) {
		this.notificationId=notificationId;
		this.mContext = mContext;
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(mContext);
	}	

	private void setCompatBuilder(PendingIntent pIntent, int smallIcon,
			String tickerText, String contentTitle, String contentText,
			boolean hasSound, boolean hasVibrate, boolean hasLED) {
		// 点击的意图
		mBuilder.setContentIntent(pIntent);
		mBuilder.setSmallIcon(smallIcon);
		mBuilder.setTicker(tickerText);
		mBuilder.setContentTitle(contentTitle);
		mBuilder.setContentText(contentText);
		// 震动需要添加权限 <uses-permission android:name="android.permission.VIBRATE"/>
		mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(false);
		// 将AutoCancel设为true后，当你点击通知栏的notification后，它会自动被取消消失,不设置的话点击通知栏
		// 后不会取消图标
		mBuilder.setPriority(Notification.PRIORITY_MAX);

		// Each flag ORs in one system default; with all three false, as notifyProgress passes
		// them, defaults stays 0 and the notification uses no sound, vibration or lights.
		int defaults = 0;
		if (hasSound) {
			defaults = defaults | Notification.DEFAULT_SOUND;
		}
		if (hasVibrate) {
			defaults = defaults | Notification.DEFAULT_VIBRATE;
		}
		if (hasLED) {
			defaults = defaults | Notification.DEFAULT_LIGHTS;
		}
		mBuilder.setDefaults(defaults);
        // Ongoing keeps the progress notification from being swiped away; the success and failure
        // paths turn it off again.
        mBuilder.setOngoing(true);
	}

	/**
	 * 提供进度条反馈的Notification
	 */
	public void notifyProgress(final UpgradeBean data) {
        // The final path is only checked for null here; the download itself writes to the .temp
        // file, which onSuccess later renames to this final path.
        File target = DownLoadService.getDownLoadFile(data);
        if(target==null){
            Toast.makeText(mContext, "存储空间不足，无法下载安装包", Toast.LENGTH_SHORT).show();
            return;
        }
        target = DownLoadService.getDownLoadTempFile(data);
		Intent intent = new Intent(mContext, HomeActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
        Context context = CarMaidApplication.getInstance();
		String tickerText = context!=null? context.getResources().getString(R.string.app_name):"车小妹";
		String contentTitle = "正在更新";
		String contentText = "正在下载...";
        // The first two strings fill the ticker and title slots in that order, so the title shows
        // the app name; the ticker is replaced two lines below.
        setCompatBuilder(pIntent, R.mipmap.ic_launcher, contentTitle, tickerText,
                contentText, false, false, false);
        // Resetting mPercent makes the throttle start from 0 for each download; setProgress(0, 0,
        // true) shows an indeterminate bar until the first update that passes.
        mPercent = 0;
        mBuilder.setProgress(0, 0, true);
        mBuilder.setTicker("开始下载...");
        sent();
        DownModel.downFile(mContext, data.getUrl(), target, new DownModel.OnFileRequestCallback(){
			@Override
			public void onProcess(HttpRequest httpRequest, long progress, long total) {
                // The value is -1 when the total is unknown; otherwise, for example, 512 of 1024
                // bytes gives 50.
                int percent = (int) (total > 0 ? progress * 1.0 / total * 100:-1);
                // Updates are posted at 1%, at 100%, and whenever the value has grown by at least
                // 5 since the last post: with mPercent at 10, 14 is skipped and 15 is shown. A -1
                // never passes, so an unknown size leaves the bar indeterminate.
                if (percent - mPercent >= 5 || percent == 1 || percent == 100) {
                    mPercent = percent;
                    mBuilder.setProgress(100, mPercent, false);
                    mBuilder.setContentText("正在下载" + mPercent + "%");
                    mBuilder.setOngoing(true);
                    sent();
                }
			}

			@Override
			public void onSuccess(HttpRequest httpRequest, String savePath) {
                {//下载成功
                    File target = new File(savePath);
                    // The finished .temp file is renamed to the final name from getDownLoadFile,
                    // and target then points at that final path whether or not renameTo returned
                    // true.
                    if(target!=null&&target.exists()){
                        File targetFile = DownLoadService.getDownLoadFile(data);
                        target.renameTo(targetFile);
                        target = targetFile;
                    }
                    // The installer is launched only when the file's MD5 matches the bean's
                    // urlmd5; otherwise the file is deleted and the shared failure path runs.
                    if(VerifyUtil.verifyInstallPackage(target.getPath(),data.getUrlmd5())) {
                        //md5 校验通过
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.setDataAndType(
                                Uri.fromFile(target),
                                "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                        // The progress notification is removed, and the "download complete" notice
                        // is posted under the next id as auto-cancelling and no longer ongoing.
                        notificationManager.cancel(notificationId);
                        notificationId++;
                        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(contentIntent);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setProgress(0, 0, false);
                        mBuilder.setOngoing(false);
                        mBuilder.setContentText("下载完成");
                        sent();
                        postDownloadEvent(true);
                        if(onDownloadListener!=null)onDownloadListener.onSuccess(target);
                    }else{
                        //md5校验失败，删除文件
                        FileUtil.deleteFile(target);
                        onFailure(new Throwable("file is ruined"), target);
                    }
                }
			}

			@Override
			public void onError(HttpRequest httpRequest, String savePath, CMRequest.HttpError httpError) {
				// Network errors join the same failure path, with the HttpError text wrapped in a
				// Throwable.
				onFailure(new Throwable(httpError.toString()), new File(savePath));
			}

			// Cancels the progress notification and posts a "download failed" notice under the
			// next id. It then broadcasts a failed DownLoadEvent and tells the listener, which in
			// DownLoadService stops the service.
			public void onFailure(Throwable e, File file){
				notificationManager.cancel(notificationId);
				notificationId++;
				mBuilder.setProgress(0, 0, false);
				mBuilder.setAutoCancel(true);
				mBuilder.setOngoing(false);
				mBuilder.setContentText("下载失败");
				sent();
                postDownloadEvent(false);
                if(onDownloadListener!=null)onDownloadListener.onFailure(e, file);
			}
		});
	}

    /**
     * Subscribers receive only a success flag, not the file.
     */
    private void postDownloadEvent(boolean isSuccess){
        DownLoadEvent event = new DownLoadEvent();
        event.setSuccess(isSuccess);
        EventBus.getDefault().post(event);
    }

	/**
	 * The last percentage actually posted, which onProcess compares against to throttle updates.
	 */
	private int mPercent;

	public static interface OnDownloadListener{
		public void onSuccess(File file);
		public void onFailure(Throwable e, File file);
	}

	/**
	 * 显示通知
	 */
	private void sent() {
		// Builder changes stay invisible until this runs; it rebuilds the whole notification and
		// posts it under the current notificationId, replacing any earlier one with that id.
		notification = mBuilder.build();
		notificationManager.notify(notificationId, notification);
	}

}
