/*
 * Holds two textures, one for UP and one for DOWN, each replaceable through a setter; the pair
 * never chooses between them.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;

public class TexturePair {
    private Texture upTexture;
    private Texture downTexture;

    public TexturePair(Texture upTexture,Texture downTexture){
        this.upTexture=upTexture;
        this.downTexture=downTexture;
    }

    public Texture getUpTexture() {
        return upTexture;
    }

    public void setUpTexture(Texture upTexture) {
        this.upTexture = upTexture;
    }

    public Texture getDownTexture() {
        return downTexture;
    }

    public void setDownTexture(Texture downTexture) {
        this.downTexture = downTexture;
    }
}
