/*
 * Moves the player each frame with the bound keys or mouse buttons, copies its position into
 * Global.P, and sets which side of the player the mouse is on. A left or right click raises that
 * gun's fire flag unless the gun is marked out of ammo. The flags are static and so shared across
 * every Player instance and with whatever reads them.
 */
package entities;

import Global.Global;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Player {
    /** Set by a click, cleared by GameScreen once the gun's pool has been fired. */
    public static boolean firesGun, firesGun2, outOfAmmo1, outOfAmmo2;
    /** The side of the player the mouse is on: right, left, up, down. */
    public static boolean r, l, u, d;

    public Rectangle rect;
    public Color color = new Color(Color.WHITE);
    public boolean isDying;

    private final Texture frame = new Texture("player.png");
    private final Sound[] hurt = new Sound[6];

    public Player(int x, int y) {
        rect = new Rectangle(x, y, 16, 48);
        for (int i = 0; i < hurt.length; i++) {
            hurt[i] = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt" + (i + 1) + ".ogg"));
        }
    }

    /** A binding below 5 is a mouse button, as the pause menu may store one. */
    private static boolean pressed(int binding) {
        return binding < 5 ? Gdx.input.isButtonPressed(binding) : Gdx.input.isKeyPressed(binding);
    }

    public Texture getFrame(float delta, OrthographicCamera camera) {
        if (!isDying) {
            // Speed is 300 units a second and diagonals are not normalised, so two keys together
            // move about 1.41 times as fast; opposite keys cancel out.
            float step = 300 * delta;
            int[] keys = Global.MoveKeys;
            if (pressed(keys[0])) rect.y += step;
            if (pressed(keys[1])) rect.x -= step;
            if (pressed(keys[2])) rect.y -= step;
            if (pressed(keys[3])) rect.x += step;
        }
        Global.P.set(rect.x, rect.y);

        Vector3 mouse = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
        float dx = mouse.x - (rect.x + rect.width / 2), dy = mouse.y - (rect.y + rect.height / 2);
        // The larger offset from the player's centre picks the axis, so exactly one of r, l, u, d
        // is true: a tie counts as horizontal, and the mouse exactly on the centre counts as
        // right.
        boolean across = Math.abs(dx) >= Math.abs(dy);
        r = across && dx >= 0;
        l = across && dx < 0;
        u = !across && dy >= 0;
        d = !across && dy < 0;

        // Only a fresh press fires, so holding the button does not keep raising the flag.
        if (Gdx.input.isButtonJustPressed(Buttons.LEFT) && !outOfAmmo1) {
            firesGun = true;
        }
        if (Gdx.input.isButtonJustPressed(Buttons.RIGHT) && !outOfAmmo2) {
            firesGun2 = true;
        }
        return frame;
    }

    public void playRandomHurtSound(int numberOfSounds) {
        // MathUtils.random(n) is inclusive, so numberOfSounds must be 1 to 6 and picks among the
        // first that many sounds.
        hurt[MathUtils.random(numberOfSounds - 1)].play();
    }

    public void dispose() {
        frame.dispose();
        for (Sound s : hurt) {
            s.dispose();
        }
    }
}
