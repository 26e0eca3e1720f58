/*
 * Abstract serializable base for click actions: a type string, a statistic key and mark, a track
 * value and a nested statistic action. Concrete subclasses add their own fields. Several subclass
 * constructors stamp a fixed type string through setActionType.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;

/**
 * (基本的)点击事件响应<br>
 * 不同的点击事件继承它们特定的剩余字段<br><br>
 * 
 * getActionType 表示点击事件类型 <br>
 * getGeneratedStatisticMark 表示此事件的统计标志
 * <br>
 */
@SuppressWarnings("rawtypes")
public abstract class ActionBase implements Serializable {
	private static final long serialVersionUID = -4116232889555804417L;

	private String actionType;
	private String generatedStatisticKey;
	private String generatedStatisticMark;
	private String trackValue;
	/**
	 * Another action nested for statistics. Its type is ActionBase itself, so nesting can go to
	 * any depth, and it may be null.
	 */
	private ActionBase actionStatistic;

	public ActionBase getActionStatistic() {
		return actionStatistic;
	}

	public String getActionType() {
		return actionType;
	}

	public String getGeneratedStatisticKey() {
		return generatedStatisticKey;
	}

	public String getGeneratedStatisticMark() {
		return generatedStatisticMark;
	}
	/**
	 * Never returns null: a missing track value comes back as an empty string, so callers can
	 * concatenate or compare it without a null check.
	 */
	public String getTrackValue() {
		return trackValue == null ? "": trackValue;
	}

	public void setActionStatistic(ActionBase actionStatistic) {
		this.actionStatistic = actionStatistic;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setGeneratedStatisticKey(String generatedStatisticKey) {
		this.generatedStatisticKey = generatedStatisticKey;
	}

	public void setGeneratedStatisticMark(String generatedStatisticMark) {
		this.generatedStatisticMark = generatedStatisticMark;
	}

	public void setTrackValue(String trackValue) {
		this.trackValue = trackValue;
	}

}
