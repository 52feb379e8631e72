/*
 * Plays the game with keyboard keys on a desktop host and checks MainGame's states, scoring and
 * the time bonus, perfect time, the game-over screen and the saved best score. The static helpers
 * read the screen's private fields to find the bottom block's type and pick the right or wrong
 * key; the phone and ranking tests reuse them. MainGame.state, GState.isPerfectTime and
 * GameStartScreen.timeover are static fields that the tests read directly.
 */
package com.bravoro.game.redwhiteblock.android;

import static com.bravoro.game.redwhiteblock.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import actors.Blocks;
import actors.GState;
import actors.Score;
import actors.TimeBoard;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravoro.game.redwhiteblock.android.MainGame.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

import screen.GameOverScreen;
import screen.GameStartScreen;
import utils.Assets;

@RunWith(RobolectricTestRunner.class)
public class KeyboardGameTest {

    static int bottomType(GameHost host) {
        // Reads the last child of blockGroup, which these helpers treat as the bottom block; type
        // 1 is the red one.
        Group blocks = field(host.game.getScreen(), "blockGroup");
        return ((Blocks) blocks.getChildren().peek()).getType();
    }

    /** LEFT sends a red bottom block, RIGHT a white one. */
    static int rightKey(GameHost host) {
        return bottomType(host) == 1 ? Keys.LEFT : Keys.RIGHT;
    }

    static int wrongKey(GameHost host) {
        return bottomType(host) == 1 ? Keys.RIGHT : Keys.LEFT;
    }

    static Score score(GameHost host) {
        return field(host.game.getScreen(), "score");
    }

    /**
     * Renders once so the menu is up, then presses ENTER and waits 0.5 s, by which time the run is
     * in GAME_PREPARE, as enterStartsRunWhenPressAnimationEnds shows.
     */
    static GameHost startedRun(GameHost host) {
        host.game.create();
        host.frame();
        host.key(Keys.ENTER);
        host.run(0.5f);
        return host;
    }

    /** Right keys, one frame apart, so that each rates perfect. */
    static void perfects(GameHost host, int count) {
        // Nine of these leave perfect time off and a tenth turns it on.
        for (int i = 0; i < count; i++) {
            host.key(rightKey(host));
            host.frame();
        }
    }

    /** One perfect move, then the wrong key, then the game-over banner. */
    static void playToGameOver(GameHost host) {
        // The perfect move scores 150 and the wrong key ends the run; the 1.5 s lets the game-over
        // screen come up.
        host.key(rightKey(host));
        host.frame();
        host.key(wrongKey(host));
        host.run(1.5f);
    }

    @Test
    public void startLoadsAssetsShowsMenuAndLoopsMusic() {
        GameHost host = GameHost.desktop();
        host.game.create();
        host.run(0.2f);
        assertTrue(host.game.getScreen() instanceof GameStartScreen);
        assertEquals(State.GAME_MENU, MainGame.state);
        // Five distinct sound names were loaded, counted through the host's sound map.
        assertNotNull(Assets.mainTextureAtlas.findRegion("blue_number", 9));
        assertNotNull(Assets.font);
        assertEquals(5, host.sounds.size());
        verify(host.music).play();
        verify(host.music).setLooping(true);
    }

    @Test
    public void enterStartsRunWhenPressAnimationEnds() {
        GameHost host = GameHost.desktop();
        host.game.create();
        host.key(Keys.ENTER);
        // At 0.2 s the menu still shows; by 0.5 s in all the run is preparing.
        host.run(0.2f);
        assertEquals(State.GAME_MENU, MainGame.state);
        host.run(0.3f);
        assertEquals(State.GAME_PREPARE, MainGame.state);
    }

    @Test
    public void rightKeysScoreByRatingWithTimeBonus() {
        GameHost host = startedRun(GameHost.desktop());
        TimeBoard time = field(host.game.getScreen(), "timeboard");
        // The first right key also moves GAME_PREPARE to GAME_START. Going by the expected scores,
        // a perfect adds 150, a great after 0.4 s adds 120, and a good after 0.6 s adds 100.
        host.key(rightKey(host)); // perfect, combo 1
        assertEquals(State.GAME_START, MainGame.state);
        assertEquals(150, score(host).getScore());
        host.run(0.4f);
        float before = time.getTime();
        host.key(rightKey(host)); // great
        assertEquals(270, score(host).getScore());
        assertEquals(before + 0.1f, time.getTime(), 0.001f);
        host.run(0.6f);
        before = time.getTime();
        host.key(rightKey(host)); // good
        assertEquals(370, score(host).getScore());
        assertEquals(before, time.getTime(), 0.001f);
        // A frame between keys keeps the next one a perfect, so two in a row make combo 2.
        host.frame();
        host.key(rightKey(host)); // perfect, combo 1 again
        host.frame();
        before = time.getTime();
        host.key(rightKey(host)); // perfect, combo 2
        // Combo 2 adds 180, thirty more than combo 1, and gains 0.2 s, where a great gained 0.1 s
        // and a good nothing.
        assertEquals(370 + 150 + 180, score(host).getScore());
        assertEquals(before + 0.2f, time.getTime(), 0.001f);
        assertEquals(5, score(host).getFloor());
    }

