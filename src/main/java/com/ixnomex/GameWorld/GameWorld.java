/*
 * Holds the full state of one puzzle level and advances it every frame. The state covers the tile
 * grid, two layers of per-cell wire flags, the ball, the arrays of newtons and levers, and the
 * fields that drive shift, restart, fade and music. readLevel fills the grid and objects from
 * stored JSON or imports an external text file, and saveLevel writes the same keys back. The
 * editor methods reshape the grid and keep the object arrays, the renderer's array references and
 * the circuit in step. update runs a start-up countdown first. After that it drives transitions,
 * moves every ball with chained collisions resolved through newtonCollision, and reloads the level
 * at the end of any frame that raised resetLevel.
 */
package com.ixnomex.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.ixnomex.GameObjects.Ball;
import com.ixnomex.GameObjects.BlockParticle;
import com.ixnomex.GameObjects.Buttons;
import com.ixnomex.GameObjects.Circuit;
import com.ixnomex.GameObjects.Lever;
import com.ixnomex.GameObjects.Message;
import com.ixnomex.GameObjects.Needle;
import com.ixnomex.GameObjects.Switches;
import com.ixnomex.MMHelpers.AssetLoader;
import com.ixnomex.MMHelpers.SaveManager;
import com.ixnomex.Screens.GameScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Random;

/**
 * One instance is built per GameScreen. The constructor registers it with Settings and stores a
 * new Editor in the static editor field, so the most recently built world is the one those objects
 * work with.
 */
public class GameWorld {

    /**
     * Only used as text in the body that sendEmail builds.
     */
    public static final String appVersion = "0.4";
    /**
     * Highest level number update will load; the reset step wraps any larger level back to 0, and
     * readLevel in score mode treats larger numbers as external files that may be absent.
     */
    public static final int INTERNALLEVELS = 105;
    public static final int LEVELS = INTERNALLEVELS;
    /**
     * Default grid width, and also the first block value counted as a switch cell: newtonCollision
     * treats values BLOCKS to 2*BLOCKS-1 (12 to 23) as red, green or blue switch states.
     */
    public static final int BLOCKS = 12;
    /**
     * adTimer is set back to this value on every frame of a fade.
     */
    public static final int ADTIME = 50;
    public static final int BLOCKSXMAX = 100;
    public static final int BLOCKSYMAX = 100;
    /**
     * Base volumes for level and title music. During fades the code multiplies them by (1 -
     * min(fadeAlpha, 0.8)), so a fully faded track stays at 20 percent, e.g. 0.4 becomes 0.08 and
     * 0.5 becomes 0.1.
     */
    public static final float LEVELVOLUME = 0.4f;
    public static final float TITLEVOLUME = 0.5f;
    public static Editor editor;

    /**
     * Current grid size. The arrays below start at 12 by 9 and are rebuilt by readLevel and
     * shiftSize; every grid loop runs to these bounds, so the arrays must be at least this large.
     */
    public int blocksX = BLOCKS;
    public int blocksY = 9;
    public int level = 0;
    public int moves = 0;
    public int shiftGoal = 0;
    public int changeOrientation = 0; // 0: nothing, 1: portrait, 2: landscape, 3: flipped, 4: normal
    public int perfect = 0;
    private final float PANTHRESHOLD = 0.75f;
    /**
     * Indexed [x][y]. 0 is the value every clearing step writes; other codes are read by the
     * object and circuit classes.
     */
    public int block[][] = new int[blocksX][blocksY];
    /**
     * Five flags per cell as stored with the level: saveLevel packs each cell with collapseArray
     * and readLevel unpacks it with expandArray.
     */
    public boolean iWire[][][] = new boolean[blocksX][blocksY][5];
    /**
     * Live flags used during play. When a newton leaves a cell, update copies that cell back from
     * iWire; adding a lever or newton rewrites its cell here.
     */
    public boolean wire[][][] = new boolean[blocksX][blocksY][5];
    public boolean active = false; // Whether or not player can move
    public boolean pressButton = false;
    public boolean resetLevel = false;
    private Rectangle rect = new Rectangle(0, 0, 17, 12);
    /**
     * Level number that the reset step last loaded. When it still equals level, a reset only puts
     * the objects back and does not reload the grid.
     */
    private int iLevel;
    /**
     * Counts score-mode calls to readLevel; it is only printed.
     */
    private int filesLoaded = 1;
    /**
     * shiftAmount runs from 1 down past -0.35, jumps to -0.25 when the level number changes, then
     * climbs back to 1. shiftAlpha is shiftAmount with negatives clamped to 0.
     */
    public float shiftAlpha = 1;
    public float restartAlpha;
    public float restartAmount;
    public float shiftAmount = 1;
    public float xScreens;
    /**
     * SHIFT and RESTART are multiplied by f (delta times 60) in update, while FADE and BEGINFADE
     * are added once per frame, so fade speed follows the frame rate.
     */
    private final float SHIFT = 0.025f;
    private final float RESTART = 0.04f;
    private final float NAMEWAIT = 2.0f;
    private final float FADE = 0.02f;
    private final float BEGINFADE = 0.013f;
    public boolean gameWon;
    /**
     * The world starts covered (fadeAlpha 1.25, fadeDone true), so the first frames after start-up
     * run the fade-in half and bring up the title.
     */
    public boolean fading = true;
    public boolean fadeDone = true;
    public float fadeAlpha = 1.25f;
    /**
     * Level that update switches to when a non-quickFlash fade-out finishes.
     */
    public int fadeGoal;
    private boolean titleLoaded;
    public boolean buttonsStarted;
    private GameScreen screen;
    private Settings settings;
    public boolean victory;
    private Ball ball;
    private Needle needle;
    private Buttons buttons;
    private Message message;
    private Switches switches;
    private Circuit circuit;

    public float showName; // Time left to show the level name. -1 when not showing, set to NAMEWAIT when a new level is entered, counts down by delta unless the message box is open.
    private boolean newtonClick; // whether a newton was just struck
    public int newtonWait; // set to 5 after chained collisions, counts down to -5
    public boolean initial;
    public int adTimer;

    /**
     * Index equals the id passed to each Ball. GameRenderer.instance.newtons is reassigned every
     * time this array is replaced, so both always point at the same array.
     */
    private Ball newtons[]; // array of newtons
    /**
     * GameRenderer.instance.levers is reassigned whenever addLever or removeLever replaces this
     * array.
     */
    private Lever levers[]; // array of levers

    public boolean shifting;
    public boolean shiftDone;
    public boolean restarting;
    public boolean restarted;
    private boolean audioPaused;
    public boolean next;
    public int scoreLoaded;
    public boolean updateNeeded;
    public String tip;
    private boolean musicStarted;

    FileHandle file;
    FileHandle handle;
    BufferedReader reader;

    private SaveManager save;
    private SaveManager levelFile;
    private ObjectMap<String, Object> data;

    private String levelName;
    private String instruction;

    public boolean notUnlocked;
    public boolean quickFlash;
    public Music currentMusic;

    /**
     * Cleared on each level reset and sent as the move list by sendEmail.
     */
    public String moveList;
    /**
     * Sound instance id used to pause and resume the looping ball-rolling sound.
     */
    public long moveId;
    public int moveIndex;
    public boolean newtonTemp;

    private boolean ballMoved;

    /**
     * Snapshot taken by getNewtonLocations in resetObjects, addNewton, replaceNewton, removeNewton
     * and after each collision. update compares it with the current locations to see which newtons
     * left or reached a cell.
     */
    private int iNewtons[][]; // contains coords of newtons. -1 for moving

    public boolean creditsShift;

    public String victoryMessage;

    /**
     * addParticle keeps at most one particle per cell, and every level reset replaces the array
     * with an empty one.
     */
    public BlockParticle particles[];

    /**
     * Number of passes the collision loop in update needed in the current frame; more than one
     * means a collision passed movement on.
     */
    public int t;

