package com.melvilia.io.tim.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.melvilia.io.R;
import com.melvilia.io.tim.entity.TimeInfo;
import com.melvilia.io.xf.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Static helpers for the chat screens. getResString and dp2px read resources through
 * MainApp.getContext(), so that context must be set up before they are called.
 */
public class Common {
    /**
     * Compared directly with the raw difference in isCloseEnough with no unit conversion, so the
     * callers' time unit decides how long a span 60 is.
     */
    private static final long INTERVAL_IN_MILLISECONDS = 60;
    /**
     * (60*8)*60 = 28800, which is eight hours when the arguments are in seconds.
     */
    private static final long INTERVAL_IN_MILLISECONDS_SHOWROOM = (60*8) * 60L;

    /**
     * Counts 1 to 98 show as digits, and 99 or more show as " 99+ ". Zero or a negative count uses
     * GONE, so the badge also takes no layout space.
     */
    public static void setMessageTip(TextView tipTxv, long messageTip) {
        if (messageTip > 0) {
            tipTxv.setVisibility(View.VISIBLE);
            if (messageTip < 99) {
                tipTxv.setText(messageTip + "");
            } else {
                tipTxv.setText(" 99+ ");
            }
        } else {
            tipTxv.setVisibility(View.GONE);
        }
    }

    public static String getResString(int stringId) {
        return MainApp.getContext().getResources().getString(stringId);
    }

