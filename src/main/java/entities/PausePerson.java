/*
 * Builds, draws and handles the pause menu once per paused frame, reading and writing the shared
 * flags in Global. The main page resumes, toggles music or sound, or opens the key-binding page.
 * On that page a click on a row arms IsSetKey for that row, and a later call copies the caught
 * code from KeycodeSet into MoveKeys. The caller must have begun the batch, and it is ended here
 * before any click is handled.
 */
package entities;

import Global.Global;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.ld50.game.HF;

/** The pause menu, with its figure drawn at (x, y) and the items to its right. */
public class PausePerson {
    private static final float ROW = 50;

    public float x, y;
    /** Set when the page changes, so that the click or key that changed it is not used again. */
    public boolean IsSwitchingToKeyBindings;

    private final Texture texture = new Texture("pauseperson.png");
    private int binding;

    public PausePerson(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Draws the menu and acts on its clicks; ends the batch that GameScreen began. */
    public void RenderEntirePauseMenu(float delta, HF game, BitmapFont font, Music levelMusic, OrthographicCamera camera) {
        // Clicks are dropped while a key is being caught and for one frame after a page switch, so
        // the click that opened a page cannot also pick one of its rows.
        boolean click = Gdx.input.justTouched() && !IsSwitchingToKeyBindings && !Global.IsSetKey;
        IsSwitchingToKeyBindings = false;
        // The key or mouse button caught by GameScreen's input processor becomes the binding.
        if (Global.IsSetKey && Global.KeycodeSet != -1) {
            Global.MoveKeys[binding] = Global.KeycodeSet;
            Global.IsSetKey = false;
        }

        String[] items;
        if (Global.IsKeyBindings) {
            items = new String[Global.MoveKeys.length];
            for (int i = 0; i < items.length; i++) {
                int key = Global.MoveKeys[i];
                // Codes below 5 are shown as mouse buttons, matching Player, which treats any
                // binding below 5 as a button.
                items[i] = Global.MoveNames[i] + ": " + (Global.IsSetKey && i == binding ? "press a key"
                        : key < 5 ? "Mouse " + key : Keys.toString(key));
            }
        } else {
            items = new String[] {"Resume", "Music: " + (Global.IsMusicPaused ? "off" : "on"),
                    "Sound: " + (Global.SetVolumeToZero ? "off" : "on"), "Key bindings"};
        }

        Vector3 mouse = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
        float left = x + 200, top = y + 80;
        // Rows are 50 units tall going down from top, so a mouse 75 units below top gives
        // floor(1.5) = row 1. A point left of the text column gives -1, and points above the first
        // row or below the last give out-of-range rows, all ignored below.
        int hovered = mouse.x >= left ? (int) Math.floor((top - mouse.y) / ROW) : -1;

        game.batch.setColor(Color.WHITE);
        game.batch.draw(texture, x, y);
        font.setColor(Color.WHITE);
        font.draw(game.batch, Global.IsKeyBindings ? "Key bindings (Esc: back)" : "Paused", left, top + 70);
        for (int i = 0; i < items.length; i++) {
            font.setColor(i == hovered ? Color.YELLOW : Color.LIGHT_GRAY);
            font.draw(game.batch, items[i], left, top - ROW * i);
        }
        game.batch.end();

        if (!click || hovered < 0 || hovered >= items.length) {
            return;
        }
        // On the bindings page any row arms a catch; KeycodeSet is cleared first so that an older
        // code is not taken as the new key.
        if (Global.IsKeyBindings) {
            binding = hovered;
            Global.KeycodeSet = -1;
            Global.IsSetKey = true;
        } else if (hovered == 0) {
            Global.IsPaused = false;
        } else if (hovered == 1) {
            Global.IsMusicPaused = !Global.IsMusicPaused;
            if (Global.IsMusicPaused) {
                levelMusic.pause();
            } else {
                levelMusic.play();
            }
        } else if (hovered == 2) {
            Global.SetVolumeToZero = !Global.SetVolumeToZero;
        } else {
            Global.IsKeyBindings = true;
            IsSwitchingToKeyBindings = true;
        }
    }
}
