/*
 * Opens a 1440 by 720 desktop window capped at 60 frames a second and runs HF in it, which starts
 * straight on the game screen.
 */
package com.ld50.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Furbals at the Glass");
        config.setWindowedMode(1440, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new HF(), config);
    }
}