    public GameWorld(GameScreen _gameScreen, Settings _settings) {
        this.screen = _gameScreen;
        this.settings = _settings;
        active = false;
        victory = false;
        // Id -1 marks the main ball: newtonCollision and positionSoundBall both treat -1 as the
        // ball rather than an index into newtons.
        ball = new Ball(this, settings, 0, 0, -1);
        // The needle wraps the ball, and its corner position is needed to build Buttons, so the
        // ball and needle must exist before buttons.
        needle = new Needle(ball, settings);
        int needleX = needle.getCornerX();
        int needleY = needle.getCornerY();
        editor = new Editor(_settings, this);
        buttons = new Buttons(this, ball, needleX, needleY, settings, settings.isCompassFlipped());
        message = new Message(buttons, this, settings);
        switches = new Switches();
        circuit = new Circuit(this);
        buttons.updateActive();
        showName = -1;
        newtonClick = false;
        newtonWait = -5;
        initial = true;
        adTimer = ADTIME;

        // Placeholder one-element arrays keep newtons and levers non-null before any level is
        // read; readLevel replaces both.
        newtons = new Ball[1];
        newtons[0] = new Ball(this, _settings, 0, 0, 0);

        levers = new Lever[1];
        levers[0] = new Lever(0, 0, 0);

        shifting = false;
        shiftDone = false;
        restarting = false;
        restarted = false;
        audioPaused = false;
        next = true;

        for (int i = 0; i < blocksX; i++) {
            for (int j = 0; j < blocksY; j++) {
                block[i][j] = 0;
                for (int ii = 0; ii < 5; ii++) {
                    iWire[i][j][ii] = false;
                    wire[i][j][ii] = false;
                }
            }
        }
        // Starts the start-up countdown in update. While scoreLoaded is above 0, no gameplay,
        // transition or reset code runs.
        scoreLoaded = 4;

        settings.setWorld(this);
        updateNeeded = false;
        // Reads the stored save version once to decide whether stored scores need converting.
        SaveManager vFile = new SaveManager("save", true, 1);
        ObjectMap<String, Object> vData = vFile.getAllData();
        // The default is the current version, so a missing Version key counts as up to date. Only
        // a stored number lower than getSAVEVERSION sets updateNeeded.
        int checkVersion = (int)vData.get("Version", Integer.valueOf(_settings.getSAVEVERSION()));
        if(checkVersion < _settings.getSAVEVERSION())
            updateNeeded = true;
        // getTip reads updateNeeded, so it must come after the version check above.
        tip = getTip();
        musicStarted = false;
        GameRenderer.instance.rotateScreenTime = 0;
        creditsShift = false;
        victoryMessage = "yay";
        GameRenderer.instance.victoryTime = 100;

        // An empty array rather than null lets the particle loops run with no null check.
        particles = new BlockParticle[0];
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Imports a plain-text level: width, height, ball x, ball y, goal x, goal y, one block value
     * per line, then a newton count and an x and y line for each newton. Each value is read with
     * one readLine and parseInt, so a malformed line throws NumberFormatException, which is not
     * caught here.
     */
    public void readTxt() {
        reader = file.reader(1);
        try {
            blocksX = Integer.parseInt(reader.readLine());
            blocksY = Integer.parseInt(reader.readLine());
            // block and iWire are reallocated to the size just read before any cells are filled.
            block = new int[blocksX][blocksY];
            iWire = new boolean[blocksX][blocksY][5];
            ball.setxStart(Integer.parseInt(reader.readLine()));
            ball.setyStart(Integer.parseInt(reader.readLine()));
            int goalX = Integer.parseInt(reader.readLine());
            int goalY = Integer.parseInt(reader.readLine());
            // Read map contents
            for (int j = 0; j < blocksY; j++) {
                // Cells are stored row by row, with y outer and x inner. For a 2 by 2 map the
                // lines are (0,0), (1,0), (0,1), (1,1), which is the transpose of the column order
                // used by the JSON Blocks array.
                for (int i = 0; i < blocksX; i++) {
                    block[i][j] = Integer.parseInt(reader.readLine());
                }
            }
            // Runs after the map is read, so whatever the file held at the goal coordinates is
            // replaced by 7.
            block[goalX][goalY] = 7;
            newtons = new Ball[Integer.parseInt(reader.readLine())];
            for (int i = 0; i < newtons.length; i++) {
                // Java evaluates arguments left to right, so the x line is read before the y line
                // for each newton.
                newtons[i] = new Ball(this, settings, Integer.parseInt(reader.readLine()), Integer.parseInt(reader.readLine()), i);
            }
            System.out.println(newtons.length);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(reader);
        }
        // The text format carries no perfect count, so it is reset to 0.
        perfect = 0;
    }

    /**
     * With score true, only the name and perfect count are read and the current grid is left
     * alone. With score false, the whole level (grid, wires, ball start, newtons, levers,
     * instruction, switch defaults) replaces the current one.
     */
    public void readLevel(int level, boolean score) {

        // A score read above INTERNALLEVELS with no external JSON for that number yields a blank
        // name and a perfect count of 0, without building any SaveManager.
        if (score && level > INTERNALLEVELS && !Gdx.files.external("Magnemaze/levels/level " + Integer.toString(level) + ".json").exists()) {

            levelName = "";
            perfect = 0;
            System.out.println("No file. " + "File " + filesLoaded);
            filesLoaded++;

        } else {
            // Used as the grid when the stored data has no Blocks key.
            int blankBlock[][] = new int[5][5];

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {
                    blankBlock[i][j] = 0;
                }
            }

            save = new SaveManager("levels/level " + Integer.toString(level), true, 2);
            levelFile = new SaveManager("data/levels/level " + Integer.toString(level), true, 0);
            // External text file for the same level number; it only matters when the editor is on.
            file = Gdx.files.external("Magnemaze/levels/level " + Integer.toString(level) + ".txt");
            // Outside editor mode the text file is ignored even if it exists.
            if (!settings.isEditorOn() || !file.exists()) {

                // The packaged file is used only when it exists and there is no save copy;
                // otherwise the save copy is read, so an external copy of a level wins over the
                // packaged one.
                if (levelFile.getFile().exists() && !save.getFile().exists()) {
                    data = levelFile.getAllData();
                    System.out.println("Reading internal JSON: " + level);
                    System.out.println(levelFile.getABSOLUTE());
                } else {
                    data = save.getAllData();
                    System.out.println("Reading external JSON: " + level);
                    System.out.println(save.getABSOLUTE());
                }

                // Missing keys fall back to the given defaults, e.g. "New Level" for Name and 0
                // for Perfect.
                levelName = (String) data.get("Name", "New Level");
                System.out.println(levelName);
                perfect = (int) data.get("Perfect", Integer.valueOf(0));
                // Score reads return here, before the grid or objects are touched, so scanning
                // level names does not disturb the level being played.
                if (score) {
                    System.out.println("File " + (filesLoaded + 1));
                    filesLoaded++;
                    return;
                } else {

                    // Width and Height default to 4 when absent.
                    blocksX = (int) data.get("Width", Integer.valueOf(4));
                    blocksY = (int) data.get("Height", Integer.valueOf(4));

                    if (data.get("Blocks") != null) {

                        block = new int[blocksX][blocksY];

                        // Blocks is stored as an array of columns: columns.get(j) is column x = j
                        // and holds blocksY values. The parsed numbers come back as Float, hence
                        // the float cast before narrowing to int.
                        Array column, columns = (Array) data.get("Blocks");

                        for (int j = 0; j < blocksX; j++) {
                            column = (Array) columns.get(j);
                            System.out.println();
                            for (int i = 0; i < blocksY; i++) {
                                block[j][i] = (int) (float) column.get(i);
                            }
                        }

                        // Wires
                        iWire = new boolean[blocksX][blocksY][5];

                        // iWire is reallocated to the new size above and cleared before the
                        // optional Wires data is applied.
                        for (int i = 0; i < blocksX; i++) {
                            for (int j = 0; j < blocksY; j++) {
                                for (int k = 0; k < 5; k++) {
                                    iWire[i][j][k] = false;
                                }
                            }
                        }

                        // Wires is optional. Each cell holds one packed number unpacked into five
                        // flags, e.g. 5 becomes flags 0 and 2 set.
                        if (data.get("Wires") != null) {
                            System.out.println("Not is null?");
                            columns = (Array) data.get("Wires");

                            for (int j = 0; j < blocksX; j++) {
                                column = (Array) columns.get(j);

                                System.out.println();
                                for (int i = 0; i < blocksY; i++) {
                                    iWire[j][i] = expandArray(5, (int) (float) column.get(i));
                                }
                            }
                        }

                    } else {

                        block = blankBlock;

                        for (int i = 0; i < 4; i++) {
                            for (int j = 0; j < 4; j++) {
                                for (int k = 0; k < 4; k++) {
                                    iWire[i][j][k] = false;
                                }
                            }
                        }

                    }

                    // Ball start defaults to 0,0 when the keys are missing.
                    ball.setxStart((int) data.get("X Start", Integer.valueOf(0)));
                    ball.setyStart((int) data.get("Y Start", Integer.valueOf(0)));

                    Array starts, entry, wires, wireFlags;
                    float startX, startY, direction;
                    // Newtons gives the count; Newtons Start is a list of [x, y] pairs read as
                    // floats and narrowed to int.
                    newtons = new Ball[(int) data.get("Newtons", Integer.valueOf(0))];

                    if (newtons.length > 0) {
                        starts = (Array) data.get("Newtons Start");
                        wires = (Array) data.get("Newtons Wires");

                        for (int i = 0; i < newtons.length; i++) {
                            entry = (Array) starts.get(i);
                            startX = (float) entry.get(0);
                            startY = (float) entry.get(1);
                            newtons[i] = new Ball(this, settings, (int) startX, (int) startY, i);

                            // Newtons Wires is optional. Its entries 0 to 3 are the four wire
                            // flags and entry 4 is the power-source flag, the same layout
                            // saveLevel writes.
                            if (wires != null) {
                                wireFlags = (Array) wires.get(i);
                                for (int ii = 0; ii < 4; ii++) {
                                    newtons[i].setWire(ii, (boolean) wireFlags.get(ii));
                                }
                                newtons[i].setPowerSource((boolean) wireFlags.get(4));
                                System.out.println("LOADING NEWTON AS " + newtons[i].isPowerSource());
                            }
                        }
                    }

                    Array leverStarts;

                    // Levers Start is a list of [x, y, default direction] triples.
                    levers = new Lever[(int) data.get("Levers", Integer.valueOf(0))];

                    if (levers.length > 0) {
                        leverStarts = (Array) data.get("Levers Start");

                        for (int i = 0; i < levers.length; i++) {
                            entry = (Array) leverStarts.get(i);
                            startX = (float) entry.get(0);
                            startY = (float) entry.get(1);
                            direction = (float) entry.get(2);
                            levers[i] = new Lever((int) startX, (int) startY, (int) direction);
                        }
                    }

                    // Defaults to the empty string, so levelMessage reads a non-null instruction
                    // after any full load.
                    instruction = (String) data.get("Instruction", "");

                    // Starting states for the three switch colours, 0 when absent.
                    switches.setDefaultRed((int) data.get("Default Red", Integer.valueOf(0)));
                    switches.setDefaultGreen((int) data.get("Default Green", Integer.valueOf(0)));
                    switches.setDefaultBlue((int) data.get("Default Blue", Integer.valueOf(0)));

                }
            } else {
                // In editor mode with a text file present, score reads do not parse it and report
                // a blank name.
                if (score) {
                    levelName = "";
                    perfect = 0;
                    System.out.println("File " + filesLoaded);
                    filesLoaded++;
                    return;
                } else {
                    // One-time import: the text is parsed, written as JSON through save (created
                    // above for this level number), and the text file is deleted so later reads
                    // take the JSON path.
                    System.out.println("External txt found");
                    readTxt();
                    System.out.println("Converting to JSON...");
                    saveLevel();
                    System.out.println("Converted, deleting txt");
                    if (file.delete()) {
                        System.out.println("txt deleted duccessfully");
                    } else {
                        System.out.println("txt was not deleted");
                    }
                }
            }
            System.out.println("Level read successfully");
        }
    }

