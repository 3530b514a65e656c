/*
 * Desktop entry point: opens a window titled "Game bài" at the stage's 800 by 480 size and runs
 * MainGame with DesktopUI.
 */
package vn.brironor.vip52lahd.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import vn.brironor.vip52lahd.MainGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Game bài");
        config.setWindowedMode(MainGame._WIDTH, MainGame._HEIGHT);
        new Lwjgl3Application(new MainGame(new DesktopUI()), config);
    }
}
