/*
 * Runs one play session: each frame either draws the pause menu or advances the round. In the
 * round it draws the level, the player, two pooled 15-shot guns, a ring of glass panes and four
 * 500-furbal pools. It then updates the score and health HUD, resolves collisions and switches to
 * the lose or win screen. Pools are never resized; objects are revived in place instead. Shared
 * state lives in static fields (HF.Score, HF.Health, Global flags, Player fire flags), so this
 * screen and the other classes read and change the same values. update() runs last in each
 * unpaused render, so gameTimer counts only unpaused frames.
 */
package com.ld50.game;

import Global.Global;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.Bullet;
import entities.Furbal;
import entities.Gunfire;
import entities.PausePerson;
import entities.Player;

import java.util.Iterator;

import levelGen.Glass;
import levelGen.Level;

import u.UsefulMethods;

/**
 * Lifecycle: the constructor builds every object and loads sounds, show() installs keyboard and
 * mouse handling and starts music, and render() drives each frame. render() also calls dispose()
 * on this screen just before handing over to the lose or win screen.
 */
public class GameScreen implements Screen {
    final HF game;

    //music and sound
    private Music levelMusic;

    //camera and viewport
    private OrthographicCamera camera;
    /**
     * FitViewport of sw by sh world units; the HUD offsets 720 and 360 in render() are half of
     * these sizes, typed in directly.
     */
    private Viewport vport;
    //Player
    private Player player;

    int currentFrame = 1;
    int MAX_FRAMES = 5;


    //levelGeneration
    private Level level;

        /**
         * Read only in the constructor to size the viewport; changing them does not move the HUD,
         * which uses the fixed 720 and 360.
         */
        public int sw = 1440;
        public int sh = 720;
    /**
     * Number of frames update() shakes the camera once the player is dying; after it reaches 0 the
     * camera stays where the last shake left it.
     */
    private int cameraMoveTimer = 25;





    //Glass

    private Array<Glass> glassTop;
    /**
     * The four side rows plus the four corner panes form a square ring centred on the origin. Both
     * collision methods read and change each pane's health.
     */
    private Array<Glass> glassBottom;
    private Array<Glass> glassLeft;
    private Array<Glass> glassRight;

    /**
     * Corner panes are single objects, so each collision method tests them one by one after the
     * side rows.
     */
    private Glass glassBottomRight;
    private Glass glassBottomLeft;
    private Glass glassUpperLeft;
    private Glass glassUpperRight;


    //Bullets and furbals
    private Array<Bullet> bullets;
    /**
     * Fixed pools of 500 per side. A furbal is reused by reviving it when it is dead, so at most
     * 500 per side can be alive at once.
     */
    private Array<Furbal> furbalsRight;
    private Array<Furbal> furbalsLeft;
    private Array<Furbal> furbalsTop;
    private Array<Furbal> furbalsBottom;

    /**
     * Second gun, same size as the first; slot d of a bullet pool always pairs with slot d of its
     * gunfire pool.
     */
    private Array<Bullet> bullets2;
    private Array<Gunfire> gunfires;
    private Array<Gunfire> gunfires2;

    /**
     * Cursor position in world coordinates, recomputed each unpaused frame so both guns aim at it.
     */
    private Vector3 mousePosition;

    //PausePerson
    private PausePerson pp;
    /**
     * enter plays when ESC pauses the game, enter2 on every other ESC step; both are skipped when
     * SetVolumeToZero is set.
     */
    private Sound enter;
    private Sound enter2;

    /**
     * Ten variants, one of which is picked at random per glass hit by
     * playRandomGlassPanelHitSound.
     */
    private Sound glassPaneHit, glassPaneHit2, glassPaneHit3, glassPaneHit4,
            glassPaneHit5, glassPaneHit6, glassPaneHit7, glassPaneHit8,
            glassPaneHit9, glassPaneHit10;

    /**
     * Played at volume 0.1 each time a bullet touches a live pane.
     */
    private Sound hit;
    private Sound death;
    /**
     * Frames of dying countdown after health reaches zero; it also decides between the lose screen
     * (countdown finished) and the win screen (countdown not finished).
     */
    private int isDeadTimer = 40;

    //Furball spawning
    private int numberOfLeftFurbals, numberOfRightFurbals, numberOfTopFurbals, numberOfBottomFurbals;
    /**
     * Spawn timers start at 0, so each side queues its first 2 furbals on the first unpaused
     * frame.
     */
    private int leftFurbalSpawnTimer, rightFurbalSpawnTimer, topFurbalSpawnTimer, bottomFurbalSpawnTimer;
    /**
     * Frames between two queue increments per side; they shrink during play, so furbals arrive
     * faster.
     */
    private int rateOfLeftFurbalSpawns=100,
            rateOfRightFurbalSpawns=100, rateOfTopFurbalSpawns=100, rateOfBottomFurbalSpawns=100;
    /**
     * Drawn per screen instance from 80 to 250 inclusive. Each side's rate drops by 1 whenever
     * gameTimer is a multiple of its modulo, frame 0 included. With modulo 100 the rate hits 0 at
     * gameTimer 9900; with 80 it hits 0 at 7920.
     */
    private int rightModulo = MathUtils.random(80, 250),
            leftModulo = MathUtils.random(80, 250),
            topModulo = MathUtils.random(80, 250),
            bottomModulo = MathUtils.random(80, 250);
    /**
     * Counts frames, not seconds; if frames come at 60 per second, 10001 frames is about 167
     * seconds.
     */
    private int gameTimer = 0;
    /**
     * Set once gameTimer reaches 10001 and never cleared; it selects the win path and recolours
     * the goal text.
     */
    private boolean goal;

