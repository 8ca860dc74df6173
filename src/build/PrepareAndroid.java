/*
 * Prepares a plain JDK build to compile and test an Android app from Android library archives. A
 * fingerprint of the inputs is compared with the one stored by the last finished run, and an
 * unchanged build stops early. Otherwise the files recorded by the last run are deleted, and each
 * archive is unpacked and its jars extracted. The resource folders are then staged and handed to
 * one aapt call, whose R.txt supplies the ids for the library R classes. State passes between runs
 * only through files under target/aar: extracted.txt, fingerprint.txt and main-order.txt. The
 * stamp is removed first and written last, so a run that fails anywhere is redone next time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin in phase generate-sources (JDK only, no compile step):
 * <ol>
 * <li>unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,all};</li>
 * <li>extracts their classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test only);</li>
 * <li>stages src/main/res and the libraries' res with the rewrites Debian's aapt 1 needs;</li>
 * <li>runs aapt once over them: app R.java, R.txt and target/android/resources.ap_ for Robolectric;</li>
 * <li>writes one R class per library package with that library's symbols and the final ids.</li>
 * </ol>
 * Usage: java PrepareAndroid.java BASEDIR BUILD_DIR FRAMEWORK_RES_APK
 */
public class PrepareAndroid {
    /**
     * A library whose manifest declares this package gets no extra R class, because aapt writes
     * that R already; upToDate also looks for that R.java to decide whether outputs exist.
     */
    static final String APP_PACKAGE = "find.my.cellphone";

    public static void main(String[] args) throws Exception {
        // The three paths are positional. With fewer than three arguments the program stops with
        // an ArrayIndexOutOfBoundsException before any file is touched.
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Path framework = Paths.get(args[2]);
        // Checked before anything is deleted, so a missing framework leaves the previous run's
        // outputs in place.
        if (!Files.isRegularFile(framework)) {
            fail(framework + " is missing: run `apt-get update && apt-get install -y aapt android-framework-res`");
        }
        Path aarDir = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path unpacked = aarDir.resolve("unpacked");
        Path android = target.resolve("android");
        Path genR = target.resolve("generated-sources/r");

        // 0. nothing changed since the last run: keep its outputs
        Path record = aarDir.resolve("extracted.txt");
        Path stamp = aarDir.resolve("fingerprint.txt");
        // The fingerprint has to be taken while the copied AARs are still in main and all, because
        // both branches below delete those folders.
        String fingerprint = fingerprint(base, aarDir, framework);
        // A matching stamp alone is not enough: upToDate also requires that the outputs and every
        // extracted file still exist, for example after target/classes was wiped.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint) && upToDate(record, android, genR)) {
            // Deleting main and all here, as the full run does at the end, leaves the same folders
            // behind whether or not this run rebuilt.
            deleteTree(aarDir.resolve("main"));
            deleteTree(aarDir.resolve("all"));
            System.out.println("PrepareAndroid: up to date");
            return;
        }
        // Removing the stamp before any work means a run that fails or exits halfway never looks
        // up to date to the next run.
        Files.deleteIfExists(stamp);

        // 1. forget what the previous run extracted
        if (Files.exists(record)) {
            // Each line is a file this helper wrote into classes or test-classes, so classes from
            // an AAR that was removed or updated do not linger.
            for (String line : Files.readAllLines(record)) {
                if (!line.isEmpty()) Files.deleteIfExists(Paths.get(line));
            }
        }
        deleteTree(unpacked);
        deleteTree(android);
        deleteTree(genR);

        // 2. AARs: main ones in resolution order, then the test-only ones
        List<String> order = new ArrayList<>();
        Path orderFile = aarDir.resolve("main-order.txt");
        if (Files.exists(orderFile)) {
            // Entries are joined by the platform path separator and only file names are kept; for
            // example "/r/a/core-1.2.aar:/r/b/x.aar" on a Unix system yields core-1.2.aar and
            // x.aar.
            for (String p : Files.readString(orderFile).trim().split(File.pathSeparator)) {
                if (!p.isBlank()) order.add(Paths.get(p.trim()).getFileName().toString());
            }
        }
        Set<String> main = listAars(aarDir.resolve("main"));
        Set<String> all = listAars(aarDir.resolve("all"));
        List<String> mainOrdered = new ArrayList<>();
        // Names from the order file come first, but only if they are present in main. The
        // remaining main AARs then follow in alphabetical order, because listAars returns a
        // TreeSet.
        for (String n : order) if (main.contains(n)) mainOrdered.add(n);
        for (String n : main) if (!mainOrdered.contains(n)) mainOrdered.add(n);

