package com.brivito.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivito.wardrobe.adapter.AllCommentAdapter;
import com.dradenor.smh.R;
import com.dradenor.smh.api.model.ActionSubjectDetail;
import com.dradenor.smh.util.EmojiUtil;
import com.dradenor.smh.util.ImageUtil;

/**
 * The head of a post's detail: the author (avatar and name), the time, the picture, the text,
 * and the like and comment counts. The like area (with its picture) is for the screen to wire.
 */
public class StartDetailHeaderView extends LinearLayout {

	/** The like count; the screen sets it, since it depends on whether this device collected it. */
	public TextView mPostLikeTextView;
	private TextView commentText;
	private View avatarArea;
	private TextView userName;
	private ImageView mainImage;

	public StartDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_post_header, this);
		mPostLikeTextView = (TextView) findViewById(R.id.view_post_liketext);
		commentText = (TextView) findViewById(R.id.view_post_commenttext);
		avatarArea = findViewById(R.id.view_post_avatar);
		userName = (TextView) findViewById(R.id.view_post_username);
		mainImage = (ImageView) findViewById(R.id.view_post_image);
	}

	/**
	 * The like count is left to the screen; see mPostLikeTextView.
	 */
	public void initPostsDate(ActionSubjectDetail post) {
		// The layout's view_post_avatar must be an ImageView for this cast.
		ImageUtil.displayImage(post.getUserPicUrl(), (ImageView) avatarArea);
		userName.setText(post.getUserName());
		((TextView) findViewById(R.id.view_post_date)).setText(post.getDateTime());
		ImageUtil.displayImage(post.getNormalPicUrl(), mainImage);
		((TextView) findViewById(R.id.view_post_description)).setText(EmojiUtil.getSpanned(AllCommentAdapter
				.getText(post.getDescription())));
		// A null comment count shows 0.
		commentText.setText(post.getCommentCount() == null ? "0" : post.getCommentCount());
	}

	public TextView getPost_liketext() {
		return mPostLikeTextView;
	}

	public TextView getPost_commenttext() {
		return commentText;
	}

	/**
	 * Handed out so the screen can wire the author's taps; this view sets no click handlers.
	 */
	public View getAvatarArea() {
		return avatarArea;
	}

	public TextView getUserNameView() {
		return userName;
	}

	public ImageView getMainImage() {
		return mainImage;
	}
}
