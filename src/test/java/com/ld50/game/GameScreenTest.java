/*
 * Drives GameScreen through HF at 1/60 second per frame on libGDX's headless backend, with Mockito
 * mocks for GL, graphics, input, the sprite batch and the font. Each test first puts back the
 * static state in Global, Player and HF, because those statics outlive a test. Private GameScreen
 * fields are read by reflection. The collision methods are called directly to check how furbals,
 * bullets and panes interact, while other tests steer the mocked input to check firing, movement,
 * winning, losing and the pause menu.
 */
package com.ld50.game;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import Global.Global;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import entities.Bullet;
import entities.Furbal;
import entities.Player;

import java.lang.reflect.Field;

import levelGen.Glass;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

/** Plays GameScreen as HF runs it, on the headless backend with a mocked GL, batch and input. */
class GameScreenTest {
    static final float FRAME = 1 / 60f;
    HF game;
    GameScreen screen;
    Input input;

    @BeforeAll
    static void startHeadless() {
        new HeadlessApplication(new ApplicationAdapter() {});
    }

    @BeforeEach
    void newGame() {
        // Fresh mocks per test make stubbing and verify counts start empty; the 1440 by 720 size
        // is what camera unprojection reads to map mouse pixels to world units.
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        Gdx.input = input = mock(Input.class);
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(1440);
        when(Gdx.graphics.getHeight()).thenReturn(720);
        Global.P.setZero();
        // Menu flags, bindings, fire state and health are statics, so a test that changes them
        // would otherwise leak into the next one.
        Global.IsPaused = Global.IsKeyBindings = Global.IsSetKey = false;
        Global.MoveKeys = new int[] {Keys.W, Keys.A, Keys.S, Keys.D};
        Player.firesGun = Player.outOfAmmo1 = false;
        HF.Health = HF.StartHealth;
        game = new HF();
        // create() is never run, so the mocked batch and font take the place of real ones and
        // drawing only records calls.
        game.batch = mock(SpriteBatch.class);
        game.font = mock(BitmapFont.class);
        game.setScreen(screen = new GameScreen(game));
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        // The cast is unchecked, so asking for the wrong type fails only where the value is first
        // used.
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(screen);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen.render(FRAME);
        }
    }

    /** Clicks pause menu item i (the menu stands at 1440 - 1010, 720 - 240), then lets a frame pass. */
    void clickMenuItem(int i) {
        when(input.getX()).thenReturn(700);
        // The y steps 50 pixels per item to match the menu's 50-unit rows, and the click is
        // cleared before the second frame so it acts only once.
        when(input.getY()).thenReturn(185 + 50 * i);
        when(input.justTouched()).thenReturn(true);
        frames(1);
        when(input.justTouched()).thenReturn(false);
        frames(1);
    }

    static int alive(Array<Furbal> furbals) {
        int n = 0;
        for (Furbal f : furbals) {
            n += f.isDead ? 0 : 1;
        }
        return n;
    }

    @Test
    void reachingTheGoalTimeWins() throws Exception {
        // The timer is set directly to 10000; the first frame still shows this screen and only the
        // second frame shows WinScreen.
        Field timer = GameScreen.class.getDeclaredField("gameTimer");
        timer.setAccessible(true);
        timer.setInt(screen, 10000);
        frames(1);
        assertSame(screen, game.getScreen());
        frames(1);
        assertEquals(WinScreen.class, game.getScreen().getClass());
    }

    @Test
    void deathLosesAfterTheCountdownAndAKeyStartsANewGame() {
        // At zero health the screen counts down first: 40 frames keep it showing, and the 41st
        // switches to LoseScreen.
        HF.Health = 0;
        frames(40);
        assertSame(screen, game.getScreen());
        frames(1);
        assertEquals(LoseScreen.class, game.getScreen().getClass());

        // game.render() runs the current LoseScreen, whose key check resets health and opens a new
        // GameScreen.
        when(input.isKeyJustPressed(Keys.ANY_KEY)).thenReturn(true);
        game.render();
        assertEquals(GameScreen.class, game.getScreen().getClass());
        assertEquals(HF.StartHealth, HF.Health);
    }

    @Test
    void furbalsChipWholePanesOncePerCanHitAndPassBrokenOnes() throws Exception {
        Array<Furbal> furbals = field("furbalsTop");
        Glass pane = this.<Array<Glass>>field("glassTop").get(5);
        Furbal furb = furbals.get(0);
        furb.isDead = false;
        // The furbal is placed 30 units up inside pane 5 of the top row, walking down into it.
        furb.SpawnFurbal((int) pane.rect.x, (int) pane.rect.y + 30, "down");
        // Two checks in a row take only 1 health from the pane, since the hit spends canHit, yet
        // the score rises by 2.
        screen.checkFurbalsCollisions(furbals);
        screen.checkFurbalsCollisions(furbals);
        assertEquals(9, pane.health);
        assertEquals(2, HF.Score);
        assertTrue(furb.isCollidingWithGlass);
        // It stands at the pane and chips it again after each cool-down, not on every frame.
        frames(120);
        // Over 120 frames it does not move, and with a 60-frame cool-down the pane loses 1 to 3
        // more points.
        assertEquals(pane.rect.y + 30, furb.rect.y);
        assertTrue(pane.health > 5 && pane.health < 9);

        // The upper right corner stops a furbal like every other pane.
        Glass corner = field("glassUpperRight");
        Furbal other = furbals.get(1);
        other.SpawnFurbal((int) corner.rect.x, (int) corner.rect.y + 32, "down");
        screen.checkFurbalsCollisions(furbals);
        assertTrue(other.isCollidingWithGlass);
        assertEquals(9, corner.health);

        int score = HF.Score;
        // A broken pane neither stops a furbal nor scores, even with canHit restored.
        pane.health = 0;
        furb.canHit = true;
        furb.isCollidingWithGlass = false;
        screen.checkFurbalsCollisions(furbals);
        assertEquals(0, pane.health);
        assertFalse(furb.isCollidingWithGlass);
        assertEquals(score, HF.Score);
    }

    @Test
    void bulletsMendWholePanesUpToElevenAndPassBrokenOnes() throws Exception {
        Array<Bullet> bullets = field("bullets");
        Bullet bullet = bullets.get(0);
        Glass pane = this.<Array<Glass>>field("glassLeft").get(3);
        // Starting at 10, the first hit mends the pane to 11 and the second leaves it at 11, and
        // each hit uses up the bullet.
        for (int health : new int[] {11, 11}) {
            bullet.FireBullet(pane.rect.x, pane.rect.y, 0, 0);
            screen.checkBulletsCollisionsWithGlass(bullets);
            assertEquals(health, pane.health);
            assertTrue(bullet.isDead);
        }
        // A pane at 0 is not mended and lets the bullet through.
        pane.health = 0;
        bullet.FireBullet(pane.rect.x, pane.rect.y, 0, 0);
        screen.checkBulletsCollisionsWithGlass(bullets);
        assertEquals(0, pane.health);
        assertFalse(bullet.isDead);
    }

    @Test
    void aClickFiresTheGunTowardTheMouseAndItsBulletsKillFurbals() throws Exception {
        Array<Bullet> bullets = field("bullets");
        // The mouse is near the right edge at mid-height, so the gun aims right.
        when(input.getX()).thenReturn(1400);
        when(input.getY()).thenReturn(360);
        when(input.isButtonJustPressed(Buttons.LEFT)).thenReturn(true);
        frames(1);
        when(input.isButtonJustPressed(Buttons.LEFT)).thenReturn(false);
        // One click fires the whole pool at once: every bullet comes alive and the first gun is
        // marked out of ammo.
        assertTrue(Player.outOfAmmo1);
        float[] x = new float[bullets.size];
        for (int i = 0; i < bullets.size; i++) {
            assertFalse(bullets.get(i).isDead);
            x[i] = bullets.get(i).rect.x;
        }
        frames(1);
        // A frame later every bullet has moved right, toward the mouse.
        for (int i = 0; i < bullets.size; i++) {
            assertTrue(bullets.get(i).rect.x > x[i]);
        }
        // Ammo must come back within 70 frames; the loop stops as soon as it does.
        for (int i = 0; i < 70 && Player.outOfAmmo1; i++) {
            frames(1);
        }
        assertFalse(Player.outOfAmmo1);

        Array<Furbal> furbals = field("furbalsLeft");
        Furbal furb = furbals.get(0);
        furb.isDead = false;
        furb.SpawnFurbal(200, 200, "right");
        // (210, 210) lies inside the furbal's 64-unit square at (200, 200), so one check sets it
        // dying, spends the bullet and scores 1.
        bullets.get(0).FireBullet(210, 210, 0, 0);
        int score = HF.Score;
        screen.checkFurbalsCollisions(furbals);
        assertTrue(furb.isDying);
        assertTrue(bullets.get(0).isDead);
        assertEquals(score + 1, HF.Score);
    }

    @Test
    void movementKeysMoveThePlayer() {
        // D is the default Right binding, so one frame moves the player right and not up or down.
        when(input.isKeyPressed(Keys.D)).thenReturn(true);
        frames(1);
        assertTrue(Global.P.x > 0);
        assertEquals(0, Global.P.y);
    }

    @Test
    void furbalsSpawnFromThePoolsHurtOnceAndGoBackWhenDead() throws Exception {
        Array<Furbal> top = field("furbalsTop");
        frames(1);
        // Spawning is spread over time: two top furbals are alive after one frame and four after
        // 100 more.
        assertEquals(2, alive(top));
        frames(100);
        assertEquals(4, alive(top));

        Furbal furb = firstAlive(top);
        // Placed at the origin where the player stands, two checks cost only 1 health and bring
        // the score to -20, and the furbal starts dying.
        furb.SpawnFurbal(0, 0, "down");
        screen.checkFurbalsCollisions(top);
        screen.checkFurbalsCollisions(top);
        assertEquals(HF.StartHealth - 1, HF.Health);
        assertEquals(-20, HF.Score);
        assertTrue(furb.isDying);

        // The dying timer starts at 100 and drops once a frame, so after 100 frames the furbal is
        // dead and back at its pool x of 9000.
        frames(100);
        assertTrue(furb.isDead);
        assertEquals(9000, furb.rect.x);
    }

    static Furbal firstAlive(Array<Furbal> pool) {
        for (Furbal f : pool) {
            if (!f.isDead) {
                return f;
            }
        }
        return null;
    }

    @Test
    void escapeStepsBackThroughThePauseMenuAndACaughtKeyBecomesTheBinding() {
        ArgumentCaptor<InputProcessor> captor = ArgumentCaptor.forClass(InputProcessor.class);
        // The screen registers its own input processor, and the captor takes it so key presses can
        // go straight to keyDown.
        verify(input).setInputProcessor(captor.capture());
        InputProcessor keys = captor.getValue();

        keys.keyDown(Keys.ESCAPE);
        assertTrue(Global.IsPaused);
        clickMenuItem(3);
        assertTrue(Global.IsKeyBindings);
        // On the bindings page item 3 is Right, so the L caught next replaces D.
        clickMenuItem(3);
        keys.keyDown(Keys.L);
        // The next menu call moves the caught code from KeycodeSet into MoveKeys.
        frames(1);
        assertEquals(Keys.L, Global.MoveKeys[3]);
        assertFalse(Global.IsSetKey);

        clickMenuItem(0);
        assertTrue(Global.IsSetKey);
        // Escape steps back one level per press: cancelling the pending catch, leaving the
        // bindings page, then unpausing, with the cancelled Up binding still W.
        keys.keyDown(Keys.ESCAPE);
        assertFalse(Global.IsSetKey);
        assertTrue(Global.IsKeyBindings);
        keys.keyDown(Keys.ESCAPE);
        assertFalse(Global.IsKeyBindings);
        assertTrue(Global.IsPaused);
        keys.keyDown(Keys.ESCAPE);
        assertFalse(Global.IsPaused);
        assertEquals(Keys.W, Global.MoveKeys[0]);
        // The menu ends the batch itself, so end must have been called on it.
        verify(game.batch, atLeastOnce()).end();

        // The new Right binding L now moves the player right.
        when(input.isKeyPressed(Keys.L)).thenReturn(true);
        frames(1);
        assertTrue(Global.P.x > 0);
    }
}
