// Build support, run by Maven at generate-sources (single-file Java program).
// Unpacks the AAR dependencies (classes into target/classes, resources into target/aar), compiles the app's and the
// libraries' resources with aapt, writes R for the app and for each library package whose classes use one, and
// writes Robolectric's test_config.properties.
// Arguments: <project dir> <aapt> <framework-res.apk> <AAR paths, path-separated, in resolution order>

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class AarResources {
    static Path target;

    /**
     * Runs the steps in a fixed order: unpack each AAR, run aapt over the app and library
     * resources, read the app's R.txt, write the library R classes, then write the Robolectric
     * config. The library R classes need the app's symbols, so they can only be written after aapt
     * has succeeded.
     */
    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath();
        String aapt = args[1], framework = args[2];
        target = project.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path assets = Files.createDirectories(target.resolve("aar-assets"));
        Path rDir = target.resolve("generated-sources/r");
        Path symbols = Files.createDirectories(target.resolve("aar-symbols"));
        Path manifest = project.resolve("src/main/AndroidManifest.xml");

        List<String> resDirs = new ArrayList<>();
        Map<String, Path> libraryRtxt = new LinkedHashMap<>();
        // A missing fourth argument gives no AARs. Empty pieces, such as the one left by a
        // trailing separator, are skipped.
        for (String aarPath : args.length > 3 ? args[3].split(File.pathSeparator) : new String[0]) {
            if (aarPath.isEmpty()) continue;
            Path aar = Paths.get(aarPath);
            // The directory takes the AAR's file name without ".aar", so foo-1.0.aar unpacks to
            // target/aar/foo-1.0. Two AARs with the same file name share one directory.
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            // The .done marker is created only after unpack returns. An unpack that throws leaves
            // no marker and is redone on the next run, while a finished one is skipped.
            if (!Files.exists(dir.resolve(".done"))) {
                unpack(aar, dir, classes, assets);
                Files.createFile(dir.resolve(".done"));
            }
            // resDirs keeps the resolution order, and aapt receives them in that order after the
            // app's own res directory.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            Path rtxt = dir.resolve("R.txt");
            // A library gets an R class only if its R.txt is non-empty and unpack marked it with
            // .uses-r. The key is the package read from its manifest, so a later AAR with the same
            // package replaces the earlier entry.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(dir.resolve(".uses-r"))) {
                libraryRtxt.put(packageOf(dir.resolve("AndroidManifest.xml")), rtxt);
            }
        }

        // Clearing the R source directory drops R.java files for packages that no longer qualify.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // With several -S directories aapt takes the first match from left to right, so the app's
        // res overrides libraries. --auto-add-overlay lets the later directories add resources the
        // app lacks. --output-text-symbols writes the merged R.txt into the symbols directory,
        // which is read below.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-A", assets.toString(), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build before
        // any R class is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Each key is "type name" and each value is the whole line. The split limit of 4 keeps an
        // array value such as "int[] styleable Foo { 0x…, 0x… }" whole in the fourth field. Lines
        // with fewer than four fields are ignored.
        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], line);
        }
        for (Map.Entry<String, Path> lib : libraryRtxt.entrySet()) {
            writeLibraryR(lib.getKey(), lib.getValue(), appSymbols, rDir);
        }

        // The file goes under test-classes so that it ends up on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.example.administrator.wisdom\n");
    }

    // classes.jar and libs/*.jar go into target/classes; res/, R.txt and the manifest into dir; assets are merged.
    static void unpack(Path aar, Path dir, Path classes, Path assets) throws IOException {
        // Clearing the directory first removes anything left by an earlier unpack that failed.
        deleteTree(dir);
        Files.createDirectories(dir);
        String pkg = null;
        boolean usesR = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            // The manifest is read before the entries are walked, so pkg is known when the jars
            // are scanned, whatever the entry order in the zip.
            ZipEntry m = zip.getEntry("AndroidManifest.xml");
            if (m != null) {
                Files.copy(zip.getInputStream(m), dir.resolve("AndroidManifest.xml"));
                pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            }
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    byte[] jar = zip.getInputStream(e).readAllBytes();
                    // For package com.foo.lib the needle is "com/foo/lib/R$", the internal name
                    // prefix of nested classes such as R$id. Without a manifest pkg is null,
                    // nothing is scanned and the AAR is never marked.
                    usesR |= unpackJar(jar, classes, pkg == null ? null : pkg.replace('.', '/') + "/R$");
                } else if (name.startsWith("res/") || name.equals("R.txt")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML files are decoded as UTF-8 and rewritten. Every other resource is
                    // written byte for byte.
                    if (name.endsWith(".xml")) data = rewrite(name, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(out, data);
                } else if (name.startsWith("assets/")) {
                    // substring(7) strips "assets/". REPLACE_EXISTING lets the last AAR unpacked
                    // win when two AARs ship the same asset path.
                    Path out = assets.resolve(name.substring(7));
                    Files.createDirectories(out.getParent());
                    Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (usesR) Files.createFile(dir.resolve(".uses-r"));
    }

    // aapt 10 rejects three aapt2-only constructs of library resources: rewrite them.
    static String rewrite(String name, String xml) {
        if (name.startsWith("res/values")) {
            // Turns <id name="x"/> into the equivalent <item type="id" name="x"/>.
            xml = xml.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            StringBuilder out = new StringBuilder();
            int at = 0;
            // Walks each <declare-styleable> block with a lazy match. Text between blocks is
            // copied unchanged using the at/out cursor.
            java.util.regex.Matcher s = java.util.regex.Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(xml);
            while (s.find()) {
                out.append(xml, at, s.start());
                java.util.regex.Matcher a = java.util.regex.Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(s.group());
                // Only attrs whose name starts with android: lose their format attribute. For
                // example, <attr name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>.
                out.append(a.replaceAll(t -> t.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                at = s.end();
            }
            xml = out.append(xml.substring(at)).toString();
        } else if (name.startsWith("res/layout")) {
            // Turns "@id/ references into "@+id/, so aapt creates the id when no values file
            // declares it.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /**
     * Copies every file entry outside META-INF into classes, overwriting earlier copies. It
     * returns true once any .class file contains rPrefix. After the first hit it stops scanning,
     * but it still copies the remaining entries.
     */
    static boolean unpackJar(byte[] jar, Path classes, String rPrefix) throws IOException {
        boolean usesR = false;
        byte[] needle = rPrefix == null ? null : rPrefix.getBytes(StandardCharsets.UTF_8);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] data = in.readAllBytes();
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, data);
                if (needle != null && !usesR && e.getName().endsWith(".class")) usesR = contains(data, needle);
            }
        }
        return usesR;
    }

    /**
     * Plain byte-by-byte search. If the needle is longer than the data, the loop never runs and
     * the result is false.
     */
    static boolean contains(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }

    static String packageOf(Path manifest) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Returns the first package="…" value in the raw manifest text, or null if there is none.
        return m.find() ? m.group(1) : null;
    }

    // R for a library package: the names of its R.txt with the app's final ids (as the Android Gradle plugin does).
    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> appSymbols, Path rDir) throws IOException {
        // The TreeMap sorts the nested classes by type name, which gives a stable R.java.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String app = appSymbols.get(f[1] + " " + f[2]);
            // Library names missing from the app's R.txt are dropped.
            if (app == null) continue;
            String[] a = app.split(" ", 4);
            boolean array = a[0].equals("int[]");
            // Type, name and value all come from the app's line. For example, "int id title
            // 0x7f080012" becomes public static final int title = 0x7f080012; inside class id.
            types.computeIfAbsent(a[1], k -> new StringBuilder())
                    .append("        public static final ").append(array ? "int[] " : "int ").append(a[2]).append(" = ")
                    .append(a[3]).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.append("}\n").toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order visits children before their parent directory, so every directory is
            // empty when it is deleted.
            for (Path p : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