    /**
     * Needs save to have been created by a previous readLevel. Writes exactly the keys readLevel
     * reads, in the same layouts.
     */
    public void saveLevel() {
        System.out.println("Saving level to JSON");

        // block[x][y] is written as is, so the outer array holds columns, which matches the read
        // loop in readLevel.
        save.saveDataValue("Blocks", block);

        // Each cell's five flags are packed into one int with collapseArray, e.g. flags 0 and 2
        // become 5.
        int saveWires[][] = new int[blocksX][blocksY];

        for (int i = 0; i < blocksX; i++) {
            for (int j = 0; j < blocksY; j++) {
                saveWires[i][j] = collapseArray(iWire[i][j]);
            }
        }

        save.saveDataValue("Wires", saveWires);
        save.saveDataValue("Width", blocksX);
        save.saveDataValue("Height", blocksY);
        save.saveDataValue("X Start", ball.getxStart());
        save.saveDataValue("Y Start", ball.getyStart());
        save.saveDataValue("Perfect", perfect);
        save.saveDataValue("Newtons", newtons.length);

        // Newtons Start and Newtons Wires are only written when at least one newton exists;
        // readLevel only reads them when the count is above 0.
        if (newtons.length > 0) {
            int newtonStart[][] = new int[newtons.length][2];

            for (int i = 0; i < newtons.length; i++) {
                newtonStart[i][0] = newtons[i].getxStart();
                newtonStart[i][1] = newtons[i].getyStart();
            }

            // Four wire flags plus the power-source flag in slot 4, the layout readLevel expects.
            boolean newtonWire[][] = new boolean[newtons.length][5];

            for (int i = 0; i < newtons.length; i++) {
                for (int k = 0; k < 4; k++) {
                    newtonWire[i][k] = newtons[i].getWire(k);
                }
                newtonWire[i][4] = newtons[i].isPowerSource();
            }

            save.saveDataValue("Newtons Start", newtonStart);
            save.saveDataValue("Newtons Wires", newtonWire);
        }
        // Levers Start holds [x, y, default direction] per lever, only when levers exist.
        save.saveDataValue("Levers", levers.length);

        if (levers.length > 0) {
            int leverStart[][] = new int[levers.length][3];

            for (int i = 0; i < levers.length; i++) {
                leverStart[i][0] = levers[i].getX();
                leverStart[i][1] = levers[i].getY();
                leverStart[i][2] = levers[i].getDefaultDirection();
            }

            save.saveDataValue("Levers Start", leverStart);
        }

        save.saveDataValue("Name", levelName);
        save.saveDataValue("Instruction", instruction);

        save.saveDataValue("Default Red", switches.getDefaultRed());
        save.saveDataValue("Default Green", switches.getDefaultGreen());
        save.saveDataValue("Default Blue", switches.getDefaultBlue());

        System.out.println("Saved: " + save.getABSOLUTE());
    }

    public SaveManager getSave() {
        return save;
    }

    public void clearLevel() {
        // Always removes index 0, because removeNewton shifts the array down. The count is
        // captured first because newtons.length shrinks during the loop; the lever loop works the
        // same way.
        for (int i = 0, stopPoint = newtons.length; i < stopPoint; i++) {
            removeNewton(0);
        }

        for (int i = 0, stopPoint = levers.length; i < stopPoint; i++) {
            removeLever(0);
        }

        // Cells and both wire layers are cleared, but the grid size is kept.
        for (int i = 0; i < blocksX; i++) {
            for (int j = 0; j < blocksY; j++) {
                block[i][j] = 0;

                for (int k = 0; k < 5; k++) {
                    iWire[i][j][k] = false;
                    wire[i][j][k] = false;
                }
            }
        }

        ball.setxStart(0);
        ball.setyStart(0);
    }

    /**
     * Moves the whole level one cell along the x axis (x true) or y axis, toward higher indices
     * when forward is true. The ball is clamped at the edge, while newtons and levers pushed past
     * the edge are deleted.
     */
    public void shiftLevel(boolean x, boolean forward) {
        if (x) {
            if (forward) {

                // The ball is never removed; at the last column it simply stays where it is.
                if (ball.getxStart() < blocksX - 1) {
                    ball.setxStart(ball.getxStart() + 1);
                }

                // A newton on the far edge is removed. The i-- makes the loop look at the same
                // index again, since removal moves the next newton into it.
                for (int i = 0; i < newtons.length; i++) {
                    if (newtons[i].getxStart() == blocksX - 1) {
                        removeNewton(i);
                        i--;
                    } else {
                        newtons[i].setxStart(newtons[i].getxStart() + 1);
                    }
                }

                for (int i = 0; i < levers.length; i++) {
                    if (levers[i].getX() == blocksX - 1) {
                        removeLever(i);
                        i--;
                    } else {
                        levers[i].setX(levers[i].getX() + 1);
                    }
                }

                // Copies run from the high end down so each source cell is read before it is
                // overwritten. With blocksX 4: column 2 goes to 3, 1 to 2, 0 to 1, then column 0
                // is cleared below. copyWire copies values, so neighbouring cells never share a
                // flag array.
                for (int i = blocksX - 2; i >= 0; i--) {
                    for (int j = 0; j < blocksY; j++) {
                        block[i + 1][j] = block[i][j];
                        copyWire(iWire[i + 1][j], iWire[i][j]);
                    }
                }

                // The vacated column gets fresh all-false flag arrays and block 0.
                for (int j = 0; j < blocksY; j++) {
                    block[0][j] = 0;
                    iWire[0][j] = expandArray(5, 0);
                }

            } else {
                if (ball.getxStart() > 0) {
                    ball.setxStart(ball.getxStart() - 1);
                }

                for (int i = 0; i < newtons.length; i++) {
                    if (newtons[i].getxStart() == 0) {
                        removeNewton(i);
                        i--;
                    } else {
                        newtons[i].setxStart(newtons[i].getxStart() - 1);
                    }
                }

                for (int i = 0; i < levers.length; i++) {
                    if (levers[i].getX() == 0) {
                        removeLever(i);
                        i--;
                    } else {
                        levers[i].setX(levers[i].getX() - 1);
                    }
                }

                // When shifting backward, copies run from the low end up for the same reason, and
                // the last column is cleared afterwards.
                for (int i = 1; i < blocksX; i++) {
                    for (int j = 0; j < blocksY; j++) {
                        block[i - 1][j] = block[i][j];
                        copyWire(iWire[i - 1][j], iWire[i][j]);
                    }
                }

                for (int j = 0; j < blocksY; j++) {
                    block[blocksX - 1][j] = 0;
                    iWire[blocksX - 1][j] = expandArray(5, 0);
                }
            }
        } else {
            if (forward) {

                if (ball.getyStart() < blocksY - 1) {
                    ball.setyStart(ball.getyStart() + 1);
                }

                for (int i = 0; i < newtons.length; i++) {
                    if (newtons[i].getyStart() == blocksY - 1) {
                        removeNewton(i);
                        i--;
                    } else {
                        newtons[i].setyStart(newtons[i].getyStart() + 1);
                    }
                }

                for (int i = 0; i < levers.length; i++) {
                    if (levers[i].getY() == blocksY - 1) {
                        removeLever(i);
                        i--;
                    } else {
                        levers[i].setY(levers[i].getY() + 1);
                    }
                }

                for (int j = blocksY - 2; j >= 0; j--) {
                    for (int i = 0; i < blocksX; i++) {
                        block[i][j + 1] = block[i][j];
                        copyWire(iWire[i][j + 1], iWire[i][j]);
                    }
                }

                for (int i = 0; i < blocksX; i++) {
                    block[i][0] = 0;
                    iWire[i][0] = expandArray(5, 0);
                }
            } else {
                if (ball.getyStart() > 0) {
                    ball.setyStart(ball.getyStart() - 1);
                }

                for (int i = 0; i < newtons.length; i++) {
                    if (newtons[i].getyStart() == 0) {
                        removeNewton(i);
                        i--;
                    } else {
                        newtons[i].setyStart(newtons[i].getyStart() - 1);
                    }
                }

                for (int i = 0; i < levers.length; i++) {
                    if (levers[i].getY() == 0) {
                        removeLever(i);
                        i--;
                    } else {
                        levers[i].setY(levers[i].getY() - 1);
                    }
                }

                for (int j = 1; j < blocksY; j++) {
                    for (int i = 0; i < blocksX; i++) {
                        block[i][j - 1] = block[i][j];
                        copyWire(iWire[i][j - 1], iWire[i][j]);
                    }
                }

                for (int i = 0; i < blocksX; i++) {
                    block[i][blocksY - 1] = 0;
                    iWire[i][blocksY - 1] = expandArray(5, 0);
                }
            }
        }

        // The circuit is marked edited and the objects are reset to their moved start positions
        // without a new-level reset.
        circuit.setEdited(true);

        resetObjects(false);

    }

