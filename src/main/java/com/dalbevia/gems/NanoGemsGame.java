/*
 * Runs a libGDX puzzle game. The player flies a thruster craft carrying a coloured block, and
 * touching the grid sends that block up into the field, where three or more joined blocks of one
 * colour clear, bombs clear a 5x5 square, and blocks cut off from every wall fall away. render
 * calls play each frame; play dispatches on the gamestatus string, then draws whatever the draw_
 * flags ask for and plays queued sounds. Within a level, playstatus orders each turn: fly, wait
 * for rising blocks, add a line, drop floaters, check for a win or loss. Input callbacks only
 * record pointers and the back key, and Preferences keep progress.
 */
package com.dalbevia.gems;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as both the libGDX application and its input processor, so every piece of game state lives
 * in these fields. That state is shared by the per-frame logic in play and by the touch and key
 * callbacks, which libGDX calls on the same render thread.
 */
public class NanoGemsGame extends ApplicationAdapter implements InputProcessor {
	
    /**
     * Textures are loaded once in create. Only _block is replaced later, by loadTheme, so every
     * other texture field keeps the same object for the whole run.
     */
    private Texture _back,_block,_debris,_platform,_sparkle,_explosion,_bsparkle,_smoke,_turnleft,_turnright,_turnup,_youlose
        ,_title,_logo,_b_newgame,_b_continue,_b_arcade,_b_select,_b_easy,_b_normal,_b_intense,_locked,_press,_backlevel1,_back2,_block2
        ,_back3,_block3,_paused,_levelselect,_levelselect2,_levelselect3,_gameover,_skipbutton,_pushy;
    private Texture _nextlevel;
    /**
     * One SpriteBatch draws everything. render opens it around play, so every draw call inside
     * play happens between begin and end.
     */
    SpriteBatch batch;
    /**
     * Per-pointer down state kept by touchDown and touchUp. render reads only pointers 0 to 2, to
     * leave the wait after a turn.
     */
    boolean [] touchdown = new boolean[5];
    BitmapFont arial;
    
    /**
     * Current screen of the state machine in play. Only string literals are ever assigned, so the
     * == tests in play compare the same interned literal objects. Assigning a string that was
     * built or read at run time would match none of those tests.
     */
    private String gamestatus = "init";
    
    /**
     * Grid indexed [column][row], with row 0 at the top of the screen (drawn at y 714) and higher
     * rows further down. Cell values are 0 empty, 1 to 6 coloured blocks, 7 a bomb and 9 a fixed
     * wall. Only values 1 to 6 must be cleared to win, and only they count toward losing.
     */
    private int[][] field = new int[25][20];
    /**
     * Scratch marks for the two flood fills: 0 means not reached, 2 means reached but its
     * neighbours not yet checked, and 1 means finished. Both fills clear it first, so nothing
     * carries over between calls.
     */
    private int[][] infected = new int[25][20];
    private int theme = 0;
    /**
     * Player physics in top-down pixels. px, py is the craft centre, mx, my its velocity per
     * frame, pa its heading in radians (0 thrusts straight up) and pt the thrust chosen for this
     * frame. gravity, friction and the strengths are set per level or per arcade difficulty.
     */
    private double gravity,friction,thruststrength,booststrength,turnspeed,mx,my,pa,px,py,pt;
    /**
     * scale is the block size in pixels, taken from the _block texture height, and halfscale,
     * qscale and escale are its half, quarter and eighth by integer division. playstatus is the
     * turn phase listed in play; pf and pftimer drive the craft animation.
     */
    private int playerlife,pcolour,scale,halfscale,qscale,escale,pftimer,playstatus;
    private boolean mGameIsRunning,leftpress,rightpress,uppress,arcademode;
    /**
     * Particle pool of 201 slots shared by every effect, including the rising block. A slot is
     * free when sparkx is exactly 0.0, so spawners offset x by at least 1 wherever it could
     * otherwise be 0.
     */
    private double[] sparkx = new double[201];
    private double[] sparky = new double[201];
    private double[] sparkmx = new double[201];
    private double[] sparkmy = new double[201];
    /**
     * sparkf is the frame counter that picks the animation cell and ends the spark. sparkt is its
     * type: 1 sparkle, 3 debris, 4 rising block, 5 explosion, 6 big sparkle, 7 wind smoke. sparkp
     * is its block colour.
     */
    private int[] sparkf = new int[201];
    private int[] sparkt = new int[201];
    private int[] sparkp = new int[201];
    private int[] sparkc = new int[201];
    /**
     * currentspark is the next pool slot to write. Once more than 201 sparks have been spawned,
     * the oldest slot is overwritten whether or not it is still alive. pf is the craft's 1-based
     * animation frame.
     */
    private int currentspark = 0,pf = 0;
    /**
     * Draw requests, set by the current state each frame and cleared after drawing, so a state
     * draws only what it asks for on that frame.
     */
    private boolean draw_back,draw_field,draw_sparks,draw_player,draw_controls,draw_paused;
    /**
     * levelturns is the number of spawns between added lines. loadLevel resets it to 8 before any
     * level override, and initArcade sets it to 10.
     */
    private int levelcount,playerturn,playerturntotal,levelturns = 10;
    /**
     * Set by resetPlayer after enough spawns have passed. The line is only added once no block is
     * still rising, in playstatus 2, and the flag is then cleared.
     */
    private boolean addlinewhencan;
    private int thread;
    private boolean threadstarted;
    /**
     * True while any type-4 rising block existed during the last calcSparks. play holds the turn
     * in playstatus 2 until it is false.
     */
    private boolean stillthinking;
    /**
     * Pointer positions in top-down world pixels (0 at the top), five slots matching touchdown.
     * touchUp writes -200, so the tests against -100 throughout play mean the pointer is down.
     */
    private float[] mouse_x = new float[5];
    private float[] mouse_y = new float[5];
    private float[] old_mouse_x = new float[5];
    private float[] old_mouse_y = new float[5];
    /**
     * Stops a held touch from also hitting a button on the screen it has just opened. touchUp
     * clears it when any pointer lifts.
     */
    private boolean justpressed;
    /**
     * Hit rectangles for the 36 level-select buttons, indices 1 to 36 with 0 unused. The
     * level-select screens refill them every frame in top-down pixels.
     */
    private int[] buttonx1 = new int[37],buttony1 = new int[37],buttonx2 = new int[37],buttony2 = new int[37];
    /**
     * Decorative blocks drifting up behind the title and arcade menu, indices 1 to 99 with 0
     * unused: x, y, speed per frame and colour 1 to 6.
     */
    private double[] menublockx = new double[100];
    private double[] menublocky = new double[100] ;
    private double[] menublockmy = new double[100] ;
    private int[] menublockt = new int[100];
    /**
     * Sound requests raised during the frame's logic and played once at the end of play, so
     * several events in one frame play each sound only once.
     */
    private boolean play_thud = false;
    private boolean play_addline = false;
    private boolean play_explosion = false;
    private boolean play_woohoo = false;
    private boolean play_boo = false;
    private boolean play_gemget = false;
    private boolean highscoreopen = false;
    /**
     * allowedblocks is how many colours new arcade lines draw from (1 to allowedblocks). highscore
     * is the best arcade score for the chosen difficulty, raised as the score passes it.
     */
    private int allowedblocks,highscore = 0;
    /**
     * Counts taps on the arcade menu's bottom-right corner; the 11th and later taps unlock levels.
     */
    private int cheat = 0;
    
    // Sounds
    Sound s_thud,s_addline,s_explosion,s_woohoo,s_boo,s_gemget,s_gemget2,s_gemget3,s_select;
    
    public static final int SOUND_THUD = 1;
    public static final int SOUND_ADDLINE = 2;
    public static final int SOUND_EXPLOSION = 3;
    public static final int SOUND_WOOHOO = 4;
    public static final int SOUND_BOO = 5;
    public static final int SOUND_GEMGET = 6;
    public static final int SOUND_GEMGET2 = 7;
    public static final int SOUND_GEMGET3 = 8;
    public static final int SOUND_SELECT = 9;
    /**
     * Campaign level number 1 to 109, or in arcade mode the difficulty 1 to 3, which also selects
     * the highscore key and the starting rows.
     */
    int level = 1;
    int score = 0;
    
    /**
     * Cycles 0 to 3 to rotate the three match sounds.
     */
    private int gemsound = 0;
    
    /**
     * Highest level the player may choose. It is stored as Level in Preferences and raised on each
     * win.
     */
    private int unlockedlevels;
    /**
     * Set when Back or Tab was pressed. It is cleared at the end of play whether or not any state
     * used it.
     */
    private boolean isButtonBack;
    /**
     * When iswindy is set, windstrength is added to the x velocity of the craft and of falling
     * sparks every frame; its sign gives the direction.
     */
    private boolean iswindy = false;
    private double windstrength = 0.0;
    
    /**
     * A circular push field centred at pushx, pushy with radius pushsize, in the same top-down
     * pixels as px, py. While the craft is inside it, the craft gains pushstrength per frame away
     * from the centre.
     */
    private boolean ispushy = false;
    private float pushx = 0;
    private float pushy = 0;
    private float pushsize = 0;
    private double pushstrength = 0.0;
    
    /**
     * todaysdate is the current date as a ddMMyy number, and lastskip is the date the level skip
     * was last used. Only equality between them matters, which allows one skip per calendar day.
     */
    private int todaysdate = 0;
    private int lastskip = 0;
    
    private int thanksheight = 0;
    private int thanksamount = 0;
    private String[] thanks = new String[100];
    
    /**
     * A 480 by 762 world, used both to project drawing and to unproject touches, so layout does
     * not depend on the window size.
     */
    private OrthographicCamera camera;
    
    @Override
    public void create () {
    
        // Registers this class for touches and keys, and catches the back key so it reaches
        // keyDown instead of closing the app.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        // Translating by half the viewport puts world 0,0 at the bottom-left, so drawing uses x 0
        // to 480 and y 0 to 762 with y pointing up.
        camera = new OrthographicCamera(480, 762);
        camera.translate(240, 381);
        camera.update();
        
        // Getting todays date
        DateFormat df = new SimpleDateFormat("ddMMyy");
        Date dateobj = new Date();
        String str = df.format(dateobj);
        // parseInt drops the day's leading zero, and the resulting number is still distinct for
        // each day; it is only ever compared for equality with lastskip.
        todaysdate = Integer.parseInt(str);
        
        arial = new BitmapFont(Gdx.files.internal("data/arial.fnt"),
                Gdx.files.internal("data/arial_0.png"), false);
        
        s_thud = Gdx.audio.newSound(Gdx.files.internal("data/thud.mp3"));
        s_addline = Gdx.audio.newSound(Gdx.files.internal("data/addline.mp3"));
        s_explosion = Gdx.audio.newSound(Gdx.files.internal("data/explosion.mp3"));
        s_woohoo = Gdx.audio.newSound(Gdx.files.internal("data/woohoo.mp3"));
        s_boo = Gdx.audio.newSound(Gdx.files.internal("data/boo.mp3"));
        s_gemget = Gdx.audio.newSound(Gdx.files.internal("data/gemget.mp3"));
        s_gemget2 = Gdx.audio.newSound(Gdx.files.internal("data/gemget2.mp3"));
        s_gemget3 = Gdx.audio.newSound(Gdx.files.internal("data/gemget3.mp3"));
        s_select = Gdx.audio.newSound(Gdx.files.internal("data/select.mp3"));
        
        
        batch = new SpriteBatch();
        _back = new Texture("data/back1.png");
        _backlevel1 = new Texture("data/backlevel1.png");
        _back2 = new Texture("data/back2.png");
        _back3 = new Texture("data/back3.png");
        _nextlevel = new Texture("data/nextlevel.png");
        _block  = new Texture("data/block1.png");
        _block2  = new Texture("data/block2.png");
        _block3  = new Texture("data/block3.png");
        _debris  = new Texture("data/debris1.png");
        _platform  = new Texture("data/platform1.png");
        _sparkle  = new Texture("data/sparkle1.png");
        _explosion  = new Texture("data/explosion.png");
        _bsparkle  = new Texture("data/bsparkle.png");
        _smoke  = new Texture("data/smoke.png");
        _turnleft  = new Texture("data/turnleft.png");
        _turnright  = new Texture("data/turnright.png");
        _turnup  = new Texture("data/launch.png");
        _press  = new Texture("data/press.png");
        _youlose = new Texture("data/youlose.png");
        _gameover = new Texture("data/gameover.png");
        
        _title  = new Texture("data/title.png");
        _logo = new Texture("data/logo.png");
        _b_newgame = new Texture("data/b_newgame.png");
        _b_continue = new Texture("data/b_continue.png");
        _b_select = new Texture("data/b_select.png");
        _b_arcade = new Texture("data/b_arcade.png");
        _b_easy = new Texture("data/b_easy.png");
        _b_normal = new Texture("data/b_normal.png");
        _b_intense = new Texture("data/b_intense.png");
        _levelselect = new Texture("data/levelselect.png");
        _levelselect2 = new Texture("data/levelselect2.png");
        _levelselect3 = new Texture("data/levelselect3.png");
        _locked = new Texture("data/locked.png");
        _paused = new Texture("data/paused.png");
        _skipbutton = new Texture("data/skipbutton.png");
        _pushy = new Texture("data/pushy.png");
        
        // All grid geometry derives from scale. Cell (i, t) spans pixels scale*i to scale*(i+1)
        // across and scale*t to scale*(t+1) down in top-down pixels, and dividing a pixel position
        // by scale gives its cell.
        scale = _block.getHeight();
        halfscale = scale/2;
        qscale = scale/4;
        escale = scale/8;
        
        // Level and LastSkip fall back to the fields' initial 0 when nothing is stored yet. An
        // unlocked count of 0 therefore means a first run, and it is raised to 1.
        Preferences settings = Gdx.app.getPreferences("NanoPreferences");
        unlockedlevels = settings.getInteger("Level",unlockedlevels);
        lastskip = settings.getInteger("LastSkip",lastskip);
        if(unlockedlevels == 0) unlockedlevels = 1;
        if(level == 0) level = unlockedlevels;
        // -300 is below the threshold of minus one cell, so every menu block starts hidden and is
        // later respawned at random by the menu screens.
        for (int i = 1; i < 100; i++) {
            menublocky[i] = -300;
        }
        
    }
    
