package com.melvilia.io.ui.tim;

/**
 * Codes of the 35 chat emoticons, in panel order: the icon assets/emoticon/N.png inserts
 * emoticonData[N - 1] into the message, and SpannableUtil draws the code as the picture f0NN.
 */
public class EmticonUtil {
    public static final String[] emoticonData = new String[35];

    static {
        for (int i = 0; i < emoticonData.length; i++) {
            emoticonData[i] = String.format("[f%03d]", i + 1);
        }
    }
}
