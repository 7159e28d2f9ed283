/*
 * Serializable value object for one local push, carrying the message text, a due time in
 * milliseconds from the existing comment and an int set through setId.
 */
package org.yq.fyzq;

import java.io.Serializable;

/**
 * 本地推送消息, 经Intent交给CCNotifitionService.
 */
public class NotificationMessage implements Serializable {

	/**
	 * Kept fixed so a serialized instance read back from an Intent is matched to this class.
	 */
	private static final long serialVersionUID = 1L;

	private String message;

	/** 推送时刻(毫秒) */
	private long mark;

	/** 重复次数 */
	private int id;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;
	}

	public void setId(int id) {
		this.id = id;
	}
}
