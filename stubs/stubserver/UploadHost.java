// Stand-in for the app's backend: the Qiniu upload host that the app's (real) Qiniu SDK posts to when QiNiuSdkHelper's
// setting points its zone here. Takes the SDK's form upload (multipart POST / with token, key, file[, crc32]) and its
// chunked upload (POST /mkblk/<blockSize>, /bput/<ctx>/<offset>, /mkfile/<size>[/key/<b64>]... with header
// "Authorization: UpToken <token>"), checks the token, stores the file under its key in <data dir>/files and answers
// {"key","hash"}. The files are served back under /img/<key> (with byte ranges).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

class UploadHost {
    private static final int BLOCK = 4 * 1024 * 1024;
    private final Store st;
    private final File files, tmp;

    UploadHost(Store st) {
        this.st = st;
        files = new File(st.dir, "files");
        tmp = new File(st.dir, "tmp");
        files.mkdirs();
        tmp.mkdirs();
    }

    static boolean handles(String method, String path) {
        return "POST".equals(method) && (path.equals("/") || path.matches("/(mkblk|bput|mkfile)/.*"));
    }

    void handle(HttpExchange ex, String path, byte[] body, Map<String, Object> form) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = path.equals("/") ? (String) form.get("token") : auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
        if (!st.tokenOk(token)) {
            reply(ex, 401, err("bad token"));
            return;
        }
        String[] seg = path.substring(1).split("/");
        if (path.equals("/")) {
            if (!(form.get("file") instanceof byte[])) {
                reply(ex, 400, err("file not specified"));
                return;
            }
            byte[] data = (byte[]) form.get("file");
            Object crc = form.get("crc32");
            if (crc != null && !crc.equals(String.valueOf(crc32(data, data.length)))) {
                reply(ex, 406, err("crc32 not match"));
                return;
            }
            File part = new File(tmp, Store.id());
            Files.write(part.toPath(), data);
            keep(ex, part, (String) form.get("key"));
        } else if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
            String ctx = seg[0].equals("mkblk") ? Store.id() : seg[1];
            File block = new File(tmp, ctx);
            boolean ok = seg[0].equals("mkblk") ? Long.parseLong(seg[1]) <= BLOCK && body.length <= Long.parseLong(seg[1])
                    : ctx.matches("[0-9a-f]{32}") && seg.length > 2 && block.isFile() && block.length() == Long.parseLong(seg[2]);
            if (!ok) {
                reply(ex, 701, err("invalid block"));
                return;
            }
            try (OutputStream out = new FileOutputStream(block, true)) {
                out.write(body);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ctx", ctx);
            // Each block reply leaves checksum and host empty in this stub, while Qiniu's upload
            // host fills in the block's checksum and the host to send the next chunk to.
            r.put("checksum", "");
            r.put("crc32", crc32(body, body.length));
            r.put("offset", block.length());
            r.put("host", "");
            reply(ex, 200, r);
        } else {
            Map<String, String> opts = new LinkedHashMap<>();
            // Of the mkfile path options only key is used afterwards; others such as mimeType or
            // x: variables, which Qiniu applies to the stored file, are decoded here and then
            // ignored.
            for (int i = 2; i + 1 < seg.length; i += 2) opts.put(seg[i], new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8));
            File whole = new File(tmp, Store.id());
            try (OutputStream out = new FileOutputStream(whole)) {
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    File block = new File(tmp, ctx.trim());
                    if (!ctx.trim().matches("[0-9a-f]{32}") || !block.isFile()) {
                        out.close();
                        whole.delete();
                        reply(ex, 701, err("invalid ctx"));
                        return;
                    }
                    Files.copy(block.toPath(), out);
                    block.delete();
                }
            }
            if (whole.length() != Long.parseLong(seg[1])) {
                whole.delete();
                reply(ex, 400, err("size not match"));
                return;
            }
            keep(ex, whole, opts.get("key"));
        }
    }

    /** Moves an uploaded file under its key (the hash when no key was given) and answers {"key","hash"}. */
    private void keep(HttpExchange ex, File upload, String key) throws IOException {
        String hash = etag(upload);
        if (key == null || key.isEmpty()) key = hash;
        File dest = file(key);
        if (dest == null) {
            upload.delete();
            reply(ex, 400, err("bad key"));
            return;
        }
        dest.getParentFile().mkdirs();
        Files.move(upload.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("key", key);
        r.put("hash", hash);
        reply(ex, 200, r);
    }

    /** GET /img/<key>: the stored file, whole or one byte range. A "?vframe/..." cover request gets the placeholder cover. */
    void serve(HttpExchange ex, String key, String query) throws IOException {
        // Any vframe query gets the same placeholder PNG in this stub, whatever the key, offset or
        // format asked for, whereas Qiniu's vframe takes a frame from the stored video itself.
        if (query != null && query.startsWith("vframe")) {
            ApiStubServer.send(ex, 200, "image/png", Store.seed("cover.png"));
            return;
        }
        File f = file(key);
        if (f == null || !f.isFile()) {
            ApiStubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long len = f.length(), from = 0, to = len - 1;
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        boolean range = m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
        if (range) {
            if (m.group(1).isEmpty()) from = Math.max(0, len - Long.parseLong(m.group(2)));
            else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", ApiStubServer.type(key));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(range ? 206 : 200, to - from + 1 == 0 ? -1 : to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[64 * 1024];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    /** The stored file of a key, or null when the key would leave the files folder. */
    private File file(String key) throws IOException {
        File f = new File(files, key);
        return f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) ? f : null;
    }

    private static Map<String, Object> err(String e) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error", e);
        return r;
    }

    private static void reply(HttpExchange ex, int code, Map<String, Object> r) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", Store.id());
        ApiStubServer.send(ex, code, "application/json", Store.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static long crc32(byte[] b, int n) {
        CRC32 c = new CRC32();
        c.update(b, 0, n);
        return c.getValue();
    }

    /** Qiniu's etag: 0x16 + SHA-1 of a file up to one 4 MB block, else 0x96 + SHA-1 of the blocks' SHA-1s; url-safe Base64. */
    static String etag(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            List<byte[]> shas = new ArrayList<>();
            byte[] buf = new byte[BLOCK];
            while (true) {
                int n = 0;
                for (int r; n < BLOCK && (r = in.read(buf, n, BLOCK - n)) > 0; ) n += r;
                if (n == 0 && !shas.isEmpty()) break;
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(buf, 0, n);
                shas.add(one.digest());
                if (n < BLOCK) break;
            }
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (byte[] b : shas) all.update(b);
            byte[] out = new byte[21];
            out[0] = (byte) (shas.size() == 1 ? 0x16 : 0x96);
            System.arraycopy(shas.size() == 1 ? shas.get(0) : all.digest(), 0, out, 1, 20);
            return Store.b64(out);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
