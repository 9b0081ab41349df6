/*
 * Draws the muzzle flash texture at the last firing point for five rendered frames after each
 * FireBullet call.
 */
package entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ld50.game.HF;

/** The muzzle flash, shown for a few frames where a gun fired. */
public class Gunfire {
    private static final Texture texture = new Texture("gunfire.png");

    public Color color = new Color(Color.WHITE);
    private float x, y;
    private int frames;

    public Gunfire(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void FireBullet(float x, float y) {
        this.x = x;
        this.y = y;
        // This counts render calls rather than seconds, so the flash lasts longer or shorter with
        // the frame rate.
        frames = 5;
    }

    public void render(HF game, float delta) {
        if (frames > 0) {
            frames--;
            game.batch.draw(texture, x, y);
        }
    }
}
