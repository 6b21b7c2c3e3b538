// Rewrites the res/ folders of the unpacked AARs into the older form that Debian's aapt reads:
// <id name=".."/> becomes <item type="id" name=".."/>, an android: attr loses the format it may not redefine, a fraction
// dimen becomes an item, android:lStar (API 31) an attr of the same R name,
// each <macro> is put in place of its @macro/ references, a layout's forward @id/ becomes @+id/, and the folders for API levels past its framework (29) go.
// Run by the build: java src/build/AarRes.java target/aar
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AarRes {
    private static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws IOException {
        List<Path> newer;
        try (Stream<Path> walk = Files.walk(Path.of(args[0]))) {
            newer = walk.filter(p -> p.getParent().endsWith("res") && p.getFileName().toString().matches(".*-v(3\\d|[4-9]\\d)")).collect(Collectors.toList());
        }
        for (Path dir : newer) {
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path p : walk.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
            }
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Path.of(args[0]))) {
            files = walk.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path file : files) {
            if (!file.endsWith("values/values.xml")) continue;
            String text = Files.readString(file, StandardCharsets.UTF_8);
            Matcher m = MACRO.matcher(text);
            while (m.find()) macros.put("@macro/" + m.group(1), m.group(2).trim());
            String fixed = MACRO.matcher(text).replaceAll("")
                    .replaceAll("<id name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("<dimen name=(\"[^\"]+\")>([0-9.]+%)</dimen>", "<item name=$1 type=\"dimen\" format=\"fraction\">$2</item>")
                    .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            if (!fixed.equals(text)) Files.writeString(file, fixed, StandardCharsets.UTF_8);
        }
        Pattern ref = Pattern.compile("@macro/[A-Za-z0-9_.]+");
        for (Path file : files) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            String fixed = ref.matcher(text).replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group())));
            if (file.getParent().getFileName().toString().startsWith("layout")) fixed = fixed.replace("\"@id/", "\"@+id/");
            if (!fixed.equals(text)) Files.writeString(file, fixed, StandardCharsets.UTF_8);
        }
    }
}
