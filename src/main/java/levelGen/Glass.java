package levelGen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.ld50.game.HF;

/** One pane of the ring, centred on (x, y). Row panes are 64 square, side panes 64 by 128. */
public class Glass {
    public enum State { UP, DOWN, LEFT, RIGHT, BOTTOMRIGHT, BOTTOMLEFT, UPPERLEFT, UPPERRIGHT }

    private static final Texture texture = new Texture("glass.png");

    public int health = 10;
    public Rectangle rect;

    public Glass(float x, float y, State state) {
        float h = state == State.LEFT || state == State.RIGHT ? 128 : 64;
        // The rect is centred on (x, y): a side pane at (0, 0) spans -32 to 32 across and -64 to
        // 64 up.
        rect = new Rectangle(x - 32, y - h / 2, 64, h);
    }

    /** A pane turns redder as it loses health and is not drawn once it is broken. */
    public void render(HF game, OrthographicCamera camera, float dt) {
        if (health <= 0) {
            return;
        }
        // Dividing by 11 leaves a pane at its starting health of 10 slightly red; only a pane at
        // 11 draws white.
        game.batch.setColor(1, health / 11f, health / 11f, 1);
        game.batch.draw(texture, rect.x, rect.y, rect.width, rect.height);
    }
}