    /**
     * Builds every object but does not start the music; that happens in show(). HF.Score is reset
     * here, HF.Health is not.
     */
    public GameScreen(final HF game) {
        this.game = game;

        camera = new OrthographicCamera();
        vport = new FitViewport(sw, sh, camera);

         level = new Level(27, 16);

        //Player
        player = new Player((int) Global.P.x, (int)Global.P.y);


        //Level data

        AddInAllTheGlass();

        //music and sound

        levelMusic = Gdx.audio.newMusic(Gdx.files.internal("menu.ogg"));
        // Looping is set here; playback itself starts in show() unless music is paused globally.
        levelMusic.setLooping(true);


        // Centres the camera on (720, 360) for the first frame; update() moves it onto the player
        // afterwards.
        camera.position.set(vport.getWorldWidth() / 2, vport.getWorldHeight() / 2, 0);

        furbalsLeft = new Array<Furbal>();
        // Pool objects start at (9000, 9000), far outside the ring that spans -640 to 640. The
        // direction string matches the one passed again to SpawnFurbal for this pool.
        for (int x = 0; x < 500; x++) {
            furbalsLeft.add(new Furbal(9000, 9000, "right"));
        }
        furbalsTop = new Array<Furbal>();
        for (int x = 0; x < 500; x++) {
            furbalsTop.add(new Furbal(9000, 9000, "down"));
        }
        furbalsBottom = new Array<Furbal>();
        for (int x = 0; x < 500; x++) {
            furbalsBottom.add(new Furbal(9000, 9000, "up"));
        }
        furbalsRight = new Array<Furbal>();
        for (int x = 0; x < 500; x++) {
            furbalsRight.add(new Furbal(9000, 9000, "left"));
        }

        // Fifteen slots per gun; one trigger fires every slot on the same frame.
        bullets = new Array<Bullet>();
        for (int x = 0; x < 15; x++) {
            bullets.add(new Bullet(10000, 10000));
        }
        gunfires = new Array<Gunfire>();
        for (int x = 0; x < 15; x++) {
            gunfires.add(new Gunfire(10000, 10000));
        }

        bullets2 = new Array<Bullet>();
        for (int x = 0; x < 15; x++) {
            bullets2.add(new Bullet(10000, 10000));
        }
        gunfires2 = new Array<Gunfire>();
        for (int x = 0; x < 15; x++) {
            gunfires2.add(new Gunfire(10000, 10000));
        }



        // Score restarts with every new GameScreen.
        HF.Score = 0;

        glassPaneHit = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit.ogg"));
        glassPaneHit2 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit2.ogg"));
        glassPaneHit3 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit3.ogg"));
        glassPaneHit4 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit4.ogg"));
        glassPaneHit5 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit5.ogg"));
        glassPaneHit6 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit6.ogg"));
        glassPaneHit7 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit7.ogg"));
        glassPaneHit8 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit8.ogg"));
        glassPaneHit9 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit9.ogg"));
        glassPaneHit10 = Gdx.audio.newSound(Gdx.files.internal("sfx/glassPaneHit10.ogg"));
        hit = Gdx.audio.newSound(Gdx.files.internal("sfx/hit.ogg"));
        death = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));

        // PausePerson
        pp = new PausePerson(Gdx.graphics.getWidth() - 1010f, Gdx.graphics.getHeight() - 240f);
        enter = Gdx.audio.newSound(Gdx.files.internal("sfx/enter.ogg"));
        enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/enter2.ogg"));
    }

    /**
     * Builds 62 panes: 19 in each of the top and bottom rows, 10 in each side column, plus 4
     * corners at the ring's corners (±640, ±640).
     */
    private void AddInAllTheGlass() {
        float tw = 640, th = 640;
        float offsetX = 64, offsetY = 64; // from the corners
        glassTop = new Array<>();
        // x runs from -576 to 576 in steps of 64, giving (1152 / 64) + 1 = 19 panes; the 64 offset
        // keeps rows clear of the corner panes.
        for(float x = -tw + offsetX; x <= tw - offsetX; x += 64) {
            glassTop.add(new Glass(x, th,Glass.State.UP));
        }
        glassBottom = new Array<>();
        for(float x = -tw + offsetX; x <= tw - offsetX; x += 64) {
            glassBottom.add(new Glass(x, -th, Glass.State.DOWN));
        }


        glassLeft = new Array<>();
        // Side columns step by 128, giving (1152 / 128) + 1 = 10 panes from -576 to 576.
        for(float y = -th + offsetY; y <= th - offsetY; y += 128) {
            glassLeft.add(new Glass(-tw, y, Glass.State.LEFT));
        }

        glassRight = new Array<>();
        for(float y = -th + offsetY; y <= th - offsetY; y += 128) {
            glassRight.add(new Glass(tw, y,Glass.State.RIGHT));
        }

        glassBottomRight = new Glass(tw, -th,Glass.State.BOTTOMRIGHT);
        glassBottomLeft = new Glass(-tw, -th, Glass.State.BOTTOMLEFT);
        glassUpperLeft = new Glass(-tw, th,Glass.State.UPPERLEFT);
        glassUpperRight = new Glass(tw, th,Glass.State.UPPERRIGHT);


    }

    /**
     * Draws the top row, both sides and the upper corners. render() calls it after the furbals so
     * these panes cover them, while the bottom row and lower corners are drawn earlier and sit
     * beneath the furbals.
     */
    private void RenderAllTheGlass(HF game, OrthographicCamera camera, float dt) {

        //top
        for(int d = 0; d < glassTop.size; d++)  {
            glassTop.get(d).render(game, camera, dt);
        }
        //left
        for(int d = 0; d < glassLeft.size; d++) {
            glassLeft.get(d).render(game, camera, dt);
        }
        //right
        for(int d = 0; d < glassRight.size; d++) {
            glassRight.get(d).render(game, camera, dt);
        }
        //upper right and upper left
        glassUpperRight.render(game, camera, dt);
        glassUpperLeft.render(game, camera, dt);

    }

    /**
     * Called at the end of each unpaused render(), so the new camera position and gameTimer take
     * effect on the next frame's drawing.
     */
    public void update(float dt) {

        if(player.isDying) {
            // The shake is capped at cameraMoveTimer frames in total, even though isDying stays
            // set.
            if(cameraMoveTimer > 0) {
                cameraMoveTimer--;
                UsefulMethods.MoveCameraAroundRandomly(camera);
            }
        } else {
                // The int cast snaps the camera to whole world units.
                camera.position.x = (int) player.rect.x;
                camera.position.y = (int) player.rect.y;
        }
        gameTimer++;
        camera.update();
    }

    @Override
    public void show() {
        // Replaces the input processor each time this screen is shown; both handlers return true,
        // marking every event as handled.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keyCode) {
                // ESC steps are tried in order, and only the first match runs. If not paused, it
                // pauses. If waiting for a key, that wait is cancelled. If in key bindings, it
                // leaves them. Otherwise it unpauses.
                if (keyCode == Keys.ESCAPE && !Global.IsPaused) {
                    if (!Global.SetVolumeToZero) {
                        enter.play(2);
                    }
                    Global.IsPaused = true;
                } else if (keyCode == Keys.ESCAPE && Global.IsPaused && Global.IsKeyBindings && Global.IsSetKey) {
                    if (!Global.SetVolumeToZero) {
                        enter2.play(2);
                    }
                    Global.IsSetKey = false;
                } else if (keyCode == Keys.ESCAPE && Global.IsPaused && Global.IsKeyBindings) {
                    if (!Global.SetVolumeToZero) {
                        enter2.play(2);
                    }
                    Global.IsKeyBindings = false;
                    pp.IsSwitchingToKeyBindings = true;
                } else if (keyCode == Keys.ESCAPE && Global.IsPaused) {
                    if (!Global.SetVolumeToZero) {
                        enter2.play(2);
                    }
                    Global.IsPaused = false;
                }
                //setting movement key variables
                if (Global.IsSetKey) {
                    // Because the ESC branch has already cleared IsSetKey, ESC cancels the wait
                    // instead of being stored; any other key pressed while IsSetKey is set is
                    // stored.
                    Global.KeycodeSet = keyCode;
                }
                return true;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                if (Global.IsSetKey && Global.IsPaused) {
                    // Mouse button codes are stored in the same KeycodeSet as key codes, and only
                    // while paused.
                    Global.KeycodeSet = button;
                }
                return true;
            }

        });

        // Volume is reset to full each time the screen is shown.
        levelMusic.setVolume(1);
        if (!Global.IsMusicPaused) {
            levelMusic.play();
        }

    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Paused frames move the camera to the screen centre and draw only the menu; update(),
        // spawning and collisions are skipped, so gameTimer and all timers freeze.
        if (Global.IsPaused == true) {
            camera.position.y = (Gdx.graphics.getHeight())  * .5f;
            camera.position.x = (Gdx.graphics.getWidth())  * .5f;
            camera.update();
            pp.RenderEntirePauseMenu(delta, game, game.font, levelMusic, camera);

        } else {
            level.render(game, camera);

            game.batch.setColor(player.color);
                // Drawn 24 units left and 4 down from the player's rect origin, tinted by
                // player.color.
                game.batch.draw(player.getFrame(delta, camera), player.rect.x - 24, player.rect.y - 4);



            //bullets
            mousePosition = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));

            // 1st gun

            Player.outOfAmmo1 = true;
            // All 15 slots fire in one pass. The first set flag among Player.r, l, u and d picks
            // the offset ranges. If none is set, nothing fires, but firesGun is still cleared
            // after the last slot.
            for (int d = 0; d < bullets.size; d++) {
                if(Player.firesGun) {
                if(Player.r) {
                        // Each slot draws its own random offset from Global.P, so a volley spreads
                        // out while every bullet heads toward mousePosition.
                        bullets.get(d).FireBullet(Global.P.x + MathUtils.random(40, 80), Global.P.y+MathUtils.random(20, 50), mousePosition.x, mousePosition.y);
                        gunfires.get(d).FireBullet(Global.P.x + MathUtils.random(40, 80), Global.P.y + MathUtils.random(1, 40));
                    } else if(Player.l) {
                    bullets.get(d).FireBullet(Global.P.x + MathUtils.random(10, 30), Global.P.y+MathUtils.random(20, 50), mousePosition.x, mousePosition.y);
                    gunfires.get(d).FireBullet(Global.P.x + MathUtils.random(-40, -20), Global.P.y + MathUtils.random(1, 40));
                }
                    else if(Player.u) {
                        bullets.get(d).FireBullet(Global.P.x + MathUtils.random(10, 40), Global.P.y+MathUtils.random(30, 70), mousePosition.x, mousePosition.y);
                        gunfires.get(d).FireBullet(Global.P.x + MathUtils.random(-20, 30), Global.P.y + MathUtils.random(30, 70));
                    } else if(Player.d) {
                        bullets.get(d).FireBullet(Global.P.x + MathUtils.random(10, 40), Global.P.y+MathUtils.random(1, 40), mousePosition.x, mousePosition.y);
                        gunfires.get(d).FireBullet(Global.P.x + MathUtils.random(-20, 30), Global.P.y + MathUtils.random(-40, -20));
                    }
                }
                // The flag is cleared only after the last slot has been handled, so one trigger
                // fires the whole pool at once. outOfAmmo1 is set before the loop, then cleared
                // again on this same frame if any bullet is dead.
                if (d+1 == bullets.size) {
                    Player.firesGun = false;
                }
                // Rendering happens every frame for every slot, fired or not.
                game.batch.setColor(bullets.get(d).color);
                bullets.get(d).render(game, delta);
                game.batch.setColor(gunfires.get(d).color);
                gunfires.get(d).render(game, delta);
                if (bullets.get(d).isDead) {
                    Player.outOfAmmo1 = false;
                }
            }


            // 2nd gun

            Player.outOfAmmo2 = true;
            // Same volley logic as the first gun, with its own trigger flag, pools and out-of-ammo
            // flag.
            for (int d = 0; d < bullets2.size; d++) {
                if(Player.firesGun2) {
                    if(Player.r) {
                        bullets2.get(d).FireBullet(Global.P.x + MathUtils.random(40, 80), Global.P.y+MathUtils.random(20, 50), mousePosition.x, mousePosition.y);
                        gunfires2.get(d).FireBullet(Global.P.x + MathUtils.random(40, 80), Global.P.y + MathUtils.random(1, 40));
                    } else if(Player.l) {
                        bullets2.get(d).FireBullet(Global.P.x + MathUtils.random(10, 30), Global.P.y+MathUtils.random(20, 50), mousePosition.x, mousePosition.y);
                        gunfires2.get(d).FireBullet(Global.P.x + MathUtils.random(-40, -20), Global.P.y + MathUtils.random(1, 40));
                    }
                    else if(Player.u) {
                        bullets2.get(d).FireBullet(Global.P.x + MathUtils.random(10, 40), Global.P.y+MathUtils.random(30, 70), mousePosition.x, mousePosition.y);
                        gunfires2.get(d).FireBullet(Global.P.x + MathUtils.random(-20, 30), Global.P.y + MathUtils.random(30, 70));
                    } else if(Player.d) {
                        bullets2.get(d).FireBullet(Global.P.x + MathUtils.random(10, 40), Global.P.y+MathUtils.random(1, 40), mousePosition.x, mousePosition.y);
                        gunfires2.get(d).FireBullet(Global.P.x + MathUtils.random(-20, 30), Global.P.y + MathUtils.random(-40, -20));
                    }
                }
                if (d+1 == bullets2.size) {
                    Player.firesGun2 = false;
                }
                // Second-gun bullets are tinted plain white instead of their own color.
                game.batch.setColor(Color.WHITE);
                bullets2.get(d).render(game, delta);
                game.batch.setColor(gunfires2.get(d).color);
                gunfires2.get(d).render(game, delta);
                if (bullets2.get(d).isDead) {
                    Player.outOfAmmo2 = false;
                }
            }

            //Render glass

            //bottom
            for(int d = 0; d < glassBottom.size; d++)  {
                // The bottom row and lower corners are drawn before the furbals, so furbals appear
                // over them.
                glassBottom.get(d).render(game, camera, delta);
            }

            //bottom right
            glassBottomRight.render(game, camera, delta);
            //bottom left
            glassBottomLeft.render(game, camera, delta);

            //furbals

            if (topFurbalSpawnTimer <= 0) {
                // When the timer is at or below 0, two more furbals are queued and the timer
                // restarts at the current rate. With rate 100, the timer is set to 100 and drops
                // to 99 on the same frame. It reaches 0 after 99 more frames and queues again on
                // the 100th, so the period equals the rate.
                numberOfTopFurbals += 2;
                topFurbalSpawnTimer = rateOfTopFurbalSpawns;
            }
            if (topFurbalSpawnTimer > 0) {
                topFurbalSpawnTimer--;
            }
            // The rate has no lower bound. Once it is 1 or less, the timer is at or below 0 on
            // every frame and 2 furbals are queued per frame.
            if (gameTimer % topModulo == 0) {
                rateOfTopFurbalSpawns--;
            }
            for (int d = 0; d < furbalsTop.size; d++) {
                // Only dead furbals are revived, one per queued count. Queued counts that find no
                // dead slot carry over to later frames.
                if (furbalsTop.get(d).isDead && numberOfTopFurbals > 0) {
                    numberOfTopFurbals--;
                    furbalsTop.get(d).isDead = false;
                    furbalsTop.get(d).isDying = false;
                    furbalsTop.get(d).isDyingTimer = 100;
                    // Revival clears the death flags and restores isDyingTimer to 100. The furbal
                    // is then placed 1640 to 2140 units above Global.P and -704 to 640 units
                    // across from it.
                    furbalsTop.get(d).SpawnFurbal((int)Global.P.x + MathUtils.random(-704, 640), (int)Global.P.y + MathUtils.random(1640, 2140), "down");
                }
                game.batch.setColor(furbalsTop.get(d).color);
                furbalsTop.get(d).render(game, delta);
            }

            if (bottomFurbalSpawnTimer <= 0) {
                numberOfBottomFurbals += 2;
                bottomFurbalSpawnTimer = rateOfBottomFurbalSpawns;
            }
            if (bottomFurbalSpawnTimer > 0) {
                bottomFurbalSpawnTimer--;
            }

            if (gameTimer % bottomModulo == 0) {
                rateOfBottomFurbalSpawns--;
            }
            for (int d = 0; d < furbalsBottom.size; d++) {
                if (furbalsBottom.get(d).isDead && numberOfBottomFurbals > 0) {
                    numberOfBottomFurbals--;
                    furbalsBottom.get(d).isDead = false;
                    furbalsBottom.get(d).isDying = false;
                    furbalsBottom.get(d).isDyingTimer = 100;
                    // Bottom spawns mirror the top: 1640 to 2140 units below Global.P, moving up.
                    furbalsBottom.get(d).SpawnFurbal(((int)Global.P.x + MathUtils.random(-704, 640)), (int)Global.P.y + MathUtils.random(-2140, -1640), "up");
                }
                game.batch.setColor(furbalsBottom.get(d).color);
                furbalsBottom.get(d).render(game, delta);
            }

            if (rightFurbalSpawnTimer <= 0) {
                numberOfRightFurbals += 2;
                rightFurbalSpawnTimer = rateOfRightFurbalSpawns;
            }
            if (rightFurbalSpawnTimer > 0) {
                rightFurbalSpawnTimer--;
            }

            if (gameTimer % rightModulo == 0) {
                rateOfRightFurbalSpawns--;
            }
            for (int d = 0; d < furbalsRight.size; d++) {
                if (furbalsRight.get(d).isDead && numberOfRightFurbals > 0) {
                    numberOfRightFurbals--;
                    furbalsRight.get(d).isDead = false;
                    furbalsRight.get(d).isDying = false;
                    furbalsRight.get(d).isDyingTimer = 100;
                    // Right spawns sit 1640 to 2140 units right of Global.P and within ±640
                    // vertically, moving left.
                    furbalsRight.get(d).SpawnFurbal(((int)Global.P.x + MathUtils.random(1640, 2140)), (int)Global.P.y + MathUtils.random(-640, 640), "left");
                }
                game.batch.setColor(furbalsRight.get(d).color);
                furbalsRight.get(d).render(game, delta);
            }

            if (leftFurbalSpawnTimer <= 0) {
                numberOfLeftFurbals += 2;
                leftFurbalSpawnTimer = rateOfLeftFurbalSpawns;
            }
            if (leftFurbalSpawnTimer > 0) {
                leftFurbalSpawnTimer--;
            }

            if (gameTimer % leftModulo == 0) {
                rateOfLeftFurbalSpawns--;
            }
            for (int d = 0; d < furbalsLeft.size; d++) {
                if (furbalsLeft.get(d).isDead && numberOfLeftFurbals > 0) {
                    numberOfLeftFurbals--;
                    furbalsLeft.get(d).isDead = false;
                    furbalsLeft.get(d).isDying = false;
                    furbalsLeft.get(d).isDyingTimer = 100;
                    // Left spawns sit 1640 to 2140 units left of Global.P and within ±640
                    // vertically, moving right.
                    furbalsLeft.get(d).SpawnFurbal(((int)Global.P.x + MathUtils.random(-2140, -1640)), (int)Global.P.y + MathUtils.random(-640, 640), "right");
                }
                game.batch.setColor(furbalsLeft.get(d).color);
                furbalsLeft.get(d).render(game, delta);
            }


            //render all of the rest of the glass

            RenderAllTheGlass(game, camera, delta);

            game.font.setColor(Color.BLACK);
            // camera.position.x - 720 and camera.position.y + 360 are the view's left and top
            // edges for a 1440 by 720 view. Each label is drawn first in a dark offset copy, then
            // in white on top, giving a drop shadow.
            game.font.draw(game.batch, "Score: " + HF.Score, camera.position.x - 720 + 22, camera.position.y + 360 - 16);
            game.font.setColor(Color.WHITE);
            game.font.draw(game.batch, "Score: " + HF.Score, camera.position.x - 720 + 20, camera.position.y + 360 - 14);
            game.font.setColor(Color.BROWN);
            // Health uses three layers (brown, red, then white), each shifted 2 units, for a
            // thicker outline than the score.
            game.font.draw(game.batch, "Health: " + HF.Health, camera.position.x - 720 + 604, camera.position.y + 360 - 18);
            game.font.setColor(Color.RED);
            game.font.draw(game.batch, "Health: " + HF.Health, camera.position.x - 720 + 602, camera.position.y + 360 - 16);
            game.font.setColor(Color.WHITE);
            game.font.draw(game.batch, "Health: " + HF.Health, camera.position.x - 720 + 600, camera.position.y + 360 - 14);
            game.font.setColor(Color.BLACK);
            game.font.draw(game.batch, "GameTime: " + gameTimer, camera.position.x - 720 + 20, camera.position.y + 360 - 47);
            game.font.setColor(Color.BLUE);
            game.font.draw(game.batch, "GameTime: " +gameTimer, camera.position.x - 720 + 18, camera.position.y + 360 - 45);
            game.font.setColor(Color.BLACK);

            // The 10001 in this text is typed separately from the 10001 in the goal check below;
            // change both together.
            game.font.draw(game.batch, "Goal Time: 10001", camera.position.x - 720 + 20, camera.position.y + 360 - 77);
            // Purple until the goal is reached, yellow afterwards.
            if (!goal) {
                game.font.setColor(Color.PURPLE);
            }
            else {
                game.font.setColor(Color.YELLOW);
            }
            game.font.draw(game.batch, "Goal Time: 10001", camera.position.x - 720 + 18, camera.position.y + 360 - 75);

            game.font.setColor(Color.BLACK);
            // The batch is ended before collisions and screen switches, so no batch is open when
            // this screen is disposed.
            game.batch.end();

            //checking collisions
            checkFurbalsCollisions(furbalsTop);
            // Collisions are resolved after drawing, so their effects show on the next frame.
            // Furbal checks run before the bullet-glass checks.
            checkFurbalsCollisions(furbalsBottom);
            checkFurbalsCollisions(furbalsRight);
            checkFurbalsCollisions(furbalsLeft);
            checkBulletsCollisionsWithGlass(bullets);
            checkBulletsCollisionsWithGlass(bullets2);

            if(Gdx.input.isKeyJustPressed(Keys.Q)) {
            }
            // Lose needs health at zero, the 40-frame countdown spent and no goal. Health reaching
            // 0 on frame N leaves the timer at 0 after frame N+39, so this fires on frame N+40.
            if (HF.Health <= 0 && isDeadTimer <= 0 && !goal) {
                camera.position.y = 0;
                camera.position.x = 0;
                camera.update();
                // Lose and win cannot both fire in one frame: lose requires isDeadTimer at or
                // below 0 and win requires it above 0.
                dispose();
                game.setScreen(new LoseScreen(game));
            }
            // Each frame spent at zero health uses up one of the 40 countdown frames and plays the
            // death sound again, unless sound is off. It also puts the player into dying mode,
            // which starts the camera shake in update().
            if (HF.Health <= 0 && isDeadTimer > 0) {
                isDeadTimer--;
                if (!Global.SetVolumeToZero) {
                    death.play();
                }
                player.isDying = true;
            }
            // gameTimer is compared before update() increments it on this frame.
            if (gameTimer >= 10001) {
                goal = true;
            }
            // The win screen appears once goal is set, unless the dying countdown has already
            // run out.
            if (goal && isDeadTimer > 0) {
                camera.position.y = 0;
                camera.position.x = 0;
                camera.update();
                dispose();
                game.setScreen(new WinScreen(game));
            }

            // Runs last, after any screen switch on this frame; update() plays no sounds, so it is
            // unaffected by the disposal above.
            update(delta);
        }
    }

    /**
     * For each furbal, tests all 62 panes, both bullet pools and the player, every frame. canHit
     * is cleared on the first damaging hit. So a furbal overlapping several panes damages only the
     * first one checked, in the order top, bottom, left, right, then corners. isCollidingWithGlass
     * is still set for every overlapped pane.
     */
    public void checkFurbalsCollisions(Array<Furbal> furbals) {
        Iterator<Furbal> iter = furbals.iterator();
        while(iter.hasNext()) {
            Furbal furb = iter.next();

            // top side

            Iterator<Glass> iter2 = glassTop.iterator();
            while(iter2.hasNext()) {
                Glass gla = iter2.next();
                // Panes at health 0 are skipped, so furbals pass through broken glass.
                if (gla.health > 0 && furb.rect.overlaps(gla.rect)) {
                    furb.isCollidingWithGlass =  true;
                    if(furb.canHit) {
                        furb.canHit = false;
                        gla.health--;
                        playRandomGlassPanelHitSound(10);
                        // Each point of glass damage adds 2 to the score.
                        HF.Score+= 2;
                    }
                }
            }

            // bottom side

            Iterator<Glass> iter3 = glassBottom.iterator();
            while(iter3.hasNext()) {
                Glass gla = iter3.next();
                if (gla.health > 0 && furb.rect.overlaps(gla.rect)) {
                    furb.isCollidingWithGlass =  true;
                    if(furb.canHit) {
                        furb.canHit = false;
                        gla.health--;
                        playRandomGlassPanelHitSound(10);
                        HF.Score+= 2;
                    }
                }
            }

            //left side
            Iterator<Glass> iter4 = glassLeft.iterator();
            while(iter4.hasNext()) {
                Glass gla = iter4.next();
                if (gla.health > 0 && furb.rect.overlaps(gla.rect)) {
                    furb.isCollidingWithGlass =  true;
                    if(furb.canHit) {
                        furb.canHit = false;
                        gla.health--;
                        playRandomGlassPanelHitSound(10);
                        HF.Score+= 2;
                    }
                }
            }

            //right side
            Iterator<Glass> iter5 = glassRight.iterator();
            while(iter5.hasNext()) {
                Glass gla = iter5.next();
                if (gla.health > 0 && furb.rect.overlaps(gla.rect)) {
                    furb.isCollidingWithGlass =  true;
                    if(furb.canHit) {
                        furb.canHit = false;
                        gla.health--;
                        playRandomGlassPanelHitSound(10);
                        HF.Score+= 2;
                    }
                }
            }

            //bottom right
            if (glassBottomRight.health > 0 && furb.rect.overlaps(glassBottomRight.rect)) {
                furb.isCollidingWithGlass =  true;
                if(furb.canHit) {
                    furb.canHit = false;
                    glassBottomRight.health--;
                    playRandomGlassPanelHitSound(10);
                    HF.Score+= 2;
                }
            }

            //bottom left
            if (glassBottomLeft.health > 0 && furb.rect.overlaps(glassBottomLeft.rect)) {
                furb.isCollidingWithGlass =  true;
                if(furb.canHit) {
                    furb.canHit = false;
                    glassBottomLeft.health--;
                    playRandomGlassPanelHitSound(10);
                    HF.Score+= 2;
                }
            }

            // upper left

            if (glassUpperLeft.health > 0 && furb.rect.overlaps(glassUpperLeft.rect)) {
                furb.isCollidingWithGlass = true;
                if(furb.canHit) {
                    furb.canHit = false;
                    glassUpperLeft.health--;
                    playRandomGlassPanelHitSound(10);
                    HF.Score+= 2;
                }
            }

            // upper right

            if (glassUpperRight.health > 0 && furb.rect.overlaps(glassUpperRight.rect)) {
                furb.isCollidingWithGlass = true;
                if(furb.canHit) {
                    furb.canHit = false;
                    glassUpperRight.health--;
                    playRandomGlassPanelHitSound(10);
                    HF.Score+= 2;
                }
            }

            // Every overlapping bullet adds 1 point, so a furbal touched by 3 bullets in one frame
            // yields 3.
            Iterator<Bullet> iter6 = bullets.iterator();
            while(iter6.hasNext()) {
                Bullet bla = iter6.next();
                if(furb.rect.overlaps(bla.rect)) {
                    furb.isDying = true;
                    bla.isDead = true;
                    HF.Score++;
                }
            }

            Iterator<Bullet> iter7 = bullets2.iterator();
            while(iter7.hasNext()) {
                Bullet bla = iter7.next();
                if(furb.rect.overlaps(bla.rect)) {
                    furb.isDying = true;
                    bla.isDead = true;
                    HF.Score++;
                }
            }

            // The health above 0 guard keeps this method from lowering health below 0. Only a
            // furbal that is not yet dying does damage and costs 20 points, which can make the
            // score negative. Marking it dying afterwards stops it from hurting the player again
            // on later frames.
            if (HF.Health > 0 && furb.rect.overlaps(player.rect)) {
                if (!furb.isDying) {
                    HF.Health--;
                    if (!Global.SetVolumeToZero) {
                        // Six hurt sound variants are chosen by the player.
                        player.playRandomHurtSound(6);
                    }
                    HF.Score-= 20;
                }
                furb.isDying = true;
            }
        }
    }


    /**
     * Bullets repair the panes they touch, by 1 per bullet per frame, up to 11: a pane at 10
     * becomes 11, a pane at 11 stays 11. Panes at 0 are skipped, so broken glass is never repaired
     * and does not stop bullets.
     */
    public void checkBulletsCollisionsWithGlass(Array<Bullet> projectiles) {
        float vol = 0.1f;
        Iterator<Bullet> iter = projectiles.iterator();
        while(iter.hasNext()) {
            Bullet projectile = iter.next();

            // top side

            Iterator<Glass> iter2 = glassTop.iterator();
            while(iter2.hasNext()) {
                Glass gla = iter2.next();
                if (gla.health > 0 && projectile.rect.overlaps(gla.rect)) {
                    if (gla.health <  11) {
                        gla.health++;
                    }
                    projectile.isDead = true;
                    if (!Global.SetVolumeToZero) {
                        hit.play(vol);
                    }
                }
            }

            // bottom side

            Iterator<Glass> iter3 = glassBottom.iterator();
            while(iter3.hasNext()) {
                Glass gla = iter3.next();
                if (gla.health > 0 && projectile.rect.overlaps(gla.rect)) {
                    if (gla.health <  11) {
                        gla.health++;
                    }
                    projectile.isDead = true;
                    if (!Global.SetVolumeToZero) {
                        hit.play(vol);
                    }
                }
            }

            //left side
            Iterator<Glass> iter4 = glassLeft.iterator();
            while(iter4.hasNext()) {
                Glass gla = iter4.next();
                if (gla.health > 0 && projectile.rect.overlaps(gla.rect)) {
                    if (gla.health <  11) {
                        gla.health++;
                    }
                    projectile.isDead = true;
                    if (!Global.SetVolumeToZero) {
                        hit.play(vol);
                    }
                }
            }

            //right side
            Iterator<Glass> iter5 = glassRight.iterator();
            while(iter5.hasNext()) {
                Glass gla = iter5.next();
                if (gla.health > 0 && projectile.rect.overlaps(gla.rect)) {
                    if (gla.health <  11) {
                        gla.health++;
                    }
                    projectile.isDead = true;
                    if (!Global.SetVolumeToZero) {
                        hit.play(vol);
                    }
                }
            }

            //bottom right
            if (glassBottomRight.health > 0 && projectile.rect.overlaps(glassBottomRight.rect)) {
                if (glassBottomRight.health <  11) {
                    glassBottomRight.health++;
                }
                projectile.isDead = true;
                if (!Global.SetVolumeToZero) {
                    hit.play(vol);
                }
            }

            //bottom left
            if (glassBottomLeft.health > 0 && projectile.rect.overlaps(glassBottomLeft.rect)) {
                if (glassBottomLeft.health <  11) {
                    glassBottomLeft.health++;
                }
                projectile.isDead = true;
                if (!Global.SetVolumeToZero) {
                    hit.play(vol);
                }
            }

            // upper left

            if (glassUpperLeft.health > 0 && projectile.rect.overlaps(glassUpperLeft.rect)) {
                if (glassUpperLeft.health <  11) {
                    glassUpperLeft.health++;
                }
                projectile.isDead = true;
                if (!Global.SetVolumeToZero) {
                    hit.play(vol);
                }
            }

            // upper right

            if (glassUpperRight.health > 0 && projectile.rect.overlaps(glassUpperRight.rect)) {
                if (glassUpperRight.health <  11) {
                    glassUpperRight.health++;
                }
                projectile.isDead = true;
                if (!Global.SetVolumeToZero) {
                    hit.play(vol);
                }
            }
        }
    }

    /**
     * MathUtils.random(1, n) is inclusive at both ends. With n = 10 each variant has a 1 in 10
     * chance; with n above 10, draws above 10 play nothing. The draw happens even when sound is
     * muted.
     */
    public void playRandomGlassPanelHitSound(int numberOfSounds) {
        int randomSound = MathUtils.random(1, numberOfSounds);
        if (!Global.SetVolumeToZero) {
            if (randomSound == 1) {
                glassPaneHit.play();
            } else if (randomSound == 2) {
                glassPaneHit2.play();
            } else if (randomSound == 3) {
                glassPaneHit3.play();
            } else if (randomSound == 4) {
                glassPaneHit4.play();
            } else if (randomSound == 5) {
                glassPaneHit5.play();
            } else if (randomSound == 6) {
                glassPaneHit6.play();
            } else if (randomSound == 7) {
                glassPaneHit7.play();
            } else if (randomSound == 8) {
                glassPaneHit8.play();
            } else if (randomSound == 9) {
                glassPaneHit9.play();
            } else if (randomSound == 10) {
                glassPaneHit10.play();
            }
        }

    }

    /**
     * Releases the sounds, the music and the player. render() calls this just before switching
     * screens, so none of these may be used by this instance afterwards.
     */
    @Override
    public void dispose() {
        enter.dispose();
        enter2.dispose();
        levelMusic.dispose();
        hit.dispose();
        player.dispose();
                //glass
        glassPaneHit.dispose();
        glassPaneHit2.dispose();
        glassPaneHit3.dispose();
        glassPaneHit4.dispose();
        glassPaneHit5.dispose();
        glassPaneHit6.dispose();
        glassPaneHit7.dispose();
        glassPaneHit8.dispose();
        glassPaneHit9.dispose();
        glassPaneHit10.dispose();
        death.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the world; the next unpaused update() moves it
        // back onto the player.
        vport.update(width, height, true);
    }

    /**
     * In-game pausing is driven by Global.IsPaused through ESC, not by these lifecycle callbacks,
     * which are empty.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }
}
