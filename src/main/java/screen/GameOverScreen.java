/*
 * Shows the end-of-round screen: it saves a new best score to the "info" preferences, submits the
 * score on a background thread and, once an answer or error arrives, checks honours on the render
 * thread. The screen then draws either the best and current scores or a remote top-10 list. Input
 * comes from keys through keyDown or, on Android, from a remote client's taps and swipes. Both
 * paths move a selector between a left choice (selectId 1, start a new round) and a right choice
 * (selectId 2, open the list, then share). render reads the flags these paths set: saveover after
 * checkHonour, pressTop after the list opens, and jsonRemote after post().
 */
package screen;

import actors.Honour;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravoro.game.redwhiteblock.android.MainGame;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.ShareRequest;
import bravoro.sbrc.ShareType;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Assets;
import utils.SharingUtils;

public class GameOverScreen implements InputProcessor, Screen {

    private Honour honour;
    private int myRankExtraDigits;
    private String playerName;
    private int myRank;
    private String ontapName;
    /**
     * Written by the post() thread and read by render on the render thread, so it is volatile; it
     * stays null until a non-404 answer is parsed, and drawTop draws nothing while it is null.
     */
    volatile JSONArray jsonRemote;
    private final int playerScore;

    /**
     * Becomes true once the list is opened and never goes back; render then draws drawTop instead
     * of drawNormal.
     */
    private boolean pressTop;

    private final MainGame mgame;
    private String playerUuid;
    private final Stage stage;
    private final Image bg;
    private final Image red;
    private final Image white;
    private final Image restart;
    private final Image top;
    private final Image share;
    private final Image select;
    private final TextureRegion hexlink;
    private final TextureRegion qqlink;
    private final TextureRegion highestScoreBoard;
    private final TextureRegion nowScoreBoard;
    private final TextureRegion sharePrompt;
    private final TextureRegion honour3;
    private final TextureRegion honour4;

    /**
     * Arrives as the honours earned this round; post() may add ranking honours, and checkHonour
     * then clears every entry already stored, so only new honours remain.
     */
    private boolean[] isHonours;
    private boolean[] isHonourHas;
    /**
     * 1 means the left column (restart) is selected and 2 the right column (top, later share); no
     * other value is ever assigned.
     */
    private int selectId;

    private boolean saveover, postover;

    private final Preferences pre;
    private int topScore;
    private SbrcManager sbrcManager;

