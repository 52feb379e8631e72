/*
 * Sets the shared static state to GAME_MENU, builds Assets and shows GameStartScreen on create,
 * and keeps the Android Context for later callers.
 */
package com.bravoro.game.redwhiteblock.android;

import android.content.Context;

import com.badlogic.gdx.Game;

import screen.GameStartScreen;

import utils.Assets;

public class MainGame extends Game {

    public enum State {
        GAME_MENU, GAME_PREPARE, GAME_START, GAME_OVER
    }

    /**
     * Static, so all instances and screens read and write one shared state.
     */
    public static State state;
    private final Context context;
    private Assets assets;

    public MainGame(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, so getContext returns null on objects built this way.
     */
    public MainGame() {
        this.context = null;
    }

    @Override
    public void create() {
        state = State.GAME_MENU;
        assets = new Assets();

        setScreen(new GameStartScreen(this, null));
        Assets.bg.play();
        Assets.bg.setLooping(true);
    }

    public Context getContext() {
        return this.context;
    }
}
