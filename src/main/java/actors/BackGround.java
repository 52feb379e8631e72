/*
 * Actor that fills a 1920 by 1080 area with the atlas region named bg.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import utils.Assets;

public class BackGround extends Actor {
    private final TextureRegion bg;

    public BackGround(){
        bg = Assets.mainTextureAtlas.findRegion("bg");
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Origin and size are fixed, so the actor's own position, size and scale do not affect
        // this draw.
        batch.draw(bg, 0, 0, 1920, 1080);
    }
}