    public GameOverScreen(final MainGame game, int score, String uuid, String name, boolean[] isHonour) {
        // Routes key events to keyDown as soon as the screen is built.
        Gdx.input.setInputProcessor(this);

        mgame = game;
        playerUuid = uuid;
        playerScore = score;
        isHonours = isHonour;

        pressTop = false;
        saveover = false;

        selectId = 1;

        // Every position below uses this 1920x1080 virtual space; the two columns are centred at x
        // 418 and x 1504.
        stage = new Stage(new StretchViewport(1920, 1080));

        bg = new Image(Assets.mainTextureAtlas.findRegion("bg"));
        bg.setSize(1920, 1080);

        red = new Image(Assets.mainTextureAtlas.findRegion("red"));
        red.setPosition(418 - red.getWidth() / 2, 0);
        white = new Image(Assets.mainTextureAtlas.findRegion("white"));
        white.setPosition(1504 - white.getWidth() / 2, 0);
        restart = new Image(Assets.mainTextureAtlas.findRegion("restart"));
        restart.setPosition(418 - restart.getWidth() / 2, 218 - restart.getHeight() / 2);
        top = new Image(Assets.mainTextureAtlas.findRegion("top"));
        top.setPosition(1504 - top.getWidth() / 2, 218 - top.getHeight() / 2);
        share = new Image(Assets.mainTextureAtlas.findRegion("share"));
        share.setPosition(1504 - share.getWidth() / 2, 218 - share.getHeight() / 2);

        select = new Image(Assets.mainTextureAtlas.findRegion("blockshadow"));

        hexlink = Assets.mainTextureAtlas.findRegion("hexlink");
        qqlink = Assets.mainTextureAtlas.findRegion("qqlink");

        highestScoreBoard = Assets.mainTextureAtlas.findRegion("highestscore");
        nowScoreBoard = Assets.mainTextureAtlas.findRegion("nowscore");

        sharePrompt = Assets.mainTextureAtlas.findRegion("shareprompt");

        honour3 = Assets.mainTextureAtlas.findRegion("honour3", 1);
        honour4 = Assets.mainTextureAtlas.findRegion("honour4", 1);

        select.setPosition(418 - select.getWidth() / 2, 0);

        stage.addActor(bg);
        stage.addActor(red);
        stage.addActor(white);
        stage.addActor(restart);
        stage.addActor(top);
        stage.addActor(share);
        stage.addActor(select);

        // Sends share to the back so top covers it; opening the list swaps the two z-indexes.
        share.setZIndex(0);

        pre = Gdx.app.getPreferences("info");
        // libGDX returns 0 when no score is stored, so any positive first score counts as a new
        // best.
        topScore = pre.getInteger("score");

        // A null uuid marks a local game, so the stored name is used; a remote player's name comes
        // from the caller.
        if (playerUuid == null) {
            playerName = pre.getString("name");
        } else {
            playerName = name;
        }

        ontapName = "";

        // Runs after topScore and playerName are set, because savedatas compares against the one
        // and may prompt with the other.
        savedatas();

        // The remote-control manager exists only on Android; elsewhere it stays null and no client
        // is installed.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            sbrcManager = SbrcManager.instance;
            sbrcManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    sbrcManager.subscribe(362);
                    sbrcManager.setLongPressDuration(3L);
                    sbrcManager.enableMultipleTapDelay(true);
                }
            });
        } else {
            sbrcManager = null;
        }

        if (sbrcManager != null) {
            sbrcManager.setClientFactory(ClientFactories.singleton(new Client() {
                @Override
                public void onConnect(Identity identity) {
                    super.onConnect(identity);
                }

                @Override
                public void onTap(TapEvent tapEvent) {
                    super.onTap(tapEvent);
                    if (MainGame.state == MainGame.State.GAME_OVER) {
                        // This check runs before pressTop is set below, so the tap that opens the
                        // list does not also share; a later tap shares only after checkHonour has
                        // filled isHonourHas.
                        if (pressTop && (selectId == 2) && saveover) {
                            final String what_json = SharingUtils.writeJson(playerName, myRank, playerScore, isHonourHas);
                            sbrcManager.request(tapEvent.deviceId, new ShareRequest(ShareType.kHtmlImage, what_json) {
                                @Override
                                protected void onResult(int resultCode, Void data) {
                                }
                            });
                        }
                        if (selectId == 1) {
                            // The tapping device becomes the next player; the screen switch is
                            // posted because setScreen must run on the render thread.
                            playerUuid = tapEvent.deviceId.toString();
                            ontapName = sbrcManager.identity(tapEvent.deviceId).nickname;
                            MainGame.state = MainGame.State.GAME_PREPARE;
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    GameStartScreen screen = new GameStartScreen(mgame, playerUuid);
                                    mgame.setScreen(screen);
                                    screen.setName(ontapName);
                                }
                            });
                        } else if ((selectId == 2) && !pressTop) {
                            pressTop = true;
                            share.setZIndex(top.getZIndex());
                            top.setZIndex(0);
                            if (honour != null) {
                                honour.remove();
                            }
                        }
                    }
                }

                @Override
                public void onSwipe(SwipeEvent swipeEvent) {
                    // Flips the swipe angle before testing it: for example, an angle of 90 becomes
                    // 270, which falls in the right-hand range and moves the selector from 1 to 2.
                    float angle = 360 - swipeEvent.angle;
                    if ((angle > 60) && (angle <= 240) && (selectId == 2)) {
                        select.addAction(Actions.moveTo(418 - select.getWidth() / 2, 0, 0.1f));
                        selectId = 1;
                    }
                    if (((angle >= 240) || (angle <= 60)) && (selectId == 1)) {
                        select.addAction(Actions.moveTo(1504 - select.getWidth() / 2, 0, 0.1f));
                        selectId = 2;
                    }
                }

                @Override
                public void onDisconnect(Identity identity, DisconnectReason reason) {
                    super.onDisconnect(identity, reason);
                }
            }));
        }
    }

    /**
     * A new best score is stored before posting; for a local player the name is asked for first,
     * with the stored name as the default text.
     */
    private void savedatas() {
        if (playerScore > topScore) {
            // new high score
            topScore = playerScore;
            if (playerUuid == null) {
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String s) {
                        // A null entry stores nothing and does not post; cancelling still stores
                        // the score and posts it under the old name.
                        if (s != null) {
                            playerName = s;
                            pre.putString("name", playerName);
                            pre.putInteger("score", playerScore);
                            pre.flush();
                            postInfo();
                        }
                    }

                    @Override
                    public void canceled() {
                        pre.putInteger("score", playerScore);
                        pre.flush();
                        postInfo();
                    }
                }, "\u8bf7\u8f93\u5165\u4f60\u7684\u5927\u540d", playerName);
            } else {
                pre.putInteger("score", playerScore);
                pre.flush();
                postInfo();
            }
        } else {
            postInfo();
        }
    }

    // Runs checkHonour on the render thread once post() has its answer.
    private final Runnable honourCheck = new Runnable() {
        @Override
        public void run() {
            checkHonour();
        }
    };

    /**
     * Runs on the render thread via honourCheck, after post() has finished or failed.
     */
    private void checkHonour() {
        Map<String, Integer> map = (Map<String, Integer>) pre.get();
        for (int i = 0; i < isHonours.length; i++) {
            // Keeps a flag only for an honour earned now and not yet stored as 1, then stores it;
            // for example, earned honour 3 with stored 0 becomes 1 and stays flagged, while with
            // stored 1 it is cleared.
            if (isHonours[i] && (map.get("honour" + (i + 1)) == 0)) {
                map.put("honour" + (i + 1), 1);
            } else {
                isHonours[i] = false;
            }
        }
        pre.put(map);
        pre.flush();

        // Reads all eight stored honours after the update above, so newly earned ones are included
        // in the share data.
        isHonourHas = new boolean[8];
        for (int i = 0; i < isHonourHas.length; i++) {
            if (map.get("honour" + (i + 1)) == 1) {
                isHonourHas[i] = true;
            } else {
                isHonourHas[i] = false;
            }
        }

        honour = new Honour(isHonours, isHonourHas);
        stage.addActor(honour);
        // Set only after honour is assigned, so render never calls isOver on a null honour.
        saveover = true;
    }

    /**
     * The request runs off the render thread so the network call does not block drawing; on other
     * platforms the thread does nothing.
     */
    private void postInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    post();
                }
            }
        }).start();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The stage is drawn first, and the text and images below are drawn over it in one batch
        // pass.
        stage.act();
        stage.draw();
        stage.getBatch().begin();
        if (pressTop) {
            drawTop();
        } else {
            // The score boards wait until the honour actor reports that it is finished.
            if (saveover && honour.isOver()) {
                drawNormal();
            }
        }
        if (playerUuid == null) {
            // Drawn only for a local game, at 1/1.3 of the region size.
            stage.getBatch().draw(hexlink, 68, 506, hexlink.getRegionWidth() / 1.3f, hexlink.getRegionHeight() / 1.3f);
        }
        stage.getBatch().draw(qqlink, 1520, 456);
        stage.getBatch().end();
    }

    private void drawNormal() {
        stage.getBatch().draw(highestScoreBoard, 856, 730);
        Assets.font.setScale(2.5f);
        // The number is centred in a 240-unit box starting at x 850, under the board at y 730.
        Assets.font.drawMultiLine(stage.getBatch(), topScore + "", 850, 690, 240, BitmapFont.HAlignment.CENTER);

        stage.getBatch().draw(nowScoreBoard, 825, 495);
        Assets.font.setScale(2.5f);
        Assets.font.drawMultiLine(stage.getBatch(), playerScore + "", 850, 455, 240, BitmapFont.HAlignment.CENTER);
    }

    private void drawTop() {
        if (jsonRemote == null) {
            return;
        }
        Assets.font.setScale(2.2f);
        Assets.font.draw(stage.getBatch(), "\u5168\u7403\u6392\u884c\u699c" + " " + "TOP10", 765, 1000);

        // Rows step down 60 units from y 900, so row ten sits at y 360; a missing or malformed
        // entry is logged and its row keeps only its number and icon.
        for (int i = 0; i < 10; i++) {
            Assets.font.setScale(1.8f);
            Assets.font.draw(stage.getBatch(), (i + 1) + ".", 655, 900 - i * 60);
            try {
                // json item
                JSONObject tmp = (JSONObject) jsonRemote.get(i);
                String name = tmp.getString("username");
                name = Assets.subStr(name, 14);
                Assets.font.draw(stage.getBatch(), name, 770, 900 - i * 60);
                Assets.font.draw(stage.getBatch(), tmp.getString("score") + "\u5206", 1095, 900 - i * 60);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The first three rows get the honour4 icon and the rest honour3, 50 units below each
            // row's text.
            if (i < 3) {
                stage.getBatch().draw(honour4, 703, 850 - i * 60, 55, 55);
            } else {
                stage.getBatch().draw(honour3, 703, 850 - i * 60, 55, 55);
            }
        }


        Assets.font.setScale(1.8f);
        // own rank line
        Assets.font.setColor(1, 0, 0, 1);
        Assets.font.draw(stage.getBatch(), myRank + ".", 655, 280);

        // Moves the name right by 20 units per digit beyond three: rank 12345 has five digits, so
        // the name starts at 770 + 2 * 20 = 810.
        if ((myRank + "").length() > 3) {
            myRankExtraDigits = (myRank + "").length() - 3;
        } else {
            myRankExtraDigits = 0;
        }
        Assets.font.draw(stage.getBatch(), Assets.subStr(playerName, 8), 770 + myRankExtraDigits * 20, 280);
        Assets.font.draw(stage.getBatch(), playerScore + "\u5206", 1095, 280);
        // Restores white so later text is not drawn red.
        Assets.font.setColor(1, 1, 1, 1);
        stage.getBatch().draw(sharePrompt, 990 - sharePrompt.getRegionWidth() / 2, 180 - sharePrompt.getRegionHeight() / 2);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Hiding frees the stage, so a hidden instance cannot be shown again.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Left and right keys move the selector only when it is not already on that side, with the
        // same 0.1 s slide as a swipe.
        if (keycode == Input.Keys.DPAD_RIGHT && (selectId == 1)) {
            select.addAction(Actions.moveTo(1504 - select.getWidth() / 2, 0, 0.1f));
            selectId = 2;
        } else if (keycode == Input.Keys.DPAD_LEFT && (selectId == 2)) {
            select.addAction(Actions.moveTo(418 - select.getWidth() / 2, 0, 0.1f));
            selectId = 1;
        }
        if ((keycode == Input.Keys.DPAD_CENTER || keycode == Input.Keys.ENTER) && (selectId == 1)) {
            MainGame.state = MainGame.State.GAME_PREPARE;
            // A key start has no remote device, so the next round gets a null uuid and counts as a
            // local game.
            mgame.setScreen(new GameStartScreen(mgame, null));
        } else if ((keycode == Input.Keys.DPAD_CENTER || keycode == Input.Keys.ENTER) && (selectId == 2) && !pressTop) {
            pressTop = true;
            share.setZIndex(top.getZIndex());
            top.setZIndex(0);
            if (honour != null) {
                honour.remove();
            }
        }

        // Returns false in every case, so the event is never marked as handled.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    // Submits the score and reads back the own rank and the top 10 list.
    public void post() {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The address comes from the ranking.url system property, with a built-in default.
            HttpPost request = new HttpPost(System.getProperty("ranking.url", "http://scores.example/ranking"));
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("username", playerName));
            params.add(new BasicNameValuePair("uuid", playerUuid));
            params.add(new BasicNameValuePair("score", String.valueOf(playerScore)));
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // Both the connect and the socket read time out after 5000 ms, and a timeout ends in
            // the catch below.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

            HttpResponse httpResponse = httpClient.execute(request);

            // Only a 404 skips the answer; then no honour check is posted and saveover stays
            // false.
            if (httpResponse.getStatusLine().getStatusCode() != 404) {
                JSONObject jsonObject = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
                myRank = jsonObject.getInt("myRank");
                jsonRemote = jsonObject.getJSONArray("top10");

                // A rank of 1 to 3 sets honours at index 2 and 3; 4 to 10 sets only index 2: rank
                // 7 sets index 2 alone.
                if (myRank <= 3) {
                    isHonours[2] = true;
                    isHonours[3] = true;
                } else if (myRank <= 10) {
                    isHonours[2] = true;
                }
                Gdx.app.postRunnable(honourCheck);
            }
        } catch (Exception re) {
            // A failed request still runs the honour check, so the score boards appear without a
            // ranking.
            Gdx.app.postRunnable(honourCheck);
        } finally {
            // The connection manager is shut down whether the request worked or not.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