    /**
     * Builds new arrays one column (width true) or one row larger or smaller, copies the
     * overlapping cells, fills any new edge with zeros, and on shrink deletes or moves objects on
     * the removed edge.
     */
    public void shiftSize(boolean width, boolean increase) {

        boolean[][][] tWire = new boolean[0][0][0];
        int[][] tBlock;

        if (width) {
            if (increase) {
                // Increase

                tBlock = new int[blocksX + 1][blocksY];

                tWire = new boolean[blocksX + 1][blocksY][5];

                for (int i = 0; i < blocksX; i++) {
                    for (int j = 0; j < blocksY; j++) {
                        tBlock[i][j] = block[i][j];
                        // This copies references, so the new grid shares the existing per-cell
                        // flag arrays rather than copying them.
                        tWire[i][j] = iWire[i][j];
                    }
                }

                for (int j = 0; j < blocksY; j++) {
                    tBlock[blocksX][j] = 0;
                    tWire[blocksX][j] = expandArray(5, 0);
                }

                blocksX++;

            } else {

                tBlock = new int[blocksX - 1][blocksY];

                tWire = new boolean[blocksX + 1][blocksY][5];

                for (int i = 0; i < blocksX - 1; i++) {
                    for (int j = 0; j < blocksY; j++) {
                        tBlock[i][j] = block[i][j];
                        tWire[i][j] = iWire[i][j];
                    }
                }

                blocksX--;

                // A ball standing on the removed column moves one cell inward; newtons and levers
                // there are deleted instead.
                if (ball.getxStart() == blocksX) {
                    ball.setxStart(ball.getxStart() - 1);
                }

                for (int i = 0; i < newtons.length; i++) {
                    if (newtons[i].getxStart() == blocksX) {
                        removeNewton(i);
                        i--;
                    }
                }

                for (int i = 0; i < levers.length; i++) {
                    if (levers[i].getX() == blocksX) {
                        removeLever(i);
                        i--;
                    }
                }
            }

        } else {
            if (increase) {
                // Increase
                tBlock = new int[blocksX][blocksY + 1];

                tWire = new boolean[blocksX][blocksY + 1][5];

                for (int i = 0; i < blocksX; i++) {
                    for (int j = 0; j < blocksY; j++) {
                        tBlock[i][j] = block[i][j];
                        tWire[i][j] = iWire[i][j];
                    }
                }

                for (int i = 0; i < blocksX; i++) {
                    tBlock[i][blocksY] = 0;
                    tWire[i][blocksY] = expandArray(5, 0);
                }

                blocksY++;
            } else {

                tBlock = new int[blocksX][blocksY - 1];

                tWire = new boolean[blocksX + 1][blocksY][5];

                for (int i = 0; i < blocksX; i++) {
                    for (int j = 0; j < blocksY - 1; j++) {
                        tBlock[i][j] = block[i][j];
                        tWire[i][j] = iWire[i][j];
                    }
                }

                blocksY--;

                if (ball.getyStart() == blocksY) {
                    ball.setyStart(ball.getyStart() - 1);
                }

                for (int i = 0; i < newtons.length; i++) {
                    if (newtons[i].getyStart() == blocksY) {
                        removeNewton(i);
                        i--;
                    }
                }

                for (int i = 0; i < levers.length; i++) {
                    if (levers[i].getY() == blocksY) {
                        removeLever(i);
                        i--;
                    }
                }
            }
        }

        // After this, wire and iWire refer to the same array, so a write through either name is
        // seen through the other.
        block = tBlock;
        iWire = tWire;
        wire = iWire;
        moves = 0;
        // Objects are reset as for a new level, moves go to 0, and the renderer is rebuilt and
        // told through sizeLevel that the grid size changed.
        resetObjects(true);
        screen.resetRenderer();

        GameRenderer.instance.sizeLevel = true;
        circuit.setEdited(true);

    }

    /**
     * Order matters: the rolling sound is stopped, the ball, newtons, levers, switches and circuit
     * are reset, and only then are newton cells snapshotted into iNewtons, so the snapshot holds
     * the reset positions.
     */
    public void resetObjects(boolean newLevel) {

        AssetLoader.ballRolling.stop();
        ball.reset();

        for (int i = 0; i < newtons.length; i++) {
            newtons[i].reset();
        }

        for (int i = 0; i < levers.length; i++) {
            levers[i].reset();
        }
        switches.reset();
        resetWires();
        circuit.reset(newLevel);
        iNewtons = getNewtonLocations();
        moves = 0;
    }

    public void resetWires() {

    }

    /**
     * Only marks the cell in the circuit, which recomputes it on a later update.
     */
    public void updateWire(int blockX, int blockY) {
        System.out.println("Marking " + blockX + ", " + blockY + " for wire change");
        circuit.markChanged(blockX, blockY);
    }

    /**
     * Swaps the newton for a new Ball with the given wires. It keeps the same id, start cell and
     * current cell, marks that cell for a circuit update, and refreshes the renderer reference and
     * the snapshot.
     */
    public void replaceNewton(int id, boolean wires[]) {
        int x = newtons[id].getBlockX();
        int y = newtons[id].getBlockY();
        int xStart = newtons[id].getxStart();
        int yStart = newtons[id].getyStart();

        newtons[id] = new Ball(this, settings, xStart, yStart, id);
        newtons[id].setWires(wires);
        newtons[id].setBlockX(x);
        newtons[id].setBlockY(y);
        updateWire(x, y);

        GameRenderer.instance.newtons = newtons;
        System.out.println("giving netwons");

        iNewtons = getNewtonLocations();
    }

    /**
     * Rebuilds the lever with a new default direction. Its stored flags are cleared, and its live
     * flags are cleared and then only the default direction (an index 0 to 4) is set.
     */
    public void replaceLever(int id, int defaultDirection) {
        int x = levers[id].getX();
        int y = levers[id].getY();

        levers[id] = new Lever(x, y, defaultDirection);
        levers[id].reset();

        iWire[x][y] = expandArray(5, 0);
        wire[x][y] = expandArray(5, 0);
        wire[x][y][defaultDirection] = true;
        updateWire(x, y);

        GameRenderer.instance.newtons = newtons;
        System.out.println("giving netwons");

        circuit.setEdited(true);
    }

    /**
     * Grows the array by one. The new newton gets id equal to the old length, so ids keep matching
     * indices. Its live wire cell is cleared, and the renderer, snapshot and circuit are updated.
     */
    public void addNewton(int xStart, int yStart, boolean wires[]) {
        Ball temp[] = new Ball[newtons.length + 1];

        for (int i = 0; i < newtons.length; i++) {
            temp[i] = newtons[i];
        }

        temp[newtons.length] = new Ball(this, settings, xStart, yStart, newtons.length);
        temp[newtons.length].setWires(wires);
        temp[newtons.length].reset();
        newtons = temp;
        wire[xStart][yStart] = expandArray(5, 0);
        updateWire(xStart, yStart);

        GameRenderer.instance.newtons = newtons;
        System.out.println("giving netwons");

        iNewtons = getNewtonLocations();
        circuit.setEdited(true);
    }

    /**
     * Appends a lever and resets it. Its cell gets cleared stored flags and live flags holding
     * only the given direction, then it is marked for a circuit update.
     */
    public void addLever(int x, int y, int direction) {
        Lever temp[] = new Lever[levers.length + 1];

        for (int i = 0; i < levers.length; i++) {
            temp[i] = levers[i];
        }

        temp[levers.length] = new Lever(x, y, direction);
        temp[levers.length].reset();
        levers = temp;

        iWire[x][y] = expandArray(5, 0);
        wire[x][y] = expandArray(5, 0);
        wire[x][y][direction] = true;
        updateWire(x, y);

        GameRenderer.instance.levers = levers;
    }

    /**
     * A moving newton has no cell to update, so the position is captured only when it is standing
     * still.
     */
    public void removeNewton(int id) {
        boolean update = false;
        int x = 0, y = 0;

        if (!newtons[id].isMoving()) {
            update = true;
            x = newtons[id].getBlockX();
            y = newtons[id].getBlockY();
        }

        // With more than one newton, the array is compacted, the renderer and snapshot are
        // refreshed, and the old cell is marked for the circuit. Removing the last one only
        // empties the array and tells the renderer.
        if (newtons.length != 1) {
            Ball temp[] = new Ball[newtons.length - 1];

            for (int i = id; i < temp.length; i++) {
                newtons[i] = newtons[i + 1];
                newtons[i + 1].setId(newtons[i].getId() - 1);
            }

            for (int i = 0; i < temp.length; i++) {
                temp[i] = newtons[i];
            }

            newtons = temp;

            GameRenderer.instance.newtons = newtons;
            System.out.println("giving netwons");

            iNewtons = getNewtonLocations();

            if (update) {
                updateWire(x, y);
            }
        } else {
            newtons = new Ball[0];

            GameRenderer.instance.newtons = newtons;
            System.out.println("giving netwons");
        }
    }

