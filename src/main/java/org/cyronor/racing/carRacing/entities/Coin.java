/*
 * Builds a coin as a Box2D kinematic body with a box fixture, plus a sprite sized to match on
 * screen. Its speed follows its lane, so callers pass one velocity and each coin moves in its own
 * lane's direction.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cyronor.racing.carRacing.settings.AppSettings;

public class Coin {
    private Lane lane;
    private Sprite sprite;
    public boolean isTouched;

    public float width, height;
    public Body body;

    public Coin(World world, float width, float height, Vector2 position, Texture coinTexture,Lane lane) {
        this.width = width;
        this.height = height;
        this.lane=lane;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(position);
        bodyDef.angle = 0;
        bodyDef.fixedRotation = true;

        this.body = world.createBody(bodyDef);
        // Storing the coin as user data lets code that only holds the body or fixture, such as
        // contact handling, get back to this object.
        this.body.setUserData(this);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(this.width / 2, this.height / 2);
        fixtureDef.shape = boxShape;
        this.body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be freed right after
        // createFixture.
        boxShape.dispose();

        this.sprite = new Sprite(coinTexture);
        this.sprite.setSize(width * AppSettings.PIXELS_PER_METER, height * AppSettings.PIXELS_PER_METER);
        this.sprite.setOrigin(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
    }

    /**
     * Flips y for lanes that are not UP: setLinearVelocity(0, 5) gives (0, 5) in an UP lane and
     * (0, -5) in a DOWN lane; x is passed through unchanged.
     */
    public void setLinearVelocity(float x,float y){
        if(lane.getDirection() == Lane.Direction.UP) {
            body.setLinearVelocity(x, y);
        }else{
            body.setLinearVelocity(x, -y);
        }
    }

    public Sprite getSprite() {
        return sprite;
    }
}
