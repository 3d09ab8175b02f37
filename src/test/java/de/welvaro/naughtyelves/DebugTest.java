/*
 * Standard input is swapped for a pipe before the game starts, so each println on console arrives
 * as one typed command line. After each command the test checks the game state it should produce,
 * using await with a timeout for changes and a fixed sleep to show that malformed commands change
 * nothing.
 */
package de.welvaro.naughtyelves;

import static de.welvaro.naughtyelves.GameDriver.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Job 16's console commands, typed on standard input with debug enabled, in level 2.
 */
class DebugTest {
  @Test
  void consoleCommandsWork() throws Exception {
    PipedOutputStream typed = new PipedOutputStream();
    // Set before playLevel starts the game, so whatever reads standard input in the game reads
    // from this pipe.
    System.setIn(new PipedInputStream(typed));
    // Autoflush makes each println reach the pipe at once instead of waiting in the stream's
    // buffer.
    PrintStream console = new PrintStream(typed, true, StandardCharsets.UTF_8);
    GameDriver.playLevel(GameDriver.classicSave(1), "DEBUG_debugEnabled=true");

    console.println("winit");
    await("every elf is knocked out and the level ends", () -> GameManager.getState() == GameManager.GameState.SCOREBOARD, 5000);
    assertTrue(Game.world().environment().getEntities(Elf.class).stream().allMatch(Elf::isDead));

    console.println("lvl 2");
    await("level 2 is played again", () -> GameManager.getState() == GameManager.GameState.INGAME, 5000);
    // After the replay no elf is knocked out, so the level starts over rather than going on from
    // where winit left it.
    assertTrue(Game.world().environment().getEntities(Elf.class).stream().noneMatch(Elf::isDead));
    // lvl with a word and lvl with no argument must be ignored: 1.5 s later the game is still in
    // level 2.
    console.println("lvl x");
    console.println("lvl");
    GameDriver.sleep(1500);
    assertEquals(GameManager.GameState.INGAME, GameManager.getState());
    assertEquals(2, GameManager.getCurrentLevel());

    File save = new File("saves", "santa.sav");
    // The file is deleted first so the await can only pass if save writes a new one; assertTrue
    // also fails if no file was there.
    assertTrue(save.delete());
    console.println("save");
    await("the save is written", save::exists, 2000);
    console.println("load");
    await("the tester's save is loaded", () -> "tester".equals(ScoreManager.getSave().getPlayer()), 2000);
  }
}
