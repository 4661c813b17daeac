package com.ixvivo.activity.publish.tag;

import java.io.Serializable;

/**
 * One tag laid over a picture: its text, which side of the anchor point it reads to, and its
 * margins inside the picture's container.
 */
public class TagInfo implements Serializable {

	/** Side of the anchor point the tag's text reads to. */
	public enum Direction {
		Left, Right
	}

	public String bname;
	public Direction direct = Direction.Left;
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;

	/** The tag's text, which is what a tap on the tag shows. */
	@Override
	public String toString() {
		return bname;
	}
}
