/*
 * Moves a live bullet in a straight line at a fixed speed until its one-unit life, counted in
 * seconds of delta, runs out. It then parks the bullet at (10000, 10000) and stops drawing it, and
 * FireBullet later revives it from any point.
 */
package entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.ld50.game.HF;

/** A pooled bullet: it starts dead, and a dead one is parked off the field. */
public class Bullet {
    private static final Texture texture = new Texture("bullet.png");
    private static final float SPEED = 1000, RANGE = 1;

    public Rectangle rect;
    public boolean isDead = true;
    public Color color = new Color(Color.WHITE);

    private final Vector2 velocity = new Vector2();
    private float life;

    public Bullet(float x, float y) {
        rect = new Rectangle(x, y, 8, 8);
    }

    public void FireBullet(float x, float y, float targetX, float targetY) {
        rect.setPosition(x, y);
        // Normalising gives a unit direction, so speed is 1000 units a second however far the
        // target is; a target equal to the start leaves a zero vector and the bullet stays put.
        velocity.set(targetX - x, targetY - y).nor().scl(SPEED);
        life = RANGE;
        isDead = false;
    }

    public void render(HF game, float delta) {
        if (!isDead) {
            rect.x += velocity.x * delta;
            rect.y += velocity.y * delta;
            life -= delta;
            // At 60 frames a second a bullet lives about 60 frames and covers about 1000 units.
            isDead = life <= 0;
        }
        if (isDead) {
            rect.setPosition(10000, 10000);
            return;
        }
        game.batch.draw(texture, rect.x, rect.y);
    }
}