    /**
     * The cast truncates, so 1 dp at density 1.5 gives 1.5 and then 1 px.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MainApp.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Joins only the text elements, in order. Any other element type is dropped, and an empty
     * draft gives "".
     */
    public static String getDraftString(TIMMessageDraft draft) {
        StringBuilder draftString = new StringBuilder();
        for (int i = 0; i < draft.getElems().size(); i++) {
            if (draft.getElems().get(i).getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) draft.getElems().get(i);
                draftString.append(textElem.getText());
            }
        }
        return draftString.toString();
    }

    /**
     * 获取文件的宽高数据
     */
    public static int[] getBitmapWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so width and height are available without allocating pixels. An
        // undecodable file leaves both at -1.
        options.inJustDecodeBounds = true; // will not load the bitmap into memory
        BitmapFactory.decodeFile(path, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        return new int[]{bitmapWidth, bitmapHeight};
    }

    /**
     * second 转成 分钟的数值
     */
    public static String toTimeBySecond(long second) {
        // Whole hours are dropped: 3725 s is 62 min, which wraps to 2, giving "02:05".
        long min = second / 60;
        if(min >= 60){
            min = min %60;
        }
        second = second % 60;
        return String.format("%02d:%02d", min, second);
    }

    /**
     * 截取视频缩略图
     *
     * @param videoPath 视频路径
     * @return Bitmap 返回图片
     */
    public static Bitmap createVideoThumb(String videoPath) {
        // A missing file gives null rather than an exception from setDataSource.
        if(!(new File(videoPath).exists())) {
            return null;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(videoPath);
            // The time is in microseconds, so this takes a frame 1 ms into the video.
            bitmap = media.getFrameAtTime(1000);

            // OPTIONS_RECYCLE_INPUT recycles the full frame, so only the returned 240x320 thumbnail
            // may be used afterwards.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 240, 320,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } finally {
            try {
                media.release(); // declared to throw since SDK 29
            } catch (java.io.IOException ignored) {
            }
        }

        return bitmap;
    }

    /**
     * 保存图片
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        boolean value = true;
        // Returns true unless opening or flushing the stream throws IOException. Errors on close
        // are ignored.
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            value = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {}
        }
        return value;
    }

    public static List<Size> getResolutionList(Camera camera) {
        // The list comes back in the camera's order. Sort it with ResolutionComparator when an
        // order is needed.
        List<Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        return previewSizes;
    }

    /**
     * Sorts ascending by height, then by width. Subtracting is fine for pixel sizes, which cannot
     * overflow int.
     */
    public static class ResolutionComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            if (lhs.height != rhs.height)
                return lhs.height - rhs.height;
            else
                return lhs.width - rhs.width;
        }
    }

    public static String getVoiceFileFlag(TIMMessage timMessage) {
        return timMessage.getMsgId();
    }

    public static String getImageFileFlag(TIMMessage timMessage) {
        return timMessage.getMsgId();
    }

    /**
     * The "_thumb" suffix keeps the thumbnail name apart from the image name, which is the bare
     * message ID.
     */
    public static String getThumbImageFileFlag(TIMMessage timMessage) {
        return timMessage.getMsgId() + "_thumb";
    }

    public static String getVideoFileFlag(TIMMessage timMessage) {
        return timMessage.getMsgId();
    }

    /**
     * The same name as getVideoFileFlag, so a video and its snapshot differ only by the directory
     * they are stored in.
     */
    public static String getVideoSnapFileFlag(TIMMessage timMessage) {
        return timMessage.getMsgId();
    }

    public interface DoImageCallback {
        void success(String filePath, String thumbPath, int width, int height);
        void failure(String errorMsg);
    }
	//获取消息摘要

    public static Object[] getMessageDigest(TIMMessage msg, Context context) {
	    int count = msg.getElementCount();
        TIMElem elem = null;
		String digest = "";
        boolean isCustom = false;
        if(msg.isSelf()) {
	        for (int i = 0; i < count; i++) {
		        if(msg.getElement(i).getType() != TIMElemType.Custom) {
                    elem = msg.getElement(i);
                    break;
                }
	        }
        } else {
            elem = msg.getElement(0);
        }
        if(elem == null)
	        return null;
		if (elem.getType() == TIMElemType.Location) {//地理位置
			digest = context.getResources().getString(R.string.im_location);
		} else if (elem.getType() == TIMElemType.Image) {//图片
			digest = context.getResources().getString(R.string.im_picture);
		} else if (elem.getType() == TIMElemType.Sound) {//语音
			digest = context.getResources().getString(R.string.im_voice);
		} else if (elem.getType() == TIMElemType.Video) {//视频
			digest = context.getResources().getString(R.string.im_video);
		} else if (elem.getType() == TIMElemType.Text) {//文本
			digest = ((TIMTextElem) elem).getText();
		} else if (elem.getType() == TIMElemType.File) {//文件
			digest = context.getResources().getString(R.string.im_file);
		} else if (elem.getType() == TIMElemType.Face) {//表情
			digest = context.getResources().getString(R.string.im_face);
		} else if (elem.getType() == TIMElemType.Custom) {//自定义消息
            // Expects JSON with an "info" object. "meet_info" wins if present; otherwise the value
            // of the first key iterated is used. If parsing fails, digest stays "" but isCustom is
            // still true.
            try {
                String mString = new String(((TIMCustomElem) elem).getData());
                JSONObject jsonObject = new JSONObject(mString);
                JSONObject jsonObject2 = jsonObject.getJSONObject("info");
                String meetInfo = "";
                String nickName = "";
                Iterator<String> iterator = jsonObject2.keys();
                int count2 = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if(key.equals("meet_info")) {
                        meetInfo = jsonObject2.getString(key);
                    }
                    if(count2 == 0) {
                        nickName = jsonObject2.getString(key);
                    }
                    count2 ++;
                }
                if(TextUtils.isEmpty(meetInfo)) {
                    digest = nickName;
                } else {
                    digest = meetInfo;
                }
            } catch (Exception e) {
            }
            isCustom = true;
		}
        return new Object[] { digest, isCustom };
    }

    /**
     * Checks the language only, so every Chinese region counts.
     */
    public static boolean isZh() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equals("zh"))
            return true;
        else
            return false;
    }

    /**
     * In Chinese, today's times use 12-hour hh with a period word: 0-6 凌晨, 7-11 上午, 12-17 下午,
     * 18-23 晚上. Other languages always show HH:mm for today and MM-dd HH:mm for earlier days. The
     * year is never shown.
     */
    public static String getTimestampString(Date time) {
        boolean isZh = isZh();
        String format = "HH:mm";
        long curr = time.getTime();
        if (isSameDay(curr)) {
            Calendar c = GregorianCalendar.getInstance();
            c.setTime(time);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if(hour > 17) {
                format = isZh ? "晚上 hh:mm" : "HH:mm";
            } else if(hour >= 0 && hour <=6) {
                format = isZh ? "凌晨 hh:mm" : "HH:mm";
            } else if(hour > 11 && hour <= 17) {
                format = isZh ? "下午 hh:mm" : "HH:mm";
            } else {
                format = isZh ? "上午 hh:mm" : "HH:mm";
            }
        } else if (isYesterday(curr)) {
            format = isZh ? ("昨天 " + "HH:mm") : ("MM-dd " + "HH:mm");
        } else {
            format = isZh ? ("M月d日 " + "HH:mm") : ("MM-dd " + "HH:mm");
        }
        if (isZh) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            return sdf.format(time);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(time);
    }

    // 判断是否是同一天
    private static boolean isSameDay(long time) {
        TimeInfo timeInfoBean = getTodayStartAndEndTime();

        long beginTime = timeInfoBean.getStartTime();
        long endTime = timeInfoBean.getEndTime();

        // The bounds are exclusive, so a time of exactly 00:00:00.000 today fails both this check
        // and isYesterday, and is shown with a date.
        if (time > beginTime && time < endTime) {
            return true;
        }

        return false;
    }

    // 判断是否是昨天
    private static boolean isYesterday(long time) {
        TimeInfo timeInfoBean = getYesterdayStartAndEndTime();

        long beginTime = timeInfoBean.getStartTime();
        long endTime = timeInfoBean.getEndTime();

        if (time > beginTime && time < endTime) {
            return true;
        }

        return false;
    }

    private static TimeInfo getYesterdayStartAndEndTime() {
        // 取得系统当前时间
        Calendar cal = Calendar.getInstance();
        // 取得系统昨天
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // 得到昨天起始时间
        long startTime = cal.getTime().getTime();

        // 取得系统昨天
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        // 得到昨天结束时间
        long endTime = cal.getTime().getTime();

        TimeInfo timeInfoBean = new TimeInfo();
        timeInfoBean.setStartTime(startTime);
        timeInfoBean.setEndTime(endTime);

        return timeInfoBean;
    }

    private static TimeInfo getTodayStartAndEndTime() {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long startTime = cal.getTime().getTime();

        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        long endTime = cal.getTime().getTime();

        TimeInfo timeInfoBean = new TimeInfo();
        timeInfoBean.setStartTime(startTime);
        timeInfoBean.setEndTime(endTime);
        return timeInfoBean;
    }

    // 两个时间的差值（绝对值）是否小于间隔
    public static boolean isCloseEnough(long msgTime, long conTime){
        long delta = msgTime - conTime;
        if (delta < 0) {
            delta = -delta;
        }
        return delta < INTERVAL_IN_MILLISECONDS;
    }

    public static boolean isCloseEnoughShowRoom(long msgTime, long conTime){
        long delta = msgTime - conTime;
        if (delta < 0) {
            delta = -delta;
        }
        return delta < INTERVAL_IN_MILLISECONDS_SHOWROOM;
    }

}
