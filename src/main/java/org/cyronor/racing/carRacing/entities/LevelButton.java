/*
 * Draws a level-select button that shows either a lock icon or three stars, lit or empty, over the
 * base Button. The star rectangles are laid out once in the constructor from the button's
 * rectangle, and setStarCount and setLocked decide what draw shows.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.settings.AppSettings;

public class LevelButton extends Button{
    private int starCount;
    private int MAX_STAR_COUNT=3;
    private Texture lockedTexture;
    private Texture star;
    private Texture starHolder;
    private boolean isLocked;
    /**
     * Both arrays have three entries to match MAX_STAR_COUNT, which the draw loop uses as its
     * bound.
     */
    private boolean activeStars[];
    private Rectangle starPositions[];
    public LevelButton(float x, float y, float width, float height, Texture normal, Texture pressed, String text) {
        super(x, y, width, height, normal, pressed, text,null);
        this.lockedTexture = Assets.levelLocked;
        this.star=Assets.star;
        this.starHolder=Assets.starHolder;
        this.isLocked = true;
        activeStars = new boolean[3];
        starPositions=new Rectangle[3];

        // Each star is a quarter of the button width; with a width of 100 the stars are 25 wide,
        // and beginX adds (100 - 75 + 2 * posDif) / 4 to the left edge.
        float size = rectangle.width / 4;
        float posDif=0.08f * AppSettings.PIXELS_PER_METER;

        float beginX=rectangle.x+((rectangle.width-3*size+2*posDif)/4);
        // The outer stars sit three gaps of posDif above the bottom edge and the middle one two
        // gaps, so the row dips in the centre.
        starPositions[0] = new Rectangle(beginX,rectangle.y+posDif*3,size,size);
        beginX+=size+posDif;
        starPositions[1] = new Rectangle(beginX,rectangle.y+posDif*2,size,size);
        beginX+=size+posDif;
        starPositions[2] = new Rectangle(beginX,rectangle.y+posDif*3,size,size);
    }

    @Override
    public void draw(SpriteBatch batch, BitmapFont font){
        super.draw(batch,font);
        if(isLocked){
            // The lock is a square a third of the button width in the bottom-right corner; no
            // stars are drawn while locked.
            float size = rectangle.width / 3;
            batch.draw(lockedTexture,rectangle.x+rectangle.width-size,rectangle.y,size,size);
        }else{
            for(int i=0; i<MAX_STAR_COUNT;i++){
                if(activeStars[i]){
                    batch.draw(star,starPositions[i].x,starPositions[i].y,starPositions[i].width,starPositions[i].height);
                }else{
                    batch.draw(starHolder,starPositions[i].x,starPositions[i].y,starPositions[i].width,starPositions[i].height);
                }
            }
        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        // Lights the first starCount stars and clears the rest; values outside 1 to MAX_STAR_COUNT
        // change nothing.
        if(starCount>0 && starCount<=MAX_STAR_COUNT){
            this.starCount = starCount;
            for(int i=0;i<MAX_STAR_COUNT;i++){
                activeStars[i] = i<starCount;
            }
        }
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
