/*
 * Checks that a phone connected through SbrcManager controls the game on an Android host as the
 * keyboard does. A tap starts a run owned by that phone, horizontal pans send the bottom block,
 * swipes and taps drive the game-over screen, and sharing sends the result to the phone as JSON.
 * Each test starts a RankingServer and hands its URL over in the ranking.url system property
 * before the game is created.
 */
package com.bravoro.game.redwhiteblock.android;

import static com.bravoro.game.redwhiteblock.android.GameHost.field;
import static com.bravoro.game.redwhiteblock.android.KeyboardGameTest.bottomType;
import static com.bravoro.game.redwhiteblock.android.KeyboardGameTest.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.bravoro.game.redwhiteblock.android.MainGame.State;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bravoro.sbrc.Phone;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.ShareRequest;
import bravoro.sbrc.ShareType;
import ranking.RankingServer;
import screen.GameOverScreen;
import screen.GameStartScreen;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PhoneRemoteTest {
    private RankingServer server;
    private GameHost host;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        server = new RankingServer(0);
        // Set before create so that the game's ranking requests reach this server.
        System.setProperty("ranking.url", server.url());
        host = GameHost.android();
        host.game.create();
        phone = SbrcManager.instance.connect(UUID.randomUUID(), "Neo", 1080, 1920);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A pan of the phone's that sends the bottom block the right way (right: true) or the wrong way. */
    private void pan(Phone by, boolean right) {
        // A pan from x 500 to 400 sends a red block, and one to 600 a white one, like LEFT and
        // RIGHT. A frame is rendered before the caller checks.
        boolean red = bottomType(host) == 1;
        by.panAcross(1, 500, red == right ? 400 : 600, 900);
        host.frame();
    }

    private void tapStart() {
        phone.tap();
        // As with ENTER, 0.5 s lets the start finish.
        host.run(0.5f);
    }

    private void playToGameOver() {
        tapStart();
        pan(phone, true);
        pan(phone, false);
        host.run(1.5f);
        RankingTest.answered(host);
    }

    @Test
    public void tapStartsRunForThatPhone() {
        tapStart();
        assertEquals(State.GAME_PREPARE, MainGame.state);
        GameStartScreen screen = (GameStartScreen) host.game.getScreen();
        assertEquals(phone.identity.deviceId.toString(), field(screen, "playerUuid"));
        assertEquals("Neo", field(screen, "name"));
        // Keyboard keys are ignored during a phone's run: the state stays GAME_PREPARE with floor
        // 0.
        host.key(Keys.LEFT);
        host.key(Keys.RIGHT);
        assertEquals(State.GAME_PREPARE, MainGame.state);
        assertEquals(0, score(host).getFloor());
    }

    @Test
    public void thatPhonesPansPlay() {
        tapStart();
        Phone other = SbrcManager.instance.connect(UUID.randomUUID(), "Other", 1080, 1920);
        // A second phone's pan is ignored, and the 14-pixel pans below are too short to count, so
        // the floor stays 0.
        pan(other, true);
        phone.panAcross(1, 500, 514, 900);
        phone.panAcross(1, 500, 486, 900);
        host.frame();
        assertEquals(0, score(host).getFloor());
        pan(phone, true);
        assertEquals(1, score(host).getFloor());
        assertEquals(State.GAME_START, MainGame.state);
        pan(phone, false);
        assertEquals(State.GAME_OVER, MainGame.state);
    }

    @Test
    public void gameOverSwipeAndTapRestartForThatPhone() {
        playToGameOver();
        GameOverScreen over = (GameOverScreen) host.game.getScreen();
        // A swipe at angle 0 acts as RIGHT, 180 as LEFT, and a tap as ENTER.
        phone.swipe(0);
        phone.tap();
        assertTrue(GameHost.<Boolean>field(over, "pressTop"));
        phone.swipe(180);
        phone.tap();
        assertEquals(State.GAME_PREPARE, MainGame.state);
        host.frame();
        GameStartScreen restarted = (GameStartScreen) host.game.getScreen();
        // The restarted run still belongs to this phone, with its device id and nickname.
        assertEquals(phone.identity.deviceId.toString(), field(restarted, "playerUuid"));
        assertEquals("Neo", field(restarted, "name"));
        pan(phone, true);
        assertEquals(1, score(host).getFloor());
    }

    @Test
    public void shareSendsResultToThePhone() throws Exception {
        tapStart();
        pan(phone, true);
        pan(phone, false);
        // Waits for the game-over screen, up to 10 s, rather than for a fixed time.
        host.frameUntil(() -> host.game.getScreen() instanceof GameOverScreen);
        phone.swipe(0);
        phone.tap();
        phone.tap(); // before the ranking server's answer: nothing to share yet
        assertEquals(0, phone.shared().size());
        RankingTest.answered(host);
        phone.tap();
        // Once the answer is in, one tap shares one kHtmlImage request whose JSON has rank 1,
        // score 150 and eight honour flags.
        assertEquals(1, phone.shared().size());
        ShareRequest request = phone.shared().get(0);
        assertEquals(ShareType.kHtmlImage, request.type);
        JSONObject json = new JSONObject(request.content);
        assertEquals("Neo", json.getString("name"));
        assertEquals(1, json.getInt("rank"));
        assertEquals(150, json.getInt("score"));
        JSONArray honours = json.getJSONArray("honours");
        assertEquals("[true,true,true,true,false,false,false,false]", honours.toString());
    }
}
