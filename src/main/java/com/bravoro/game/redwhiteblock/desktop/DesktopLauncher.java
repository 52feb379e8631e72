/*
 * Opens a 1280 by 720 LWJGL window titled Red White Block and runs MainGame through its
 * no-argument constructor, which takes no Android context.
 */
package com.bravoro.game.redwhiteblock.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.bravoro.game.redwhiteblock.android.MainGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Red White Block";
		config.width = 1280;
		config.height = 720;
		new LwjglApplication(new MainGame(), config);
	}
}
