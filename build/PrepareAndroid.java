/*
 * Extracts the class jars inside each AAR archive of a folder into one classes folder. When the
 * resource arguments are also given, it copies every AAR's res/ files into a separate folder per
 * archive and then runs aapt package over the app's manifest and resources, those folders and the
 * package names found in the AAR manifests. readAll and unpackJar are the stream helpers that main
 * uses while it walks each archive's entries once.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin): puts the classes of each AAR in a folder onto the class path folder
 * and, given the app's source set, unpacks the AARs' res/ and runs Debian's aapt to make R and the resource package.
 * Usage: PrepareAndroid aarDir classesDir [srcMain rJavaDir resourceApk]
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), classes = Paths.get(args[1]);
        Files.createDirectories(classes);
        // listFiles returns null when aarDir is missing or unreadable, which is treated as no
        // archives.
        File[] aars = aarDir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) aars = new File[0];
        // Sorting fixes the order, so when two jars hold the same class path, the archive later by
        // name overwrites the earlier one.
        Arrays.sort(aars);
        Path resRoot = aarDir.resolve("res");
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes);
                    } else if (args.length > 2 && name.startsWith("res/") && !e.isDirectory()) {
                        // The per-archive folder keeps equal resource paths of different AARs
                        // apart, e.g. aarDir/res/a.aar/res/values/values.xml.
                        Path out = resRoot.resolve(aar.getName()).resolve(name);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (name.equals("AndroidManifest.xml")) {
                        String xml = new String(readAll(zip.getInputStream(e)), "UTF-8");
                        // The manifest is matched as text, and only the first package attribute is
                        // taken.
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            Path res = resRoot.resolve(aar.getName()).resolve("res");
            // Only archives that actually held res/ files are added as extra resource folders.
            if (Files.isDirectory(res)) resDirs.add(res.toString());
        }
        // With only two arguments, the step ends after the classes are extracted.
        if (args.length <= 2) return;
        Path srcMain = Paths.get(args[2]);
        Files.createDirectories(Paths.get(args[3]));
        // -m creates the package folders under the -J output, and --auto-add-overlay lets the
        // later -S folders add resources the app's own folder lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", srcMain.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", args[3], "-F", args[4], "-S", srcMain.resolve("res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(srcMain.resolve("assets"))) { cmd.add("-A"); cmd.add(srcMain.resolve("assets").toString()); }
        cmd.add("--extra-packages");
        // The TreeSet gives a sorted, duplicate-free list joined by colons, e.g. "a.b:c.d", and an
        // empty string when no manifest was found.
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit of aapt fails the whole build step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void unpackJar(InputStream raw, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(raw);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // META-INF entries are skipped, so the manifests and signatures of the different jars
            // are not merged into the classes folder.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Copying from the ZipInputStream reads only the current entry's bytes.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