    /**
     * Shifts the later levers down one slot and trims the array. Wire cells at the lever's
     * position are left as they are.
     */
    public void removeLever(int id) {
        if (levers.length != 1) {
            Lever temp[] = new Lever[levers.length - 1];

            for (int i = id; i < temp.length; i++) {
                levers[i] = levers[i + 1];
            }

            for (int i = 0; i < temp.length; i++) {
                temp[i] = levers[i];
            }

            levers = temp;

            GameRenderer.instance.levers = levers;
        } else {
            levers = new Lever[0];

            GameRenderer.instance.levers = levers;
        }
    }

    /**
     * Maps a pixel x (30 pixels per column) to a stereo pan between -0.75 and 0.75, or 0 when
     * panning is off. With blocksX 12 the width is 360: x 15 gives (30/330 - 1.0909) * 0.75 =
     * -0.75, x 180 gives 0, and x 345 gives 0.75.
     */
    public float positionSound(int x) {
        float pan = 0.0f;
        if (settings.panAudio()) {
            float audioX = x;
            float blocksPX = blocksX * 30f;
            pan = (((2f * audioX) / (blocksPX - 30)) - (1 + (30 / (blocksPX - 30)))) * PANTHRESHOLD;
        }
        return pan;
    }

    public float positionSoundBall(int id) {
        // Id -1 pans from the ball's centre. A newton in the first or last column gets the full
        // -0.75 or 0.75 directly; any other newton pans from its centre.
        return (id == -1 ? positionSound(ball.getCenterX()) : (newtons[id].getBlockX() == 0 ? -PANTHRESHOLD : (newtons[id].getBlockX() == blocksX - 1 ? PANTHRESHOLD : positionSound(newtons[id].getCenterX()))));
    }

    public float positionSoundBlock(int x) {
        // Platform 4 always gets a centred sound; otherwise the column's centre pixel x*30+15 is
        // used, e.g. column 0 gives 15, which pans to -0.75.
        if (settings.getPlatform() == 4) {
            return 0;
        } else {
            return positionSound((x * 30) + 15);
        }
    }

    public void updateSound() {
    }

    /**
     * Drops particles already at the new particle's cell before appending it, so each cell ends up
     * with at most one.
     */
    public void addParticle(BlockParticle p) {
        for (int i = 0; i < particles.length; i++) {
            if (particles[i].isInLocation(p.getX(), p.getY())) {
                removeParticle(i);
            }
        }

        BlockParticle temp[] = new BlockParticle[particles.length + 1];

        for (int i = 0; i < particles.length; i++) {
            temp[i] = particles[i];
        }

        temp[particles.length] = p;
        particles = temp;
    }

    /**
     * Builds a copy that skips index id, so id must be a valid index and the array non-empty; an
     * empty array would give a negative size.
     */
    public void removeParticle(int id) {
        BlockParticle temp[] = new BlockParticle[particles.length - 1];

        for (int i = 0; i < temp.length; i++) {
            temp[i] = particles[i < id ? i : i + 1];
        }

        particles = temp;
    }

    /**
     * Returns the first particle at that cell, or null when none is there.
     */
    public BlockParticle getParticle(int blockX, int blockY) {
        for (int i = 0; i < particles.length; i++) {
            if (particles[i].isInLocation(blockX, blockY)) {
                return particles[i];
            }
        }

        return null;
    }

    /**
     * A best of 0 means the level has no record yet, so the first clear stores moves and unlocks
     * the next level. After that, only a lower move count replaces the record.
     */
    public void checkHighScore() {
        System.out.println("checking high score " + level);
        if (settings.getBest(level) == 0) {
            settings.setBest(level, moves);
            settings.findNextLevel();
        } else {
            if (moves < settings.getBest(level)) {
                settings.setBest(level, moves);
            }
        }
    }

    /**
     * Compares against the stored best before checkHighScore changes it: fewer moves shows "High
     * Score!". Reaching the perfect count ends with "Perfect Score!", sets the perfected flag the
     * first time, and restarts the victory timer.
     */
    public void victoryCheck() {
        if (moves < settings.getBest(level)) {
            // New Best Score
            victoryMessage = "High Score!";
            GameRenderer.instance.victoryTime = 0;
        }
        if (moves <= perfect) {
            // Perfect Score
            if (!settings.isPerfected()) {
                victoryMessage = "Perfect Score!";
                settings.setPerfected(true);
            } else {
                victoryMessage = getYay();
            }
            victoryMessage = "Perfect Score!";
            GameRenderer.instance.victoryTime = 0;
        }
    }

