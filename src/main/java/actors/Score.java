/*
 * Draws the score digits right-aligned near x 1850 and the floor digits starting at x 25, both at
 * y 980 and 0.6 of the digit images' size, using the regions Assets.getNumPic returns.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import utils.Assets;

public class Score extends Actor {
    private final TextureRegion[] num;
    private int score = 0;
    private int floor = 0;

    public Score(){
        num = new TextureRegion[10];
        for(int i = 0; i < num.length; i++){
            num[i] = Assets.mainTextureAtlas.findRegion("blue_number", i);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        TextureRegion[] textR = Assets.getNumPic(score, num);
        for (int i = 0; i < textR.length; i++){
            // Walks the regions from last to first, stepping left by 0.6 of a region width; with
            // 50 px regions the last sits at x 1850 and the one before it at 1820.
            batch.draw(textR[textR.length - i - 1], 1850 - textR[i].getRegionWidth() * i * 0.6f, 980, textR[textR.length - i - 1].getRegionWidth() * 0.6f, textR[textR.length - i - 1].getRegionHeight() * 0.6f);
        }
        textR = Assets.getNumPic(floor, num);
        for (int i = 0; i < textR.length; i++){
            // Left to right from x 25, at the same 0.6 scale.
            batch.draw(textR[i], textR[i].getRegionWidth() * i * 0.6f + 25, 980, textR[i].getRegionWidth() * 0.6f , textR[i].getRegionHeight() * 0.6f);
        }
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
