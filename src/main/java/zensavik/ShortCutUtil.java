package zensavik;

import android.content.Context;

public class ShortCutUtil {
    /**
     * 设置角标
     * @param context
     * @param count
     */
    public void setShotCut(Context context,int count){
        // Delegates to ShortcutBadger; this instance holds no state.
        ShortcutBadger.applyCount(context,count);
    }
}
