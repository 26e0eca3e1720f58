package com.dradenor.smh.api.model;

import java.io.Serializable;

/**
 * One comment in a book's detail (the "commentList" of the "book" action), shown by
 * CommentAdapter.
 */
public class CommentItem implements Serializable {

	/**
	 * The explicit id must stay the same for stored comments to deserialize after edits to the
	 * class.
	 */
	private static final long serialVersionUID = -3121733829870186542L;

	private String commentUserNickName;
	private String commentCreateTime;
	private String commentContent;

	public String getCommentUserNickName() {
		return commentUserNickName;
	}

	public String getCommentCreateTime() {
		return commentCreateTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

}
