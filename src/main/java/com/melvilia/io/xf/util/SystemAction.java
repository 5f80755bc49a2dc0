/*
 * Static helpers that build Android intents for common system actions: opening settings screens,
 * the browser, SMS, the dialer, the package installer and uninstaller, an app store page, media
 * players, an email composer, the contact editor, and launching or checking apps. Most public
 * methods build one intent and pass it, with their optional tips varargs, to the private
 * startActivity, which shows a chooser titled by the first tip when that tip is non-empty. The
 * settings helpers, appDetail, restartApplication and openApp start their intents directly
 * instead. No state is kept; each call builds a fresh intent.
 */
package com.melvilia.io.xf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.entity.Email;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds only static methods, so callers use it without creating an instance.
 */
public class SystemAction {


    /**
     * 设置无线网络
     */
    public static void setWireless(Context context) {
        // Only opens the system screen; nothing is returned, and as with any startActivity an
        // ActivityNotFoundException is thrown when no app handles the action.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 设置wifi
     */
    public static void setWiFi(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 设置GPS
     */
    public static void setGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 显示应用详情
     */
    public static void appDetail(Context context) {
        // The package: scheme names the app whose details page opens; the name comes from
        // MainApp.getPagename, not from the context.
        Uri uri = Uri.parse("package:" + MainApp.getPagename());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        context.startActivity(intent);
    }

    /**
     * 打开浏览器
     */
    public static void openInternetExplorer(Context context, String url, String... tips) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does no checking, so the url's scheme picks the handler, e.g. an https address
        // normally opens a browser.
        intent.setData(Uri.parse(url));
        startActivity(context, intent, tips);
    }

    /**
     * 发送短信
     */
    public static void sendSMS(Context context, String mobile, String content,
                               String... tips) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: Uri carries the recipient, while the sms_body extra pre-fills the message
        // text.
        sendIntent.setData(Uri.parse("smsto:" + mobile));
        sendIntent.putExtra("sms_body", content);
        startActivity(context, sendIntent, tips);
    }

    /**
     * 拨打电话
     */
    public static void callTel(Context context, String mobile, boolean call,
                               String... tips) {
        Intent intent = new Intent();
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission; ACTION_DIAL
        // only opens the dialer with the number filled in.
        if (call) {
            intent.setAction(Intent.ACTION_CALL);
        } else {
            intent.setAction(Intent.ACTION_DIAL);
        }
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(context, intent, tips);
    }

