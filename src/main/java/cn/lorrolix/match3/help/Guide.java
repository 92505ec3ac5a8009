/*
 * Display settings for one help step's guide: whether a finger shows and its offset, the tip text
 * height, event type, target actor name, skip permission and delay. Gson fills these fields from
 * the level's help JSON through HelpStep. HelpData.init then calls initGuide, which splits the
 * comma strings padding and fingerOffset into separate float fields. Read the float getters only
 * after that call.
 */
package cn.lorrolix.match3.help;

import effects.EffectPlayer;

public class Guide {
	private String key;

	/** 是否显示手指*/
	private boolean showFinger;
	/** 手指偏移*/
	private String fingerOffset;
	/**
	 * Filled from the first and second parts of fingerOffset by initGuide, which overwrites any
	 * value given through these setters when fingerOffset is set.
	 */
	private float fingerOffsetX;
	private float fingerOffsetY;
	/** 提示文本的y坐标*/
	private float textY;
	/** 事件类型*/
	private String eventType;
	/** 具体作用在哪个actor上*/
	private String delegateActor;

	/** 是否可以skip*/
	private boolean canSkip;
	/** 延迟时间*/
	private float delay;

	/** 边距，格式: top,bottom,left,right*/
	private String padding;
	/**
	 * Filled from padding in top, bottom, left, right order; each keeps its earlier value when
	 * padding is null.
	 */
	private float paddingTop;
	private float paddingBottom;
	private float paddingLeft;
	private float paddingRight;

	public float getDelay() {
		return delay;
	}
	public String getDelegateActor() {
		return delegateActor;
	}
	public String getEventType() {
		return eventType;
	}
	public String getFingerOffset() {
		return fingerOffset;
	}
	public float getFingerOffsetX() {
		return fingerOffsetX;
	}
	public float getFingerOffsetY() {
		return fingerOffsetY;
	}
	public String getKey() {
		return key;
	}
	public String getPadding() {
		return padding;
	}
	public float getPaddingBottom() {
		return paddingBottom;
	}
	public float getPaddingLeft() {
		return paddingLeft;
	}
	public float getPaddingRight() {
		return paddingRight;
	}
	public float getPaddingTop() {
		return paddingTop;
	}
	public float getTextY() {
		return textY;
	}
	/**
	 * padding needs at least four comma-separated parts and fingerOffset at least two, or indexing
	 * the split array throws. For example, padding "10,20,0,5" gives top 10, bottom 20, left 0 and
	 * right 5.
	 */
	public void initGuide() {
		if (padding != null) {
			String[] strs = padding.split(",");
			paddingTop = EffectPlayer.parseFloat(strs[0], 0F);
			paddingBottom = EffectPlayer.parseFloat(strs[1], 0F);
			paddingLeft = EffectPlayer.parseFloat(strs[2], 0F);
			paddingRight = EffectPlayer.parseFloat(strs[3], 0F);
		}
		if (fingerOffset != null) {
			String[] strs = fingerOffset.split(",");
			fingerOffsetX = EffectPlayer.parseFloat(strs[0], 0F);
			fingerOffsetY = EffectPlayer.parseFloat(strs[1], 0F);
		}
	}
	public boolean isCanSkip() {
		return canSkip;
	}
	public boolean isShowFinger() {
		return showFinger;
	}
	public void setCanSkip(boolean canSkip) {
		this.canSkip = canSkip;
	}
	public void setDelay(float delay) {
		this.delay = delay;
	}
	public void setDelegateActor(String delegateActor) {
		this.delegateActor = delegateActor;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public void setFingerOffset(String fingerOffset) {
		this.fingerOffset = fingerOffset;
	}
	public void setFingerOffsetX(float fingerOffsetX) {
		this.fingerOffsetX = fingerOffsetX;
	}
	public void setFingerOffsetY(float fingerOffsetY) {
		this.fingerOffsetY = fingerOffsetY;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setPadding(String padding) {
		this.padding = padding;
	}
	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}
	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}
	public void setShowFinger(boolean showFinger) {
		this.showFinger = showFinger;
	}
	public void setTextY(float textY) {
		this.textY = textY;
	}

}
