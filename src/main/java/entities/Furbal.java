package entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.ld50.game.HF;

/**
 * A pooled furbal. It starts dead at its pool position; once spawned it walks its way until it
 * touches a whole pane, then stands there and hits the pane again after each cool-down.
 */
public class Furbal {
    private static final Texture texture = new Texture("furbal.png");
    private static final float SPEED = 150;
    /**
     * Counted in frames, not seconds: at 60 frames per second a standing furbal hits about once a
     * second.
     */
    private static final int HIT_COOLDOWN = 60;

    public Rectangle rect;
    public Color color = new Color(Color.WHITE);
    public boolean isDead = true, isDying, canHit, isCollidingWithGlass;
    public int isDyingTimer = 100;

    private final float poolX, poolY;
    private String direction;
    private int hitTimer;

    public Furbal(int x, int y, String direction) {
        rect = new Rectangle(x, y, 64, 64);
        poolX = x;
        poolY = y;
        this.direction = direction;
    }

    /**
     * Does not clear isDead; the caller brings the furbal to life.
     */
    public void SpawnFurbal(int x, int y, String direction) {
        rect.setPosition(x, y);
        this.direction = direction;
        canHit = true;
        color.a = 1;
    }

    public void render(HF game, float delta) {
        if (isDead) {
            return;
        }
        // After a hit, canHit comes back once the cool-down has run out.
        if (!canHit && !isDying && --hitTimer <= 0) {
            canHit = true;
        }
        if (canHit) {
            // While canHit holds, the timer stays full, so the cool-down counts from the frame of
            // the hit.
            hitTimer = HIT_COOLDOWN;
        }
        if (isDying) {
            // A dying furbal stands still and fades out, then goes back to its pool.
            canHit = false;
            // Alpha falls by a hundredth each frame, from 1 towards 0, over 100 frames.
            color.a = isDyingTimer / 100f;
            if (--isDyingTimer <= 0) {
                isDead = true;
                rect.setPosition(poolX, poolY);
                return;
            }
        } else if (isCollidingWithGlass) {
            // The collision check sets this again on each frame the furbal touches a pane, so it
            // walks on the first frame it does not.
            isCollidingWithGlass = false;
        } else {
            float step = SPEED * delta;
            // Any other direction string leaves the furbal standing.
            switch (direction) {
                case "up" -> rect.y += step;
                case "down" -> rect.y -= step;
                case "left" -> rect.x -= step;
                case "right" -> rect.x += step;
            }
        }
        game.batch.draw(texture, rect.x, rect.y);
    }
}
