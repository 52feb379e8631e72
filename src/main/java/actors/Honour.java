/*
 * Plays the honours flagged in isHonour one at a time in the screen centre. It also draws a row of
 * eight honour icons across the top, in full colour for those flagged in isHonourHas and faded for
 * the rest. The constructor lists the flagged indices in honourHas and queues one grow, hold,
 * shrink sequence that actionT steps through; over marks the end, after which act clears the
 * actions.
 */
package actors;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import utils.Assets;

public class Honour extends Actor {
    private Preferences pre;

    private final TextureRegion[][] honour;
    private final TextureRegion[] honourA;
    private final TextureRegion[][] honourT;
    private final Vector2[] honourPos;
    private final boolean[] honourShow;
    private final boolean[] honourShowNow;
    private final Array<Integer> honourHas;
    private boolean over;
    private int actionT;
    private final SequenceAction sequenceAction;

    /**
     * isHonourHas needs at least eight entries, and any true index in isHonour must be below
     * eight, since draw uses these indices on the eight-element arrays.
     */
    public Honour(boolean[] isHonour, boolean[] isHonourHas){
        honour = new TextureRegion[8][2];
        honourA = new TextureRegion[8];
        honourT = new TextureRegion[8][2];
        honourPos = new Vector2[8];
        this.honourShow = isHonour;
        this.honourShowNow = isHonourHas;
        honourHas = new Array<>();
        over = false;

        for (int i = 0; i < honour.length; i++){
            for (int j = 0; j < honour[i].length; j++){
                // Region names are numbered from 1: honour i uses the honour(i+1) regions 1 and 2.
                honour[i][j] = Assets.mainTextureAtlas.findRegion("honour" +(i + 1), j + 1);
                honourT[i][j] = Assets.mainTextureAtlas.findRegion("honourT" +(i + 1), j + 1);
            }
        }
        for (int i = 0; i < honourA.length; i++){
            honourA[i] = Assets.mainTextureAtlas.findRegion("honourA" +(i + 1));
        }
        for (int i = 0; i < honourPos.length; i++){
            // Icons sit 157 px apart starting at x 333, so the eighth is at x 1432, all at y 896.
            honourPos[i] = new Vector2(333 + i * 157, 896);
        }

        for (int i = 0; i < honourShow.length; i++){
            if (honourShow[i]) {
                honourHas.add(i);
            }
        }

        actionT = 0;
        // With nothing to show, the centre display is skipped, and act clears the queued sequence
        // on its first call.
        if (honourHas.size == 0){
            over = true;
        }

        // shows each earned honour in turn, restarting until all have been shown
        sequenceAction = Actions.sequence(
                Actions.scaleTo(0f, 0f),
                Actions.scaleTo(1f, 1f, 0.3f),
                Actions.delay(2),
                Actions.scaleTo(0, 0, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass lasts 2.6 s. For honourHas [1, 4]: after index 1, actionT
                        // becomes 1, which is not past the last slot, so the sequence restarts for
                        // index 4; after that actionT is 2 and over is set.
                        actionT += 1;
                        if (actionT <= honourHas.size - 1){
                            sequenceAction.restart();
                        }else {
                            over = true;
                        }
                    }
                })
        );

        addAction(sequenceAction);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (!over) {
            // The badge uses honourA[0]'s size for every honour, centred on (960, 700) and scaled
            // about its centre with the actor.
            batch.draw(honourA[honourHas.get(actionT)], 960 - honourA[0].getRegionWidth() /2, 700 - honourA[0].getRegionHeight()/2,honourA[0].getRegionWidth() /2, honourA[0].getRegionHeight()/2, honourA[0].getRegionWidth(), honourA[0].getRegionHeight(), getScaleX(), getScaleY(), 0);
            batch.draw(honourT[honourHas.get(actionT)][0], 960 - honourT[honourHas.get(actionT)][0].getRegionWidth()/2, 480 - honourT[honourHas.get(actionT)][0].getRegionHeight()/2, honourT[honourHas.get(actionT)][0].getRegionWidth()/2, honourT[honourHas.get(actionT)][0].getRegionHeight()/2, honourT[honourHas.get(actionT)][0].getRegionWidth(), honourT[honourHas.get(actionT)][0].getRegionHeight(), getScaleX(), getScaleY(), 0f);
            // Honours at index 2 and 3 have a single text line; the others add a second line at y
            // 380.
            if(honourHas.get(actionT) != 2 && honourHas.get(actionT) != 3) {
                batch.draw(honourT[honourHas.get(actionT)][1], 960 - honourT[honourHas.get(actionT)][1].getRegionWidth() / 2, 380 - honourT[honourHas.get(actionT)][1].getRegionHeight() / 2, honourT[honourHas.get(actionT)][1].getRegionWidth() / 2, honourT[honourHas.get(actionT)][1].getRegionHeight() / 2, honourT[honourHas.get(actionT)][1].getRegionWidth(), honourT[honourHas.get(actionT)][1].getRegionHeight(), getScaleX(), getScaleY(), 0f);
            }
        }

        for (int i = 0; i < honour.length; i++){
            if (honourShowNow[i]) {
                batch.setColor(1, 1, 1, 1);
                batch.draw(honour[i][0], honourPos[i].x, honourPos[i].y);
            }else {
                batch.setColor(1, 1, 1, 0.5f);
                batch.draw(honour[i][1], honourPos[i].x, honourPos[i].y);
            }

        }
        // Restores full alpha so later draws on the shared batch are not faded.
        batch.setColor(1,1,1, 1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Stops the sequence once over is set, so it cannot restart.
        if (over){
            clearActions();
        }
    }

    public boolean isOver() {
        return over;
    }
}
