/*
 * Runs ExitRun in a second, headless JVM that uses the test's class path and has a fresh temporary
 * directory as its working directory. The child's config.properties is therefore written there.
 * The test then reads that file back to check the kept sound volume and skip-splash flag, after
 * checking exit status 0.
 */
package de.welvaro.naughtyelves.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.naughtyelves.ExitRun;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2 and 3 at the end of a run: Exit and Yes end the program with status 0, and the changed
 * setting is in config.properties afterwards.
 */
class ExitTest {
  @Test
  void exitEndsTheProgramAndKeepsTheSettings() throws Exception {
    // The directory sits under the current one with the prefix "exit", which keeps the child's
    // files apart from other tests' files.
    Path dir = Files.createTempDirectory(Path.of("."), "exit");
    // Output and errors go together into out.log, so no unread pipe can fill up and block the
    // child.
    Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true", "-cp",
        System.getProperty("java.class.path"), ExitRun.class.getName()).directory(dir.toFile()).redirectErrorStream(true)
        .redirectOutput(new File(dir.toFile(), "out.log")).start();

    // waitFor gives false if the child still runs after 60 s, failing here before exitValue could
    // throw.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
    Properties config = new Properties();
    try (FileReader reader = new FileReader(new File(dir.toFile(), "config.properties"))) {
      config.load(reader);
    }
    assertEquals(0.6f, Float.parseFloat(config.getProperty("SFX_soundVolume")), 0.001f);
    assertEquals("true", config.getProperty("ELVES_DEBUG_skipSplash"));
  }
}
