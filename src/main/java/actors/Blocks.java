/*
 * Actor that draws one randomly chosen white (type 0) or red (type 1) block at a centred x fixed
 * when it is built.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

import utils.Assets;

public class Blocks extends Actor {

    private TextureRegion block;
    private int type;
    private final Vector2 pos;

    public Blocks(Vector2 pos){
        this.pos = pos;
        setPosition(pos.x, pos.y);
        genBlock();

        // Needs genBlock to have set block first; this shifts the caller's own vector left by half
        // the region width to centre the block, while the actor's x keeps the unshifted value.
        pos.x -= block.getRegionWidth()/2;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Only y follows the actor, so vertical moves show but changes to x do not.
        pos.y = getY();
        batch.draw(block, pos.x, pos.y);
    }

    private void genBlock(){
        int i = new Random().nextInt(2);
        switch (i){
            case 0:
                this.block = Assets.mainTextureAtlas.findRegion("whiteblock");
                this.type = 0;
                break;
            case 1:
                this.block = Assets.mainTextureAtlas.findRegion("redblock");
                this.type = 1;
                break;
        }
    }

    public int getType(){
        return this.type;
    }
}
