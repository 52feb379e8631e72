/*
 * Checks the game's exchange with the ranking server: a finished run's score is posted and ranked
 * among earlier ones, and honours are saved to the info preferences and announced once. An
 * unreachable or silent server neither loses the honours nor stalls the frames. Each test starts a
 * RankingServer, points ranking.url at it, and can seed it with plain HTTP form posts.
 */
package com.bravoro.game.redwhiteblock.android;

import static com.bravoro.game.redwhiteblock.android.GameHost.field;
import static com.bravoro.game.redwhiteblock.android.KeyboardGameTest.perfects;
import static com.bravoro.game.redwhiteblock.android.KeyboardGameTest.playToGameOver;
import static com.bravoro.game.redwhiteblock.android.KeyboardGameTest.startedRun;
import static com.bravoro.game.redwhiteblock.android.KeyboardGameTest.wrongKey;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.verify;

import actors.Honour;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

import ranking.RankingServer;
import screen.GameOverScreen;
import utils.Assets;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private RankingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RankingServer(0);
        System.setProperty("ranking.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void postEarlier(String username, int score) throws Exception {
        // setDoOutput makes this a POST with a form body; reading the response ensures the server
        // has handled it before the game runs. Names go unencoded, so they must hold no form
        // characters.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + username + "&uuid=x&score=" + score).getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
    }

    /** Frames go on until the game-over screen has the ranking server's answer. */
    static GameOverScreen answered(GameHost host) {
        GameOverScreen over = (GameOverScreen) host.game.getScreen();
        // saveover is the screen's flag for the server's answer; frames go on so that the answer
        // can be applied, for up to 10 s.
        host.frameUntil(() -> GameHost.<Boolean>field(over, "saveover"));
        return over;
    }

    /** The new high score's name is entered, and the score is posted. */
    private GameOverScreen enterName(GameHost host, String name) {
        ArgumentCaptor<Input.TextInputListener> listener = ArgumentCaptor.forClass(Input.TextInputListener.class);
        // Fails unless the game asked for exactly one text input, that is, unless the run was a
        // new best.
        verify(host.input).getTextInput(listener.capture(), anyString(), anyString());
        listener.getValue().input(name);
        return answered(host);
    }

    @Test
    public void finishedRunPostsScoreAndTopViewShowsRank() throws Exception {
        postEarlier("ann", 900);
        postEarlier("bob", 100);
        GameHost host = GameHost.android();
        playToGameOver(startedRun(host));
        GameOverScreen over = enterName(host, "Cat");
        host.key(Keys.RIGHT);
        host.key(Keys.ENTER);
        host.frame();
        // Cat's 150 falls between 900 and 100, giving rank 2, and the top list comes back ordered
        // by score.
        assertEquals(2, (int) field(over, "myRank"));
        JSONArray top = field(over, "jsonRemote");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < top.length(); i++) {
            JSONObject entry = top.getJSONObject(i);
            list.append(entry.getString("username")).append(' ').append(entry.getString("score")).append(';');
        }
        assertEquals("ann 900;Cat 150;bob 100;", list.toString());
    }

    @Test
    public void honoursAreSavedAndAnnouncedOnce() {
        GameHost host = GameHost.android();
        startedRun(host);
        perfects(host, 10);
        host.run(0.35f);
        // Ten perfects make 2850, and three more in perfect time add 3000.
        perfects(host, 3); // perfect time: 1000 each, 5850 in all
        host.run(3.5f);
        host.key(wrongKey(host));
        host.run(1.5f);
        GameOverScreen over = enterName(host, "Ann");
        // game over, rank 1 (honours 3 and 4), 5000 or more, a perfect-time move
        boolean[] first = {true, false, true, true, true, false, false, true};
        assertArrayEquals(first, (boolean[]) field(over, "isHonours"));
        Preferences info = host.preferences("info");
        for (int i = 0; i < 8; i++) {
            assertEquals(first[i] ? 1 : 0, info.getInteger("honour" + (i + 1)));
        }
        Honour honour = field(over, "honour");
        // Five honours were won, and the announcement ends between 12.8 and 13.2 s, which fits 2.6
        // s for each.
        host.run(5 * 2.6f - 0.2f);
        assertFalse(honour.isOver());
        host.run(0.4f);
        assertTrue(honour.isOver());

        // ENTER restarts the run; the second game over wins no new honours, and the flag saved
        // earlier stays.
        host.key(Keys.ENTER);
        playToGameOver(host);
        over = answered(host);
        assertArrayEquals(new boolean[8], (boolean[]) field(over, "isHonours"));
        assertTrue(((Honour) field(over, "honour")).isOver());
        assertEquals(1, info.getInteger("honour3"));
    }

    @Test
    public void unreachableServerStillSavesHonoursAndDrawsScores() throws Exception {
        // Binds a free port and closes it again, so the URL names a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ranking.url", "http://127.0.0.1:" + closed.getLocalPort() + "/ranking");
        }
        GameHost host = GameHost.android();
        host.preferences("info").putInteger("score", 100000).flush();
        playToGameOver(startedRun(host));
        // answered still returns, because saveover is set even when the post fails.
        answered(host);
        assertEquals(1, host.preferences("info").getInteger("honour1"));
        host.run(2.8f);
        // 2.8 s later the font stands at scale 2.5 while the scores are drawn.
        assertEquals(2.5f, Assets.font.getScaleX(), 0f);
    }

    @Test
    public void framesGoOnWhileTheServerIsSlow() throws Exception {
        GameHost host = GameHost.android();
        host.preferences("info").putInteger("score", 100000).flush();
        startedRun(host);
        // This socket never accepts, but its backlog takes the connection, so the request waits
        // with no answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("ranking.url", "http://127.0.0.1:" + silent.getLocalPort() + "/ranking");
            long start = System.nanoTime();
            playToGameOver(host);
            host.run(0.5f);
            // About 2 s of simulated frames must take under 3 s of real time, so frames do not
            // wait on the server.
            assertTrue(System.nanoTime() - start < 3_000_000_000L);
        }
        // After the socket closes, the pending request ends and the screen gets its answer.
        answered(host);
        assertEquals(1, host.preferences("info").getInteger("honour1"));
    }
}
