/*
 * Shows a hit rating after each move and runs a timed bonus phase after ten perfect ratings in a
 * row. addStateAction copies the rating from the shared TimeBoard, updates the perfect streak and
 * queues a scale animation; draw chooses what to show from the type, the streak and whether that
 * animation is still running. The static isPerfectTime flag marks the bonus phase, which draw ends
 * about three seconds later, and addPerfectAction raises a separate count shown during it.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import utils.Assets;

public class GState extends Actor {
    /**
     * Static, so every instance shares it, and TimeBoard reads it to pause its countdown while the
     * bonus phase runs.
     */
    public static boolean isPerfectTime;
    private final TextureRegion[] num;
    private final TimeBoard timeboard;
    private final TextureRegion good;
    private final TextureRegion great;
    private final TextureRegion perfect;
    private final TextureRegion x;
    private final TextureRegion time;

    /**
     * Consecutive perfect ratings; any other rating resets it to zero, and so does the end of the
     * bonus phase.
     */
    private int comboTimes;
    /**
     * Counts addPerfectAction calls; it is shown with the x sign only during the bonus phase and
     * is cleared when the phase ends.
     */
    private int comboPerTimes;
    private int type;
    /**
     * Makes the end-of-phase step in draw run once; that step's final runnable sets it back to
     * zero.
     */
    private int runTimes;
    private boolean isProtect;
    private float perfecttime;

    public GState(TimeBoard timeboard){
        num = new TextureRegion[10];
        this.timeboard = timeboard;
        // Starts invisible, so each scaled label appears only while a scale action grows the
        // actor.
        setScale(0, 0);

        good = Assets.mainTextureAtlas.findRegion("good");
        great = Assets.mainTextureAtlas.findRegion("great");
        perfect = Assets.mainTextureAtlas.findRegion("prefect");
        x = Assets.mainTextureAtlas.findRegion("x");
        time = Assets.mainTextureAtlas.findRegion("prefecttime");
        for(int i = 0; i < num.length; i++){
            num[i] = Assets.mainTextureAtlas.findRegion("blue_number", i);
        }

        comboTimes = 0;
        comboPerTimes = 0;
        type = 0;
        runTimes = 0;
        isPerfectTime = false;
        isProtect = false;
        perfecttime = 0f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isPerfectTime) {
            perfecttime += Gdx.graphics.getDeltaTime();
            // After three seconds, once: stops combo, plays comboend and pulses to 1.3 then to 0
            // over 0.6 s; the runnable then resets every counter and flag.
            if (perfecttime >= 3 && runTimes == 0){
                Assets.combo.stop();
                Assets.comboend.play();
                isProtect = true;
                runTimes ++;
                clearActions();
                addAction(Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.3f),
                        Actions.scaleTo(0, 0, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                isPerfectTime = false;
                                isProtect = false;
                                perfecttime = 0f;
                                runTimes = 0;
                                comboTimes = 0;
                                comboPerTimes = 0;
                            }
                        })
                ));
            }
            // isProtect is true while the start grow or the end pulse runs, so the label animates
            // then and is otherwise drawn at full size.
            if (isProtect) {
                batch.draw(time, 490, 590, time.getRegionWidth()/2, time.getRegionHeight()/2, time.getRegionWidth(), time.getRegionHeight(), getScaleX(), getScaleY(), 0);
            }else {
                batch.draw(time, 490, 590, time.getRegionWidth()/2, time.getRegionHeight()/2, time.getRegionWidth(), time.getRegionHeight(), 1.0f, 1.0f, 0);
            }
            if (comboPerTimes > 0) {
                batch.draw(x, 870, 450, x.getRegionWidth()/2, x.getRegionHeight()/2, x.getRegionWidth(), x.getRegionHeight(), getScaleX(), getScaleY(), 0);
                // Draws the regions Assets.getNumPic returns for the count, left to right from x
                // 1000, one region width apart.
                TextureRegion[] textR = Assets.getNumPic(comboPerTimes, num);
                for (int i = 0; i < textR.length; i++){
                    batch.draw(textR[i], textR[i].getRegionWidth() * i + 1000, 450, textR[i].getRegionWidth()/2, textR[i].getRegionHeight()/2, textR[i].getRegionWidth(), textR[i].getRegionHeight(), getScaleX(), getScaleY(), 0);
                }
            }
        }else {
            // Once the pop animation has finished, type 0 hides the rating.
            if(getActions().size <= 0){
                type = 0;
            }

            switch (type){
                case 0:
                    break;
                case 1:
                    batch.draw(good, 760, 426, good.getRegionWidth()/2, good.getRegionHeight()/2, good.getRegionWidth(), good.getRegionHeight(), getScaleX(), getScaleY(), 0);
                    break;
                case 2:
                    batch.draw(great, 810, 426, great.getRegionWidth()/2, great.getRegionHeight()/2, great.getRegionWidth(), great.getRegionHeight(), getScaleX(), getScaleY(), 0);
                    break;
                case 3:
                    if(comboTimes <= 1){
                        batch.draw(perfect, 680, 426, perfect.getRegionWidth()/2, perfect.getRegionHeight()/2, perfect.getRegionWidth(), perfect.getRegionHeight(), getScaleX(), getScaleY(), 0);
                    }else if(comboTimes > 1 && comboTimes <= 9){
                        batch.draw(perfect, 535, 426, perfect.getRegionWidth()/2, perfect.getRegionHeight()/2, perfect.getRegionWidth(), perfect.getRegionHeight(), getScaleX(), getScaleY(), 0);
                        batch.draw(x, 1190, 426, x.getRegionWidth()/2, x.getRegionHeight()/2, x.getRegionWidth(), x.getRegionHeight(), getScaleX(), getScaleY(), 0);
                        batch.draw(num[comboTimes], 1318, 425, num[comboTimes].getRegionWidth()/2, num[comboTimes].getRegionHeight()/2, num[comboTimes].getRegionWidth(), num[comboTimes].getRegionHeight(), getScaleX(), getScaleY(), 0);
                    }
                    break;
            }
        }
    }

    public void addStateAction(){
        type = timeboard.type;
        if (type == 3) {
            comboTimes++;
        }else {
            comboTimes = 0;
        }

        // The tenth consecutive perfect starts the bonus phase and starts Assets.combo looping;
        // draw stops it when the phase ends.
        if (comboTimes > 9){
            isPerfectTime = true;
            isProtect = true;
            Assets.combo.loop();
        }

        clearActions();
        // Normal rating pop: grow over 0.15 s, hold for 0.15 s, then shrink over 0.15 s.
        if (!isPerfectTime) {
            addAction(Actions.sequence(
                    Actions.scaleTo(1, 1, 0.15f),
                    Actions.delay(0.15f),
                    Actions.scaleTo(0, 0, 0.15f)
            ));
        }else{
            // Bonus start: grow over 0.3 s, then set isProtect to false so the bonus label draws
            // at full size, and reset the scale to 0.
            addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isProtect = false;
                            setScale(0, 0);
                        }
                    })
            ));
        }
    }

    public void addPerfectAction(){
        comboPerTimes++;
        // Clearing also drops any pending runnable queued by addStateAction or by draw's
        // end-of-phase sequence.
        clearActions();

        // Snaps to 0 first, so the pop restarts even in the middle of an animation.
        addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.delay(0.1f),
                Actions.scaleTo(0, 0, 0.1f)
        ));
    }

    public int getComboTimes() {
        return comboTimes;
    }

    public void setComboTimes(int comboTimes) {
        this.comboTimes = comboTimes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isProtect() {
        return isProtect;
    }

    public void setProtect(boolean protect) {
        isProtect = protect;
    }
}