    /**
     * Swaps _block for the sheet of the current theme, 0 to 2; any other theme value keeps the old
     * texture. The field, rising blocks, the craft's cargo and the menu blocks all draw from
     * _block, so they change together.
     */
    public void loadTheme() {
        // The replaced block texture is released.
        if(theme >= 0 && theme <= 2) _block.dispose();
        if(theme == 0) { _block = new Texture(Gdx.files.internal("data/block1.png")); }
        if(theme == 1) { _block = new Texture(Gdx.files.internal("data/block2.png")); }
        if(theme == 2) { _block = new Texture(Gdx.files.internal("data/block3.png")); }
        
    }
    
    /**
     * Starts the campaign level held in level. It loads that level's grid, lays a wall row across
     * row 0, empties the particle pool, sets the default physics and spawns the craft, which also
     * counts the first turn.
     */
    public void initLevel() {
        thread = 0;
        // Set before loadLevel, because loadLevel changes it to levelselect3 for the level past
        // the last one, and that change must not be overwritten afterwards.
        gamestatus = "test";
        theme = 0;
        arcademode = false;
        
        loadLevel(level);
        
        // loadLevel never writes row 0, so the wall row that every level hangs from is laid here,
        // across columns 0 to 10.
        for (int i = 0; i < 11; i++) {
            field[i][0] = 9;
        }
        
        // Zeroing sparkx frees every slot, which also removes any rising block left over from the
        // previous level before it can land in the new grid.
        for (int i = 0; i < 201; i++) {
            sparkx[i] = 0.0;
        }
        
        gravity = 2; // how heavy the player is
        friction = 0.99; // how much speed is kept each frame (1.00 = no braking, 0.00 = full stop)
        thruststrength = 0.066*1.0; // how powerful thrusters are
        booststrength = 0.16*1.0; // how powerful main booster is
        turnspeed = (3.14159/100)*1.0; // how much player turns in radians
        // Only arcade addLine reads allowedblocks; lines added in the campaign are walls.
        allowedblocks = 3;
        
        // Reset before resetPlayer, which increments both, so the first spawn counts as turn 1.
        playerturn = 0;
        playerturntotal = 0;
        addlinewhencan = false;
        
        
        
        resetPlayer();
    }
    
    /**
     * Starts an arcade round for the difficulty in level: 1 easy, 2 normal, 3 intense. It loads
     * that difficulty's stored highscore, fills the top rows with random colours and occasional
     * bombs, sets the physics and spawns the craft.
     */
    public void initArcade() {
        thread = 0;
        gamestatus = "arcade";
        theme = 0;
        score = 0;
        // Nothing the last level set carries over: its block texture, line interval, wind and
        // push field.
        loadTheme();
        levelturns = 10;
        iswindy = false;
        ispushy = false;
        
        Preferences settings = Gdx.app.getPreferences("NanoPreferences");
        // Each difficulty keeps its own stored highscore, 0 until one is stored, so one difficulty's
        // highscore never carries over to another.
        highscore = 0;
        // The keys ScoreE1, ScoreM1 and ScoreI1 match those written when an arcade game ends.
        if(level == 1) highscore = settings.getInteger("ScoreE1",highscore);
        if(level == 2) highscore = settings.getInteger("ScoreM1",highscore);
        if(level == 3) highscore = settings.getInteger("ScoreI1",highscore);
        
        
        // randomise level
        
        for (int i = 0; i < 10; i++) {
            // Rows 1 to 19 of columns 0 to 9 are emptied before the random rows go in; row 0
            // becomes walls just below.
            for (int t = 1; t < 20; t++) {
                field[i][t] = 0;
            }
        }
        for (int i = 0; i < 11; i++) {
            field[i][0] = 9;
        }
        
        // Easy: rows 1 and 2 get colours 1 to 3, and each cell becomes a bomb with chance 1 in 20,
        // when the random integer 0 to 19 equals 5. Later lines also use 3 colours until
        // resetPlayer raises allowedblocks.
        if(level == 1) {
            for (int i = 0; i < 10; i++) {
                for (int t = 1; t < 3; t++) {
                    field[i][t] = (int)(Math.random()*3.0)+1;
                    if((int)(Math.random()*20.0) == 5) field[i][t] = 7;
                }
            }
            gravity = 2; // how heavy the player is
            friction = 0.99; // how much speed is kept each frame (1.00 = no braking, 0.00 = full stop)
            thruststrength = 0.066*1.0; // how powerful thrusters are
            booststrength = 0.16*1.0; // how powerful main booster is
            turnspeed = (3.14159/100)*1.0; // how much player turns in radians
            allowedblocks = 3;
        }
        
        // Normal: rows 1 to 4 get colours 1 to 5, and later lines use 4 colours.
        if(level == 2) {
            for (int i = 0; i < 10; i++) {
                for (int t = 1; t < 5; t++) {
                    field[i][t] = (int)(Math.random()*5.0)+1;
                    if((int)(Math.random()*20.0) == 5) field[i][t] = 7;
                }
            }
            gravity = 2; // how heavy the player is
            friction = 0.99; // how much speed is kept each frame (1.00 = no braking, 0.00 = full stop)
            thruststrength = 0.066*1.0; // how powerful thrusters are
            booststrength = 0.16*1.0; // how powerful main booster is
            turnspeed = (3.14159/100)*1.0; // how much player turns in radians
            allowedblocks = 4;
        }
        
        // Intense: rows 1 to 5 use all six colours with bombs at 1 in 40. Side thrust is stronger,
        // turning is 1.5 times faster, and later lines use 5 colours.
        if(level == 3) {
            for (int i = 0; i < 10; i++) {
                for (int t = 1; t < 6; t++) {
                    field[i][t] = (int)(Math.random()*6.0)+1;
                    if((int)(Math.random()*40.0) == 5) field[i][t] = 7;
                }
            }
            gravity = 2; // how heavy the player is
            friction = 0.99; // how much speed is kept each frame (1.00 = no braking, 0.00 = full stop)
            thruststrength = 0.09; // how powerful thrusters are
            booststrength = 0.16*1.0; // how powerful main booster is
            turnspeed = (3.14159/100)*1.5; // how much player turns in radians
            allowedblocks = 5;
        }
        
        // Empties the particle pool so no rising block from a previous game lands in the new
        // field.
        for (int i = 0; i < 201; i++) {
            sparkx[i] = 0.0;
        }
        
        playerturn = 0;
        playerturntotal = 0;
        addlinewhencan = false;
        
        
        
        resetPlayer();
    }
    
    /**
     * Starts a new turn. It puts the craft back at its launch point with no speed, picks a cargo
     * colour that still exists in the field, counts the turn for the line timer and arcade
     * difficulty, and sets playstatus 1 so play waits for settling before the next flight. It runs
     * after each landing or crash and once from each init method.
     */
    public void resetPlayer() {
        boolean[] iscolour = new boolean[7];
        boolean blockleft = false;
        // The launch point is column 5.5, row 13.5 in cell units, with heading 0, so thrust points
        // straight up toward the blocks.
        px = 5.5*scale; py = 13.5*scale; pa = 0.0; mx = 0; my = 0;
        pf = 1;
        // generate explosion sparks
        for (int i = 0; i < 10; i++) {
            // Type-6 sparkles at the launch point; x is offset by 32 to centre the 64-pixel
            // sparkle horizontally.
            addSpark(px-32,py,Math.random()*10.0-5.0,Math.random()*10.0-5.0,6,0);
        }
        // get new player colour
        for (int i = 1; i < 7; i++) {
            iscolour[i] = false;
        }
        pcolour = 0;
        // Marks which colours 1 to 6 remain in rows 0 to 18; bombs and walls are ignored.
        for (int i = 0; i < 25; i++) {
            for (int t = 0; t < 19; t++) {
                if(field[i][t] > 0 && field[i][t] < 7) {
                    iscolour[field[i][t]] = true;
                    blockleft = true;
                }
            }
        }
        
        // Rejection sampling draws 0 to 6 until it hits a colour that is present, so each
        // remaining colour is equally likely. iscolour[0] is never set, so a draw of 0 is always
        // repeated. With no coloured block left the loop is skipped and pcolour stays 0.
        while(pcolour == 0 && blockleft) {
            int r = (int)(Math.random()*7.0);
            if(iscolour[r]) pcolour = r;
        }
        
        // Example with levelturns 8: spawns 1 to 7 are only counted, and the 8th resets playerturn
        // to 0 and requests a line, so a line arrives every 8 spawns.
        playerturn++;
        playerturntotal++;
        if(playerturn >= levelturns) {
            playerturn = 0;
            addlinewhencan = true;
        }
        
        // Arcade difficulty rises with total spawns. On easy the colour count goes to 4, 5 and 6
        // at spawns 80, 160 and 240; on normal it jumps to 6 at spawn 80. Intense stays at 5.
        if(arcademode) {
            if(level == 1) {
                if(playerturntotal == 80) allowedblocks = 4;
                if(playerturntotal == 160) allowedblocks = 5;
                if(playerturntotal == 240) allowedblocks = 6;
            }
            if(level == 2) {
                if(playerturntotal == 80) allowedblocks = 6;
            }
        }
        
        
        playstatus = 1;
    }
    
    /**
     * Sets playstatus to 666, which starts the win countdown in play, when no cell in rows 0 to 18
     * holds a colour 1 to 6; bombs and walls left behind do not prevent a win. Otherwise it sets
     * -1, where the turn waits for a tap.
     */
    public void checkIfWon() {
        boolean blockleft = false;
        for (int i = 0; i < 25; i++) {
            for (int t = 0; t < 19; t++) {
                if(field[i][t] > 0 && field[i][t] < 7) {
                    blockleft = true;
                }
            }
        }
        if(!blockleft) {
            playstatus = 666;
        } else {
            playstatus = -1;
        }
    }
    
    /**
     * Runs one frame. It releases the post-turn wait when a pointer is down, then calls play
     * inside the batch; play does both the game logic and the drawing.
     */
    @Override
    public void render () {
        
        // After a turn ends in playstatus -1, any of the first three pointers being down starts
        // the next flight. The single & evaluates both sides, which gives the same result here.
        if(playstatus == -1 & (touchdown[0] || touchdown[1] || touchdown[2])) {
            playstatus = 0;
        }
        
        // The camera's matrix is applied every frame before begin, so all drawing in play uses
        // world pixels with y pointing up.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        
        play();
         
        batch.end();
        
    }
    
    /**
     * Reads pointers 0 and 1 as the four on-screen buttons and sets the turning, the thrust and
     * the pressed flags used for drawing. The turn zones are the bottom five cells at each side
     * edge, and the boost zones are the three cells above them on both sides.
     */
    public void playerControls() {
        // Without a boost press the craft still gets the weaker thruststrength, so some thrust is
        // applied every frame.
        pt = thruststrength;
        leftpress = false; rightpress = false; uppress = false;
        for (int mc = 0; mc < 2; mc++) {
            if(mouse_x[mc] > -100) {
                // Zones are measured in top-down pixels from the bottom of _back. With scale 48
                // the left zone is x below 120 within 240 pixels of the bottom. Both pointers act
                // at once, so holding both turn zones cancels the turning.
                if(mouse_x[mc] < scale*2.5 && mouse_y[mc] > _back.getHeight()-scale*5) { pa = pa-turnspeed; leftpress = true; }
                if(mouse_x[mc] > _back.getWidth()-scale*2-halfscale && mouse_y[mc] > _back.getHeight()-scale*5) { pa = pa+turnspeed; rightpress = true; }
                if(mouse_x[mc] > _back.getWidth()-scale*2-halfscale && mouse_y[mc] > _back.getHeight()-scale*8 && mouse_y[mc] < _back.getHeight()-scale*5) { pt = booststrength; uppress = true; }
                if(mouse_x[mc] < scale*2.5 && mouse_y[mc] > _back.getHeight()-scale*8 && mouse_y[mc] < _back.getHeight()-scale*5) { pt = booststrength; uppress = true; }
            }
        }
    }
    
    /**
     * Advances the craft one frame. Gravity, wind and push change the velocity, thrust along the
     * heading is added, friction scales the result and the position moves by it. It then sometimes
     * emits an exhaust sparkle behind the craft.
     */
    public void calcPlayerPhysics() {
        // Gravity adds 0.04 per frame to the downward speed only while that speed is below
        // gravity, which holds falling speed near 2 pixels per frame.
        if(my < gravity) my = my+gravity*0.02;
        
        // Wind
        if(iswindy) {
            mx += windstrength;
        }
        
        // Pushy Stuff
        if(ispushy) {
            double deltax = px - pushx;
            double deltay = py - pushy;
            
            double pushdist = Math.sqrt(deltax*deltax + deltay*deltay);
            
            if(pushdist < pushsize) {
                // atan of dy/dx gives an angle between -pi/2 and pi/2 and loses the quadrant. The
                // absolute components are therefore taken, and their signs are restored from the
                // side of the centre the craft is on, so the push always points outward.
                double pushangle = Math.atan(deltay / deltax);
                
                double pusheffectx = Math.abs(Math.cos(pushangle) * pushstrength);
                double pusheffecty = Math.abs(Math.sin(pushangle) * pushstrength);
                
                // Example: a craft 30 pixels left of and 40 above the centre, in top-down pixels,
                // gives dx -30 and dy -40, an angle of atan(4/3) and components of 0.6 and 0.8.
                // Both are negated, so at strength 0.04 the craft gains -0.024 in x and -0.032 in
                // y.
                if(px < pushx) pusheffectx *= -1.0;
                if(py < pushy) pusheffecty *= -1.0;
                
                mx += pusheffectx;
                my += pusheffecty;
                
            }
            
            
        }
        
        // Subtracting about pi/2 makes heading 0 thrust straight up, toward negative y in top-down
        // pixels. Example at pa 0 with pt 0.16: thrustx is 0 and thrusty is -0.16.
        double thrustx = pt*Math.cos(pa-1.5707); double thrusty = pt*Math.sin(pa-1.5707);
        mx = mx + thrustx; my = my + thrusty;
        // Friction is applied after thrust, so each frame keeps 99% of the combined velocity
        // before the position moves.
        mx = mx*friction; my = my*friction;
        px = px + mx; py = py + my;
        
        // Exhaust origin: the angle pa minus about 3pi/2 points opposite the thrust, 7/8 of a cell
        // from the centre.
        double sparkstartx = (scale-escale)*Math.cos(pa-4.7123); double sparkstarty = (scale-escale)*Math.sin(pa-4.7123);
        
        
        // On about one frame in four, a sparkle leaves the nozzle moving backward at 19 times the
        // thrust in x and 15 times in y, plus the craft's own velocity and up to half a pixel of
        // jitter.
        if ((int)(Math.random()*4) == 1) addSpark(px + sparkstartx, py + sparkstarty, (Math.random() - 0.5) + ((-19*thrustx) + mx), (Math.random() - 0.5) + ((-15*thrusty) + my), 1,0);
    }
    
