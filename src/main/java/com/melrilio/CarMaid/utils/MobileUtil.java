/*
 * Opens the system dialer and mail composer, writes one contact into the device address book, and
 * checks whether this app's process is in the foreground. The dial and mail helpers use the
 * caller's Context and add FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start them. The
 * contact and foreground helpers take their Context from ContextProvider instead.
 * insertAddressBook sends a four-operation batch and reports the outcome as a boolean rather than
 * throwing.
 */
package com.melrilio.CarMaid.utils;

import android.app.ActivityManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.melrilio.CarMaid.common.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机相关：拨号、发邮件、写通讯录、前后台判断
 */
public class MobileUtil {

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Without this flag, calling startActivity from a non-activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开邮件客户端给email写信
     */
    public static void callEmail(Context context, String email) {
        // SENDTO with a mailto URI narrows the choice to mail apps and fills in the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把联系人写入手机通讯录
     *
     * @return 是否写入成功
     */
    public static boolean insertAddressBook(String name, String phone, String job) {
        // Operation 0 creates the raw contact, and each later row finds it through back-reference
        // index 0, so the raw-contact insert must stay first.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Null account type and name create a contact that is not tied to any account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // withValueBackReference fills RAW_CONTACT_ID with the id produced by operation 0; this
        // row holds the display name.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        // The phone number is stored as a mobile number.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        // The job string is stored as the title of an organization row typed as work.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, job)
                .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                .build());
        // All four inserts go through one applyBatch call. Any exception, such as a missing
        // contacts permission, is printed and returned as false.
        try {
            ContextProvider.getContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 应用是否在前台
     */
    public static boolean isRunningForeground() {
        Context context = ContextProvider.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, hence the check below. If no process matches,
        // the method falls through to false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first process whose name equals the package name decides the result. Any
                // importance other than IMPORTANCE_FOREGROUND, such as visible, returns false.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