    /**
     * Runs one frame. While scoreLoaded is above 0, only the start-up countdown at the bottom
     * runs. After that, one transition branch runs (shift, restart or fade), then ball movement
     * and collisions while active, the needle, the editor, and finally the reload step if
     * resetLevel was raised.
     */
    public void update(float delta) {

        float f;

        if (scoreLoaded <= 0) {
            f = 60 * delta;
            // A long frame is capped at 0.05 seconds so a stall cannot move objects far. f is the
            // frame length in 60 fps units, e.g. delta 0.1 becomes 0.05 and f becomes 3.
            if (delta > 0.05f) {
                System.out.println("BIG DELTA: " + delta);
                delta = 0.05f;
                f = 60 * delta;
            }

            message.update(delta);

            if (shifting) {

                // During a shift, every ball's polarity is set to -1 and input is blocked.
                ball.setPolarity(-1);

                for (int i = 0; i < newtons.length; i++) {
                    newtons[i].setPolarity(-1);
                }

                active = false;

                if (!shiftDone) {

                    // Buttons are disabled only on the first frame, while shiftAmount is still
                    // exactly 1.
                    if (shiftAmount == 1) {
                        buttons.setPressable(false);
                    }

                    shiftAmount -= (SHIFT * f);

                    // At 60 fps (f = 1) it takes 54 frames to pass -0.35, since 1.35 / 0.025 = 54.
                    // The jump to -0.25 then leaves 50 frames to climb back to 1.
                    if (shiftAmount < -0.35f) {

                        // Victory handling comes before the level changes, because checkHighScore
                        // records against the current level number.
                        if (victory) {
                            settings.findNextLevel();
                            checkHighScore();
                            victory = false;
                        }
                        shiftAmount = -0.25f;
                        if (next) {
                            level++;
                        } else {
                            level--;
                        }
                        // resetLevel makes the reload step at the end of this same frame load the
                        // new level.
                        resetLevel = true;
                        shiftDone = true;
                    }
                } else {

                    shiftAmount += (SHIFT * f);

                    if (shiftAmount > 1) {
                        shiftAmount = 1;
                        shifting = false;
                        shiftDone = false;
                        buttons.setPressable(true);
                        active = true;
                        // Once the shift finishes, input returns and the level's instruction is
                        // shown.
                        levelMessage(false);
                    }
                }

                if (shiftAmount < 0) {
                    shiftAlpha = 0;
                } else {
                    shiftAlpha = shiftAmount;
                }

            } else if (restarting) {

                ball.setPolarity(-1);

                for (int i = 0; i < newtons.length; i++) {
                    newtons[i].setPolarity(-1);
                }

                active = false;

                if (!restarted) {

                    // As with shifting, buttons are disabled only on the first frame, while
                    // restartAmount is exactly 0.
                    if (restartAmount == 0) {
                        buttons.setPressable(false);
                    }

                    restartAmount += (RESTART * f);

                    // Rising by 0.04 per 60 fps frame, restartAmount reaches 1.25 in about 32
                    // frames. The level is reloaded at the peak and the value then falls back to
                    // 0.
                    if (restartAmount > 1.25f) {

                        restartAmount = 1.25f;
                        resetLevel = true;
                        restarted = true;
                    }
                } else {

                    restartAmount -= (RESTART * f);

                    if (restartAmount < 0) {
                        restartAmount = 0;
                        restarting = false;
                        restarted = false;
                        buttons.setPressable(true);
                        active = true;
                    }
                }

                // restartAlpha follows restartAmount but is capped at 1, so the screen stays fully
                // covered while the value is between 1 and 1.25.
                if (restartAmount > 1) {
                    restartAlpha = 1;
                } else {
                    restartAlpha = restartAmount;
                }

            } else if (fading) {

                adTimer = ADTIME;

                active = false;
                buttons.setPressable(false);

                // The fade-out half adds 0.02 per frame and lowers both music tracks with
                // fadeAlpha capped at 0.8. In quickFlash mode it adds a further 0.04 (0.06 in
                // total) and leaves the music alone.
                if (!fadeDone) {
                    fadeAlpha += (FADE);
                    if (!quickFlash) {
                        float hold;
                        if (fadeAlpha > 0.8f) {
                            hold = 0.8f;
                        } else {
                            hold = fadeAlpha;
                        }
                        AssetLoader.titleMusic.setVolume(TITLEVOLUME * (1 - hold));
                        AssetLoader.levelMusic[settings.getMusicTrack()].setVolume(LEVELVOLUME * (1 - hold));
                    } else {
                        fadeAlpha += (FADE * 2);
                    }

                    // The fade-out ends at 1.25. A quickFlash applies the pending orientation
                    // change; any other fade switches to fadeGoal and raises resetLevel.
                    if (fadeAlpha >= 1.25f) {

                        fadeAlpha = 1.25f;
                        fadeDone = true;

                        if (quickFlash) {
                            if (changeOrientation == 1) {
                                settings.setPortrait(true);
                            } else if (changeOrientation == 2) {
                                settings.setPortrait(false);
                            } else if (changeOrientation == 3) {
                                settings.setFlipped(true);
                            } else if (changeOrientation == 4) {
                                settings.setFlipped(false);
                            }
                        } else {
                            // A locked level: the score is checked and the renderer and buttons
                            // are shifted left by one screen width. The matching message is shown
                            // once the fade-in finishes.
                            if (notUnlocked) {
                                checkHighScore();
                                GameRenderer.instance.shiftGoal = -1;
                                GameRenderer.instance.xShift = -1 * GameRenderer.instance.screenWidth;
                                buttons.shift(-1 * GameRenderer.instance.screenWidth);
                            }

                            level = fadeGoal;

                            resetLevel = true;
                        }
                    }

                } else {

                    // The fade-in subtracts 0.013 per frame until the title has been reached once,
                    // then 0.02. quickFlash subtracts a further 0.04. The first fade from 1.25 at
                    // 0.013 takes about 97 frames.
                    if (titleLoaded) {
                        fadeAlpha -= FADE;
                    } else {
                        fadeAlpha -= BEGINFADE;
                    }
                    if (quickFlash) {
                        fadeAlpha -= FADE * 2;
                    }

                    // Before the title has loaded, title music is started once, if music is
                    // enabled, and its volume rises as the fade clears.
                    if (!titleLoaded) {
                        if (!musicStarted) {
                            if (settings.isMusicEnabled() && !titleLoaded) {
                                AssetLoader.titleMusic.setLooping(true);
                                AssetLoader.titleMusic.play();
                                currentMusic = AssetLoader.titleMusic;
                                musicStarted = true;
                            }
                        }
                        if (musicStarted) {
                            float hold;
                            if (fadeAlpha > 0.8f) {
                                hold = 0.8f;
                            } else {
                                hold = fadeAlpha;
                            }
                            AssetLoader.titleMusic.setVolume(TITLEVOLUME * (1 - hold));

                        }
                    } else {
                        if (titleLoaded && !quickFlash) {
                            float hold;
                            if (fadeAlpha > 0.8f) {
                                hold = 0.8f;
                            } else {
                                hold = fadeAlpha;
                            }
                            AssetLoader.titleMusic.setVolume(TITLEVOLUME * (1 - hold));
                            AssetLoader.levelMusic[settings.getMusicTrack()].setVolume(LEVELVOLUME * (1 - hold));
                        }
                    }

                    // When the fade-in completes, buttons are refreshed. A level other than 0
                    // becomes playable and shows its instruction, and any pending won-game or
                    // locked-level message is opened.
                    if (fadeAlpha <= 0) {
                        if (quickFlash) {
                            quickFlash = false;
                            changeOrientation = 0;
                        }

                        fadeAlpha = 0;
                        fading = false;

                        if (!buttonsStarted) {
                            buttonsStarted = true;
                        }

                        buttons.updateActive();
                        if (level != 0) {
                            active = true;
                            levelMessage(false);
                        }
                        creditsShift = false;
                        if (gameWon) {
                            message.newMessage("Whoa you're pretty cool. We hope you enjoyed our game! Please consider rating us " + (settings.getPlatform() == 1 ? "in the Play Store" : "on iTunes") + ".\nThanks for playing!", "K bye");
                            Message.gameWon = true;
                            gameWon = false;
                            creditsShift = true;
                        } else if (notUnlocked) {
                            message.newMessage("Finish all the earlier levels to unlock that one.", getConfirmMessage());
                            notUnlocked = false;
                        }

                        buttons.setPressable(true);
                        titleLoaded = true;
                    }

                }
            }

            // Ball and newton audio is updated every frame, even while input is blocked.
            ball.updateAudio(delta);

            for (int i = 0; i < newtons.length; i++) {
                newtons[i].updateAudio(delta);
            }

            if (active) {
                if (settings.isSoundEnabled()) {
                    // The rolling loop paused on an inactive frame is resumed once the ball moves
                    // again.
                    if (ball.isMoving() && audioPaused) {
                        AssetLoader.ballRolling.resume(moveId);
                        AssetLoader.ballRolling.setLooping(moveId, true);
                        audioPaused = false;
                    }
                }

                // A collision in newtonCollision sets newtonTemp. The loop then runs another pass,
                // updating the ball and newtons again with the same delta, until a pass ends with
                // no collision.
                t = 0;

                // Repeat while collisions keep passing movement on to another ball
                do {
                    newtonTemp = false;

                    ball.update(delta * 60);

                    if (!newtonTemp) {
                        for (int i = 0; i < newtons.length; i++) {
                            newtons[i].update(delta * 60);

                            // Setting i to the array length stops this pass at the first
                            // collision; the remaining newtons update in the next pass.
                            if (newtonTemp) {
                                i = newtons.length;
                            }
                        }
                    }
                    t++;
                } while (newtonTemp);

                // A chain of collisions sets newtonWait to 5. It then counts down by one per frame
                // to a floor of -5.
                if (t > 1) {
                    newtonWait = 5;
                }

                newtonTemp = false;

                if (newtonWait > -5) {
                    newtonWait--;
                }

                // After a collision, each newton's snapshot cell is compared with its current
                // cell. A -1 snapshot means it was moving and has now stopped; otherwise it has
                // left its old cell, which is marked for the circuit, gets its live wires restored
                // from iWire, and has its source flag recomputed.
                if (newtonClick) {
                    int newtonLocs[][] = getNewtonLocations();
                    for (int i = 0; i < newtons.length; i++) {
                        System.out.println(iNewtons[i][0] + " " + iNewtons[i][1] + " sassafrass " + newtonLocs[i][0] + " " + newtonLocs[i][1]);
                        if (iNewtons[i][0] != newtonLocs[i][0] || iNewtons[i][1] != newtonLocs[i][1]) {
                            if (iNewtons[i][0] == -1) {
                                System.out.println("NEWTON STOPPED " + newtonLocs[i][0] + " " + newtonLocs[i][1]);
                                if (overrideNewtonWire(newtonLocs[i][0], newtonLocs[i][1])) {
                                    System.out.println("avoiding doing stupid");
                                }
                            } else {
                                updateWire(iNewtons[i][0], iNewtons[i][1]);

                                copyWire(wire[iNewtons[i][0]][iNewtons[i][1]], iWire[iNewtons[i][0]][iNewtons[i][1]]);

                                circuit.setSourceBlock(iNewtons[i][0], iNewtons[i][1], circuit.isSource(iNewtons[i][0], iNewtons[i][1]));

                                System.out.println("NEWTON MOVED " + iNewtons[i][0] + " " + iNewtons[i][1]);
                            }
                        }
                    }
                    // The snapshot is refreshed so the next collision is compared against the
                    // current cells.
                    iNewtons = getNewtonLocations();

                    // Whichever body is now moving gets the newton grab value, and a click is
                    // played panned to its column; only the first moving newton is handled.
                    if (ball.isMoving()) {
                        ball.setGrab(ball.getNEWTONGRAB());
                        if (settings.isSoundEnabled()) {
                            AssetLoader.newtonClick.play(1, 1, positionSoundBlock(ball.getBlockX()));
                        }
                    } else {
                        for (int i = 0; i < newtons.length; i++) {
                            if (newtons[i].isMoving()) {
                                ball.setPolarity(-1);
                                newtons[i].setGrab(ball.getNEWTONGRAB());

                                if (settings.isSoundEnabled()) {
                                    AssetLoader.newtonClick.play(1, 1, positionSoundBlock(newtons[i].getBlockX()));
                                }
                                i = newtons.length;
                            }
                        }
                    }
                    newtonClick = false;
                }

                switches.update(delta);
                for (int i = 0; i < levers.length; i++) {
                    levers[i].update(delta);
                }
                circuit.update();

                // The level name timer only runs down while no message box is open, and parks at
                // -1 once it expires.
                if (showName >= 0 && !message.isActive()) {
                    showName -= delta;
                    if (showName <= 0) {
                        showName = -1;
                    }
                }

                // A particle whose update returns true is removed.
                for (int i = 0; i < particles.length; i++) {
                    if (particles[i].update(delta)) {
                        removeParticle(i);
                    }
                }

            } else {
                // When input is blocked and no victory is pending, the rolling loop is paused once
                // and audioPaused records it.
                if (!audioPaused && !victory) {
                    AssetLoader.ballRolling.pause(moveId);
                    audioPaused = true;
                }
            }

            // The needle aims at polarity times 90 degrees, e.g. -90 for polarity -1, and turns
            // using f so it keeps to 60 fps timing.
            needle.setTargetAngle(ball.getPolarity() * 90);
            needle.update(f);

            if (settings.isEDITORENABLED()) {
                editor.update();
            }

            // Reload step, run once per raised resetLevel. It clears moves, the move list,
            // particles and button presses, undoes the renderer shift unless a locked-level fade
            // is active, then loads a level or returns to the title for level 0.
            if (resetLevel) {

                moveList = "";

                if (!notUnlocked) {
                    GameRenderer.instance.shiftGoal = 0;
                    buttons.shift(GameRenderer.instance.xShift * -1);
                    GameRenderer.instance.xShift = 0;
                }

                buttons.resetLevelBatch();

                ballMoved = false;

                victory = false;
                moves = 0;

                // Levels past INTERNALLEVELS wrap back to 0, which takes the title branch below.
                if (level > INTERNALLEVELS) {
                    level = 0;
                }

                ball.setPolarity(-1);

                for (int i = 0; i < newtons.length; i++) {
                    newtons[i].setPolarity(-1);
                }

                buttons.updateActive();
                buttons.setPressedAll(false);
                pressButton = false;
                particles = new BlockParticle[0];

                if (level != 0) {

                    // Leaving the title stops its music and replaces the Music object with a new
                    // one from data/title.mp3.
                    if (AssetLoader.titleMusic.isPlaying()) {
                        AssetLoader.titleMusic.stop();
                        AssetLoader.titleMusic.dispose();
                        AssetLoader.titleMusic = Gdx.audio.newMusic(Gdx.files.internal("data/title.mp3"));
                    }

                    if (settings.isMusicEnabled()) {
                        // Level music only starts when it is not already the current track, at a
                        // volume reduced by the current fade.
                        if (!(currentMusic == AssetLoader.levelMusic[settings.getMusicTrack()])) {
                            AssetLoader.levelMusic[settings.getMusicTrack()].setLooping(true);
                            AssetLoader.levelMusic[settings.getMusicTrack()].play();
                            float hold;
                            if (fadeAlpha > 0.8f) {
                                hold = 0.8f;
                            } else {
                                hold = fadeAlpha;
                            }
                            AssetLoader.levelMusic[settings.getMusicTrack()].setVolume(LEVELVOLUME * (1 - hold));
                            currentMusic = AssetLoader.levelMusic[settings.getMusicTrack()];
                        }
                    }

                    if (iLevel != level) { // Only creates new level if the level is being changed
                        showName = NAMEWAIT;
                        GameRenderer.instance.nameAlpha = 1;
                        Random rn = new Random();
                        // Random sizes of 12 to 20 by 9 to 15. For levels up to INTERNALLEVELS,
                        // readLevel then replaces them with the stored size.
                        blocksX = 12 + (Math.abs(rn.nextInt() % 9));
                        blocksY = 9 + (Math.abs(rn.nextInt() % 7));

                        if (level <= INTERNALLEVELS) {
                            readLevel(level, false);
                        } else {
                            ball.setxStart(6);
                            ball.setyStart(4);
                            for (int i = 0; i < blocksX; i++) {
                                for (int j = 0; j < blocksY; j++) {
                                    if (i == ball.getxStart() && j == ball.getyStart()) {
                                        block[i][j] = 0;
                                    } else {
                                        if (rn.nextInt() % 3 == 0) {
                                            if (rn.nextInt() % 10 == 0) {
                                                block[i][j] = ((rn.nextInt() % 4) + 2);
                                            } else if (rn.nextInt() % 20 == 0) {
                                                block[i][j] = 6;
                                            } else {
                                                block[i][j] = 1;
                                            }
                                        } else {
                                            block[i][j] = 0;
                                        }
                                    }
                                }
                            }
                        }

                        // A changed level gets a new-level reset; reloading the same level only
                        // puts objects back at their starts.
                        resetObjects(true);
                    } else {
                        resetObjects(false);
                    }

                    GameRenderer.instance.loadLevel = true;

                    // Play resumes here unless a shift or restart is still in progress; those
                    // branches turn input back on when they finish.
                    if (!shifting && !restarting) {
                        active = true;
                    }
                } else {
                    // Level 0 is the title. The editor menu and block choice are reset, the level
                    // track is stopped and reloaded from data/levelN.mp3 (N is the track index
                    // plus one), and title music restarts if the title was already loaded.
                    editor.setMenu(0);
                    editor.setBlock(1);
                    buttons.updateActive();

                    if (AssetLoader.levelMusic[settings.getMusicTrack()].isPlaying()) {
                        AssetLoader.levelMusic[settings.getMusicTrack()].stop();
                        AssetLoader.levelMusic[settings.getMusicTrack()].dispose();
                        AssetLoader.levelMusic[settings.getMusicTrack()] = Gdx.audio.newMusic(Gdx.files.internal("data/level" + Integer.toString(settings.getMusicTrack() + 1) + ".mp3"));
                    }

                    if (settings.isMusicEnabled()) {
                        if (!(currentMusic == AssetLoader.titleMusic)) {
                            if (titleLoaded) {
                                AssetLoader.titleMusic.setLooping(true);
                                AssetLoader.titleMusic.play();

                                float hold;
                                if (fadeAlpha > 0.8f) {
                                    hold = 0.8f;
                                } else {
                                    hold = fadeAlpha;
                                }

                                AssetLoader.titleMusic.setVolume(TITLEVOLUME * (1 - hold));
                                currentMusic = AssetLoader.titleMusic;
                            }
                        }
                    }

                    buttons.setPressable(true);

                    // Any shift or restart still in progress is cancelled, and the needle is
                    // reset, so the title starts from a clean state.
                    shifting = false;
                    shiftDone = false;
                    restarting = false;
                    restarted = false;
                    active = false;
                    shiftAmount = 1;
                    shiftAlpha = 1;
                    restartAmount = 0;
                    restartAlpha = 0;
                    needle.reset();

                }

                // Remembering the loaded level here lets the next reset of the same number skip
                // reloading the grid.
                iLevel = level;
                resetLevel = false;
                buttons.setPressedAll(false);
            }
        } else {
            // Start-up countdown. 4 and 2 each take one frame, 3 loads scores, and 1 waits for a
            // touch. A touch already down on the frame the count arrives at a value other than 1
            // is ignored, so a new touch on a later frame is needed.
            boolean allowTouch = true;

            if (scoreLoaded != 1 && Gdx.input.justTouched()) {
                allowTouch = false;
            }

            if (scoreLoaded == 4 || scoreLoaded == 2) {
                scoreLoaded--;
            } else if (scoreLoaded == 3) {

                settings.loadScore();

                scoreLoaded--;

            }
            if (allowTouch && scoreLoaded == 1 && Gdx.input.justTouched()) {
                scoreLoaded--;

                // Reaching 0 loads the ad, and from the next frame on the game logic above runs.
                if (scoreLoaded == 0) {
                    settings.loadAd();
                }
            }

            // Title music is started at volume 0 only if music is on and the title has already
            // been reached.
            if (scoreLoaded == 0 && settings.isMusicEnabled() && titleLoaded) {
                AssetLoader.titleMusic.setLooping(true);
                AssetLoader.titleMusic.play();
                AssetLoader.titleMusic.setVolume(0);
                currentMusic = AssetLoader.levelMusic[settings.getMusicTrack()];
            }
        }
    }