    /**
     * Tests four probe points a quarter cell from the craft centre: along the heading and at 90,
     * 180 and 270 degrees less. The first probe inside a non-empty cell launches the cargo as a
     * rising block from the craft's own cell and starts a new turn. The method also bounces the
     * craft off the side edges and explodes it when it sinks below row 14.
     */
    public void calcCollision() {
        int[] colx = new int[5]; int[] coly = new int[5];
        // (halfscale-qscale) is a quarter cell, so with scale 48 the probes sit 12 pixels from the
        // centre.
        colx[1] = (int)(px+(halfscale-qscale)*Math.cos(pa)); coly[1] = (int)(py+(halfscale-qscale)*Math.sin(pa));
        colx[2] = (int)(px+(halfscale-qscale)*Math.cos(pa-1.5707)); coly[2] = (int)(py+(halfscale-qscale)*Math.sin(pa-1.5707));
        colx[3] = (int)(px+(halfscale-qscale)*Math.cos(pa-3.1415)); coly[3] = (int)(py+(halfscale-qscale)*Math.sin(pa-3.1415));
        colx[4] = (int)(px+(halfscale-qscale)*Math.cos(pa-4.7123)); coly[4] = (int)(py+(halfscale-qscale)*Math.sin(pa-4.7123));
        
        // 666 means no hit yet; the guard in the loop lets only the first hitting probe launch a
        // block.
        int hit = 666;
        
        for (int i = 1; i < 5; i++) {
            // Dividing by scale maps a pixel to its cell. Walls, bombs and blocks all count as
            // solid.
            if(field[colx[i]/scale][coly[i]/scale] > 0 && hit == 666) {
                hit = 1;
                // The block starts in the cell holding the craft's centre, not in the probe's
                // cell.
                int hix = (int)(px/scale); int hiy = (int)(py/scale);
                addBlock(hix, hiy, pcolour);
            }
        }
        
        // collide with edges
        if(px < halfscale) {
            mx = mx*-1.0;
            px = halfscale;
            if(1.0*Math.cos(pa-1.5707) < 0.0) pa = pa*-1.0;
        }
        // The same handling at the right edge, whose position is the width of _back.
        if(px > _back.getWidth()-halfscale) {
            mx = mx*-1.0;
            px = _back.getWidth()-halfscale;
            if(1.0*Math.cos(pa-1.5707) > 0.0) pa = pa*-1.0;
        }
        
        // resetPlayer runs only after the edge handling, so the new turn always starts from the
        // launch point.
        if(hit == 1) resetPlayer();
        
        // Below 14 cells the craft is lost. An explosion is spawned and a new turn begins with a
        // fresh colour; the cargo is not placed, but the spawn still counts toward the line timer.
        if(py > scale*14) {
            addSpark(px-halfscale,py-halfscale,0.0,0.0,5,0);
            play_explosion = true;
            resetPlayer();
        }
    }
    
    /**
     * Flood-fills from the cell just filled, across the four orthogonal neighbours, through cells
     * of the same colour or bombs, within columns 0 to 10 and rows 0 to 18. If three or more cells
     * are reached they are all removed, which also detonates any bomb among them; in arcade mode
     * the group size is scored.
     */
    public void infect(int x, int y) {
        
        // The new block's own colour; bombs join any colour's group.
        int blocktype = field[x][y];
        
        	for (int i = 0; i < 11; i++) { for (int t = 0; t < 19; t++) { infected[i][t] = 0; } }
	
        	boolean done = false;
        	int total = 0;
        
        	infected[x][y] = 2;
	
        	// Each sweep turns frontier cells (2) into finished ones (1) and marks matching
        	// unvisited neighbours as frontier. The loop stops after a sweep with no frontier
        	// left. total counts the finished cells seen during a sweep, so on that last sweep it
        	// equals the group size.
        	while(!done) {
            		int infectnum = 0;
            		total = 0;
            
            		for (int i = 0; i < 11; i++) {
                		for (int t = 0; t < 19; t++) {
                    
                    			if(infected[i][t] == 1) total++;
                    
                    			if(infected[i][t] == 2) {
                        
                        			if(i > 0 && infected[i-1][t] == 0 && (field[i-1][t] == blocktype || field[i-1][t] == 7)) { if(i > 0) infected[i-1][t] = 2; }
                        			if(t > 0 && infected[i][t-1] == 0 && (field[i][t-1] == blocktype || field[i][t-1] == 7)) { if(t > 0) infected[i][t-1] = 2; }
                        			// The right and lower neighbours need no bounds test: i
                        			// reaches at most 10 and t at most 18, so i+1 and t+1 stay
                        			// inside the 25 by 20 arrays.
                        			if(infected[i+1][t] == 0 && (field[i+1][t] == blocktype || field[i+1][t] == 7)) infected[i+1][t] = 2;
                        			if(infected[i][t+1] == 0 && (field[i][t+1] == blocktype || field[i][t+1] == 7)) infected[i][t+1] = 2;
                        
                        			infected[i][t] = 1;
                        			infectnum++;
                    			}
                
                		}
            		}
            
            		if(infectnum == 0) done = true;
	
		}				
        
		// Example: a landing that joins two same-coloured neighbours gives total 3 and removes all
		// three, while total 2 leaves them in place.
		if(total > 2) {
            		play_gemget = true;
            		for (int i = 0; i < 11; i++) {
                		for (int t = 0; t < 19; t++) {
                    			if(infected[i][t] == 1) {
                        			if(field[i][t] == 7) { removeBlock(i,t,1); }
                        			else { removeBlock(i,t,1); }
                    			}
                		}
            		}
        	}
        	
        	if(arcademode == true) {
        		if(total > 2) { 
        			// Score grows faster than the group size: 3 gives 300, 4 gives 400, 5 gives
        			// 500*2 = 1000 and 6 gives 600*3 = 1800. highscore follows the score upward at
        			// once, so both the display and the saved value include this match.
        			if(total > 3) { score += (total*100)*(total - 3); }
        			if(total == 3) { score += total*100; }
        			if(score > highscore) highscore = score;
        		}
        		
        		
        	}
		
    }
    
    /**
     * Removes every block that is not joined to a wall. A flood fill starts from all wall cells
     * and spreads through any non-empty cell, 1 to 9, across all eight neighbours. Each coloured
     * block or bomb left unreached is removed and adds 100 to score.
     */
    public void infectfloaters() {
        	for (int i = 0; i < 11; i++) {
            		for (int t = 0; t < 19; t++) {
                		infected[i][t] = 0;
            		}
        	}
        
        
        
        	// set intial infected
        
        	for (int i = 0; i < 11; i++) {
            		for (int t = 0; t < 19; t++) {
                		// Every wall cell is a seed, including the ceiling row 0, so blocks may
                		// hang from the ceiling or from any wall piece inside the level.
                		if(field[i][t] == 9) infected[i][t] = 2;
            		}
        	}
        
        	boolean done = false;
         	int[] checkx = new int[9]; int[] checky = new int[9];
        
        	while(!done) {
            		int infectnum = 0; int total = 0;
            
            		// The spread visits columns 0 to 9, and the neighbour test below keeps it
            		// within those columns.
            		for (int i = 0; i < 10; i++) {
                		for (int t = 0; t < 19; t++) {
                    
                    			if(infected[i][t] == 1) total++;
                    
                    			if(infected[i][t] == 2) {
                        
                        			infected[i][t] = 1;
                        			infectnum++;
                        
                        			// Neighbour offsets, in order: up-left, up, up-right, right,
                        			// down-right, down, down-left, left.
                        			checkx[1] = i-1; checkx[2] = i; checkx[3] = i+1; checkx[4] = i+1; checkx[5] = i+1; checkx[6] = i;   checkx[7] = i-1; checkx[8] = i-1;
                        			checky[1] = t-1; checky[2] = t-1; checky[3] = t-1; checky[4] = t; checky[5] = t+1; checky[6] = t+1; checky[7] = t+1; checky[8] = t;
                        			for (int k = 1; k <= 8; k++) {
                            				// Negative indexes and columns past 9 are skipped.
                            				// Rows can reach 19, the last row of the 20-row
                            				// arrays.
                            				if(checkx[k] >= 0 && checky[k] >= 0 && checkx[k] <= 9) {
                                				if(field[checkx[k]][checky[k]] > 0 && field[checkx[k]][checky[k]] <= 9 && infected[checkx[k]][checky[k]] == 0) {
                                    					infected[checkx[k]][checky[k]] = 2;
                                				}
                            				}
                        			}
                   
                    			}
                
                		}
            		}
            		if(infectnum == 0) done = true;
        	}
        
        	for (int i = 0; i < 11; i++) {
            		for (int t = 0; t < 19; t++) {
                		// A removed bomb also explodes through removeBlock and may take
                		// wall-attached blocks with it. Score rises by 100 per floater in both
                		// modes, but only arcade mode shows it.
                		if(infected[i][t] == 0 && field[i][t] < 9 && field[i][t] > 0) {
                    			if(field[i][t] == 7) {
                        			removeBlock(i,t,1);
                        			score += 100;
                    			} else {
                        			removeBlock(i,t,1);
                        			score += 100;
                    			}
                		}
            		}
        	}
    }
    
    /**
     * Launches the cargo as a type-4 spark rising 4 pixels per frame from the top-left of cell (x,
     * y); calcSparks later writes it into the field. The +1 keeps sparkx non-zero at column 0,
     * where 0.0 would mark the slot as free.
     */
    public void addBlock(int x, int y, int colour) {
        addSpark(scale*x+1,scale*y,0,-4,4,colour);
    }
    
    /**
     * Clears one cell with effects. A bomb is emptied before bombBlock runs, so neither its own
     * blast nor a neighbouring bomb can detonate it again. Walls and empty cells are left
     * untouched. f scales the debris spread: 1 for matches, 3 for bomb blasts and 4 on the lose
     * screens.
     */
    public void removeBlock(int x, int y, int f) {
        
        if(field[x][y] == 7) {
            field[x][y] = 0;
            bombBlock(x,y);
        } else if(field[x][y] != 9 && field[x][y] != 0) {
            // Five debris pieces of the block's colour start in the middle half of the cell with a
            // random speed of up to f in each axis, followed by one big sparkle.
            for (int i = 1; i < 6; i++) {
                addSpark(scale*x+(Math.random()*halfscale)+qscale,scale*y+(Math.random()*halfscale)+qscale,(Math.random()*2.0-1.0)*f,(Math.random()*2.0-1.0)*f,3,field[x][y]);
            }
            addSpark(scale*x-qscale,scale*y-qscale,0,0,6,0);
            field[x][y] = 0;
        }
    }
    
    /**
     * Finds the lowest row, the largest t, that holds a coloured block; beyond row 10 the game is
     * lost and the campaign or arcade lose screen follows. Example: a block in row 11 loses, one
     * in row 10 does not. Bombs and walls are ignored.
     */
    public void checkIfLost() {
        int levelheight = 0;
        for (int t = 0; t < 19; t++) {
            for (int i = 0; i < 25; i++) {
                if(field[i][t] > 0 && field[i][t] < 7) levelheight = t;
            }
        }
        if(levelheight > 10 && arcademode == false) gamestatus = "youlose";
        if(levelheight > 10 && arcademode == true) gamestatus = "youlosearcade";
    }
    
    /**
     * Pushes the field down one row. Arcade shifts rows 1 and below, keeps the wall row 0 and puts
     * a fresh random row into row 1 across columns 0 to 10. The campaign shifts from row 0, so the
     * old wall row becomes row 1 and a new wall row fills row 0. In both, the old contents of row
     * 19 are dropped.
     */
    public void addLine() {
        if(gamestatus == "arcade") {
            for (int i = 0; i < 25; i++) {
                for (int t = 19; t > 1; t--) {
                    field[i][t] = field[i][t-1];
                }
            }
            for (int i = 0; i < 11; i++) {
                // Colours 1 to allowedblocks. Example with allowedblocks 3: a random value from 0
                // up to 3 plus 1 truncates to 1, 2 or 3. About one cell in 80 becomes a bomb
                // instead.
                field[i][1] = (int)(Math.random()*allowedblocks+1.0);
                if((int)(Math.random()*80.0) == 5) field[i][1] = 7;
            }
            play_addline = true;
            return;
        }
        
        for (int i = 0; i < 25; i++) {
            for (int t = 19; t > 0; t--) {
                field[i][t] = field[i][t-1];
            }
        }
        
        for (int i = 0; i < 11; i++) {
            field[i][0] = 9;
        }
        play_addline = true;
    }
    
    /**
     * Clears the square two cells each way around (x, y), limited to columns 0 to 10 and not above
     * row 0, sparing walls and the centre, then shows one explosion. Every non-wall cell in the
     * square adds 100 to score, empty ones included. Example: a bomb at (0, 1) with a full wall
     * row 0 covers columns 0 to 2 and rows 0 to 3, which leaves 8 cells and adds 800. Bombs inside
     * the square chain through removeBlock.
     */
    public void bombBlock(int x, int y) {
        int minx = x-2; int miny = y-2; int maxx = x+2; int maxy = y+2;
        if(minx < 0) minx = 0; if(miny < 0) miny = 0;
        if(maxx > 10) maxx = 10; if(maxy > 20) maxy = 20;
        for (int i = minx; i <= maxx; i++) {
            for (int t = miny; t <= maxy; t++) {
                if((i != x || t != y) && field[i][t] != 9) { removeBlock(i,t,3); score+= 100; }
            }
        }
        // The 96-pixel explosion is offset half a cell up and left so it sits over the bomb's
        // cell.
        addSpark(scale*x-halfscale,scale*y-halfscale,0,0,5,0);
        play_explosion = true;
    }
    
