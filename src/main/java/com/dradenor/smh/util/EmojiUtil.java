/*
 * Lazily loads one shared emoji definition from a bundled JSON asset, fills its recent-use "clock"
 * list from shared preferences when that list is empty, and uses its key-to-value map to move
 * between plain text and HTML containing image tags. parseString turns text into HTML, and
 * getSpanned passes that HTML to Html.fromHtml with imageGetter. imageGetter finds the
 * digits-plus-png file name in each image source, decodes it from the emoticons asset folder and
 * sizes it by screen density. encapsulateString maps values back to keys. updateLatestEmoticons
 * only acts once getEmoji has loaded the shared object; it caps the recent list at 20 and saves it
 * back to preferences.
 */
package com.dradenor.smh.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.model.ComponentMsgText;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.api.model.Emoji;
import com.dradenor.smh.api.model.Emoji.EmojiCell;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类
 * 
 */
public class EmojiUtil {
	/**
	 * Category keys understood by getEmoticons; any other value, including null, yields a new
	 * empty list.
	 */
	public static String CATEGORY_SMILE = "smile";
	public static String CATEGORY_BELL = "bell";
	public static String CATEGORY_FLOWER = "flower";
	public static String CATEGORY_CAR = "car";
	public static String CATEGORY_CHARACTER = "character";
	public static String CATEGORY_CLOCK = "clock";

	/**
	 * 表情映射Map
	 */
	private static Emoji emojiMap;

	/**
	 * 表情json文件
	 */
	private static String EMOJI_JSON = "emoji.json";

	/**
	 * 表情默认大小（乘以屏幕密度）
	 */
	private static final int EMOTICON_EQUALS_TEXT_SIZE = 30;