    @Test
    public void wrongKeyLoses() {
        GameHost host = startedRun(GameHost.desktop());
        host.key(wrongKey(host));
        assertEquals(State.GAME_OVER, MainGame.state);
        assertFalse(GameStartScreen.timeover);
        verify(host.sounds.get("error.wav")).play();
    }

    @Test
    public void emptyTimeBarEndsRun() {
        GameHost host = startedRun(GameHost.desktop());
        host.key(rightKey(host));
        // After one move, the bar empties between 4.9 and 5.1 s; timeover marks this cause, unlike
        // a wrong key.
        host.run(4.9f);
        assertEquals(State.GAME_START, MainGame.state);
        host.run(0.2f);
        assertEquals(State.GAME_OVER, MainGame.state);
        assertTrue(GameStartScreen.timeover);
    }

    @Test
    public void tenPerfectsStartPerfectTimeWhereEitherKeyScores() {
        GameHost host = startedRun(GameHost.desktop());
        perfects(host, 9);
        assertFalse(GState.isPerfectTime);
        host.key(rightKey(host));
        assertTrue(GState.isPerfectTime);
        int before = score(host).getScore();
        // Ten perfects in a row add 150 + 180 + ... + 420 = 2850, each combo step adding 30.
        assertEquals(2850, before);
        host.run(0.35f);
        // In perfect time either key adds a flat 1000 and the run goes on; 3.5 s later perfect
        // time is over.
        host.key(wrongKey(host));
        assertEquals(before + 1000, score(host).getScore());
        host.frame();
        host.key(rightKey(host));
        assertEquals(before + 2000, score(host).getScore());
        assertEquals(State.GAME_START, MainGame.state);
        host.run(3.5f);
        assertFalse(GState.isPerfectTime);
    }

    @Test
    public void newHighScoreAsksNameAndSavesIt() {
        GameHost host = startedRun(GameHost.desktop());
        playToGameOver(host);
        assertTrue(host.game.getScreen() instanceof GameOverScreen);
        ArgumentCaptor<Input.TextInputListener> listener = ArgumentCaptor.forClass(Input.TextInputListener.class);
        // The prompt comes only for a new best; the name the listener gets is saved with the score
        // under the info preferences.
        verify(host.input).getTextInput(listener.capture(), anyString(), anyString());
        listener.getValue().input("Ann");
        Preferences info = host.preferences("info");
        assertEquals("Ann", info.getString("name"));
        assertEquals(150, info.getInteger("score"));
    }

    @Test
    public void lowerScoreLeavesSavedBest() {
        GameHost host = GameHost.desktop();
        // A saved best of 100000 beats this run's 150, so there is no prompt and the saved score
        // stays; the name read back is the game's fixed placeholder.
        host.preferences("info").putInteger("score", 100000).flush();
        playToGameOver(startedRun(host));
        assertTrue(host.game.getScreen() instanceof GameOverScreen);
        verify(host.input, never()).getTextInput(any(), anyString(), anyString());
        assertEquals(100000, host.preferences("info").getInteger("score"));
        assertEquals("无名", host.preferences("info").getString("name"));
    }

    @Test
    public void gameOverSelectionMovesAndEnterRestarts() {
        GameHost host = startedRun(GameHost.desktop());
        playToGameOver(host);
        GameOverScreen over = (GameOverScreen) host.game.getScreen();
        // RIGHT then ENTER presses the top-list choice; LEFT then ENTER restarts straight into
        // GAME_PREPARE on a new GameStartScreen, and one key then gives floor 1.
        host.key(Keys.RIGHT);
        host.key(Keys.ENTER);
        assertTrue(GameHost.<Boolean>field(over, "pressTop"));
        host.key(Keys.LEFT);
        host.key(Keys.ENTER);
        assertTrue(host.game.getScreen() instanceof GameStartScreen);
        assertEquals(State.GAME_PREPARE, MainGame.state);
        host.key(rightKey(host));
        assertEquals(State.GAME_START, MainGame.state);
        assertEquals(1, score(host).getFloor());
    }
}
