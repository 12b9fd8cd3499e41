/*
 * Compares resource ids two ways: aapt's generated R.java is found under target/aapt-R and scanned
 * line by line with two regular expressions, and each int it declares is looked up by reflection
 * in the hand-written R's nested class of the same name. Both values go into maps keyed
 * "type.name", and the two maps must come out equal.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every resource that aapt packages under a name R.java holds has the id that R.java gives it
 * (aapt's own R.java, written to target/aapt-R, is read as text and never compiled). Names that
 * R.java lacks (resources of the zxing library's newer release) are not used by the app's code.
 */
public class ResourceIdsTest {
    /**
     * Matches a nested class header; its name becomes the type for every int line that follows it.
     */
    private static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
    private static final Pattern INT = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");

    @Test
    public void aaptIdsEqualTheHandWrittenOnes() throws Exception {
        String aapt;
        try (Stream<Path> files = Files.walk(Paths.get("target/aapt-R"))) {
            // Of all R.java files under the folder, only the one whose text declares the app's
            // package is kept; if none is found, orElseThrow fails the test.
            aapt = files.filter(p -> p.toString().endsWith("R.java")).map(p -> {
                try {
                    return Files.readString(p);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }).filter(s -> s.contains("package melvatra.fegime.electrotools;")).findFirst().orElseThrow();
        }
        Map<String, Integer> fromAapt = new TreeMap<>();
        Map<String, Integer> handWritten = new TreeMap<>();
        String type = null;
        for (String line : aapt.split("\n")) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
            }
            Matcher i = INT.matcher(line);
            if (i.find()) {
                String name = type + "." + i.group(1);
                try {
                    // The NoSuchFieldException is thrown before fromAapt is filled, so both maps
                    // always hold the same keys and only the values can differ.
                    handWritten.put(name, (Integer) Class.forName(R.class.getName() + "$" + type)
                            .getField(i.group(1)).get(null));
                    fromAapt.put(name, Integer.decode(i.group(2)));
                } catch (NoSuchFieldException e) {
                    // not in R.java
                }
            }
        }
        // Guards against a scan that matched nothing, since two empty maps would also be equal.
        assertTrue(fromAapt.size() > 100);
        assertEquals(handWritten, fromAapt);
    }
}
