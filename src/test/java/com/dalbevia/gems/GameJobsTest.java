package com.dalbevia.gems;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test a job of the game, played through its own input methods with window coordinates
 * (y down from the top of the 480x762 window).
 */
public class GameJobsTest {
    // Title and arcade menu bands: one 64 px button height apart, rows 5h to 8h from the top.
    static final int MENU_X = 240, BAND1 = 352, BAND2 = 416, BAND3 = 480;
    // Pause menu: restart on the left, title on the right, the skip below them in the middle.
    static final int[] RESTART = {96, 432}, TITLE = {384, 432}, SKIP = {240, 528};
    // Away from every touch zone: a touch here only releases a waiting ship.
    static final int[] NEUTRAL = {240, 100};

    GameDriver d;

    @After
    public void close() throws Exception {
        if (d != null) d.close();
    }

    void newGame() {
        d.waitForStatus("start", 10);
        d.press(MENU_X, BAND1);
        d.waitForStatus("test", 5);
    }

    /** Leaves only two gems of the ship's colour above its path, so its next gem clears them. */
    void leaveGroupOfTwoForShip() {
        d.run(() -> {
            int[][] f = d.grid();
            for (int i = 0; i < 11; i++) for (int t = 1; t < 20; t++) f[i][t] = 0;
            f[5][1] = d.num("pcolour");
            f[5][2] = d.num("pcolour");
            return null;
        });
    }

    /** A colour gem in row 11, held to the ceiling by a column of 9s, so the next settle loses. */
    void hangGemInRowEleven() {
        d.run(() -> {
            int[][] f = d.grid();
            for (int t = 1; t <= 10; t++) f[0][t] = 9;
            f[0][11] = 1;
            return null;
        });
    }

    /** Starts with the given level unlocked and plays it from its button on the select page. */
    void playFromSelect(int level, String page, int x, int y) throws Exception {
        d = GameDriver.launch("Level", level);
        d.waitForStatus("start", 5);
        d.press(MENU_X, BAND3);
        d.waitForStatus(page, 2);
        d.press(x, y);
        d.waitForStatus("test", 2);
        assertEquals(level, d.get("level"));
    }

    static void assertRow(int[][] f, int row, String digits) {
        for (int i = 0; i < digits.length(); i++) assertEquals("column " + i + " row " + row, digits.charAt(i) - '0', f[i][row]);
    }

    @Test
    public void startOpensTheTitleWithLevelOneUnlocked() throws Exception {
        d = GameDriver.launch();
        d.waitForStatus("start", 5);
        assertEquals(1, d.get("unlockedlevels"));
    }

    @Test
    public void newGameStartsTheHighestUnlockedLevel() throws Exception {
        d = GameDriver.launch("Level", 3);
        d.waitForStatus("start", 5);
        d.down(MENU_X, BAND1);
        d.run(() -> {
            assertEquals("test", d.val("gamestatus"));
            assertEquals(3, d.num("level"));
            int[][] f = d.grid();
            assertRow(f, 0, "99999999999");
            assertRow(f, 1, "1222222221");
            assertRow(f, 5, "1222222221");
            assertRow(f, 6, "0000000000");
            assertEquals(264.0, (double) d.val("px"), 0.0);
            assertEquals(648.0, (double) d.val("py"), 0.0);
            return null;
        });
        d.up();
    }

    @Test
    public void theShipFliesUpAndItsGemJoinsTheField() throws Exception {
        d = GameDriver.launch();
        newGame();
        int colour = (int) d.get("pcolour");
        d.press(NEUTRAL[0], NEUTRAL[1]);
        d.waitFor("the next ship", 3000, () -> d.num("playerturntotal") == 2 && d.num("playstatus") == -1);
        d.run(() -> {
            int[][] f = d.grid();
            // The gem settles under the blue row; a blue gem clears the row with it.
            if (colour == 3) {
                assertRow(f, 3, "0000000000");
                assertEquals(0, f[5][4]);
            } else {
                assertRow(f, 3, "3333333333");
                assertEquals(colour, f[5][4]);
            }
            assertEquals(648.0, (double) d.val("py"), 0.0);
            return null;
        });
        d.down(60, 700);
        // A fourth finger is taken and a sixth ignored, neither with a crash.
        assertTrue(d.run(() -> d.game.touchDown(240, 100, 3, 0) && !d.game.touchDown(240, 100, 5, 0)));
        d.frames(5);
        assertTrue((double) d.get("pa") < 0);
        d.up();
    }

