/*
 * Pairs a lane number with a y position in meters, both public.
 */
package org.cyronor.racing.carRacing.generators;

public class LaneDistance{
    public int lane;
    public float posYMeter;

    public LaneDistance(int lane,float posYMeter){
        this.lane=lane;
        this.posYMeter=posYMeter;
    }
}