    public String getConfirmMessage() {
        String messages[] = {"Yup", "Uh-huh", "K", "Sure", "Got it", "Yeah", "Cool", "Okay", "Cool", "Gotcha", "Alright", "Aye-aye"};
        Random rn = new Random();
        // nextInt() % length lies between -(length-1) and length-1, so its absolute value is
        // always a valid index; the other message pickers use the same method.
        int use = Math.abs(rn.nextInt() % messages.length);
        return messages[use];
    }

    public String getShowerThought() {
        String messages[] = {"Once you have a PhD, every appointment you go to becomes a doctor's appointment.", "Fat chance and slim chance mean the same thing.", "Mars is populated entirely by robots.", "Saying um is the human equivalent of buffering.", "A ton of people is literally 12 to 15 people.", "Burying a time capsule is essentially shipping a package to the future.", "Nothing is on fire. Fire is on things."};
        Random rn = new Random();
        int use = Math.abs(rn.nextInt() % messages.length);
        return messages[use];
    }

    public String getTip() {
        // While a score update is pending, this fixed line replaces the random tips.
        if (updateNeeded) {
            return "Your score needs to be updated. This may take a bit longer than usual.";
        } else {
            String messages[] = {"If you get stuck, try tracing a path back from the goal.", "Tired of music or sound effects? You can turn each off individually in the settings.", "There are no consequences for restarting a level. Don't be afraid to experiment.", settings.getPlatform() == 1?"You can change the screen orientation in the settings.":"Screen rotation settings will be coming for iOS soon.", "Like our games? Follow our twitter @Example_Games", "Looking for a challenge? Try to complete the levels in the least amount of moves possible.", "Mix up the soundtrack every now and again by changing the level music in the settings.", "Rate Magnemaze " + (settings.getPlatform() == 1 ? "in the Play Store" : "on iTunes") + " to help us make more games in the future!", "Swipe left and right to navigate the menu more quickly."};
            Random rn = new Random();
            int use = Math.abs(rn.nextInt() % messages.length);
            return messages[use];
        }
    }

    public String getYay() {
        String messages[] = {"Magn-amazing!", "Yay!", "Awesome!", "Nailed it!", "Perfect Score!", "Great job!", "You're the best!", "You're perfect!", "Golden!", "Not a move wasted!", "Impressive!", "Incredible!", "Yessss!"};
        Random rn = new Random();
        int use = Math.abs(rn.nextInt() % messages.length);
        return messages[use];
    }

    /**
     * Shows the level's instruction if it is non-empty and either the call comes from the editor
     * or the editor is off. The very first confirmation button reads "Okay"; later ones use a
     * random reply.
     */
    public void levelMessage(boolean fromEditor) {
        if ((fromEditor || !settings.isEditorOn()) && !instruction.equals("")) {
            if (!settings.isConfirmed()) {
                message.newMessage(instruction, "Okay");
                settings.setConfirmed(true);
            } else {
                message.newMessage(instruction, getConfirmMessage());
            }
        }
    }

