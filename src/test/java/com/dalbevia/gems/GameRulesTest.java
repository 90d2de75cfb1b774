/*
 * Checks single rules of the game by calling its methods straight on the render thread of one game
 * launched for the whole class, then reading the grid and fields through the driver's reflection
 * helpers. Every test goes through onEmptyField, which clears the grid down to a ceiling of 9s,
 * turns arcade mode off and zeroes the score before the check. Afterwards it puts back arcade mode
 * off and status "start". Tests share that one game, so a test that changes any other field, such
 * as level, must restore it itself.
 */
package com.dalbevia.gems;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static com.dalbevia.gems.GameJobsTest.assertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the jobs rest on, called on the running game's render thread while it shows
 * the title screen, which leaves the field alone. Each test sets the state it needs and puts
 * back the status and mode it changed.
 */
public class GameRulesTest {
    /**
     * Static because the BeforeClass and AfterClass hooks are static; every test talks to this one
     * game.
     */
    static GameDriver d;

    @BeforeClass
    public static void start() throws Exception {
        d = GameDriver.launch();
        d.waitForStatus("start", 5);
    }

    @AfterClass
    public static void stop() throws Exception {
        d.close();
    }

    /** Runs the check on the render thread with an empty field under the row-0 ceiling of 9s. */
    static void onEmptyField(Callable<Object> check) {
        d.run(() -> {
            int[][] f = d.grid();
            // Zeroes every cell of every column, row 0 included, so no gem from the title screen
            // or an earlier test survives; row 0 then gets its 9s back in all 11 columns.
            for (int[] column : f) java.util.Arrays.fill(column, 0);
            for (int i = 0; i < 11; i++) f[i][0] = 9;
            d.set("arcademode", false);
            d.set("score", 0);
            // The finally block runs even when an assertion throws, so a failing check cannot
            // leave the shared game in arcade mode or another status for the next test.
            try {
                return check.call();
            } finally {
                d.set("arcademode", false);
                d.set("gamestatus", "start");
            }
        });
    }

    @Test
    public void floodFillClearsThreeOrMoreOfAColourThroughSideNeighbours() {
        onEmptyField(() -> {
            int[][] f = d.grid();
            f[2][5] = 1; f[3][5] = 1; f[4][5] = 1;
            f[5][6] = 1; // touches the row only at a corner
            f[2][6] = 2; f[3][6] = 2;
            // Only the three side-joined 1s in row 5 clear; the two 2s are one short of a group
            // and stay, as does the corner-touching 1.
            d.game.infect(2, 5);
            d.game.infect(2, 6);
            assertRow(f, 5, "0000000");
            assertEquals(1, f[5][6]);
            assertEquals(2, f[2][6]);
            assertEquals(2, f[3][6]);
            return null;
        });
    }

    @Test
    public void aBombJoinsAnyColourAndBlastsFiveByFiveInAChainButNot9s() {
        onEmptyField(() -> {
            int[][] f = d.grid();
            f[1][3] = 2; f[2][3] = 2; f[3][3] = 7; // two of a colour and a bomb make three
            f[5][5] = 4; // inside the first blast
            f[6][5] = 4; // outside both blasts
            f[4][4] = 9; // never clears
            f[5][1] = 7; // a bomb inside the first blast sets off its own
            f[7][2] = 5; // inside only the second blast
            // Starting at (1,3), the bomb at (3,3) blasts columns 1 to 5 and rows 1 to 5, reaching
            // (5,5) and the bomb at (5,1). That second blast covers columns 3 to 7 and rows up to
            // 3, so it takes (7,2) but not (6,5). Its square reaches row 0, whose 9s stay.
            d.game.infect(1, 3);
            assertEquals(0, f[1][3]);
            assertEquals(0, f[3][3]);
            assertEquals(0, f[5][5]);
            assertEquals(4, f[6][5]);
            assertEquals(9, f[4][4]);
            assertEquals(0, f[5][1]);
            assertEquals(0, f[7][2]);
            assertRow(f, 0, "99999999999");
            return null;
        });
    }

    @Test
    public void floatersWithNoChainToA9DropAndScore100Each() {
        onEmptyField(() -> {
            int[][] f = d.grid();
            f[3][1] = 1; f[4][2] = 2; // held by the ceiling, the second only diagonally
            f[8][8] = 9; f[8][9] = 5; // held by a 9 away from the ceiling
            f[6][4] = 3; f[6][5] = 4; // nothing holds them
            d.game.infectfloaters();
            assertEquals(1, f[3][1]);
            assertEquals(2, f[4][2]);
            assertEquals(5, f[8][9]);
            assertEquals(0, f[6][4]);
            assertEquals(0, f[6][5]);
            // Two gems dropped at 100 each give 200, and arcade mode is off here, so floaters
            // score in level play too.
            assertEquals(200, d.num("score"));
            return null;
        });
    }

    @Test
    public void addLinePushesTheFieldDownInLevelPlayAndInArcade() {
        onEmptyField(() -> {
            int[][] f = d.grid();
            f[2][1] = 3;
            // In level play a full row of 9s goes in as row 1 under the ceiling, and the rest
            // moves down one row: the gem at (2,1) ends at (2,2).
            d.game.addLine();
            assertRow(f, 0, "99999999999");
            assertRow(f, 1, "99999999999");
            assertEquals(3, f[2][2]);

            d.set("gamestatus", "arcade");
            d.set("allowedblocks", 2);
            // With status "arcade", the new row 1 holds colours 1 to allowedblocks or bombs, and
            // the earlier row of 9s is pushed down to row 2 with the rest.
            d.game.addLine();
            assertRow(f, 0, "99999999999");
            for (int i = 0; i < 11; i++) assertTrue(f[i][1] == 1 || f[i][1] == 2 || f[i][1] == 7);
            assertRow(f, 2, "99999999999");
            assertEquals(3, f[2][3]);
            return null;
        });
    }

