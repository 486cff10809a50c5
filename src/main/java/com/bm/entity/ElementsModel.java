/*
 * Serializable holder for the display names of one set of design attributes, activity team and
 * topic.
 */
package com.bm.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and the warning
 * is suppressed.
 */
@SuppressWarnings("serial")
public class ElementsModel implements Serializable {
	/**
	 *  designStyleName,  designColourName,  designDirectionName,
	 *  designAgeName,  designTechnologyName,
	 *  designElementName,  designTimeName,  designTopicName, activityTeamName, activityTopicName
	 */
	public String designStyleName, designColourName, designDirectionName;
	public String designAgeName, designTechnologyName, designElementName, designTimeName, designTopicName,activityTeamName,activityTopicName;

}
