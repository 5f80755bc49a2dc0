/*
 * Keeps a process-wide static list of activities in the order they were added, with the newest at
 * the end. Entries are appended by addActivity and leave the list only through
 * removeActivity(Activity) or finishActivity, which finishes a range and then discards the whole
 * list. The lookups and the other finishers walk the list by index, mostly from the end. The list
 * is created lazily, so each method first checks it for null.
 */
package com.melvilia.io.xf.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final String TAG = "ActivityStack";
    /**
     * Null until the first addActivity, and null again after finishActivity.
     */
    private static List<Activity> mActivities;

    public static int getActivityCount(){
        if (null != mActivities)
            return mActivities.size();
        return 0;
    }

    public static Activity getLastActivity(){
        if (null != mActivities && mActivities.size() > 0)
            return mActivities.get(mActivities.size() - 1);
        return null;
    }

    public static Activity getActivity(int location){
        if (null != mActivities && mActivities.size() > location)
            return mActivities.get(location);
        return null;
    }

    public static void addActivity(Activity act) {
        if (null == mActivities)
            mActivities = new ArrayList<Activity>();
        mActivities.add(act);
        LogUtil.d("ActivityStack" + "->addActivity->" + act.getClass().getName());
    }

    /**
     * Searches from the newest entry and finishes only the first activity whose class name
     * matches, ignoring case; the entry itself is not taken out of the list here.
     */
    public static void removeActivity(String actName) {
        if (null != mActivities) {
            for (int i = mActivities.size()-1; i >= 0; --i) {
                if (mActivities.get(i).getClass().getName().equalsIgnoreCase(actName)) {
                    LogUtil.d("ActivityStack" + "->removeActivity->" + mActivities.get(i).getClass().getName());
                    mActivities.get(i).finish();
                    return;
                }
            }
        }
    }

    public static void removeEndActivity(String actName) {
        if (null != mActivities) {
            int len = mActivities.size() -1;
            // With one entry len is 0, and with none it is -1, so nothing is finished.
            if (len > 0){
                // Starts one below the newest entry and finishes each older activity until a class
                // name matches; e.g. for [A, B, C, D] and name B only C is finished, while D and A
                // stay.
                for (int i = len -1; i >= 0; --i) {
                    if (mActivities.get(i).getClass().getName().equalsIgnoreCase(actName))
                        break;
                    LogUtil.d("ActivityStack" + "->removeActivity->" + mActivities.get(i).getClass().getName());
                    mActivities.get(i).finish();
                }
            }
        }
    }

    public static List<Activity> getActivitys(){
        // Returns the live list itself, which is null before any add or after finishActivity.
        return mActivities;
    }

    public static void removeActivity(Activity act) {
        if (null != mActivities) {
            mActivities.remove(act);
            LogUtil.d("ActivityStack" + "->removeActivity->" + act.getClass().getName());
        }
    }

    public static void finishActivity() {
        if (null != mActivities)
            finishActivity(mActivities.size()-1);
    }

    public static void finishActivity(int location) {
        if (null != mActivities) {
            for (int i = location; i >= 0; --i) {
                LogUtil.d("ActivityStack" + "->removeActivity->" + mActivities.get(i).getClass().getName());
                mActivities.get(i).finish();
            }
            // After this the next addActivity starts a new list, even if location was below the
            // newest index.
            mActivities = null;
        }
    }
}
