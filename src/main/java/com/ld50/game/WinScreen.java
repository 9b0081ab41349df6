/*
 * Draws the end-of-game heading, the final score and a replay prompt each frame, then on any key
 * or click resets the shared health and player position and hands HF a fresh GameScreen.
 */
package com.ld50.game;

import Global.Global;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;

public class WinScreen extends ScreenAdapter {
    final HF game;
    String text = "You won!";
    /**
     * The camera is centred on the origin, so a text box starting at x = -720 with width 1440
     * spans the whole window and centring puts the text mid-screen.
     */
    private final OrthographicCamera camera = new OrthographicCamera(1440, 720);

    public WinScreen(final HF game) {
        this.game = game;
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        game.font.setColor(Color.WHITE);
        game.font.draw(game.batch, text + "\n\nScore: " + HF.Score + "\n\nPress a key or click to play again",
                -720, 100, 1440, Align.center, false);
        game.batch.end();
        // A new game starts with full health in the middle of the ring; GameScreen resets the score.
        if (Gdx.input.isKeyJustPressed(Keys.ANY_KEY) || Gdx.input.justTouched()) {
            HF.Health = HF.StartHealth;
            Global.P.setZero();
            game.setScreen(new GameScreen(game));
        }
    }
}