    @Test
    public void colourGemsBelowRowTenLoseAndOnlyColourGemsBlockAWin() {
        onEmptyField(() -> {
            int[][] f = d.grid();
            f[0][10] = 1; f[1][11] = 7; f[2][11] = 9;
            d.game.checkIfLost();
            assertEquals("start", d.val("gamestatus"));
            d.game.checkIfWon();
            // Bombs and 9s in row 11 do not lose, and a colour gem in row 10 does not lose but
            // keeps playstatus at -1; with it gone, the win sets 666.
            assertEquals(-1, d.num("playstatus"));

            f[0][10] = 0;
            d.game.checkIfWon();
            assertEquals(666, d.num("playstatus"));

            f[3][11] = 4;
            d.game.checkIfLost();
            assertEquals("youlose", d.val("gamestatus"));
            d.set("arcademode", true);
            // The same row-11 gem picks the arcade losing status once arcade mode is on.
            d.game.checkIfLost();
            assertEquals("youlosearcade", d.val("gamestatus"));
            return null;
        });
    }

    @Test
    public void loadLevelSetsRowsAndSettingsForOneLevelAndResetsThemForTheNext() {
        onEmptyField(() -> {
            int[][] f = d.grid();
            d.game.loadLevel(40);
            assertRow(f, 1, "0009119000");
            assertEquals(1, d.num("theme"));
            assertTrue((boolean) d.val("iswindy"));
            assertEquals(0.02, (double) d.val("windstrength"), 0.0);
            assertEquals(8, d.num("levelturns"));

            d.game.loadLevel(73);
            assertRow(f, 1, "1234004321");
            assertEquals(2, d.num("theme"));
            assertFalse((boolean) d.val("iswindy"));
            assertTrue((boolean) d.val("ispushy"));
            assertEquals(240f, (float) d.val("pushx"), 0f);
            assertEquals(384f, (float) d.val("pushy"), 0f);
            assertEquals(192f, (float) d.val("pushsize"), 0f);

            f[3][7] = 5;
            // Loading level 18 clears the gem put in row 7 and resets the theme, push field and
            // turn count that level 73 set.
            d.game.loadLevel(18);
            assertRow(f, 1, "1234512345");
            assertEquals(0, f[3][7]);
            assertEquals(0, d.num("theme"));
            assertFalse((boolean) d.val("ispushy"));
            assertEquals(3, d.num("levelturns"));
            return null;
        });
    }

    @Test
    public void resetPlayerTakesAColourOnTheFieldAndQueuesALineEveryLevelturnsSpawns() {
        onEmptyField(() -> {
            d.grid()[3][3] = 4;
            d.grid()[4][3] = 7;
            d.set("levelturns", 3);
            d.set("playerturn", 0);
            d.set("addlinewhencan", false);
            for (int spawn = 1; spawn <= 3; spawn++) {
                // The only colour on the field is 4, so the bomb is never picked; the third spawn
                // queues a line and puts playerturn back to 0.
                d.game.resetPlayer();
                assertEquals(4, d.num("pcolour"));
                assertEquals(spawn == 3, d.val("addlinewhencan"));
            }
            assertEquals(0, d.num("playerturn"));
            return null;
        });
    }

    @Test
    public void arcadeColoursGrowAtTurns80And160And240() {
        // Each pair is the turn under test and the allowedblocks expected after it: easy grows 3,
        // 4, 5, 6 at turns 80, 160 and 240, normal jumps from 4 to 6 at turn 80.
        int[][] easy = {{79, 3}, {80, 4}, {159, 4}, {160, 5}, {240, 6}}, normal = {{79, 4}, {80, 6}};
        for (int level = 1; level <= 2; level++) {
            int[][] steps = level == 1 ? easy : normal;
            int difficulty = level;
            onEmptyField(() -> {
                d.grid()[3][3] = 1;
                d.set("arcademode", true);
                d.set("level", difficulty);
                d.set("allowedblocks", steps[0][1]);
                for (int[] step : steps) {
                    // One below the step, so that the resetPlayer call is counted as turn step[0].
                    d.set("playerturntotal", step[0] - 1);
                    d.game.resetPlayer();
                    assertEquals("turn " + step[0], step[1], d.num("allowedblocks"));
                }
                // onEmptyField does not reset level, so it is put back here.
                d.set("level", 1);
                return null;
            });
        }
    }

    @Test
    public void arcadeScoresThreeFourAndFiveGemGroups() {
        // Groups of three and four score 100 a gem, but a group of five scores 1000.
        int[] sizes = {3, 4, 5}, points = {300, 400, 1000};
        for (int k = 0; k < 3; k++) {
            int size = sizes[k], expected = points[k];
            onEmptyField(() -> {
                d.set("arcademode", true);
                for (int i = 0; i < size; i++) d.grid()[i][4] = 2;
                d.game.infect(0, 4);
                assertEquals(expected, d.num("score"));
                return null;
            });
        }
    }
}
