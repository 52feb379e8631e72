/*
 * Starts the libGDX loop on Android when the activity is created, running MainGame with this
 * activity as its context and the default configuration.
 */
package com.bravoro.game.redwhiteblock.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new MainGame(this), new AndroidApplicationConfiguration());
	}
}
