package com.dalbevia.gems;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start. The window is the 480x762 world, and the frame rate is capped at 60 because the
 * game moves a fixed step per frame.
 */
public class DesktopLauncher {
    public static void main (String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Nano Gems");
        config.setWindowedMode(480, 762);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new NanoGemsGame(), config);
    }
}