        List<String> extracted = new ArrayList<>();
        Map<String, StringBuilder> services = new TreeMap<>();
        List<Path> libDirs = new ArrayList<>();
        for (String n : mainOrdered) {
            // The unpack folder is the AAR name without its 4-character ".aar" suffix, which
            // listAars guarantees. Because extraction overwrites, a class that appears in two AARs
            // ends up with the copy from the later one.
            Path dir = unpack(aarDir.resolve("main").resolve(n), unpacked.resolve(n.substring(0, n.length() - 4)));
            extractJars(dir, classes, extracted, services);
            libDirs.add(dir);
        }
        // Test-only AARs are those in all but not in main. They go to test-classes and are never
        // added to libDirs, so their res and R.txt are ignored.
        for (String n : all) {
            if (main.contains(n)) continue;
            Path dir = unpack(aarDir.resolve("all").resolve(n), unpacked.resolve(n.substring(0, n.length() - 4)));
            extractJars(dir, testClasses, extracted, services);
        }
        // Service files from every AAR, test-only ones included, are merged by entry name and
        // written under classes. Each written path is recorded so that the next run deletes it.
        for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
            Path out = classes.resolve(e.getKey());
            Files.createDirectories(out.getParent());
            Files.writeString(out, e.getValue().toString());
            extracted.add(out.toString());
        }
        Files.createDirectories(aarDir);
        // The record is written before aapt runs, so the next run can clean up these files even if
        // aapt fails.
        Files.write(record, extracted);

        // 3. stage the res folders with the rewrites aapt 1 needs
        Path stage = android.resolve("res");
        Files.createDirectories(stage);
        List<String> aliases = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // Only the app's res receives an alias list, so only its navigation files are moved to
        // xml.
        if (Files.isDirectory(appRes)) stageRes(appRes, stage, aliases);
        // For example, navigation/main.xml is staged as xml/main.xml, and this file adds an item
        // named main of type navigation that points to @xml/main.
        if (!aliases.isEmpty()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String a : aliases) {
                sb.append("    <item name=\"").append(a).append("\" type=\"navigation\">@xml/").append(a).append("</item>\n");
            }
            sb.append("</resources>\n");
            Path values = stage.resolve("values");
            Files.createDirectories(values);
            Files.writeString(values.resolve("zz_navigation_aliases.xml"), sb.toString());
        }
        List<Path> libRes = new ArrayList<>();
        for (Path dir : libDirs) {
            Path res = dir.resolve("res");
            // Libraries without res, or with an empty res folder, add no -S folder.
            if (!Files.isDirectory(res) || isEmptyDir(res)) continue;
            // Library folders are staged under libres, each named after its unpack folder, and
            // their navigation files stay in navigation.
            Path staged = android.resolve("libres").resolve(dir.getFileName());
            stageRes(res, staged, null);
            libRes.add(staged);
        }

        // 4. one aapt run
        Files.createDirectories(genR);
        // For aapt, -m writes R.java into package folders under -J, -I adds the framework ids, and
        // -F writes the packaged resources. Among several -S folders, aapt lets the first match
        // win, so the app's res takes priority over the libraries, and earlier libraries take
        // priority over later ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework.toString(),
                "-J", genR.toString(),
                "-F", android.resolve("resources.ap_").toString(),
                "--output-text-symbols", android.toString(),
                "-S", stage.toString()));
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The command is saved before launching, so the failure message at the next step can point
        // to it.
        Files.writeString(android.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            fail("aapt not found: run `apt-get update && apt-get install -y aapt android-framework-res`");
            // fail never returns; this return only lets the compiler treat p as assigned.
            return;
        }
        if (p.waitFor() != 0) fail("aapt failed (command in " + android.resolve("aapt-command.txt") + ")");

        // 5. R per library package: the library's own symbols, the merged table's values
        Map<String, String> values = new HashMap<>(); // "type name" -> value text
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            // R.txt lines have the form "int string app_name 0x7f0b0001" or "int[] styleable Foo {
            // 0x7f010000, 0x7f010001 }". A limit of 4 keeps the array text whole, so the key is
            // "string app_name" and the value is "int\t0x7f0b0001".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[0] + "\t" + parts[3]);
        }
        // Libraries that share a package share one sorted set, so their symbols are merged and
        // duplicates drop out.
        Map<String, TreeSet<String>> byPackage = new TreeMap<>();
        for (Path dir : libDirs) {
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            // The first package attribute in the manifest text is taken; a manifest without one is
            // skipped.
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            TreeSet<String> symbols = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] parts = line.split(" ", 4);
                // Only symbols that are also in the merged table are kept, so every id written
                // below is the value aapt assigned in this build.
                if (parts.length == 4 && values.containsKey(parts[1] + " " + parts[2])) symbols.add(parts[1] + " " + parts[2]);
            }
        }
        // Because the set sorts "type name" strings, symbols of one type sit next to each other,
        // and the type-change check then opens exactly one nested class per type. "style x" sorts
        // before "styleable y" because the space sorts before letters.
        for (Map.Entry<String, TreeSet<String>> e : byPackage.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            StringBuilder sb = new StringBuilder("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            String type = null;
            for (String sym : e.getValue()) {
                String[] tn = sym.split(" ");
                if (!tn[0].equals(type)) {
                    if (type != null) sb.append("    }\n");
                    type = tn[0];
                    sb.append("    public static final class ").append(type).append(" {\n");
                }
                String[] v = values.get(sym).split("\t");
                String java = v[0].equals("int[]") ? "int[]" : "int";
                String val = v[1].trim();
                // Only spacing changes here: "{ 0x1, 0x2 }" becomes "{  0x1, 0x2  }", which is
                // still a valid Java array initializer.
                if (java.equals("int[]")) val = val.replace("{", "{ ").replace("}", " }");
                sb.append("        public static final ").append(java).append(' ').append(tn[1]).append(" = ").append(val).append(";\n");
            }
            if (type != null) sb.append("    }\n");
            sb.append("}\n");
            // For example, package com.example.lib is written to
            // generated-sources/r/com/example/lib/R.java.
            Path out = genR.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }

        // copy-dependencies never removes an AAR whose version changed
        deleteTree(aarDir.resolve("main"));
        deleteTree(aarDir.resolve("all"));
        // The stamp is written last, so only a run that reaches this point can skip the next one.
        Files.writeString(stamp, fingerprint);
        System.out.println("PrepareAndroid: " + mainOrdered.size() + " main AARs, " + libRes.size() + " res folders, "
                + byPackage.size() + " library R classes");
    }

    /** Names and sizes of the AARs, sizes and times of the app's res, assets, manifest and of this helper. */
    static String fingerprint(Path base, Path aarDir, Path framework) throws IOException {
        // Any change to this text forces a full rerun. AARs contribute only their name and size,
        // while the other files contribute size and modification time.
        StringBuilder sb = new StringBuilder();
        for (String sub : List.of("main", "all")) {
            for (String n : listAars(aarDir.resolve(sub))) {
                sb.append(sub).append('/').append(n).append(' ').append(Files.size(aarDir.resolve(sub).resolve(n))).append('\n');
            }
        }
        Path order = aarDir.resolve("main-order.txt");
        // The resolution order is part of the fingerprint, because it decides which AAR's classes
        // overwrite others.
        if (Files.exists(order)) sb.append(Files.readString(order)).append('\n');
        sb.append(entry("framework", framework));
        sb.append(entry("helper", base.resolve("src/build/PrepareAndroid.java")));
        sb.append(entry("manifest", base.resolve("src/main/AndroidManifest.xml")));
        for (String dir : List.of("src/main/res", "src/main/assets")) {
            if (!Files.isDirectory(base.resolve(dir))) continue;
            try (Stream<Path> s = Files.walk(base.resolve(dir))) {
                // Sorting makes the text independent of the order in which the walk visits files.
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    sb.append(entry(base.relativize(f).toString(), f));
                }
            }
        }
        return sb.toString();
    }

    static String entry(String name, Path file) throws IOException {
        // A missing file is marked with "-", so its appearing later also changes the fingerprint.
        if (!Files.exists(file)) return name + " -\n";
        return name + ' ' + Files.size(file) + ' ' + Files.getLastModifiedTime(file).toMillis() + '\n';
    }

    static boolean upToDate(Path record, Path android, Path genR) throws IOException {
        // Outputs count as present only when the record, resources.ap_ and the app's R.java all
        // exist and every recorded file is still on disk.
        if (!Files.exists(record) || !Files.exists(android.resolve("resources.ap_"))
                || !Files.exists(genR.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"))) return false;
        for (String line : Files.readAllLines(record)) {
            if (!line.isEmpty() && !Files.exists(Paths.get(line))) return false;
        }
        return true;
    }

    static Set<String> listAars(Path dir) throws IOException {
        // A missing folder is the same as having no AARs. The TreeSet gives callers alphabetical
        // order.
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static Path unpack(Path aar, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as "../x", is
                // skipped instead of written.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    static void extractJars(Path dir, Path into, List<String> extracted, Map<String, StringBuilder> services) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String name = e.getName();
                    // Entries named module-info.class and META-INF entries other than service
                    // files are not copied.
                    if (e.isDirectory() || name.endsWith("module-info.class")) continue;
                    if (name.startsWith("META-INF/")) {
                        // "META-INF/services/" is 18 characters long, so this requires a file name
                        // after the folder. Each jar's copy is appended with a trailing newline,
                        // so two jars that declare the same service are concatenated.
                        if (name.startsWith("META-INF/services/") && name.length() > 18) {
                            services.computeIfAbsent(name, k -> new StringBuilder())
                                    .append(new String(zin.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                        }
                        continue;
                    }
                    Path out = into.resolve(name).normalize();
                    // The same containment check as in unpack keeps every write inside the classes
                    // folder.
                    if (!out.startsWith(into)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                    // Only files copied here are recorded; main records the merged service files
                    // itself.
                    extracted.add(out.toString());
                }
            }
        }
    }

    /**
     * Matches both <id name="x"/> and <id name="x"></id>; these are rewritten to <item type="id"
     * name="x"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Removes format from an <attr> that declares an android: name after the format, for example
     * <attr format="color" name="android:textColor"/>; the next pattern handles a name placed
     * before the format.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\")");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr\\b[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");

    /** Copies a res folder, rewriting what aapt 1 refuses; navigation/X.xml goes to xml/X.xml (aliases listed). */
    static void stageRes(Path res, Path stage, List<String> navAliases) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            Path rel = res.relativize(f);
            // Only files exactly one folder deep (folder/file) are staged; files at the top of res
            // or nested deeper are skipped.
            if (rel.getNameCount() != 2) continue;
            String folder = rel.getName(0).toString();
            String file = rel.getName(1).toString();
            if (folder.equals("navigation") && navAliases != null && file.endsWith(".xml")) {
                navAliases.add(file.substring(0, file.length() - 4));
                folder = "xml";
            }
            Path out = stage.resolve(folder).resolve(file);
            Files.createDirectories(out.getParent());
            // Files that are not XML are copied byte for byte, with no rewriting.
            if (!file.endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // startsWith also covers qualified folders such as values-v21 or values-fr.
            if (folder.startsWith("values")) {
                text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                text = ANDROID_ATTR_FORMAT.matcher(text).replaceAll("$1$2");
                text = ANDROID_ATTR_FORMAT2.matcher(text).replaceAll("$1");
            } else {
                // In every other XML file each ="@id/ reference becomes ="@+id/, so aapt creates
                // an id that no values file declares.
                text = text.replace("=\"@id/", "=\"@+id/");
            }
            Files.writeString(out, text, StandardCharsets.UTF_8);
        }
    }

    static boolean isEmptyDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts children before their parents, so each folder is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void fail(String message) {
        System.err.println("PrepareAndroid: " + message);
        // Exit status 1 makes the calling build step fail; this method never returns.
        System.exit(1);
    }
}
