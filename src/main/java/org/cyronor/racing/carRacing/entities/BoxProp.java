/*
 * Adds one static box to the Box2D world, with its centre at the given position in meters.
 * setAsBox takes half sizes, so width 2 and height 4 span one meter to each side and two up and
 * down.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A static box in the world, sizes and position in meters.
 */
public class BoxProp {
    public BoxProp(World world, float width, float height, Vector2 position) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(position);
        Body body = world.createBody(bodyDef);

        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(width / 2, height / 2);
        body.createFixture(boxShape, 1);
        // The fixture keeps its own copy of the shape, so the shape can be freed here.
        boxShape.dispose();
    }
}
