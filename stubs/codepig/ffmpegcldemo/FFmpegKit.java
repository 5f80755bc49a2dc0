// Stand-in for the FFmpeg command-line wrapper codepig.ffmpegcldemo.FFmpegKit: no ffmpeg runs here. run() blocks like
// the real one and, so that the caller finds the output it names, writes a copy of the first "-i" input to the last
// argument (the filters, e.g. re-timing, are not applied). Returns 0 when that file was written, 1 otherwise.
package codepig.ffmpegcldemo;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FFmpegKit {
    public static int run(String[] commands) {
        Log.i("FFmpegKit", "not run (no ffmpeg here): " + Arrays.toString(commands));
        int i = commands == null ? -1 : Arrays.asList(commands).indexOf("-i");
        if (i < 0 || i + 1 >= commands.length - 1) {
            return 1;
        }
        File in = new File(commands[i + 1]), out = new File(commands[commands.length - 1]);
        if (!in.isFile() || in.getAbsoluteFile().equals(out.getAbsoluteFile())) {
            return 1;
        }
        try {
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
