package com.ld50.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class HF extends Game {
    public static final int StartHealth = 10;
    /**
     * Score and Health are static so they carry across screens; WinScreen resets Health, and
     * GameScreen the score.
     */
    public static int Score;
    public static int Health = StartHealth;

    public SpriteBatch batch;
    public BitmapFont font;

    @Override
    public void create() {
        batch = new SpriteBatch();
        // libGDX's built-in font; the HUD lines are 30 units apart, so it is drawn at twice its size.
        font = new BitmapFont();
        font.getData().setScale(2);
        setScreen(new GameScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
        font.dispose();
    }
}
