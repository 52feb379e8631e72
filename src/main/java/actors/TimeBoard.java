/*
 * Countdown bar that drains over five seconds and grades the time since typeTime was last reset.
 * While the game is running and GState's bonus flag is off, draw advances both timers and updates
 * type, which GState reads; an empty bar ends the game.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravoro.game.redwhiteblock.android.MainGame;

import screen.GameStartScreen;

import utils.Assets;

public class TimeBoard extends Actor {
    private final TextureRegion yellowBoard;
    private final TextureRegion board;
    private float boardW;
    private float time;
    public int type; // 1 : good,  2 : great,  3 : perfect
    private float typeTime;

    public TimeBoard(){
        yellowBoard = Assets.mainTextureAtlas.findRegion("timeyellow");
        board = Assets.mainTextureAtlas.findRegion("timeboard");
        // Full width until the first countdown frame recomputes it.
        boardW = board.getRegionWidth() - 4;
        time = 5f;
        type = 3;
        typeTime = 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(MainGame.state == MainGame.State.GAME_START && !GState.isPerfectTime) {
            checkType();
            time -= Gdx.graphics.getRawDeltaTime();
            // Maps 5 s to 390 px, so 2.5 s left gives 195 px.
            boardW = time * 390 / 5;
        }

        batch.draw(yellowBoard, 790, 214, boardW, board.getRegionHeight() - 10);
        batch.draw(board, 790, 210);

        if(boardW <= 0){
            Assets.dead.play();
            GameStartScreen.timeover = true;
            MainGame.state = MainGame.State.GAME_OVER;
        }
    }

    private void checkType(){
        typeTime += Gdx.graphics.getDeltaTime();
        // Up to 0.32 s is perfect, up to 0.5 s great, and anything later good; for example, 0.4 s
        // gives type 2.
        if (typeTime <= 0.32f){
            type = 3;
        }else if (typeTime > 0.32f && typeTime <= 0.5f){
            type = 2;
        }else if (typeTime > 0.5f){
            type = 1;
        }
    }

    public float getBoardW() {
        return boardW;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
        // Caps the time at 5 s, so the bar never grows past 390 px.
        if (time > 5){
            this.time = 5;
        }
    }

    public float getTypeTime() {
        return typeTime;
    }

    public void setTypeTime(float typeTime) {
        this.typeTime = typeTime;
    }
}
