/*
 * Serializable classification option; isSelected starts false and tracks selection next to the id
 * and name.
 */
package com.bm.entity;

import java.io.Serializable;

public class ReviewClassificationEntity implements Serializable{

    public String reviewClassificationId;
    public String reviewClassificationName;
    public boolean isSelected;

}
