/*
 * Turns text holding bracketed tokens such as [f001] into a SpannableString in which each token
 * whose key is in a lookup table is drawn as an image. Each call to spannableFace first fills the
 * table with 35 drawable ids. It then scans the text with a regex and puts an ImageSpan over every
 * known token, brackets included, while unknown tokens stay as plain text.
 */
package com.melvilia.io.ui.tim;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.melvilia.io.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {

    /**
     * Lives as long as the instance and is shared by every call; put replaces existing keys, so
     * repeated calls never grow it past its 35 entries.
     */
    HashMap<String, Integer> map = new HashMap<>();

    public SpannableString spannableFace(Context context, String content) {
        map.put("f001", R.drawable.f001);
        map.put("f002", R.drawable.f002);
        map.put("f003", R.drawable.f003);
        map.put("f004", R.drawable.f004);
        map.put("f005", R.drawable.f005);
        map.put("f006", R.drawable.f006);
        map.put("f007", R.drawable.f007);
        map.put("f008", R.drawable.f008);
        map.put("f009", R.drawable.f009);
        map.put("f010", R.drawable.f010);
        map.put("f011", R.drawable.f011);
        map.put("f012", R.drawable.f012);
        map.put("f013", R.drawable.f013);
        map.put("f014", R.drawable.f014);
        map.put("f015", R.drawable.f015);
        map.put("f016", R.drawable.f016);
        map.put("f017", R.drawable.f017);
        map.put("f018", R.drawable.f018);
        map.put("f019", R.drawable.f019);
        map.put("f020", R.drawable.f020);
        map.put("f021", R.drawable.f021);
        map.put("f022", R.drawable.f022);
        map.put("f023", R.drawable.f023);
        map.put("f024", R.drawable.f024);
        map.put("f025", R.drawable.f025);
        map.put("f026", R.drawable.f026);
        map.put("f027", R.drawable.f027);
        map.put("f028", R.drawable.f028);
        map.put("f029", R.drawable.f029);
        map.put("f030", R.drawable.f030);
        map.put("f031", R.drawable.f031);
        map.put("f032", R.drawable.f032);
        map.put("f033", R.drawable.f033);
        map.put("f034", R.drawable.f034);
        map.put("f035", R.drawable.f035);

        SpannableString spannable = new SpannableString(content);

        // 匹配 [f001] 形式的表情标记
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // group(1) is the text between the brackets; for "hi[f003]" it is "f003", with start 2
            // and end 8.
            Integer imgRes = map.get(matcher.group(1));

            // Keys missing from the table return null and are left as text, and non-positive ids
            // are skipped as well.
            if (imgRes != null && imgRes > 0) {
                // The span covers the whole token, so all six characters of "[f003]" show as one
                // image; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                spannable.setSpan(new ImageSpan(context, imgRes), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }


}
