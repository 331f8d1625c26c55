/*
 * Gives each test a throwaway game directory with the built mod jar in mods, then launches the
 * stub client on it in a separate JVM that reads the given commands from standard input. A test
 * writes any files it needs, calls run, and then checks the returned output, the exit code and the
 * files. gains pulls the volumes out of that output.
 */
package JP.BrileTec.tests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class Game {
    /**
     * This is the parent of the directory named by the basedir property, and the tests, stubs and
     * 003_bootstrap paths below are resolved from it.
     */
    static final Path ROOT = Path.of(System.getProperty("basedir")).toAbsolutePath().getParent();
    final String version;
    final Path dir;
    int exit;

    Game(String version) throws Exception {
        this.version = version;
        // Each Game gets a fresh temporary directory, so one run's config and options.txt never
        // reach another.
        dir = Files.createTempDirectory(Files.createDirectories(ROOT.resolve("tests/target/games")), "game");
        Files.copy(ROOT.resolve("003_bootstrap/target/bettersoundmixer.jar"),
            Files.createDirectories(dir.resolve("mods")).resolve("bettersoundmixer.jar"));
    }

    String runtime() {
        return version.equals("1.21") ? "1_21" : "26_1";
    }

    String gameVersion() {
        return version.equals("1.21") ? "1.21.11" : version;
    }

    Game write(String file, String text) throws Exception {
        Path path = dir.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
        return this;
    }

    String read(String file) throws Exception {
        return Files.readString(dir.resolve(file));
    }

    String config() throws Exception {
        return read("config/bettersoundmixer.json").replaceAll("\\s", "");
    }

    String run(String input, String... jvmArgs) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(jvmArgs));
        command.addAll(List.of("-cp", String.join(File.pathSeparator,
            ROOT.resolve("stubs/fabric-loader/target/fabric-loader.jar").toString(),
            ROOT.resolve("stubs/fabric-loader/target/lib/*").toString(),
            ROOT.resolve("stubs/minecraft-" + version + "/target/minecraft-" + version + ".jar").toString()),
            "net.fabricmc.loader.impl.launch.knot.KnotClient", "--gameDir", dir.toString()));
        Path out = dir.resolve("out.txt");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        // Closing standard input ends Main's read loop, so the game stops by itself once the
        // commands run out.
        try (var stdin = process.getOutputStream()) {
            stdin.write(input.getBytes());
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "game did not stop");
        exit = process.exitValue();
        return Files.readString(out);
    }

    /**
     * Keeps the last word of each line that starts with "playing ", so "... hostile gain 0.5"
     * gives "0.5".
     */
    static List<String> gains(String out) {
        return out.lines().filter(line -> line.startsWith("playing ")).map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList();
    }
}