    /**
     * Writes a spark into the next ring slot, overwriting whatever was there, and sets its frame
     * to 1. The caller must pass a non-zero x, because x 0.0 marks a free slot and such a spark
     * would never run.
     */
    public void addSpark(double x, double y, double mx, double my, int type, int colour) {
        sparkx[currentspark] = x; sparky[currentspark] = y; sparkmx[currentspark] = mx; sparkmy[currentspark] = my;
        sparkf[currentspark] = 1; sparkt[currentspark] = type; sparkp[currentspark] = colour;
        currentspark++;
        if(currentspark == 201) currentspark = 0;
    }
    
    /**
     * Moves every live spark one frame and recomputes stillthinking. Sparkles and debris fall
     * under gravity, drift with the wind and are freed below the screen; rising blocks land into
     * the field; the other types only age or move in a straight line. Types 1, 5, 6 and 7 are
     * freed by the drawing code in play when their frame count runs out.
     */
    public void calcSparks() {
        stillthinking = false;
        for (int i = 0; i < 201; i++) {
            if(sparkx[i] != 0.0) {
                if(sparkt[i] == 1) {
                    // Sparkles accelerate by 0.04 per frame up to a falling speed of gravity, like
                    // the craft.
                    if(sparkmy[i] < gravity) sparkmy[i] = sparkmy[i]+gravity*0.02;
                    sparkf[i] = sparkf[i]+1;
                    sparkx[i] = sparkx[i] + sparkmx[i];
                    sparky[i] = sparky[i] + sparkmy[i];
                    if(iswindy) sparkmx[i] += windstrength;
                    if(sparky[i] > _back.getHeight()) sparkx[i] = 0.0;
                }
                if(sparkt[i] == 3) {
                    // Debris may fall up to three times as fast. On about one frame in five it
                    // picks a random one of four cells: (int)(random*3.4)+1 gives 1 to 4.
                    if(sparkmy[i] < gravity*3) sparkmy[i] = sparkmy[i]+gravity*0.02;
                    sparkx[i] = sparkx[i] + sparkmx[i];
                    sparky[i] = sparky[i] + sparkmy[i];
                    if(iswindy) sparkmx[i] += windstrength;
                    if((int)(Math.random()*5.0) == 1)sparkf[i] = (int)(Math.random()*3.4)+1;
                    if(sparky[i] > _back.getHeight()) sparkx[i] = 0.0;
                }
                if(sparkt[i] == 4) {
                    // A rising block stops when the cell half a cell above its top-left corner is
                    // occupied or it is within 3 pixels of the top. It then fills its current
                    // cell, so it stacks directly under whatever it met, and infect checks for a
                    // match.
                    if(field[(int)sparkx[i]/scale][(int)(sparky[i]-halfscale)/scale] != 0 || sparky[i] < 3) {
                        field[(int)sparkx[i]/scale][(int)sparky[i]/scale] = sparkp[i];
                        infect((int)sparkx[i]/scale,(int)sparky[i]/scale);
                        sparkx[i] = 0.0;
                        play_thud = true;
                    }
                    // After a landing these additions leave x at 0, because addBlock gives rising
                    // blocks no sideways speed, so the slot stays free.
                    sparkx[i] = sparkx[i] + sparkmx[i];
                    sparky[i] = sparky[i] + sparkmy[i];
                    // Also set on the landing frame, so play waits one more frame before adding a
                    // line or dropping floaters.
                    stillthinking = true;
                }
                if(sparkt[i] == 5) {
                    sparkf[i] = sparkf[i]+1;
                }
                if(sparkt[i] == 6) {
                    sparkf[i] = sparkf[i]+1;
                    sparkx[i] = sparkx[i] + sparkmx[i];
                    sparky[i] = sparky[i] + sparkmy[i];
                }
                if(sparkt[i] == 7) {
                    sparkf[i] = sparkf[i]+1;
                    sparkx[i] = sparkx[i] + sparkmx[i];
                    sparky[i] = sparky[i] + sparkmy[i];
                }

            }
        }
    }
    
