/*
 * Draws a columns-by-rows grid of untinted floor tiles centred on the origin.
 */
package levelGen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.ld50.game.HF;

/** The floor: a grid of 96-unit tiles centred on the origin. */
public class Level {
    private static final int TILE = 96;
    private static final Texture tile = new Texture("floor.png");

    public int columns, rows;

    public Level(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public void render(HF game, OrthographicCamera camera) {
        game.batch.setColor(Color.WHITE);
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < rows; r++) {
                // Tile c starts at (c - columns/2) * 96, so with 4 columns the tiles start at
                // -192, -96, 0 and 96 and cover -192 to 192.
                game.batch.draw(tile, (c - columns / 2f) * TILE, (r - rows / 2f) * TILE);
            }
        }
    }
}