    /**
     * True only when neither the ball nor any newton is moving.
     */
    public boolean isReady() {
        if (!ball.isMoving()) {
            for (int i = 0; i < newtons.length; i++) {
                if (newtons[i].isMoving()) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Handles a mover entering cell blockX, blockY. id >= 0 with the ball on that cell means a
     * newton hit the ball; id -1 means the ball hit a newton; otherwise a newton hit another
     * newton. It returns true whenever the cell is occupied and false when nothing is there. When
     * activate is still true, the mover stops and the target is pressed with the mover's polarity.
     */
    public boolean newtonCollision(int id, int blockX, int blockY, boolean activate) {
        if (id >= 0 && ball.getBlockX() == blockX && ball.getBlockY() == blockY) { // Ball hit by newton
            int bl = block[ball.getBlockX()][ball.getBlockY()];

            // A target on a switch cell (values 12 to 23) does not take the push when the switch
            // colour's current state equals the cell's offset. Example: value 17 is green with
            // offset 1, so a green switch state of 1 blocks the transfer, although the method
            // still returns true.
            if ((bl >= BLOCKS) && (bl < (BLOCKS * 2))) {
                int s, c;
                if (bl < 16) {
                    // Red Switch
                    s = switches.getRedSwitch();
                    c = bl - BLOCKS;
                } else if (bl < 20) {
                    // Green Switch
                    s = switches.getGreenSwitch();
                    c = bl - 16;
                } else {
                    // Blue Switch
                    s = switches.getBlueSwitch();
                    c = bl - 20;
                }

                if (s == c) {
                    activate = false;
                }
            }

            // newtonClick lets update run the cell and sound handling, and newtonTemp makes the
            // collision loop run another pass.
            if (activate) {
                newtons[id].setMoving(false);
                ball.press(newtons[id].getPolarity(), false);
                System.out.println("NEWTON " + id + " HIT BALL");
                newtonClick = true;
                newtonTemp = true;
            }
            return true;
        } else {
            // Only the first newton found on the cell is considered.
            if (id == -1) { // Ball hit newton

                for (int i = 0; i < newtons.length; i++) {
                    if (blockX == newtons[i].getBlockX() && blockY == newtons[i].getBlockY()) {

                        int bl = block[newtons[i].getBlockX()][newtons[i].getBlockY()];

                        if ((bl >= BLOCKS) && (bl < (BLOCKS * 2))) {
                            int s, c;
                            if (bl < 16) {
                                // Red Switch
                                s = switches.getRedSwitch();
                                c = bl - BLOCKS;
                            } else if (bl < 20) {
                                // Green Switch
                                s = switches.getGreenSwitch();
                                c = bl - 16;
                            } else {
                                // Blue Switch
                                s = switches.getBlueSwitch();
                                c = bl - 20;
                            }

                            if (s == c) {
                                activate = false;
                            }
                        }

                        if (activate) {
                            ball.setMoving(false);
                            newtons[i].press(ball.getPolarity(), false);
                            System.out.println("BALL HIT NEWTON " + i);
                            newtonClick = true;
                            newtonTemp = true;
                        }
                        return true;
                    }
                }

            } else {
                // A newton can never collide with itself, because its own index is skipped.
                for (int i = 0; i < newtons.length; i++) {
                    if (i != id && (newtons[i].getBlockX() == blockX && newtons[i].getBlockY() == blockY)) {

                        int bl = block[newtons[i].getBlockX()][newtons[i].getBlockY()];

                        if ((bl >= BLOCKS) && (bl < (BLOCKS * 2))) {
                            int s, c;
                            if (bl < 16) {
                                // Red Switch
                                s = switches.getRedSwitch();
                                c = bl - BLOCKS;
                            } else if (bl < 20) {
                                // Green Switch
                                s = switches.getGreenSwitch();
                                c = bl - 16;
                            } else {
                                // Blue Switch
                                s = switches.getBlueSwitch();
                                c = bl - 20;
                            }

                            if (s == c) {
                                activate = false;
                            }
                        }

                        if (activate) {
                            newtons[id].setMoving(false);
                            newtons[i].press(newtons[id].getPolarity(), false);
                            newtonClick = true;
                            newtonTemp = true;
                            System.out.println("NEWTON " + id + " HIT NEWTON " + i);
                        }
                        return true;
                    }

                }
            }
        }
        return false;
    }

    public Rectangle getRect() {
        return rect;
    }

    public void resetLevel() {

    }

    public Buttons getButtons() {
        return buttons;
    }

    public Ball getBall() {
        return ball;
    }

    public Ball[] getNewtons() {
        return newtons;
    }

    public Settings getSettings() {
        return settings;
    }

    public Needle getNeedle() {
        return needle;
    }

    public int getPerfect() {
        return perfect;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public boolean isBallMoved() {
        return ballMoved;
    }

    public void setBallMoved(boolean ballMoved) {
        this.ballMoved = ballMoved;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public Switches getSwitches() {
        return switches;
    }

    public void setSwitches(Switches switches) {
        this.switches = switches;
    }

    /**
     * Packs the flags as bits: flag i adds 2^i. Example: [true, false, true, false, false] gives 1
     * + 4 = 5.
     */
    public int collapseArray(boolean make[]) {
        int c = 0;

        for (int i = 0; i < make.length; i++) {
            if (make[i]) {
                c += (int) Math.pow(2, i);
            }
        }

        return c;
    }

    /**
     * Unpacks w into arrayLength flags by testing powers of two from the highest down. Example: 5
     * with length 5 checks 16, 8, 4 (set, leaving 1), 2, 1 (set), giving flags 0 and 2. Any value
     * of 31 or more returns all five flags set.
     */
    public boolean[] expandArray(int arrayLength, int w) {
        boolean make[] = new boolean[arrayLength];
        int c = w;

        if (c == 0) {
            for (int i = 0; i < arrayLength; i++) {
                make[i] = false;
            }

            return make;
        }

        for (int i = arrayLength - 1; i >= 0; i--) {
            if (c >= (int) Math.pow(2, i)) {
                make[i] = true;
                c -= (int) Math.pow(2, i);
            } else {
                make[i] = false;
            }
        }

        return make;
    }

    /**
     * One [x, y] per newton in index order, with -1, -1 for a newton that is moving.
     */
    public int[][] getNewtonLocations() {
        int locations[][] = new int[newtons.length][2];

        for (int i = 0; i < newtons.length; i++) {
            if (newtons[i].isMoving()) {
                locations[i][0] = locations[i][1] = -1;
            } else {
                locations[i][0] = newtons[i].getBlockX();
                locations[i][1] = newtons[i].getBlockY();
            }
        }

        return locations;
    }

    /**
     * True when the cell's block value lies in the four values starting at getSWITCHBLOCKS() +
     * BLOCKS + 4.
     */
    public boolean overrideNewtonWire(int blockX, int blockY) {
        System.out.println("blockbendy " + block[blockX][blockY]);
        if (block[blockX][blockY] >= switches.getSWITCHBLOCKS() + BLOCKS + 4 && block[blockX][blockY] < switches.getSWITCHBLOCKS() + BLOCKS + 8) {
            return true;
        }
        return false;
    }


    /**
     * Opens a two-button message and sets Message.wrongPerfect, which marks the message as this
     * report prompt.
     */
    public void wrongPerfect() {
        message.newMessage("Oops! You solved the puzzle in less moves than we thought possible. Would you mind sending an email to us so we can fix it? We'll even write it for you!", "K", "Nah");
        Message.wrongPerfect = true;
    }

    /**
     * The subject carries the level name. The body lists appVersion, the stored perfect count, the
     * move count just achieved, and moveList.
     */
    public void sendEmail() {
        String subject = "Magnemaze Incorrect Perfect: " + levelName;
        String body = "\nApp Version: " + appVersion + "\nCurrent Perfect: " + Integer.toString(perfect) + "\nCorrect Perfect: " + Integer.toString(moves) + "\n\nMove Combination:\n" + moveList;
        settings.sendEmail("support@studio.example", subject, body);
    }

    /**
     * One [x, y] per lever in array order.
     */
    public int[][] getLeverLocations() {
        int locations[][] = new int[levers.length][2];

        for (int i = 0; i < levers.length; i++) {
            locations[i][0] = levers[i].getX();
            locations[i][1] = levers[i].getY();
        }

        return locations;
    }

    public Lever[] getLevers() {
        return levers;
    }

    public void setLevers(Lever[] levers) {
        this.levers = levers;
    }

    public Circuit getCircuit() {
        return circuit;
    }

    public void setCircuit(Circuit circuit) {
        this.circuit = circuit;
    }

    /**
     * Copies the first five flags from use into replace in place and returns replace. Both arrays
     * need at least five entries.
     */
    public boolean[] copyWire(boolean[] replace, boolean[] use) {
        for (int i = 0; i < 5; i++) {
            replace[i] = use[i];
        }

        return replace;
    }

    public int[][] getiNewtons() {
        return iNewtons;
    }

    public void setiNewtons(int[][] iNewtons) {
        this.iNewtons = iNewtons;
    }

    public boolean isNewtonClick() {
        return newtonClick;
    }

    public void setNewtonClick(boolean newtonClick) {
        this.newtonClick = newtonClick;
    }
}