    @Test
    public void clearingTheLastGroupWinsAndSavesTheNextLevel() throws Exception {
        d = GameDriver.launch();
        newGame();
        leaveGroupOfTwoForShip();
        d.press(NEUTRAL[0], NEUTRAL[1]);
        d.waitForStatus("win", 3000);
        d.frames(290);
        assertEquals("win", d.get("gamestatus"));
        d.waitForStatus("test", 20);
        assertEquals(2, d.get("level"));
        assertEquals("2", GameDriver.prefs().getProperty("Level"));
    }

    @Test
    public void aGemInRowElevenLosesAndTheLevelStartsAgain() throws Exception {
        d = GameDriver.launch();
        newGame();
        hangGemInRowEleven();
        d.press(NEUTRAL[0], NEUTRAL[1]);
        d.waitForStatus("youlose", 3000);
        d.frames(390);
        assertEquals("youlose", d.get("gamestatus"));
        d.waitForStatus("test", 20);
        assertEquals(1, d.get("level"));
        d.run(() -> {
            assertRow(d.grid(), 1, "1111111111");
            assertEquals(0, d.grid()[0][11]);
            return null;
        });
    }

    @Test
    public void pauseMenuResumesRestartsLeavesAndSkipsOncePerDay() throws Exception {
        d = GameDriver.launch();
        newGame();
        d.back();
        d.waitForStatus("paused", 2);
        d.back();
        d.waitForStatus("test", 2);

        d.run(() -> d.grid()[5][1] = 0);
        d.back();
        d.press(RESTART[0], RESTART[1]);
        d.waitForStatus("test", 3);
        assertEquals(1, d.run(() -> d.grid()[5][1]).intValue());

        d.back();
        d.press(TITLE[0], TITLE[1]);
        d.waitForStatus("start", 2);

        newGame();
        d.back();
        d.press(SKIP[0], SKIP[1]);
        d.waitForStatus("win", 2);
        assertEquals(String.valueOf(d.get("todaysdate")), GameDriver.prefs().getProperty("LastSkip"));
        d.waitFor("level 2", 400, () -> d.num("level") == 2 && "test".equals(d.val("gamestatus")));
        d.back();
        d.press(SKIP[0], SKIP[1]);
        d.frames(3);
        assertEquals("paused", d.get("gamestatus"));
        assertEquals(2, d.get("level"));
    }

    @Test
    public void levelSelectPagesLockedButtonsAndTheEndOfTheLastLevel() throws Exception {
        d = GameDriver.launch("Level", 40);
        d.waitForStatus("start", 5);
        d.press(MENU_X, BAND3);
        d.waitForStatus("levelselect2", 2);
        // Page two, first row: level 41 (locked) at x 326-374, level 40 at x 254-302.
        d.press(350, 168);
        d.frames(2);
        assertEquals("levelselect2", d.get("gamestatus"));
        d.press(460, 20);
        d.waitForStatus("levelselect3", 2);
        d.press(420, 20);
        d.waitForStatus("levelselect2", 2);
        d.press(420, 20);
        d.waitForStatus("levelselect", 2);
        d.back();
        d.waitForStatus("start", 2);
        d.press(MENU_X, BAND3);
        d.waitForStatus("levelselect2", 2);
        d.press(278, 168);
        d.waitForStatus("test", 2);
        assertEquals(40, d.get("level"));
        assertTrue((boolean) d.get("iswindy"));
        d.close();

        // Level 108 is the last button of page three.
        playFromSelect(108, "levelselect3", 422, 648);
        d.back();
        d.press(SKIP[0], SKIP[1]);
        d.waitForStatus("win", 2);
        d.waitForStatus("levelselect3", 400);
        assertEquals("109", GameDriver.prefs().getProperty("Level"));
    }