    /**
     * Builds the grid for a campaign level. Theme, wind, push field and line interval are first
     * reset, and the chosen level then overrides them and supplies its rows. Each digit becomes a
     * cell value, with its position in the string giving the column. leveldata[0] is never copied;
     * initLevel writes the wall row.
     */
    public void loadLevel(int level) {
        theme = 0;
        String[] leveldata = new String[10];
        int numofrows = 0;
        levelturns = 8;
        iswindy = false;
        windstrength = 0.0;
        ispushy = false; pushx = 0; pushy = 0; pushsize = 0; pushstrength = 0;
        // leveldata[1] to leveldata[numofrows] are copied to rows 1 to numofrows, so each of them
        // must be set; a null entry in that range would throw in the copy loop.
        if(level == 1) {
            numofrows = 3;
            leveldata[0] = "9999999999";
            leveldata[1] = "1111111111";
            leveldata[2] = "2222222222";
            leveldata[3] = "3333333333";
        }
        if(level == 2) {
            numofrows = 5;
            leveldata[0] = "9999999999";
            leveldata[1] = "0020000100";
            leveldata[2] = "0020000100";
            leveldata[3] = "2133003312";
            leveldata[4] = "2133003312";
            leveldata[5] = "0210000120";
        }
        if(level == 3) {
            numofrows = 5;
            leveldata[0] = "9999999999";
            leveldata[1] = "1222222221";
            leveldata[2] = "1233333321";
            leveldata[3] = "1234444321";
            leveldata[4] = "1233333321";
            leveldata[5] = "1222222221";
        }
        if(level == 4) {
            numofrows = 3;
            leveldata[0] = "9999999999";
            leveldata[1] = "1232123212";
            leveldata[2] = "2303230323";
            leveldata[3] = "3000300030";
        }
        if(level == 5) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "2132132132";
            leveldata[2] = "0707070707";
            // A wall in a lower row, as in row 3 here, anchors the blocks next to it for
            // infectfloaters, so they stay even though they do not reach the ceiling.
            leveldata[3] = "9999999992";
            leveldata[4] = "0000000007";
        }
        if(level == 6) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "2713724757";
            leveldata[2] = "1234512345";
            leveldata[3] = "0000000000";
            leveldata[4] = "0000000000";
        }
        if(level == 7) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "1231231231";
            leveldata[2] = "2123123123";
            leveldata[3] = "3123123123";
            leveldata[4] = "0000000000";
        }
        if(level == 8) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "0101010101";
            leveldata[2] = "0202020202";
            leveldata[3] = "9393939393";
            leveldata[4] = "0000000000";
        }
        if(level == 9) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "0123450000";
            leveldata[2] = "0000000000";
            leveldata[3] = "0000000000";
            leveldata[4] = "9999990000";
            
        }
        if(level == 10) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "2123451232";
            leveldata[2] = "3234005121";
            leveldata[3] = "4340000515";
            leveldata[4] = "0400000050";
        }
        if(level == 11) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0120000340";
            leveldata[2] = "0000000000";
            leveldata[3] = "0000000000";
            leveldata[4] = "9990009999";
            leveldata[5] = "0090000900";
            leveldata[6] = "0099000900";
        }
        if(level == 12) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "3949295919";
            leveldata[2] = "3949295919";
            leveldata[3] = "2050104020";
            leveldata[4] = "2050104020";
            leveldata[5] = "1010202030";
            leveldata[6] = "1010202030";
        }
        if(level == 13) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "1262734527";
            leveldata[2] = "6345121235";
            leveldata[3] = "7431245721";
            leveldata[4] = "1251234532";
        }
        if(level == 14) {
            numofrows = 5;
            leveldata[0] = "9999999999";
            leveldata[1] = "7777777771";
            leveldata[2] = "7772727790";
            leveldata[3] = "7777377790";
            leveldata[4] = "7777777790";
            leveldata[5] = "9999999990";
        }
        if(level == 15) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000000033";
            leveldata[2] = "0000000033";
            leveldata[3] = "0045123451";
            leveldata[4] = "0034512345";
            leveldata[5] = "0023451234";
            leveldata[6] = "0012345123";
        }
        if(level == 16) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234123412";
            leveldata[2] = "9999009999";
            leveldata[3] = "5750000575";
            leveldata[4] = "0500000050";
        }
        if(level == 17) {
            numofrows = 7;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000000000";
            leveldata[2] = "0000000000";
            leveldata[3] = "0009999900";
            leveldata[4] = "0000102900";
            leveldata[5] = "0000000900";
            leveldata[6] = "0000000900";
            leveldata[7] = "9999999900";
        }
        if(level == 18) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234512345";
            leveldata[2] = "0000000000";
            leveldata[3] = "0000000000";
            leveldata[4] = "0000000000";
            levelturns = 3;
        }
        if(level == 19) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234554321";
            leveldata[2] = "2345225432";
            leveldata[3] = "3453311543";
            leveldata[4] = "4544221154";
            leveldata[5] = "5112233445";
            leveldata[6] = "0000000000";
        }
        if(level == 20) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "5432112345";
            leveldata[2] = "4214325131";
            leveldata[3] = "1234554321";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0909090909";
            levelturns = 20;
        }
        if(level == 21) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "9000000009";
            leveldata[2] = "9123412349";
            leveldata[3] = "9432143219";
            leveldata[4] = "9123412349";
        }
        if(level == 22) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "0056565600";
            leveldata[2] = "7061234507";
            leveldata[3] = "9056565609";
            leveldata[4] = "0000000000";
        }
        if(level == 23) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "6000000006";
            leveldata[2] = "2000000002";
            leveldata[3] = "3000000003";
            leveldata[4] = "6634004366";
            leveldata[5] = "2150000512";
            leveldata[6] = "5400000045";
        }
        if(level == 24) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "2123451232";
            leveldata[2] = "3234005121";
            leveldata[3] = "4340000515";
            leveldata[4] = "0400000050";
            levelturns = 5;
        }
        if(level == 25) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "1000000001";
            leveldata[2] = "9942424299";
            leveldata[3] = "0566556650";
            leveldata[4] = "0000000000";
        }
        if(level == 26) {
            numofrows = 5;
            leveldata[0] = "9999999999";
            leveldata[1] = "0090000900";
            leveldata[2] = "0060000600";
            leveldata[3] = "3090000904";
            leveldata[4] = "0490000930";
            leveldata[5] = "0034343400";
        }
        if(level == 27) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "2020202020";
            leveldata[2] = "0202020202";
            leveldata[3] = "2020602020";
            leveldata[4] = "0202060202";
            leveldata[5] = "2020202020";
            leveldata[6] = "0202020200";
            levelturns = 4;
        }
        if(level == 28) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "5432123456";
            leveldata[2] = "6543234565";
            leveldata[3] = "5654345656";
            leveldata[4] = "0000400000";
        }
        if(level == 29) {
            numofrows = 8;
            leveldata[0] = "9999999999";
            leveldata[1] = "9007575757";
            leveldata[2] = "9009757575";
            leveldata[3] = "9095757575";
            leveldata[4] = "9097575757";
            leveldata[5] = "9095757575";
            leveldata[6] = "9097575757";
            leveldata[7] = "9095757575";
            leveldata[8] = "9099999999";
        }
        if(level == 30) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000000009";
            leveldata[2] = "0000000009";
            leveldata[3] = "0000000009";
            leveldata[4] = "0000000009";
            leveldata[5] = "4321234329";
            leveldata[6] = "1234321239";
        }
        if(level == 31) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9619999999";
            leveldata[2] = "9599999999";
            leveldata[3] = "9499999999";
            leveldata[4] = "9399999999";
            leveldata[5] = "9299999999";
            leveldata[6] = "9199999999";
            levelturns = 15;
        }
        if(level == 32) {
            numofrows = 1;
            leveldata[0] = "9999999999";
            leveldata[1] = "0001230000";
            // With levelturns 1 every spawn requests a line, so the field drops one row after
            // every landing.
            levelturns = 1;
        }
        if(level == 33) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1200000009";
            leveldata[2] = "3450000009";
            leveldata[3] = "6123000006";
            leveldata[4] = "4561200035";
            leveldata[5] = "0000000412";
            leveldata[6] = "9900001234";
            levelturns = 12;
        }
        if(level == 34) {
            numofrows = 4;
            leveldata[0] = "9999999999";
            leveldata[1] = "9999999999";
            leveldata[2] = "9999999999";
            leveldata[3] = "9999999999";
            leveldata[4] = "1234512345";
            levelturns = 5;
        }
        if(level == 35) {
            numofrows = 9;
            leveldata[0] = "9999999999";
            leveldata[1] = "1111111111";
            leveldata[2] = "1111111111";
            leveldata[3] = "1111111111";
            leveldata[4] = "1111111111";
            leveldata[5] = "1111111111";
            leveldata[6] = "1111111111";
            leveldata[7] = "1111111111";
            leveldata[8] = "1111111111";
            leveldata[9] = "1111111111";
        }
        if(level == 36) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1264512345";
            leveldata[2] = "5436154621";
            leveldata[3] = "1234554321";
            leveldata[4] = "1523416453";
            leveldata[5] = "5423412354";
            leveldata[6] = "1362125345";
            levelturns = 9;
        }
        if(level == 37) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000000000";
            leveldata[2] = "0000000000";
            leveldata[3] = "0012343210";
            leveldata[4] = "0012343210";
            leveldata[5] = "0099999990";
            leveldata[6] = "0000000000";
            // Levels 37 to 72 use theme 1 and levels 73 to 108 use theme 2; the theme selects the
            // block sheet in loadTheme and the background in play.
            theme = 1;
        }
        if(level == 38) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1212121212";
            leveldata[2] = "2121212121";
            leveldata[3] = "1213456212";
            leveldata[4] = "2121212121";
            leveldata[5] = "1212121212";
            leveldata[6] = "0000000000";
            levelturns = 9;
            theme = 1;
        }
        if(level == 39) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000173749";
            leveldata[2] = "0099927579";
            leveldata[3] = "0097274769";
            leveldata[4] = "0091737579";
            leveldata[5] = "0099999999";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 40) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0009119000";
            leveldata[2] = "0013131300";
            leveldata[3] = "0156116510";
            leveldata[4] = "0012121200";
            leveldata[5] = "0020202000";
            leveldata[6] = "0000000000";
            theme = 1;
            // The wind strength is added to the craft's x speed every frame: positive values push
            // right, negative values push left.
            iswindy = true;
            windstrength = 0.02;
        }
        if(level == 41) {
            numofrows = 7;
            leveldata[0] = "9999999999";
            leveldata[1] = "9990011900";
            leveldata[2] = "9990099900";
            leveldata[3] = "9900900000";
            leveldata[4] = "9900900000";
            leveldata[5] = "9009000000";
            leveldata[6] = "9009000000";
            leveldata[7] = "9009000000";
            theme = 1;
        }
        if(level == 42) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1264444345";
            leveldata[2] = "5499999921";
            leveldata[3] = "1291111321";
            leveldata[4] = "1591111953";
            leveldata[5] = "5499999954";
            leveldata[6] = "1362125345";
            levelturns = 9;
            theme = 1;
        }
        if(level == 43) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000014315";
            leveldata[2] = "0000002323";
            leveldata[3] = "0000000541";
            leveldata[4] = "0000099999";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
            iswindy = true;
            windstrength = 0.04;
        }
        if(level == 44) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1121111111";
            leveldata[2] = "2312151213";
            leveldata[3] = "3221216121";
            leveldata[4] = "1131111111";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            levelturns = 9;
            theme = 1;
            iswindy = true;
            windstrength = -0.04;
        }
        if(level == 45) {
            numofrows = 7;
            leveldata[0] = "9999999999";
            leveldata[1] = "9000000000";
            leveldata[2] = "9000000000";
            leveldata[3] = "9009990000";
            leveldata[4] = "9009120000";
            leveldata[5] = "9009000000";
            leveldata[6] = "9009000000";
            leveldata[7] = "9009999999";
            theme = 1;
            iswindy = true;
            windstrength = -0.02;
        }
        if(level == 46) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9000000000";
            leveldata[2] = "1231231231";
            leveldata[3] = "0000000000";
            leveldata[4] = "0000000009";
            leveldata[5] = "4564564564";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 47) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000000000";
            leveldata[2] = "0006125000";
            leveldata[3] = "0003994000";
            leveldata[4] = "0001562000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 48) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "4000000001";
            leveldata[2] = "5000000002";
            leveldata[3] = "6000000003";
            leveldata[4] = "9990000999";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
            iswindy = true;
            windstrength = 0.02;
        }
        if(level == 49) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "6000000000";
            leveldata[2] = "6000000000";
            leveldata[3] = "6543213400";
            leveldata[4] = "1234563400";
            leveldata[5] = "6543214300";
            leveldata[6] = "0000000000";
            theme = 1;
            iswindy = true;
            windstrength = 0.04;
        }
        if(level == 50) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000350000";
            leveldata[2] = "0000120000";
            leveldata[3] = "1563443651";
            leveldata[4] = "0000650000";
            leveldata[5] = "6543212345";
            leveldata[6] = "1000000001";
            theme = 1;
        }
        if(level == 51) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0041772100";
            leveldata[2] = "0032343200";
            leveldata[3] = "4321234343";
            leveldata[4] = "7400000037";
            leveldata[5] = "4300000043";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 52) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "2343223432";
            leveldata[2] = "1234334321";
            leveldata[3] = "0123443210";
            leveldata[4] = "0012332100";
            leveldata[5] = "0001221000";
            leveldata[6] = "0000110000";
            theme = 1;
        }
        if(level == 53) {
            numofrows = 7;
            leveldata[0] = "9999999999";
            leveldata[1] = "9000000009";
            leveldata[2] = "9130000459";
            leveldata[3] = "9130000459";
            leveldata[4] = "9000000009";
            leveldata[5] = "9000009999";
            leveldata[6] = "9000000000";
            leveldata[7] = "9999000000";
            theme = 1;
            iswindy = true;
            windstrength = -0.02;
        }
        if(level == 54) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "4523412353";
            leveldata[2] = "5145232215";
            leveldata[3] = "5423512453";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
            iswindy = true;
            windstrength = 0.05;
        }
        if(level == 55) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0103030303";
            leveldata[2] = "1010303030";
            leveldata[3] = "0102020200";
            leveldata[4] = "1010202020";
            leveldata[5] = "0101010101";
            leveldata[6] = "1010101010";
            theme = 1;
            levelturns = 5;
        }
        if(level == 56) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0650000560";
            leveldata[2] = "0043003400";
            leveldata[3] = "0210000120";
            leveldata[4] = "0065005600";
            leveldata[5] = "0430000340";
            leveldata[6] = "0000000000";
            theme = 1;
            
        }
        if(level == 57) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9190000000";
            leveldata[2] = "9290000000";
            leveldata[3] = "9090000000";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
            iswindy = true;
            windstrength = 0.06;
        }
        if(level == 58) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000050300";
            leveldata[2] = "0000054300";
            leveldata[3] = "0000021212";
            leveldata[4] = "5435435000";
            leveldata[5] = "0020402000";
            leveldata[6] = "0010301000";
            theme = 1;
        }
        if(level == 59) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234123412";
            leveldata[2] = "4321432121";
            leveldata[3] = "0000000000";
            leveldata[4] = "0000000000";
            leveldata[5] = "0099999900";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 60) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0900900900";
            leveldata[2] = "0400400500";
            leveldata[3] = "0312300100";
            leveldata[4] = "0200200200";
            leveldata[5] = "0100100300";
            leveldata[6] = "0500500400";
            theme = 1;
        }
        if(level == 61) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1112223333";
            leveldata[2] = "4444555111";
            leveldata[3] = "2223334444";
            leveldata[4] = "1111555333";
            leveldata[5] = "2223334444";
            leveldata[6] = "1111111111";
            theme = 1;
        }
        if(level == 62) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000650000";
            leveldata[2] = "0004321000";
            leveldata[3] = "0012435600";
            leveldata[4] = "0654321230";
            leveldata[5] = "1234565432";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 63) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "7777777777";
            leveldata[2] = "6499999999";
            leveldata[3] = "5124352234";
            leveldata[4] = "3123454321";
            leveldata[5] = "4253451223";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 64) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000000022";
            leveldata[2] = "9999009999";
            leveldata[3] = "1100000000";
            leveldata[4] = "9999000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 65) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "2250000411";
            leveldata[2] = "0422451150";
            leveldata[3] = "0005334000";
            leveldata[4] = "0411452250";
            leveldata[5] = "1150000422";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 66) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0434004340";
            leveldata[2] = "0323003230";
            leveldata[3] = "3212332123";
            leveldata[4] = "0323003230";
            leveldata[5] = "0030000300";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 67) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1111166666";
            leveldata[2] = "2222255555";
            leveldata[3] = "3333344444";
            leveldata[4] = "4444433333";
            leveldata[5] = "5555522222";
            leveldata[6] = "6666611111";
            theme = 1;
        }
        if(level == 68) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "6234500000";
            leveldata[2] = "5324200000";
            leveldata[3] = "5231300000";
            leveldata[4] = "4321500000";
            leveldata[5] = "6234200000";
            leveldata[6] = "1253200000";
            theme = 1;
        }
        if(level == 69) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234554321";
            leveldata[2] = "2345005432";
            leveldata[3] = "3450000543";
            leveldata[4] = "4500000054";
            leveldata[5] = "5000000005";
            leveldata[6] = "0000000000";
            theme = 1;
            iswindy = true;
            windstrength = 0.03;
        }
        if(level == 70) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9797979727";
            leveldata[2] = "7909090934";
            leveldata[3] = "9090909090";
            leveldata[4] = "7979797977";
            leveldata[5] = "9090909091";
            leveldata[6] = "0000000006";
            theme = 1;
        }
        if(level == 71) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9991234999";
            leveldata[2] = "9995612999";
            leveldata[3] = "9993456999";
            leveldata[4] = "9991234999";
            leveldata[5] = "9995612999";
            leveldata[6] = "9990000999";
            theme = 1;
        }
        if(level == 72) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1230100120";
            leveldata[2] = "4040206003";
            leveldata[3] = "5030305654";
            leveldata[4] = "6120040005";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 1;
        }
        if(level == 73) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234004321";
            leveldata[2] = "2340000432";
            leveldata[3] = "3400000043";
            leveldata[4] = "4000000004";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            // The push centre and radius are in top-down pixels scaled from scale, so this field
            // sits 5 cells across and 8 down and reaches 4 cells out.
            pushx = scale*5;
            pushy = scale*8;
            pushsize = scale*4;
            pushstrength = 0.04;
        }
        if(level == 74) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1425234316";
            leveldata[2] = "1425234316";
            leveldata[3] = "2534142522";
            leveldata[4] = "2534142522";
            leveldata[5] = "3143251431";
            leveldata[6] = "3143251431";
            theme = 2;
        }
        if(level == 75) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1432001234";
            leveldata[2] = "5143004321";
            leveldata[3] = "4123001234";
            leveldata[4] = "5324004321";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = 0;
            pushy = scale*8;
            pushsize = scale*4;
            pushstrength = 0.04;
            iswindy = true;
            windstrength = -0.02;
        }
        if(level == 76) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0012345410";
            leveldata[2] = "0001234100";
            leveldata[3] = "0000121000";
            leveldata[4] = "0000010000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = 0;
            pushsize = scale*8;
            pushstrength = 0.04;
        }
        if(level == 77) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0012000000";
            leveldata[2] = "0034000000";
            leveldata[3] = "0051000000";
            leveldata[4] = "0123410000";
            leveldata[5] = "0432120000";
            leveldata[6] = "0543210000";
            theme = 2;
            ispushy = true;
            pushx = scale*3;
            pushy = scale*2;
            pushsize = scale*7;
            pushstrength = 0.04;
        }
        if(level == 78) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234000000";
            leveldata[2] = "4700000000";
            leveldata[3] = "1239000000";
            leveldata[4] = "4700000000";
            leveldata[5] = "1239000000";
            leveldata[6] = "4321000000";
            theme = 2;
            iswindy = true;
            windstrength = -0.03;
        }
        if(level == 79) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234512345";
            leveldata[2] = "5432154321";
            leveldata[3] = "0303020203";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*4;
            pushsize = scale*7;
            pushstrength = 0.04;
        }
        if(level == 80) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "2909690929";
            leveldata[2] = "0395059301";
            leveldata[3] = "0040004000";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*4;
            pushsize = scale*8;
            pushstrength = 0.04;
        }
        if(level == 81) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9123003459";
            leveldata[2] = "9230000349";
            leveldata[3] = "9300000039";
            leveldata[4] = "9900000099";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*4;
            pushy = scale*3;
            pushsize = scale*4;
            pushstrength = 0.08;
        }
        if(level == 82) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000990000";
            leveldata[2] = "0000990000";
            leveldata[3] = "0000990000";
            leveldata[4] = "0000430000";
            leveldata[5] = "0000210000";
            leveldata[6] = "0000560000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*6;
            pushsize = scale*7;
            pushstrength = 0.04;
        }
        if(level == 83) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0065656500";
            leveldata[2] = "0054444600";
            leveldata[3] = "0064444500";
            leveldata[4] = "0012312300";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            iswindy = true;
            windstrength = -0.02;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*3;
            pushsize = scale*4;
            pushstrength = 0.04;
        }
        if(level == 84) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234543002";
            leveldata[2] = "5432003454";
            leveldata[3] = "1004543212";
            leveldata[4] = "5432123454";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 85) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0540450230";
            leveldata[2] = "0450540320";
            leveldata[3] = "0545450230";
            leveldata[4] = "0450540320";
            leveldata[5] = "0540450230";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 86) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9999964646";
            leveldata[2] = "9999946464";
            leveldata[3] = "9999964646";
            leveldata[4] = "1423500000";
            leveldata[5] = "5321400000";
            leveldata[6] = "0000000000";
            theme = 2;
            iswindy = true;
            windstrength = 0.02;
        }
        if(level == 87) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1245310000";
            leveldata[2] = "1354210000";
            leveldata[3] = "1245431100";
            leveldata[4] = "0132321000";
            leveldata[5] = "0011110000";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 88) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "5100000046";
            leveldata[2] = "4500000054";
            leveldata[3] = "3400000043";
            leveldata[4] = "2300000032";
            leveldata[5] = "1200000021";
            leveldata[6] = "4300000012";
            theme = 2;
            iswindy = true;
            windstrength = 0.03;
        }
        if(level == 89) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1122334455";
            leveldata[2] = "1122334455";
            leveldata[3] = "2266223344";
            leveldata[4] = "2266223344";
            leveldata[5] = "3344112255";
            leveldata[6] = "3344112255";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*4;
            pushsize = scale*5;
            pushstrength = 0.08;
        }
        if(level == 90) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "7777777777";
            leveldata[2] = "7999999999";
            leveldata[3] = "1234543212";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*1;
            pushy = scale*4;
            pushsize = scale*4;
            pushstrength = 0.08;
        }
        if(level == 91) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1000000000";
            leveldata[2] = "1000000000";
            leveldata[3] = "5324210000";
            leveldata[4] = "1234550000";
            leveldata[5] = "4325120000";
            leveldata[6] = "4235120000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*1;
            pushsize = scale*4;
            pushstrength = 0.04;
        }
        if(level == 92) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1939592949";
            leveldata[2] = "2949691939";
            leveldata[3] = "0909090909";
            leveldata[4] = "0909090909";
            leveldata[5] = "0909090909";
            leveldata[6] = "0000000000";
            theme = 2;
            iswindy = true;
            windstrength = -0.03;
        }
        if(level == 93) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1234565432";
            leveldata[2] = "0000000000";
            leveldata[3] = "0000000000";
            leveldata[4] = "0000000000";
            leveldata[5] = "9999999900";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 94) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "2000000000";
            leveldata[2] = "0000000000";
            leveldata[3] = "0000000000";
            leveldata[4] = "0000000001";
            leveldata[5] = "0000000009";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 95) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9109239109";
            leveldata[2] = "9019459019";
            leveldata[3] = "0101010101";
            leveldata[4] = "1010101010";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 96) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0034001200";
            leveldata[2] = "1212565634";
            leveldata[3] = "3400340012";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            iswindy = true;
            windstrength = -0.02;
        }
        if(level == 97) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0123004560";
            leveldata[2] = "0012345600";
            leveldata[3] = "0001236000";
            leveldata[4] = "0004123000";
            leveldata[5] = "0045612300";
            leveldata[6] = "0456001230";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*4;
            pushsize = scale*5;
            pushstrength = 0.04;
        }
        if(level == 98) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "5555555555";
            leveldata[2] = "0432134510";
            leveldata[3] = "0155552540";
            leveldata[4] = "0451255520";
            leveldata[5] = "0351432120";
            leveldata[6] = "0412143210";
            theme = 2;
        }
        if(level == 99) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0000990000";
            leveldata[2] = "0000990000";
            leveldata[3] = "0000990000";
            leveldata[4] = "1234994321";
            leveldata[5] = "0000560000";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 100) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1737575737";
            leveldata[2] = "2345654321";
            leveldata[3] = "3000073212";
            leveldata[4] = "4005432123";
            leveldata[5] = "5004321234";
            leveldata[6] = "6003212345";
            theme = 2;
        }
        if(level == 101) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0005432000";
            leveldata[2] = "0004523000";
            leveldata[3] = "0002345000";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*3;
            pushsize = scale*5;
            pushstrength = 0.08;
        }
        if(level == 102) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0101010101";
            leveldata[2] = "1010101010";
            leveldata[3] = "0202020202";
            leveldata[4] = "2020202020";
            leveldata[5] = "0303030303";
            leveldata[6] = "3030303030";
            theme = 2;
        }
        if(level == 103) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1212121212";
            leveldata[2] = "2121212121";
            leveldata[3] = "1212121212";
            leveldata[4] = "2121212121";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            iswindy = true;
            windstrength = 0.04;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*4;
            pushsize = scale*4;
            pushstrength = 0.04;
        }
        if(level == 104) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "0042324000";
            leveldata[2] = "0053135000";
            leveldata[3] = "0042324000";
            leveldata[4] = "0054545000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*7;
            pushsize = scale*3;
            pushstrength = 0.04;
        }
        if(level == 105) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "9999012349";
            leveldata[2] = "9990056129";
            leveldata[3] = "9900000099";
            leveldata[4] = "9000000999";
            leveldata[5] = "0000009999";
            leveldata[6] = "0000000099";
            theme = 2;
            iswindy = true;
            windstrength = 0.02;
        }
        if(level == 106) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1030505030";
            leveldata[2] = "0204060402";
            leveldata[3] = "6040202040";
            leveldata[4] = "0503010305";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
        }
        if(level == 107) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "1122334455";
            leveldata[2] = "6611223344";
            leveldata[3] = "5566112233";
            leveldata[4] = "4455661122";
            leveldata[5] = "3344556611";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*1;
            pushy = scale*4;
            pushsize = scale*5;
            pushstrength = 0.06;
        }
        if(level == 108) {
            numofrows = 6;
            leveldata[0] = "9999999999";
            leveldata[1] = "4565435653";
            leveldata[2] = "0454003530";
            leveldata[3] = "1241212312";
            leveldata[4] = "0000000000";
            leveldata[5] = "0000000000";
            leveldata[6] = "0000000000";
            theme = 2;
            ispushy = true;
            pushx = scale*5;
            pushy = scale*1;
            pushsize = scale*5;
            pushstrength = 0.06;
        }
        if(level == 109) {
            // The level past the last one: winning level 108 raises level to 109, and initLevel
            // then lands here, which sends the player to the third level-select page instead of a
            // level. numofrows stays 0, so rows 1 to 19 are simply cleared.
            gamestatus = "levelselect3";
        }
        
        
        // Character.getNumericValue turns the characters '0' to '9' into 0 to 9. String position t
        // is the column and i is the row.
        for (int i = 1; i <= numofrows; i++) {
            for (int t = 0; t < leveldata[i].length(); t++) {
                field[t][i] = Character.getNumericValue(leveldata[i].charAt(t));
            }
        }
        // Rows below the level are emptied across columns 0 to 11, which clears anything left over
        // from the previous level.
        for (int i = numofrows+1; i <= 19; i++) {
            for (int t = 0; t < 12; t++) {
                field[t][i] = 0;
            }
        }
        
        // theme has been set above, so the matching block sheet is loaded last.
        loadTheme();
        
    }
    
    void play() {
        
        // playstatus: 0 = player in control, 1/2 = waiting for sparks to settle,
        // 3 = remove floating blocks, 4 = check for win or loss
        
        if (gamestatus == "test") {
            
            // Wind smoke: on about one frame in five, a type-7 puff starts at a random height on
            // the upwind edge and drifts 300 times the wind strength per frame, which is 6 pixels
            // at 0.02. The left-edge start uses x 1 because x 0 would mark the slot as free.
            if(iswindy) {
                if(Math.random() < 0.2) {
                    int rndy = (int)(Math.random()*_back.getHeight()-scale*4);
                    if(windstrength > 0.0) addSpark(1, rndy, 300*windstrength,0.0, 7, 0);
                    if(windstrength < 0.0) addSpark(_back.getWidth()+scale, rndy, 300*windstrength,0.0, 7, 0);
                }
            }
            
            // The back key pauses the game. isButtonBack is cleared here because the paused state
            // is handled later in this same call and would otherwise read the same press and
            // resume at once.
            if(isButtonBack) {
                gamestatus = "paused";
                s_select.play(0.5f);
                isButtonBack = false;
            }
            
            draw_back = true;
            draw_field = true;
            draw_player = true;
            
            // Flight phase: input, physics and collision. A landing or a crash calls resetPlayer,
            // which sets playstatus 1.
            if(playstatus == 0) {
                playerControls();
                calcPlayerPhysics();
                calcCollision();
            }
            
            // Phase 2 waits until no block is still rising, so the line is added and floaters are
            // dropped only after the landed block has been matched.
            if(playstatus == 2 && !stillthinking) {
                if(addlinewhencan) { addLine(); addlinewhencan = false; }
                playstatus = 3;
            }
            
            if(playstatus == 3) {
                infectfloaters();
                playstatus = 4;
            }
            
            // checkIfLost may switch gamestatus to a lose screen, and checkIfWon then sets
            // playstatus to 666 or -1.
            if(playstatus == 4) {
                checkIfLost();
                checkIfWon();
            }
            
            // Win countdown: playstatus counts up by one per frame from 666, and at 730, 64 frames
            // after the last block cleared, the win screen starts.
            if(playstatus >= 666) {
                playstatus = playstatus+1;
                
                if(playstatus == 730) {
                    playstatus = -1;
                    gamestatus = "win";
                }
            }
            
            calcSparks();
            draw_sparks = true;
            
            draw_controls = true;
            
            // Placed last, so phase 1 becomes 2 only at the end of the frame in which the turn
            // started. The new rising block thus gets one calcSparks pass, which sets
            // stillthinking, before phase 2 tests it.
            if(playstatus == 1) playstatus = 2;
            
            
        }
        
        // Arcade runs the same turn phases as the campaign, but without wind smoke or a win
        // screen.
        if (gamestatus == "arcade") {
            
            if(isButtonBack) {
                gamestatus = "paused";
                s_select.play(0.5f);
                isButtonBack = false;
            }
            
            draw_back = true;
            draw_field = true;
            draw_player = true;
            
            if(playstatus == 0) {
                playerControls();
                calcPlayerPhysics();
                calcCollision();
            }
            
            if(playstatus == 2 && !stillthinking) {
                if(addlinewhencan) { addLine(); addlinewhencan = false; }
                playstatus = 3;
            }
            
            if(playstatus == 3) {
                infectfloaters();
                playstatus = 4;
            }
            
            if(playstatus == 4) {
                checkIfLost();
                checkIfWon();
            }
            
            // Clearing the board in arcade does not end the game. A line is requested and a new
            // settle phase starts, so play continues on the fresh row and the score keeps growing.
            if(playstatus >= 666) {
                addlinewhencan = true;
                playstatus = 1;
            }
            
            calcSparks();
            draw_sparks = true;
            
            draw_controls = true;
            
            if(playstatus == 1) playstatus = 2;
            
            
        }
        
        // Win screen: the theme's background, the banner and random fireworks. After 300 frames
        // the next level is unlocked, saved and started through reset.
        if (gamestatus == "win") {
            
            if(theme == 0) batch.draw(_back, 0, 0);
            if(theme == 1) batch.draw(_back2, 0, 0);
            if(theme == 2) batch.draw(_back3, 0, 0);
            batch.draw(_nextlevel, 0, 762-(((_back.getHeight()/2)-(_nextlevel.getHeight()/2))));
            
            draw_sparks = true;
            calcSparks();
            
            int fireworkx = (int)(_back.getWidth()*Math.random());
            int fireworky = (int)(_back.getHeight()*Math.random());
            
            // On about one frame in five, 20 sparkles burst from one random point with speeds of
            // up to 6 pixels per frame in each axis.
            if(Math.random() < 0.2) {
                for (int i = 0; i < 20; i++) {
                    addSpark(fireworkx, fireworky, 6*(Math.random()*2-1),6*(Math.random()*2-1),1,0);
                }
            }
            
            // levelcount times this screen. It must be 0 when the screen starts, and every screen
            // that uses it sets it back to 0 before leaving.
            levelcount++;
            if(levelcount == 1) { play_woohoo = true; }
            if(levelcount > 300) {
                levelcount = 0;
                level++;
                // Replaying an earlier level never lowers the unlock count, and the saved Level is
                // flushed at once so progress survives closing the app.
                if(level > unlockedlevels) unlockedlevels = level;
                gamestatus = "reset";
                
                Preferences settings = Gdx.app.getPreferences("NanoPreferences");
                settings.putInteger("Level", unlockedlevels);
                
                settings.flush();
            }
            
            
        }
        
        // Campaign lose screen: the banner moves down, explosions play during the first 100
        // frames, and every remaining block breaks into debris. After 400 frames reset restarts
        // the same level.
        if (gamestatus == "youlose") {
            
            if(theme == 0) batch.draw(_back, 0, 0);
            if(theme == 1) batch.draw(_back2, 0, 0);
            if(theme == 2) batch.draw(_back3, 0, 0);
            
            // The banner's offset grows with levelcount in integer arithmetic. With a
            // 200-pixel-tall banner, frame 100 gives 400 - 100*100/200 = 350.
            batch.draw(_youlose, 0, 400-(_youlose.getHeight()/2*levelcount/200));
            
            // The hint appears after 150 frames, and only while today's skip is still unused.
            if(levelcount > 150 && todaysdate != lastskip) {
                arial.draw(batch, "Stuck? Skip the level from the menu", 20, 220);
            }
            
            draw_sparks = true;
            
            if(Math.random() < 0.2 && levelcount < 100) {
                addSpark(Math.random()*_back.getWidth(),Math.random()*_back.getHeight(),0.0,0.0,5,0);
                if(Math.random() < 0.2) play_explosion = true;
            }
            
            // removeBlock runs on every cell each frame. After the first frame only walls and
            // empty cells remain, and removeBlock leaves those alone.
            for (int i = 0; i < 25; i++) {
                for (int t = 0; t < 19; t++) {
                    removeBlock(i, t, 4);
                }
            }
            
            calcSparks();
            
            if(levelcount == 100) play_boo = true;
            
            levelcount++;
            if(levelcount > 400) {
                levelcount = 0;
                gamestatus = "reset";
                
                
            }
            
            
        }
        
        // Arcade game over: like the campaign lose screen, but it saves the highscore and returns
        // to the title after 400 frames instead of restarting.
        if (gamestatus == "youlosearcade") {
            
            if(theme == 0) batch.draw(_back, 0, 0);
            if(theme == 1) batch.draw(_back2, 0, 0);
            if(theme == 2) batch.draw(_back3, 0, 0);
            
            batch.draw(_gameover, 0, 762-(((_back.getHeight()/2)-(_youlose.getHeight()/2*levelcount/200))));
            
            draw_sparks = true;
            
            if(Math.random() < 0.2 && levelcount < 100) {
                addSpark(Math.random()*_back.getWidth(),Math.random()*_back.getHeight(),0.0,0.0,5,0);
                if(Math.random() < 0.2) play_explosion = true;
            }
            
            for (int i = 0; i < 25; i++) {
                for (int t = 0; t < 19; t++) {
                    removeBlock(i, t, 4);
                }
            }
            
            calcSparks();
            
            if(levelcount == 100) play_boo = true;
            
            // The game is over: the highscore is stored under this difficulty's key on the first
            // frame, the same keys initArcade reads.
            if(levelcount == 0) {
                Preferences settings = Gdx.app.getPreferences("NanoPreferences");
                if(level == 1) settings.putInteger("ScoreE1",highscore);
                if(level == 2) settings.putInteger("ScoreM1",highscore);
                if(level == 3) settings.putInteger("ScoreI1",highscore);
                settings.flush();
            }
            
            levelcount++;
            if(levelcount > 400) {
                levelcount = 0;
                gamestatus = "backtostart";
            }
            
            
        }
        
        // Restarts the current mode. initLevel and initArcade both replace gamestatus, so reset
        // lasts a single frame.
        if(gamestatus == "reset") {
            if(arcademode == false) {
                initLevel();
            } else {
                initArcade();
            }
            
        }
        
        // init is the status at launch and only passes on to start.
        if(gamestatus == "init") {
            gamestatus = "start";
        }
        
        // Title screen: rising decoration, the logo and three buttons, with touches mapped to
        // horizontal bands of button height.
        if(gamestatus == "start") {
            
            
            batch.draw(_title, 0, 0);
            
            for (int i = 1; i < 100; i++) {
                
                // A block starts at the title's height and is drawn at 714 minus y, so it rises as
                // y shrinks. It stays live until y drops below minus one cell.
                if(menublocky[i] > 0-scale) {
                    
                    menublocky[i] = menublocky[i]-menublockmy[i];
                    
                    batch.draw(_block, (float)menublockx[i],(float)(714-(menublocky[i])),48,48,(menublockt[i]-1)*48,0,48,48,false,false);
                    
                } else {
                    // A free slot respawns with chance 0.002 per frame, at a random x, with a
                    // speed of 1 to 6 pixels per frame and a random colour.
                    if(Math.random() < 0.002) {
                        
                        menublocky[i] = _title.getHeight();
                        menublockx[i] = _title.getWidth()*Math.random()-halfscale;
                        menublockmy[i] = 5*Math.random()+1.0;
                        menublockt[i] = (int)(6*Math.random()+1);
                        
                    }
                    
                }
                
                
            }
            
            batch.draw(_logo, 0, 762-(_logo.getHeight()));
            // All buttons are placed with _b_continue's size. Drawn with their bottoms at 762
            // minus 6, 7 and 8 button heights, they fill the top-down bands of 5 to 6, 6 to 7 and
            // 7 to 8 heights that the touch tests below use.
            batch.draw(_b_newgame, (_title.getWidth()/2)-(_b_continue.getWidth()/2), 762-(_b_continue.getHeight()*6));
            batch.draw(_b_arcade, (_title.getWidth()/2)-(_b_continue.getWidth()/2), 762-(_b_continue.getHeight()*7));
            batch.draw(_b_select, (_title.getWidth()/2)-(_b_continue.getWidth()/2), 762-(_b_continue.getHeight()*8));
            
            for (int mc = 0; mc < 2; mc++) {
                
                if(mouse_x[mc] > -100) {
                    
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        // Band 4 to 5 lies above the new-game button. Touching it only plays the
                        // select sound, and only once more than one level is unlocked.
                        if(mouse_y[mc] > _b_continue.getHeight()*4 && mouse_y[mc] < _b_continue.getHeight()*5) {
                            if(unlockedlevels > 1) {
                                if (!justpressed) {
                                    s_select.play(0.5f);
                                }
                            }

                    }
                    }
                
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        if(mouse_y[mc] > _b_continue.getHeight()*5 && mouse_y[mc] < _b_continue.getHeight()*6) {
                            // This button starts the highest unlocked level, not level 1.
                            if(!justpressed) {
                                s_select.play(0.5f);
                                level = unlockedlevels;
                                initLevel();
                            }
                        
                        }
                    }
                
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        if(mouse_y[mc] > _b_continue.getHeight()*6 && mouse_y[mc] < _b_continue.getHeight()*7) {
                                // justpressed keeps the same touch from also choosing a difficulty
                                // on the arcade menu.
                                if(!justpressed) { s_select.play(0.5f); gamestatus = "arcademenu"; justpressed = true; }
                    
                        }
                    }
                
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        if(mouse_y[mc] > _b_continue.getHeight()*7 && mouse_y[mc] < _b_continue.getHeight()*8) {
                            if(!justpressed) { s_select.play(0.5f); justpressed = true;
                                // Opens the page that holds the highest unlocked level, at 36
                                // levels per page.
                                if(unlockedlevels > 72) {
                                    gamestatus = "levelselect3";
                                } else if(unlockedlevels > 36) {
                                    gamestatus = "levelselect2";
                                } else {
                                    gamestatus = "levelselect";
                                }
                                
                            }
                        
                        }
                    }
                }
                
                
            }
            
            // Back on the title screen quits the app.
            if(isButtonBack) Gdx.app.exit();
            
        }
        
        if(gamestatus == "backtostart") {
            gamestatus = "start";
        }
        
        // Difficulty menu with the same band layout as the title: easy, normal and intense start
        // arcade with level set to 1, 2 or 3.
        if(gamestatus == "arcademenu") {
            
            
            batch.draw(_title, 0, 0);
            
            // On this screen the decoration only moves; nothing draws it.
            for (int i = 1; i < 100; i++) {
                
                if(menublocky[i] > 0-scale) {
                    
                    menublocky[i] = menublocky[i]-menublockmy[i];
                    
                } else {
                    if(Math.random() < 0.002) {
                        
                        menublocky[i] = _title.getHeight();
                        menublockx[i] = _title.getWidth()*Math.random()-halfscale;
                        menublockmy[i] = 5*Math.random()+1.0;
                        menublockt[i] = (int)(6*Math.random()+1);
                        
                    }
                    
                }
                
                
            }
            
            batch.draw(_b_easy, (_title.getWidth()/2)-(_b_continue.getWidth()/2), 762-(_b_continue.getHeight()*6));
            batch.draw(_b_normal, (_title.getWidth()/2)-(_b_continue.getWidth()/2), 762-(_b_continue.getHeight()*7));
            batch.draw(_b_intense, (_title.getWidth()/2)-(_b_continue.getWidth()/2), 762-(_b_continue.getHeight()*8));
            
            for (int mc = 0; mc < 2; mc++) {
                
                if(mouse_x[mc] > -100) {
                    
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        if(mouse_y[mc] > _b_continue.getHeight()*5 && mouse_y[mc] < _b_continue.getHeight()*6) {
                            if(!justpressed) {
                                s_select.play(0.5f);
                                level = 1;
                                gamestatus = "arcade";
                                arcademode = true;
                                // initArcade reads level to choose the difficulty and its
                                // highscore, so level is set first.
                                initArcade();
                            }

                        }
                    }
                    
                    // Taps in the bottom-right three cells count toward cheat, one per touch
                    // because justpressed must be cleared between them. The 11th and later set
                    // unlockedlevels to 107 and make the skip available again; the count is saved
                    // only at the next win.
                    if(mouse_x[mc] > _back.getWidth()-scale*3 && mouse_y[mc] > _back.getHeight()-scale*3) {
                        if(!justpressed) {
                            justpressed = true;
                            cheat++;
    
                            if(cheat > 10) {
                                unlockedlevels = 107;
                                lastskip = 0;
                                s_select.play(0.5f);
                            } }
                        
                        
                    }
                    
                
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        if(mouse_y[mc] > _b_continue.getHeight()*6 && mouse_y[mc] < _b_continue.getHeight()*7) {
                            if(!justpressed) {
                                s_select.play(0.5f);
                                level = 2;
                                gamestatus = "arcade";
                                arcademode = true;
                                initArcade();
                            }
                            
                        }
                    }
                    
                    if(mouse_x[mc] < (_title.getWidth()/2)+(_b_continue.getWidth()/2) && mouse_x[mc] > (_title.getWidth()/2)-(_b_continue.getWidth()/2)) {
                        if(mouse_y[mc] > _b_continue.getHeight()*7 && mouse_y[mc] < _b_continue.getHeight()*8) {
                            if(!justpressed) {
                                s_select.play(0.5f);
                                level = 3;
                                gamestatus = "arcade";
                                arcademode = true;
                                initArcade();
                            }
                            
                        }
                    }
                }
                
                
            }
            
            if(isButtonBack) {
                s_select.play(0.5f);
                gamestatus = "start"; isButtonBack = false;
            }
            
        }
        
        // Level page 1, levels 1 to 36: page arrows in the top-right corner, then a 6 by 6 grid of
        // buttons with locks drawn over those past unlockedlevels.
        if(gamestatus == "levelselect") {
            
            batch.draw(_levelselect, 0, 0);
            
            // scale is set to the lock icon's width, which sizes the grid, and keeps that value
            // after this screen is left.
            scale = _locked.getWidth();
            
            for (int mc = 0; mc < 2; mc++) {
                
                if(mouse_x[mc] > -100) {
                    
                    if(!justpressed) {
                        
                        // The top-right cell moves on to page 2.
                        if(mouse_x[mc] > _levelselect.getWidth()-scale && mouse_y[mc] < scale*1) {
                            gamestatus = "levelselect2";
                            justpressed = true;
                        }
                        
                        // The cell to its left only sets justpressed, since there is no earlier
                        // page.
                        if(mouse_x[mc] > _levelselect.getWidth()-scale*2 && mouse_y[mc] < scale*1 && mouse_x[mc] < _levelselect.getWidth()-scale*1) {
                            
                            justpressed = true;
                        }
                        
                    }
                    
                }
                
            }
            
            for (int row = 1; row <= 6; row++) {
                for (int t = 1; t <= 6; t++) {
                    
                    // Button numbers 1 to 36 count along rows: row 2, column 3 is button 9.
                    int currentbutton = (row*6)-6+t;
                    // Example with scale 64: column 1 spans x 51 to 115 and row 1 spans top-down y
                    // 192 to 256. Columns step by 1.5 cells and rows by 2 cells.
                    buttonx1[currentbutton] = (int)((scale*t)*1.5-(scale*0.7));
                    buttonx2[currentbutton] = (int)((scale*t)*1.5-(scale*0.7))+scale;
                    buttony1[currentbutton] = scale*row*2+(scale*1);
                    buttony2[currentbutton] = scale*row*2+(scale*1)+scale;
                    
                    if(currentbutton > unlockedlevels) {
                        // Locks are drawn at 722 minus the button's top-down top edge, in the
                        // batch's y-up coordinates.
                        batch.draw(_locked, buttonx1[currentbutton], 722-buttony1[currentbutton]);
                    }
                    
                    for (int mc = 0; mc < 2; mc++) {
                        
                        if(mouse_x[mc] > -100) {
                            
                            if(mouse_x[mc] > buttonx1[currentbutton] && mouse_x[mc] < buttonx2[currentbutton]) {
                                if(mouse_y[mc] > buttony1[currentbutton] && mouse_y[mc] < buttony2[currentbutton]) {
                                    // Locked buttons ignore touches; an unlocked one starts its
                                    // level immediately.
                                    if(currentbutton <= unlockedlevels) {
                                        
                                        if(!justpressed) {
                                            s_select.play(0.5f);
                                            level = currentbutton;
                                        initLevel();
                                        }
                                        
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            if(isButtonBack) {
                s_select.play(0.5f);
                gamestatus = "start"; isButtonBack = false;
            }
            
        }
        
        // Page 2 holds levels 37 to 72. It uses the same grid, with button n meaning level n+36,
        // and both arrows are active.
        if(gamestatus == "levelselect2") {
            
            batch.draw(_levelselect2, 0, 0);
            
            scale = _locked.getWidth();
            
            for (int mc = 0; mc < 2; mc++) {
                
                if(mouse_x[mc] > -100) {
                    
                    if(!justpressed) {
                        
                        // The top-right cell moves on to page 3, and the cell to its left goes
                        // back to page 1.
                        if(mouse_x[mc] > _levelselect.getWidth()-scale && mouse_y[mc] < scale*1) {
                            gamestatus = "levelselect3";
                            justpressed = true;
                        }
                        
                        if(mouse_x[mc] > _levelselect.getWidth()-scale*2 && mouse_y[mc] < scale*1 && mouse_x[mc] < _levelselect.getWidth()-scale*1) {
                            gamestatus = "levelselect";
                            justpressed = true;
                        }
                        
                    }
                    
                }
                
            }
            
            for (int row = 1; row <= 6; row++) {
                for (int t = 1; t <= 6; t++) {
                    
                    int currentbutton = (row*6)-6+t;
                    buttonx1[currentbutton] = (int)((scale*t)*1.5-(scale*0.7));
                    buttonx2[currentbutton] = (int)((scale*t)*1.5-(scale*0.7))+scale;
                    buttony1[currentbutton] = scale*row*2+(scale*1);
                    buttony2[currentbutton] = scale*row*2+(scale*1)+scale;
                    
                    // The lock test adds the page offset of 36, so button 1 here is level 37.
                    if((currentbutton+36) > unlockedlevels) {
                        batch.draw(_locked, buttonx1[currentbutton], 722-buttony1[currentbutton]);
                    }
                    
                    for (int mc = 0; mc < 2; mc++) {
                        
                        if(mouse_x[mc] > -100) {
                            
                            if(mouse_x[mc] > buttonx1[currentbutton] && mouse_x[mc] < buttonx2[currentbutton]) {
                                if(mouse_y[mc] > buttony1[currentbutton] && mouse_y[mc] < buttony2[currentbutton]) {
                                    if((currentbutton+36) <= unlockedlevels) {
                                        
                                        if(!justpressed) {
                                            s_select.play(0.5f);
                                            level = currentbutton+36;
                                            initLevel();
                                        }
                                        
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            if(isButtonBack) {
                s_select.play(0.5f);
                gamestatus = "start"; isButtonBack = false;
            }
            
        }
        
        // Page 3 holds levels 73 to 108, with button n meaning level n+72; its right arrow only
        // sets justpressed.
        if(gamestatus == "levelselect3") {
            
            batch.draw(_levelselect3, 0, 0);
            
            scale = _locked.getWidth();
            
            for (int mc = 0; mc < 2; mc++) {
                
                if(mouse_x[mc] > -100) {
                    
                    if(!justpressed) {
                        
                        if(mouse_x[mc] > _levelselect.getWidth()-scale && mouse_y[mc] < scale*1) {
                            justpressed = true;
                        }
                        
                        if(mouse_x[mc] > _levelselect.getWidth()-scale*2 && mouse_y[mc] < scale*1 && mouse_x[mc] < _levelselect.getWidth()-scale*1) {
                            gamestatus = "levelselect2";
                            justpressed = true;
                        }
                        
                    }
                    
                }
                
            }
            
            for (int row = 1; row <= 6; row++) {
                for (int t = 1; t <= 6; t++) {
                    
                    int currentbutton = (row*6)-6+t;
                    buttonx1[currentbutton] = (int)((scale*t)*1.5-(scale*0.7));
                    buttonx2[currentbutton] = (int)((scale*t)*1.5-(scale*0.7))+scale;
                    buttony1[currentbutton] = scale*row*2+(scale*1);
                    buttony2[currentbutton] = scale*row*2+(scale*1)+scale;
                    
                    if((currentbutton+72) > unlockedlevels) {
                        batch.draw(_locked, buttonx1[currentbutton], 722-buttony1[currentbutton]);
                    }
                    
                    for (int mc = 0; mc < 2; mc++) {
                        
                        if(mouse_x[mc] > -100) {
                            
                            if(mouse_x[mc] > buttonx1[currentbutton] && mouse_x[mc] < buttonx2[currentbutton]) {
                                if(mouse_y[mc] > buttony1[currentbutton] && mouse_y[mc] < buttony2[currentbutton]) {
                                    if((currentbutton+72) <= unlockedlevels) {
                                        
                                        if(!justpressed) {
                                            s_select.play(0.5f);
                                            level = currentbutton+72;
                                            initLevel();
                                        }
                                        
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            if(isButtonBack) {
                s_select.play(0.5f);
                gamestatus = "start"; isButtonBack = false;
            }
            
        }
        
        // Pause overlay over the frozen game. Back resumes, the left area restarts, the right area
        // returns to the title, and the middle area skips the level once per day outside arcade.
        if(gamestatus == "paused") {
            draw_back = true;
            draw_player = true;
            draw_field = true;
            draw_sparks = true;
            draw_paused = true;
            
            if(isButtonBack) {
                // Resume the mode that was paused.
                gamestatus = "test";
                if(arcademode) gamestatus = "arcade";
                s_select.play(0.5f);
                isButtonBack = false;
            }
            
            for (int mc = 0; mc < 2; mc++) {
                
                if(mouse_x[mc] != -100) {
                        
                        // Restart: reset reruns initLevel or initArcade for the same level or
                        // difficulty.
                        if(mouse_x[mc] < scale*4 && mouse_y[mc] > scale*8 && mouse_y[mc] < scale*10) {
                            gamestatus = "reset";
                            s_select.play(0.5f);
                        }
                        
                        // justpressed stops this touch from also pressing a title button on the
                        // next frame.
                        if(mouse_x[mc] > _back.getWidth()-scale*4 && mouse_y[mc] > scale*8 && mouse_y[mc] < scale*10) {
                            gamestatus = "start";
                            justpressed = true;
                            s_select.play(0.5f);
                        }
                        
                        // The skip counts as a win, so the next level unlocks through the win
                        // screen. LastSkip is flushed at once so the daily limit survives a
                        // restart.
                        if(todaysdate != lastskip && arcademode == false) {
                        if(mouse_x[mc] > scale*4 && mouse_x[mc] < _back.getWidth()-scale*4 && mouse_y[mc] > scale*10 && mouse_y[mc] < scale*12) {
                            
                            // one level skip per day
                            lastskip = todaysdate;
                            
                            Preferences settings = Gdx.app.getPreferences("NanoPreferences");
                            settings.putInteger("LastSkip",lastskip);
                            settings.flush();
                            
                            gamestatus = "win";
                            s_select.play(0.5f);
                        }
                        }
                        
                }
                
            }
            
            
        }
        
        // Every state has had its chance to handle the back key, so an unused press is dropped
        // rather than carried into the next frame.
        isButtonBack = false;
        
        if(draw_back) {
            
            // Campaign level 1 gets its own background, while arcade and the other theme-0 levels
            // use _back.
            if(theme == 0 && level == 1 && arcademode == false) batch.draw(_backlevel1, 0, 0);
            if(theme == 0 && level == 1 && arcademode == true) batch.draw(_back, 0, 0);
            if(theme == 0 && level != 1) batch.draw(_back, 0, 0);
            if(theme == 1) batch.draw(_back2, 0, 0);
            if(theme == 2) batch.draw(_back3, 0, 0);
            // The push-field image is a 256-pixel region scaled by pushsize/128 about its centre,
            // so it is drawn twice pushsize across, the field's diameter.
            if(ispushy) batch.draw(_pushy, pushx-pushsize/2, 762-pushy-pushsize/2, 128, 128, 256, 256, pushsize/128, pushsize/128, 0, 0, 0, 256, 256, false, false); 
            
        }
        
        if(draw_field) {
            for (int i = 0; i < 25; i++) {
                for (int t = 0; t < 19; t++) {
                    if(field[i][t] > 0) {
                        // Value v draws the v-th 48-pixel cell of the _block sheet, so bombs use
                        // cell 7 and walls cell 9. Row t is drawn at 714 minus 48t, which puts row
                        // 0 at the top.
                        batch.draw(_block, (i*48),714-(t*48),(field[i][t]-1)*48,0,48,48);
                    }
                }
            }
        }
        
        if(draw_sparks) {
            // Spark positions are top-down, and each draw converts them with 762 minus y, except
            // smoke, which is drawn at its y as stored.
            int sparkheight = _sparkle.getHeight()/2;
            for (int i = 0; i < 201; i++) {
                if(sparkx[i] != 0.0) {
                    if(sparkt[i] == 1) {
                        // Sparkles show four cells as they age (frames 1 to 4, 5 to 8, 9 to 16 and
                        // 17 to 80) and free their slot after frame 80.
                        if(sparkf[i] > 80) { sparkx[i] = 0.0; }
                        else if(sparkf[i] > 16) { batch.draw(_sparkle, (float)(sparkx[i])-sparkheight, (float)(762-sparky[i]-sparkheight), 16, 16, 48, 0, 16, 16, false, false); }
                        else if(sparkf[i] > 8) { batch.draw(_sparkle, (float)(sparkx[i])-sparkheight, (float)(762-sparky[i]-sparkheight), 16, 16, 32, 0, 16, 16, false, false); }
                        else if(sparkf[i] > 4) { batch.draw(_sparkle, (float)(sparkx[i])-sparkheight, (float)(762-sparky[i]-sparkheight), 16, 16, 16, 0, 16, 16, false, false); }
                        else { batch.draw(_sparkle, (float)(sparkx[i])-sparkheight, (float)(762-sparky[i]-sparkheight), 16, 16, 0, 0, 16, 16, false, false); }
                    }
                    // Debris takes its column from its random frame 1 to 4 and its row from the
                    // block colour.
                    if(sparkt[i] == 3) batch.draw(_debris, (float)(sparkx[i])-sparkheight, (float)((762-sparky[i])-sparkheight), 16, 16, (sparkf[i]-1)*16, (sparkp[i]-1)*16, 16, 16, false, false);
                    if(sparkt[i] == 4) batch.draw(_block, (float)(sparkx[i]), (float)((714-sparky[i])), 48, 48, (sparkp[i]-1)*48, 0, 48, 48, false, false);
                    // Explosions advance through six 96-pixel cells, one every 3 frames, and end
                    // after frame 18.
                    if(sparkt[i] == 5) {
                        if(sparkf[i] > 18) { sparkx[i] = 0.0; }
                        else if(sparkf[i] > 15) { batch.draw(_explosion, (float)(sparkx[i]), (float)(666-sparky[i]), 96, 96, (5*96), 0, 96, 96, false, false); }
                        else if(sparkf[i] > 12) { batch.draw(_explosion, (float)(sparkx[i]), (float)(666-sparky[i]), 96, 96, (4*96), 0, 96, 96, false, false); }
                        else if(sparkf[i] > 9) { batch.draw(_explosion, (float)(sparkx[i]), (float)(666-sparky[i]), 96, 96, (3*96), 0, 96, 96, false, false); }
                        else if(sparkf[i] > 6) { batch.draw(_explosion, (float)(sparkx[i]), (float)(666-sparky[i]), 96, 96, (2*96), 0, 96, 96, false, false); }
                        else if(sparkf[i] > 3) { batch.draw(_explosion, (float)(sparkx[i]), (float)(666-sparky[i]), 96, 96, (1*96), 0, 96, 96, false, false); }
                        else { batch.draw(_explosion, (float)(sparkx[i]), (float)(666-sparky[i]), 96, 96, (0*96), 0, 96, 96, false, false); }
                    }
                    // Big sparkles use four 64-pixel cells of 5 frames each and end after frame
                    // 20.
                    if(sparkt[i] == 6) {
                        if(sparkf[i] > 20) { sparkx[i] = 0.0; }
                        else if(sparkf[i] > 15) { batch.draw(_bsparkle, (float)(sparkx[i]), (float)(698-sparky[i]), 64, 64, (3*64), 0, 64, 64, false, false); }
                        else if(sparkf[i] > 10) { batch.draw(_bsparkle, (float)(sparkx[i]), (float)(698-sparky[i]), 64, 64, (2*64), 0, 64, 64, false, false); }
                        else if(sparkf[i] > 5) { batch.draw(_bsparkle, (float)(sparkx[i]), (float)(698-sparky[i]), 64, 64, (1*64), 0, 64, 64, false, false); }
                        else { batch.draw(_bsparkle, (float)(sparkx[i]), (float)(698-sparky[i]), 64, 64, (0*64), 0, 64, 64, false, false); }
                    }
                    // Smoke lasts 40 frames and holds its last cell from frame 21 to 40.
                    if(sparkt[i] == 7) {
                        if(sparkf[i] > 40) { sparkx[i] = 0.0; }
                        else if(sparkf[i] > 20) { batch.draw(_smoke, (float)(sparkx[i])-scale, (float)(sparky[i]), 48, 48, (4*48), 0, 48, 48, false, false); }
                        else if(sparkf[i] > 15) { batch.draw(_smoke, (float)(sparkx[i])-scale, (float)(sparky[i]), 48, 48, (3*48), 0, 48, 48, false, false); }
                        else if(sparkf[i] > 10) { batch.draw(_smoke, (float)(sparkx[i])-scale, (float)(sparky[i]), 48, 48, (2*48), 0, 48, 48, false, false); }
                        else if(sparkf[i] > 5) { batch.draw(_smoke, (float)(sparkx[i])-scale, (float)(sparky[i]), 48, 48, (1*48), 0, 48, 48, false, false); }
                        else { batch.draw(_smoke, (float)(sparkx[i])-scale, (float)(sparky[i]), 48, 48, (0*48), 0, 48, 48, false, false); }
                    }
                }
            }
        }
        
        if(draw_player) {
            // The craft and its cargo rotate by pa times -60 degrees; the minus sign turns the
            // clockwise-positive heading of the top-down physics into libGDX's counter-clockwise
            // rotation. The cargo shows the pcolour cell of the block sheet.
            batch.draw(_platform, (float)(px-(96/2)), 762-(float)py-56, 48, 48, 96, 96, 1, 1, (float)pa*-60, (pf-1)*96, 0, 96, 96, false, false);
            batch.draw(_block, (float)(px-(48/2)), 762-(float)py-(48/2)-(48/6), 24, 24, 48, 48, 1, 1, (float)pa*-60, (pcolour-1)*48, 0, 48, 48, false, false);
            // pf advances every 6 frames. Frames 1 to 3 play once after each spawn, then 4 to 6
            // loop, because reaching 7 wraps to 4.
            pftimer++;
            if(pftimer > 5) { pf++; pftimer = 0; }
            if(pf == 7) pf = 4;
            // The campaign shows the level number; arcade shows the score and the highscore.
            if(arcademode == false) {
                arial.draw(batch, "Level "+level, 8, 48);
            } else {
                arial.draw(batch, "Score : "+score, 8, 48);
                arial.draw(batch, "Highscore : "+highscore, 200, 48);
            }
            
        }
        
        if(draw_controls) {
            
            // Highlights are drawn under the icons: the turn buttons at the bottom corners and the
            // two boost buttons above them, matching the zones in playerControls.
            if(leftpress) batch.draw(_press, 0, scale*5-110);
            if(rightpress) batch.draw(_press, _back.getWidth()-96, scale*5-110);
            if(uppress) {
                batch.draw(_press, _back.getWidth()-96, scale*7-110);
                batch.draw(_press, 0, scale*7-110);
            }
            
            batch.draw(_turnleft, 0, scale*5-110);
            batch.draw(_turnright, _back.getWidth()-96, scale*5-110);
            batch.draw(_turnup, _back.getWidth()-96, scale*7-110);
            batch.draw(_turnup, 0, scale*7-110);
            
            
        }
        
        if(draw_paused) {
            // The skip button appears only while the skip is available, matching the touch test in
            // the paused state.
            batch.draw(_paused, 0, 762-(((_back.getHeight()/2)+(_paused.getHeight()/2))));
        
            if(todaysdate != lastskip && arcademode == false) {
                batch.draw(_skipbutton, _back.getWidth()/2-_skipbutton.getWidth()/2, 690-(scale*10));
            }
        
        }
        
        // Clearing the flags makes every state request its drawing again on each frame.
        draw_controls = false;
        draw_sparks = false;
        draw_player = false;
        draw_field = false;
        draw_back = false;
        draw_paused = false;
        
        // Each queued sound plays once at half volume, however many events raised it this frame.
        if(play_thud) { s_thud.play(0.50f); play_thud = false; }
        if(play_addline) { s_addline.play(0.50f); play_addline = false; }
        if(play_explosion) { s_explosion.play(0.50f); play_explosion = false; }
        if(play_woohoo) { s_woohoo.play(0.50f); play_woohoo = false; }
        if(play_boo) { s_boo.play(0.50f); play_boo = false; }
        if(play_gemget) {
            
            // Successive matches rotate through gemget, gemget2, gemget3 and gemget2.
            if(gemsound == 0) { s_gemget.play(0.50f); }
            if(gemsound == 1 || gemsound == 3) { s_gemget2.play(0.50f); }
            if(gemsound == 2) { s_gemget3.play(0.50f); }
            play_gemget = false;
            gemsound++;
            if(gemsound == 4) gemsound = 0;
        }
        
    }
    
    @Override
    public boolean keyDown(int keycode) {
        // The press is only recorded here; play acts on it during the next frame.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.TAB) isButtonBack = true;
        return false;
    }
    
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }
    
    @Override
    public boolean keyTyped(char character) {
        return false;
    }
    
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Pointers past the arrays' five slots are ignored.
        if(pointer >= mouse_x.length) return false;
        /*
         This moves old screen coords to new var and sets new old_mouse_x values
         */
        old_mouse_x = mouse_x;
        old_mouse_y = mouse_y;
        
        // unproject converts screen pixels into the camera's 480 by 762 world, so touches line up
        // with drawing at any window size. y is then flipped so that mouse_y counts down from the
        // top, like the physics coordinates.
        Vector3 newPoints = new Vector3(screenX,screenY,0);
        newPoints = camera.unproject(newPoints);
        
        mouse_x[pointer] = newPoints.x; mouse_y[pointer] = 762-newPoints.y;
        touchdown[pointer] = true;
        
        return true;
    }
    
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if(pointer >= mouse_x.length) return false;
        // -200 is the released marker that play tests against -100. Lifting any pointer clears
        // justpressed, so the next touch can press buttons again.
        mouse_x[pointer] = -200; mouse_y[pointer] = -200;
        justpressed = false;
        touchdown[pointer] = false;
        return false;
    }
    
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(pointer >= mouse_x.length) return false;
        /*
         This moves old screen coords to new var and sets new old_mouse_x values
         */
        old_mouse_x = mouse_x;
        old_mouse_y = mouse_y;
        
        // Dragging updates the stored position the same way, so a finger sliding between control
        // zones changes the input without lifting.
        Vector3 newPoints = new Vector3(screenX,screenY,0);
        newPoints = camera.unproject(newPoints);
        
        mouse_x[pointer] = newPoints.x; mouse_y[pointer] = 762-newPoints.y;
        
        return false;
    }
    
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
    
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