	/**
	 * create ImageGetter
	 */
	public static Html.ImageGetter imageGetter = new Html.ImageGetter() {
		// source is the src attribute of an img tag found by Html.fromHtml; getEmoticon picks the
		// asset file name out of it.
		public Drawable getDrawable(String source) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(WodfanApplication
					.getContextFromApplication().getResources(), getEmoticon(
					WodfanApplication.getContextFromApplication(), source));
			// A drawable's default bounds are empty, so without this square of getEmoticonSize
			// pixels the image would take no space in the text.
			bitmapDrawable.setBounds(0, 0, EmojiUtil.getEmoticonSize(),
					EmojiUtil.getEmoticonSize());
			return bitmapDrawable;
		}
	};

	/**
	 * 用正则匹配表情图片文件名
	 */
	private static Pattern pattern = Pattern.compile("\\d+.png");

	private static char ascii2Char(String ascii) {
		if (ascii.length() != 6)
			throw new IllegalArgumentException(
					"Ascii string of a native character must be 6 character.");
		if (!"\\u".equals(ascii.substring(0, 2)))
			throw new IllegalArgumentException(
					"Ascii string of a native character must start with \"\\u\".");
		char ch = (char) Integer.parseInt(ascii.substring(2, 4), 16);
		int code = (ch << 8);
		ch = (char) Integer.parseInt(ascii.substring(4, 6), 16);
		code += ch;
		ch = (char) code;
		return ch;
	}

	public static String ascii2Native(String ascii) {
		StringBuilder sb = new StringBuilder();
		int begin = 0;
		int index = ascii.indexOf("\\u");
		while (index != -1) {
			sb.append(ascii.substring(begin, index));
			sb.append(ascii2Char(ascii.substring(index, index + 6)));
			begin = index + 6;
			index = ascii.indexOf("\\u", begin);
		}
		sb.append(ascii.substring(begin));
		return sb.toString();
	}

	/**
	 * 将表情链接还原为原始字符串
	 * 
	 * @param content
	 * @return Note:特殊字符，例如&nbsp;是作为一个特殊字符来存在的
	 */
	public static String encapsulateString(String content) {
		// Reverses parseString. Each value is passed to replaceAll as a regular expression, and
		// each key as replacement text. Html.fromHtml then decodes entities such as &nbsp; and
		// drops the tags.
		for (Map.Entry<String, String> entry : getEmoji().getAll().entrySet()) {
			// The contains test is literal, so replaceAll runs only for values that actually occur
			// in the text; entries are applied in the map's iteration order.
			if (content.contains(entry.getValue())) {
				content = content.replaceAll(entry.getValue(), entry.getKey());
			}
		}
		// The HTML is parsed twice, once for the log line and once for the returned text.
		WodfanLog.d("encapsulateString : " + Html.fromHtml(content).toString());
		return Html.fromHtml(content).toString();
	}

	/**
	 * Loads the map once and caches it in the static field. getNativeFile returns only the first
	 * line of the asset, so emoji.json has to keep all of its JSON on a single line.
	 */
	public static Emoji getEmoji() {
		if (emojiMap == null) {
			emojiMap = (Emoji) JsonUtil.getObject(FileUtil.getNativeFile(EMOJI_JSON),
					Emoji.class);

			// The JSON must supply a clock list, since size() is called on it here; an empty list
			// triggers the restore from preferences.
			if (emojiMap.getClock().size() <= 0) {
				String object = SharedPreferenceUtil.getString(
						"config", "emoji");
				ArrayList<EmojiCell> latestEmojis = (ArrayList<EmojiCell>) JsonUtil
						.getObject(object,
								new TypeToken<ArrayList<EmojiCell>>() {
								}.getType());
				// A missing or unparsable preference gives null; an empty list is used instead, so
				// later calls to getClock see a list.
				if (latestEmojis == null) {
					latestEmojis = new ArrayList<EmojiCell>();
				}
				emojiMap.setClock(latestEmojis);
			}

		}
		return emojiMap;
	}

	/**
	 * 获得表情,当category为"最近"时，将最近使用的表情动态从share中取出来。
	 * 
	 * @param category
	 * @return
	 */
	public static ArrayList<EmojiCell> getEmoticons(String category) {
		// Each known category returns the list held by the cached Emoji object; only an unknown
		// category creates a new list.
		ArrayList<EmojiCell> list = null;
		if (TextUtils.equals(CATEGORY_SMILE, category)) {
			list = getEmoji().getSmile();
		} else if (TextUtils.equals(CATEGORY_BELL, category)) {
			list = getEmoji().getBell();
		} else if (TextUtils.equals(CATEGORY_FLOWER, category)) {
			list = getEmoji().getFlower();
		} else if (TextUtils.equals(CATEGORY_CAR, category)) {
			list = getEmoji().getCar();
		} else if (TextUtils.equals(CATEGORY_CHARACTER, category)) {
			list = getEmoji().getCharacter();
		} else if (TextUtils.equals(CATEGORY_CLOCK, category)) {
			list = getEmoji().getClock();
		} else {
			list = new ArrayList<EmojiCell>();
		}
		return list;
	}

	/**
	 * 获得表情
	 * 
	 * @param context
	 * @return
	 */
	public static Bitmap getEmoticon(Context context, String name) {
		AssetManager asset = context.getAssets();
		InputStream is = null;
		String fileName = null;

		// For a source of "emoticons/12.png", find() yields "12.png" and the asset
		// "emoticons/12.png" is opened. If nothing matches, or the open fails, the stream stays
		// null and is passed to decodeStream as is.
		Matcher matcher = pattern.matcher(name);
		Boolean matchFound = matcher.find();
		try {
			if (matchFound) {
				fileName = matcher.group(0);
				is = asset.open("emoticons/" + fileName);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(is, null, null);
	}

	/**
	 * 获得表情
	 * 
	 * @param context
	 * @return
	 */
	public static Bitmap getEmoticon(Context context, EmojiCell emojiCell) {
		AssetManager asset = context.getAssets();
		InputStream is = null;
		String fileName = null;

		// Same lookup as the String overload, applied to the cell's path.
		Matcher matcher = pattern.matcher(emojiCell.getPath());
		Boolean matchFound = matcher.find();
		try {
			if (matchFound) {
				fileName = matcher.group(0);
				is = asset.open("emoticons/" + fileName);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(is, null, null);
	}

	/**
	 * 获取底部表情显示规则高度
	 * 
	 * @param viewHeight
	 * @return
	 */
	public static int getEmoticonHeight(int viewHeight) {
		// Takes away two indicator heights, then splits the rest into four rows, rounding up. For
		// example, a view 500 high with indicators 10 high gives (500 - 20) / 4 = 120.
		double height = Math.ceil(((double) viewHeight - (2 * UIUtil
				.getPixelByResId(R.dimen.emoticons_keyboard_indicator))) / 4.0);
		return (int) height;
	}

	/**
	 * 获取表情的宽度和高度（BitampFatroy转换后的）
	 * 
	 * @return
	 */
	public static int getEmoticonSize() {
		float scale = WodfanApplication.getDensity();
		// The cast truncates: a density of 1.5 gives 45 pixels, and 2.75 gives 82.5, which becomes
		// 82.
		int emoticonSize = (int) (EMOTICON_EQUALS_TEXT_SIZE * scale);
		return emoticonSize;
	}

	/**
	 * 获取底部表情显示规则宽度
	 * 
	 * @return
	 */
	public static int getEmoticonWidth() {
		// Splits the screen width into seven columns and rounds up, so a width of 1080 gives
		// 154.29, which becomes 155.
		double weight = Math.ceil(WodfanApplication.getScreentWidth() / 7.0);
		return (int) weight;
	}

	/**
	 * Get Image Getter
	 * 
	 * @return
	 */
	public static Html.ImageGetter getImageGetter() {
		return imageGetter;
	}

	/**
	 * 获得该String表示的Spanned
	 * 
	 * @param text
	 * @return 返回null如果text为null
	 */
	public static Spanned getSpanned(String text) {
		// A null text gives null, not an empty Spanned.
		Spanned spanned = null;
		if (text != null) {
			spanned = Html.fromHtml(text, imageGetter, null);
		}
		return spanned;
	}

	/**
	 * 获得该String表示的Spanned,指定ImageGetter
	 * 
	 * @param text
	 * @return 返回null如果text为null
	 */
	public static Spanned getSpanned(String text, ImageGetter imageGetter) {
		Spanned spanned = null;
		if (text != null) {
			spanned = Html.fromHtml(text, imageGetter, null);
		}
		return spanned;
	}

	/**
	 * 获得Spanned of ArrayList<ComponentWrapper>
	 * 
	 * @param componentWrappers
	 *            ,ComponentWrapper的Component含有EMOJI表情
	 */
	public static Spanned getSpanned(
			ArrayList<ComponentWrapper> componentWrappers) {
		return getSpanned(componentWrappers, imageGetter);

	}

	/**
	 * 获得Spanned of ArrayList<ComponentWrapper>,指定ImageGetter
	 * 
	 * @param componentWrappers
	 *            ,ComponentWrapper的Component含有EMOJI表情
	 * @param imageGetter
	 *            转化图片Emoji的实现类
	 */
	public static Spanned getSpanned(
			ArrayList<ComponentWrapper> componentWrappers,
			ImageGetter imageGetter) {
		// Builds one styled segment per wrapper and appends the segments in order. Each span
		// covers only its own segment, so the segments keep separate colours, styles and click
		// actions.
		Spanned spanned = null;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();// 生成
		SpannableString string;
		for (int i = 0; i < componentWrappers.size(); i++) {
			// Every wrapper's component must be a ComponentMsgText, or the cast throws
			// ClassCastException; the variable is final so the ClickableSpan below can use it.
			final ComponentMsgText text = (ComponentMsgText) componentWrappers
					.get(i).getComponent();
			string = new SpannableString(getSpanned(
					parseString(text.getText()), imageGetter));// 原始内容转为Spanned
			// This second conversion is used only for its length, the end index of every span set
			// below.
			spanned = getSpanned(parseString(text.getText()), imageGetter);

			// 点击事件
			ClickableSpan span = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Runs the component's action on the clicked view; this span is attached only
					// when both the action and its type are non-null.
					CommonUtil.doAction(widget, text.getAction());

				}
			};
			// 颜色设置
			ForegroundColorSpan color = new ForegroundColorSpan(
					CommonUtil.getColorFromColorString(text.getColor()));

			// 样式设置
			StyleSpan styleSpan = null;
			UnderlineSpan underlineSpan = null;
			boolean haveStyle = false;

			// The style is one string, so at most one of underline, bold, italic or deleted can
			// match.
			if (TextUtils.equals(text.getStyle(), "underline")) {
				underlineSpan = new UnderlineSpan();
				string.setSpan(underlineSpan, 0, spanned.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			if (text.getAction() != null && text.getAction().getActionType() != null
					) {
				string.setSpan(span, 0, spanned.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The colour span is added to every segment, whatever its style.
			string.setSpan(color, 0, spanned.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (haveStyle) {
				string.setSpan(styleSpan, 0, spanned.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			StyleSpan bold = null;
			StyleSpan italic = null;
			if (TextUtils.equals(text.getStyle(), "bold")) {
				bold = new StyleSpan(Typeface.BOLD);
				string.setSpan(bold, 0, spanned.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (TextUtils.equals(text.getStyle(), "italic")) {
				italic = new StyleSpan(Typeface.ITALIC);
				string.setSpan(italic, 0, spanned.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (TextUtils.equals(text.getStyle(), "deleted")) {
				StrikethroughSpan span2 = new StrikethroughSpan();
				string.setSpan(span2, 0, spanned.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				bold = new StyleSpan(Typeface.NORMAL);
			}

			// Appending a SpannableString copies its spans into the builder.
			spannableStringBuilder.append(string);// 生成
		}
		return spannableStringBuilder;
	}

	public static String getStringFromSpanned(Spanned spanned) {
		String spannText = Html.toHtml(spanned);
		// Html.toHtml wraps paragraphs in p tags; opening tags, including any attributes, are
		// removed first, then closing tags followed by a newline, then any closing tags left.
		String view = spannText.replaceAll("<p[^>]*>", "")
				.replaceAll("</p>\n", "").replaceAll("</p>", "");// 去除html文本中多余的html标记
		return view;
	}

	/**
	 * 将字符串转化为带表情的数据
	 * 
	 * @param content
	 * @return 将"\n"转成<br />
	 */
	public static String parseString(String content) {
		// Each key is replaced by its value, with the key read as a regular expression. A null
		// content throws NullPointerException.
		for (Map.Entry<String, String> entry : getEmoji().getAll().entrySet()) {
			if (content.contains(entry.getKey())) {
				content = content.replaceAll(entry.getKey(), entry.getValue());
			}
		}
		// Html.fromHtml treats a raw newline as whitespace, so each newline becomes a br tag to
		// keep the line break.
		content = content.replaceAll("\n", "<br />");

		WodfanLog.d("parseString : " + content);
		return content;
	}

	/**
	 * 将表情加入最近使用列表（最多20个），并存入shared
	 * 
	 * @param emojiCell
	 */
	public static void updateLatestEmoticons(EmojiCell emojiCell) {
		// Before getEmoji has loaded the map, the emoji is not recorded or saved.
		if (emojiMap != null) {
			if (emojiMap.getClock() == null) {
				emojiMap.setClock(new ArrayList<EmojiCell>());
			}

			if (emojiMap.getClock().size() <= 0) { // 第一次执行时 clock没有内容
				// On first use the cell goes to the front, and the list is saved as JSON under the
				// same preference keys that getEmoji reads.
				emojiMap.getClock().add(0, emojiCell);
				while (emojiMap.getClock().size() > 20) {
					emojiMap.getClock().remove(emojiMap.getClock().size() - 1);
				}
				String clockStr = JsonUtil.getString(emojiMap.getClock(),
						new TypeToken<ArrayList<EmojiCell>>() {
						}.getType());
				SharedPreferenceUtil.setString("config",
						"emoji", clockStr);
				return;
			}

			for (EmojiCell emojiCell2 : emojiMap.getClock()) {
			}

			// The newest cell goes to the front. An emoji already in the list is not removed, so
			// the same cell can appear more than once.
			emojiMap.getClock().add(0, emojiCell);

			// Removing from the end drops the oldest entries until no more than 20 remain.
			while (emojiMap.getClock().size() > 20) {
				emojiMap.getClock().remove(emojiMap.getClock().size() - 1);
			}

			String clockStr = JsonUtil.getString(emojiMap.getClock(),
					new TypeToken<ArrayList<EmojiCell>>() {
					}.getType());
			SharedPreferenceUtil.setString("config",
					"emoji", clockStr);

		}
	}

}