    @Test
    public void arcadeDifficultiesStartTheirOwnRandomFields() throws Exception {
        // Level 83 first: its line interval, wind, push field and block theme stay out of arcade.
        playFromSelect(83, "levelselect3", 350, 264);
        d.back();
        d.press(TITLE[0], TITLE[1]);
        // Per difficulty: its menu band, its random rows, their highest colour, and the colours of
        // the rows that it adds later.
        int[] bands = {BAND1, BAND2, BAND3}, rows = {2, 4, 5}, colours = {3, 5, 6}, added = {3, 4, 5};
        for (int difficulty = 1; difficulty <= 3; difficulty++) {
            int k = difficulty - 1;
            d.waitForStatus("start", 3);
            d.press(MENU_X, BAND2);
            d.waitForStatus("arcademenu", 2);
            d.press(MENU_X, bands[k]);
            d.waitForStatus("arcade", 2);
            assertEquals(difficulty, d.get("level"));
            assertEquals(added[k], d.get("allowedblocks"));
            assertEquals(10, d.get("levelturns"));
            assertFalse((boolean) d.get("iswindy"));
            assertFalse((boolean) d.get("ispushy"));
            assertEquals("block1.png", d.run(() -> ((FileTextureData) ((Texture) d.val("_block")).getTextureData()).getFileHandle().name()));
            d.run(() -> {
                int[][] f = d.grid();
                for (int i = 0; i < 10; i++) {
                    assertEquals(9, f[i][0]);
                    for (int t = 1; t <= rows[k]; t++) assertTrue(f[i][t] == 7 || (f[i][t] >= 1 && f[i][t] <= colours[k]));
                    assertEquals(0, f[i][rows[k]+1]);
                }
                return null;
            });
            // Paused and resumed, the arcade game goes on as an arcade game.
            d.back();
            d.waitForStatus("paused", 2);
            d.back();
            d.waitForStatus("arcade", 2);
            d.back();
            d.press(TITLE[0], TITLE[1]);
        }
    }

    @Test
    public void arcadeScoresAndKeepsAHighscoreForEachDifficulty() throws Exception {
        d = GameDriver.launch();
        d.waitForStatus("start", 5);
        d.press(MENU_X, BAND2);
        d.press(MENU_X, BAND1);
        d.waitForStatus("arcade", 2);
        leaveGroupOfTwoForShip();
        hangGemInRowEleven();
        d.press(NEUTRAL[0], NEUTRAL[1]);
        d.waitForStatus("youlosearcade", 3000);
        assertEquals(300, d.get("score"));
        d.frames(2);
        assertEquals("300", GameDriver.prefs().getProperty("ScoreE1"));
        d.waitForStatus("start", 420);
        d.close();

        d = new GameDriver();
        d.waitForStatus("start", 5);
        d.press(MENU_X, BAND2);
        d.press(MENU_X, BAND1);
        d.waitForStatus("arcade", 2);
        assertEquals(300, d.get("highscore"));
        d.back();
        d.press(TITLE[0], TITLE[1]);
        d.waitForStatus("start", 2);
        d.press(MENU_X, BAND2);
        d.press(MENU_X, BAND2);
        d.waitForStatus("arcade", 2);
        assertEquals(2, d.get("level"));
        assertEquals(0, d.get("highscore"));
    }

    @Test
    public void backOnTheTitleClosesTheProgram() throws Exception {
        d = GameDriver.launch();
        d.waitForStatus("start", 5);
        d.back();
        d.thread.join(10000);
        assertFalse(d.thread.isAlive());
        assertNull(d.failure);
    }

    @Test
    public void elevenCornerPressesUnlockLevelsAndReopenTheSkip() throws Exception {
        int today = Integer.parseInt(new SimpleDateFormat("ddMMyy").format(new Date()));
        d = GameDriver.launch("LastSkip", today);
        d.waitForStatus("start", 5);
        d.press(MENU_X, BAND2);
        d.waitForStatus("arcademenu", 2);
        for (int i = 0; i < 10; i++) d.press(460, 740);
        assertEquals(1, d.get("unlockedlevels"));
        assertNotEquals(0, d.get("lastskip"));
        d.press(460, 740);
        assertEquals(107, d.get("unlockedlevels"));
        assertEquals(0, d.get("lastskip"));
    }
}
