/*
 * Draws a red block centred at x 484 and a white block centred at x 1570 along the bottom edge,
 * picking textures each frame from the static game state and its own flags. In the menu state each
 * block cycles through its normal, lose and win images by frame count. During perfect time both
 * blocks show the win image, with two growing, fading outlines that restart every 0.2 seconds.
 * Otherwise, outside code sets rightR or rightW to start one pulse that clears itself, and lose
 * swaps both blocks to their lose images.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravoro.game.redwhiteblock.android.MainGame;

import utils.Assets;

/**
 * Every texture goes to absolute batch coordinates, so the actor's own position and size do not
 * move or resize what is drawn.
 */
public class UserHandle extends Actor {
    /**
     * 图片
     */
    private final TextureRegion blockShadow = Assets.mainTextureAtlas.findRegion("blockshadow");
    /**
     * Each region is looked up when the object is built, so Assets.mainTextureAtlas must already
     * be loaded, and findRegion gives null for a name the atlas lacks.
     */
    private final TextureRegion whiteblock = Assets.mainTextureAtlas.findRegion("whiteblock");
    private final TextureRegion redblock = Assets.mainTextureAtlas.findRegion("redblock");
    private final TextureRegion whiteblockWin = Assets.mainTextureAtlas.findRegion("whiteblockwin");
    private final TextureRegion redblockWin = Assets.mainTextureAtlas.findRegion("redblockwin");
    private final TextureRegion whiteblockLose = Assets.mainTextureAtlas.findRegion("whiteblocklose");
    private final TextureRegion redblockLose = Assets.mainTextureAtlas.findRegion("redblocklose");
    private final TextureRegion whiteKuang = Assets.mainTextureAtlas.findRegion("whitekuang");
    private final TextureRegion redKuang = Assets.mainTextureAtlas.findRegion("redkuang");
    /**
     * 游戏状态
     */
    private boolean normalW = true;
    /**
     * Outside the menu and perfect time, a block whose normal flag is false and whose pulse is not
     * running is not drawn at all.
     */
    private boolean normalR = true;
    /**
     * Set from outside to start a white pulse; draw clears it once timesW reaches 0.2 seconds.
     */
    private boolean rightW = false;
    /**
     * Outside the menu and perfect time, this hides the normal and win images and draws both lose
     * images instead.
     */
    private boolean lose = false;
    private boolean rightR = false;
    /**
     * Seconds of frame delta gathered while a pulse runs; 0.2 seconds ends one pulse.
     */
    private float timesW = 0f;
    private float timesR = 0f;
    /**
     * These count drawn frames, not seconds, so the menu cycle runs faster or slower with the
     * frame rate.
     */
    private int menuShowWTime = 0;
    private int menuShowRTime = 0;
    /**
     * 第一层边框的缩放系数和透明度
     */
    private float scaleRY = 1f;
    /**
     * The first outline grows by 0.05 per frame while its alpha falls by 0.07; at 60 frames per
     * second a pulse lasts about 12 frames, reaching about 1.6 scale and 0.16 alpha before the
     * reset.
     */
    private float scaleRX = 1f;
    private float scaleWY = 1f;
    private float scaleWX = 1f;
    private float alphaW = 1f;
    private float alphaR = 1f;
    /**
     * 第二层边框的缩放系数
     */
    private float scale2RY = 1f;
    /**
     * The second outline grows by only 0.03 per frame (about 1.36 after 12 frames), so it trails
     * the first and two rings show; both share the same alpha.
     */
    private float scale2RX = 1f;
    private float scale2WY = 1f;
    private float scale2WX = 1f;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The menu check comes first, so the menu cycle wins over perfect time and over every
        // flag.
        if (MainGame.state == MainGame.State.GAME_MENU) {
            menuShowRTime++;
            menuShowWTime++;
            // Example: frames 1 to 30 show the normal image, 31 to 60 the lose image, and 61 to 90
            // the win image. At 90 the counter goes to 0, so the next frame counts as 1 again.
            if (menuShowRTime <= 30) {
                // Each block image is drawn at the shadow region's width and height, so it is
                // stretched to the shadow size. Its x is centred using that image's own region
                // width.
                batch.draw(redblock, 484 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
            } else if (menuShowRTime > 30 && menuShowRTime <= 60) {
                batch.draw(redblockLose, 484 - redblockLose.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
            } else if (menuShowRTime > 60 && menuShowRTime <= 90) {
                batch.draw(redblockWin, 484 - redblockWin.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
                if (menuShowRTime == 90) {
                    menuShowRTime = 0;
                }
            }
            if (menuShowWTime <= 30) {
                batch.draw(whiteblock, 1570 - whiteblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
            } else if (menuShowWTime > 30 && menuShowWTime <= 60) {
                batch.draw(whiteblockLose, 1570 - whiteblockLose.getRegionWidth() / 2, 0,
                        blockShadow.getRegionWidth(), blockShadow.getRegionHeight());
            } else if (menuShowWTime > 60 && menuShowWTime <= 90) {
                batch.draw(whiteblockWin, 1570 - whiteblockWin.getRegionWidth() / 2, 0,
                        blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
                if (menuShowWTime == 90) {
                    menuShowWTime = 0;
                }
            }
        } else if (GState.isPerfectTime) {
            // Unlike the flag-driven branch, this branch runs both pulses without checking rightR
            // or rightW and never clears them, so the outlines restart every 0.2 seconds for as
            // long as perfect time lasts.
            timesR += Gdx.graphics.getDeltaTime();
            scaleRX += 0.05f;
            scaleRY += 0.05f;
            scale2RX += 0.03f;
            scale2RY += 0.03f;
            alphaR -= 0.07f;
            // Scales and alpha go back to 1 together with the timer, so each new ring starts from
            // the block's own size, fully opaque.
            if (timesR >= 0.2f) {
                timesR = 0f;
                scaleRY = 1f;
                scaleRX = 1f;
                scale2RY = 1f;
                scale2RX = 1f;
                alphaR = 1f;
            }

            timesW += Gdx.graphics.getDeltaTime();
            scaleWX += 0.05f;
            scaleWY += 0.05f;
            scale2WX += 0.03f;
            scale2WY += 0.03f;
            alphaW -= 0.07f;
            if (timesW >= 0.2f) {
                timesW = 0f;
                scaleWY = 1f;
                scaleWX = 1f;
                scale2WY = 1f;
                scale2WX = 1f;
                alphaW = 1f;
            }
            // 红色
            batch.draw(redblockWin, 484 - redblock.getRegionWidth() / 2, 0,
                    blockShadow.getRegionWidth(), blockShadow.getRegionHeight());
            // The shadow is drawn at its natural size over the win image and under the outlines.
            batch.draw(blockShadow, 484 - redblock.getRegionWidth() / 2, 0);
            // The batch colour tints every later draw, so it is set back to opaque white right
            // after the two outlines. Without that, the other block would be drawn faded.
            batch.setColor(1f, 1f, 1f, alphaR);
            // The origin is half the shadow size, so scaling grows the outline from its centre
            // rather than its lower-left corner; rotation is 0.
            batch.draw(redKuang, 484 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2, blockShadow
                    .getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(), scaleRX, scaleRY,
                    0);
            batch.draw(redKuang, 484 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2, blockShadow
                    .getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(), scale2RX,
                    scale2RY, 0);
            batch.setColor(1f, 1f, 1f, 1f);
            // 白色
            batch.draw(whiteblockWin, 1570 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                    blockShadow.getRegionHeight());
            batch.draw(blockShadow, 1570 - redblock.getRegionWidth() / 2, 0);
            batch.setColor(1f, 1f, 1f, alphaW);
            batch.draw(whiteKuang, 1570 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2,
                    blockShadow.getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(),
                    scaleWX, scaleWY, 0);
            batch.draw(whiteKuang, 1570 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2,
                    blockShadow.getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(),
                    scale2WX, scale2WY, 0);
            batch.setColor(1f, 1f, 1f, 1f);
        } else {
            // The pulse only advances while rightR is set. Once 0.2 seconds pass, the flag is
            // cleared here, before drawing, so that same frame already falls through to the normal
            // image.
            if (rightR) {
                timesR += Gdx.graphics.getDeltaTime();
                scaleRX += 0.05f;
                scaleRY += 0.05f;
                scale2RX += 0.03f;
                scale2RY += 0.03f;
                alphaR -= 0.07f;
                if (timesR >= 0.2f) {
                    rightR = false;
                    timesR = 0f;
                    scaleRY = 1f;
                    scaleRX = 1f;
                    scale2RY = 1f;
                    scale2RX = 1f;
                    alphaR = 1f;
                }
            }
            if (rightW) {
                timesW += Gdx.graphics.getDeltaTime();
                scaleWX += 0.05f;
                scaleWY += 0.05f;
                scale2WX += 0.03f;
                scale2WY += 0.03f;
                alphaW -= 0.07f;
                if (timesW >= 0.2f) {
                    rightW = false;
                    timesW = 0f;
                    scaleWY = 1f;
                    scaleWX = 1f;
                    scale2WY = 1f;
                    scale2WX = 1f;
                    alphaW = 1f;
                }
            }
            // 红色
            if (rightR && !lose) {
                // This shows the win image with its outlines while rightR holds, unless lose is
                // set, in which case only the lose image below is drawn.
                batch.draw(redblockWin, 484 - redblock.getRegionWidth() / 2, 0,
                        blockShadow.getRegionWidth(), blockShadow.getRegionHeight());
                batch.draw(blockShadow, 484 - redblock.getRegionWidth() / 2, 0);
                batch.setColor(1f, 1f, 1f, alphaR);
                batch.draw(redKuang, 484 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2,
                        blockShadow.getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(),
                        scaleRX, scaleRY, 0);
                batch.draw(redKuang, 484 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2,
                        blockShadow.getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(),
                        scale2RX, scale2RY, 0);
                batch.setColor(1f, 1f, 1f, 1f);

            } else if (normalR && !lose) {
                // The normal red image is drawn only when no pulse is showing and normalR is still
                // true.
                batch.draw(redblock, 484 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
            }
            // 白色
            if (rightW && !lose) {
                batch.draw(whiteblockWin, 1570 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
                batch.draw(blockShadow, 1570 - redblock.getRegionWidth() / 2, 0);
                batch.setColor(1f, 1f, 1f, alphaW);
                batch.draw(whiteKuang, 1570 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2,
                        blockShadow.getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(),
                        scaleWX, scaleWY, 0);
                batch.draw(whiteKuang, 1570 - redblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth() / 2,
                        blockShadow.getRegionHeight() / 2, blockShadow.getRegionWidth(), blockShadow.getRegionHeight(),
                        scale2WX, scale2WY, 0);
                batch.setColor(1f, 1f, 1f, 1f);
            } else if (normalW && !lose) {
                batch.draw(whiteblock, 1570 - whiteblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
            }
            // Lose draws both lose images whatever the pulse flags are. The pulse timers above
            // still advance and clear their flags while lose holds.
            if (lose) {
                batch.draw(redblockLose, 484 - redblock.getRegionWidth() / 2, 0,
                        blockShadow.getRegionWidth(), blockShadow.getRegionHeight());
                batch.draw(whiteblockLose, 1570 - whiteblock.getRegionWidth() / 2, 0, blockShadow.getRegionWidth(),
                        blockShadow.getRegionHeight());
            }
        }
    }

    public void onPan() {
    }

    public boolean isRightW() {
        return rightW;
    }

    /**
     * Setting this to true while a pulse is already running does not restart it, because the timer
     * and scales carry on from their current values.
     */
    public void setRightW(boolean rightW) {
        this.rightW = rightW;
    }

    public boolean isRightR() {
        return rightR;
    }

    public void setRightR(boolean rightR) {
        this.rightR = rightR;
    }

    public boolean isLose() {
        return lose;
    }

    /**
     * While this is true, neither block shows its normal or win image outside the menu and perfect
     * time.
     */
    public void setLose(boolean lose) {
        this.lose = lose;
    }

    public boolean isNormalW() {
        return normalW;
    }

    /**
     * Setting this to false hides the idle white block outside the menu and perfect time. It does
     * not affect the pulse, lose or menu images.
     */
    public void setNormalW(boolean normalW) {
        this.normalW = normalW;
    }

    public boolean isNormalR() {
        return normalR;
    }

    public void setNormalR(boolean normalR) {
        this.normalR = normalR;
    }

    public float getScaleRX() {
        return scaleRX;
    }

    /**
     * A value set here is raised by 0.05 on every pulse frame and set back to 1 when a pulse ends.
     */
    public void setScaleRX(float scaleRX) {
        this.scaleRX = scaleRX;
    }

    public float getScaleRY() {
        return scaleRY;
    }

    public void setScaleRY(float scaleRY) {
        this.scaleRY = scaleRY;
    }

    public float getScaleWX() {
        return scaleWX;
    }

    public void setScaleWX(float scaleWX) {
        this.scaleWX = scaleWX;
    }

    public float getScaleWY() {
        return scaleWY;
    }

    public void setScaleWY(float scaleWY) {
        this.scaleWY = scaleWY;
    }

    public float getAlphaR() {
        return alphaR;
    }

    /**
     * This alpha applies to both red outlines and is set back to 1 at the end of every pulse.
     */
    public void setAlphaR(float alphaR) {
        this.alphaR = alphaR;
    }

    public float getAlphaW() {
        return alphaW;
    }

    public void setAlphaW(float alphaW) {
        this.alphaW = alphaW;
    }

    public float getTimesR() {
        return timesR;
    }

    /**
     * Setting this to 0 restarts the 0.2-second window without resetting the scales or alpha, so
     * the rings keep growing past their usual size.
     */
    public void setTimesR(float timesR) {
        this.timesR = timesR;
    }

    public float getTimesW() {
        return timesW;
    }

    public void setTimesW(float timesW) {
        this.timesW = timesW;
    }

    public float getScale2RX() {
        return scale2RX;
    }

    /**
     * The second red outline's scale is raised by 0.03 on each pulse frame, so a value set here
     * only holds until the next pulse frame or reset.
     */
    public void setScale2RX(float scale2rx) {
        scale2RX = scale2rx;
    }

    public float getScale2RY() {
        return scale2RY;
    }

    public void setScale2RY(float scale2ry) {
        scale2RY = scale2ry;
    }

    public float getScale2WX() {
        return scale2WX;
    }

    public void setScale2WX(float scale2wx) {
        scale2WX = scale2wx;
    }

    public float getScale2WY() {
        return scale2WY;
    }

    /**
     * Like the other scale setters, this is overwritten at the end of the next white pulse, when
     * every white scale goes back to 1.
     */
    public void setScale2WY(float scale2wy) {
        scale2WY = scale2wy;
    }

}