    /**
     * 安装程序
     */
    public static void installApp(Context context, String filePath,
                                  String... tips) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when the context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The path becomes a file: Uri, and the APK MIME type routes it to the package installer.
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        startActivity(context, intent, tips);
    }

    /**
     * 卸载程序
     */
    public static void unInstallApp(Context context, String pckName,
                                    String... tips) {
        Uri packageURI = Uri.parse("package:" + pckName);
        // ACTION_DELETE with a package: Uri asks the system to uninstall that package; the user
        // still confirms.
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivity(context, intent, tips);
    }

    /**
     * 去本应用市场
     */
    public static void goMarket(Context context, String... tips) {
        // The market: scheme is served by an installed app store; the package name is again read
        // from MainApp.getPagename.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=" + MainApp.getPagename()));
        startActivity(context, intent, tips);
    }

    /**
     * 播放视频
     */
    public static void playerVideo(Context context, String filePath,
                                   String... tips) {
        // The wildcard type lets any video player claim the file.
        playerMedia(context, "video/*", filePath, tips);
    }

    /**
     * 播放音频
     */
    public static void playerAudio(Context context, String filePath,
                                   String... tips) {
        playerMedia(context, "audio/*", filePath, tips);
    }

    /**
     * 发送邮件
     */
    public static void sendEmail(Context context, Email email) {
        if (email == null) {
            return;
        }
        Intent intent = null;
        // The attachment count picks the action: none uses SENDTO, one uses SEND with a single
        // EXTRA_STREAM Uri, and two or more use SEND_MULTIPLE with a Uri list. Without attachments
        // the intent carries a mailto: Uri, which clears any type; with them and no type given,
        // the default is application/octet-stream.
        if (email.getFilePaths() == null
                || email.getFilePaths().size() == 0) {
            intent = new Intent(Intent.ACTION_SENDTO);
            if (TextUtils.isEmpty(email.getType())) {
                intent.setType("message/rfc822");
            } else {
                intent.setType(email.getType());
            }
            intent.setData(Uri.parse("mailto:"));
        } else if (email.getFilePaths() != null
                && email.getFilePaths().size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(email
                    .getFilePaths().get(0)));
            if (TextUtils.isEmpty(email.getType())) {
                intent.setType("application/octet-stream");
            } else {
                intent.setType(email.getType());
            }
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            int size = email.getFilePaths().size();
            for (int i = 0; i < size; i++) {
                imageUris.add(Uri.parse(email.getFilePaths().get(i)));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            if (TextUtils.isEmpty(email.getType())) {
                intent.setType("application/octet-stream");
            } else {
                intent.setType(email.getType());
            }
        }
        if (email.getToAddresses() != null) {
            // With SENDTO, a single recipient becomes a mailto: data Uri. Otherwise the list,
            // including an empty one, goes into EXTRA_EMAIL as a String array, so zero recipients
            // give a zero-length array.
            if (email.getToAddresses().size() == 1
                    && Intent.ACTION_SENDTO.equals(intent.getAction())) {
                intent.setData(Uri
                        .parse("mailto:" + email.getToAddresses().get(0)));
            } else {
                intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        email.getToAddresses().toArray(
                                new String[email.getToAddresses().size()]));
            }
        }
        if (email.getCcAddresses() != null) {
            // CC is always stored as a String[], whatever the list size. BCC below follows the
            // same rule.
            if (email.getCcAddresses().size() == 1) {
                intent.putExtra(Intent.EXTRA_CC, new String[]{email.getCcAddresses().get(0)});
            } else {
                intent.putExtra(
                        Intent.EXTRA_CC,
                        email.getCcAddresses().toArray(
                                new String[email.getCcAddresses().size()]));
            }
        }
        if (email.getBccAddresses() != null) {
            if (email.getBccAddresses().size() == 1) {
                intent.putExtra(Intent.EXTRA_BCC, new String[]{email.getBccAddresses()
                        .get(0)});
            } else {
                intent.putExtra(
                        Intent.EXTRA_BCC,
                        email.getBccAddresses().toArray(
                                new String[email.getBccAddresses().size()]));
            }
        }
        // Subject and text are put as returned, even when null.
        intent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, email.getText());
        // The email's dialog title acts as the tip, so a non-empty title shows a chooser.
        startActivity(context, intent, email.getDialogTitle());
    }

    /**
     * 播放多媒体
     */
    private static void playerMedia(Context context, String type,
                                    String filePath, String... tips) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // filePath is parsed as a Uri, so it should include its scheme; the type is the wildcard
        // passed by playerVideo or playerAudio.
        intent.setDataAndType(Uri.parse(filePath), type);
        startActivity(context, intent, tips);
    }

    /**
     * 有标题时用选择器打开，否则直接打开
     */
    @SuppressLint("NewApi")
    private static void startActivity(Context context, Intent intent,
                                      String... tips) {
        // Only the first tip counts and later ones are ignored. E.g. sendSMS(ctx, "123", "hi")
        // passes an empty array and starts directly, while adding "Send via" shows a chooser with
        // that title.
        if (tips == null || tips.length == 0 || TextUtils.isEmpty(tips[0])) {
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, tips[0]));
        }
    }

    /**
     * 添加联系人
     */
    public static void insertContactByPhone(Context context, String phone, String... tips) {
        // ACTION_INSERT on the contacts URI opens a new-contact editor with the phone number
        // pre-filled.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        startActivity(context, intent, tips);
    }

    /**
     * 添加或编辑联系人
     */
    public static void updateContactByPhone(Context context, String phone, String... tips) {
        // ACTION_INSERT_OR_EDIT lets the user pick an existing contact to add the number to or
        // create a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        intent.setType("vnd.android.cursor.item/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        // The number is saved with the work phone type.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        startActivity(context, intent, tips);
    }

    /**
     * 应用重启
     */
    public static void restartApplication(Context context) {
        // Uses the context's own package launch intent; CLEAR_TOP drops any activities above that
        // launcher activity if it is already in the task.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A null or empty name returns false before reaching the PackageManager.
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开app
     */
    public static void openApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // The launch intent is null when the package is not installed or has no launcher activity,
        // and then the method does nothing.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

}
