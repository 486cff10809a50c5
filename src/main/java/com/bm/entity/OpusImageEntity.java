/*
 * Serializable holder for one artwork image with its colour, title and activity links.
 */
package com.bm.entity;

import java.io.Serializable;

public class OpusImageEntity implements Serializable
{
    public String mainImage, color, title, activityOpusId;
    public String activityId;
}
