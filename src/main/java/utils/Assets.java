/*
 * Loads the main texture atlas, font, sound effects and background music into static fields when
 * an instance is constructed, so that instance must be created before other code reads those
 * fields, which stay null until then. It also provides helpers that turn a number into per-digit
 * texture regions and trim a string to a byte budget.
 */
package utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.UnsupportedEncodingException;

public class Assets {
	/**
	 * 主要纹理
	 */
	public static TextureAtlas mainTextureAtlas;
	/**
	 * 字体
	 */
	public static BitmapFont font;
	/**
	 * 音效
	 */
	public static Sound red, green, dead, combo, comboend;
	/**
	 * 背景音乐
	 */
	public static Music bg;

	public Assets() {
		mainTextureAtlas = new TextureAtlas(Gdx.files.internal("main.atlas"));
		font = new BitmapFont(Gdx.files.internal("font.fnt"));
		red = Gdx.audio.newSound(Gdx.files.internal("music/red.wav"));
		green = Gdx.audio.newSound(Gdx.files.internal("music/green.wav"));
		dead = Gdx.audio.newSound(Gdx.files.internal("music/error.wav"));
		bg = Gdx.audio.newMusic(Gdx.files.internal("music/bgmusic.mp3"));
		combo = Gdx.audio.newSound(Gdx.files.internal("music/combo.ogg"));
		comboend = Gdx.audio.newSound(Gdx.files.internal("music/comboend.ogg"));
	}

	/**
	 * 获得分数图片
	 * 
	 * @param number
	 *            整型数字
	 * @param picArray
	 *            纹理对象
	 * @return 每位数字对应的纹理
	 */
	public static TextureRegion[] getNumPic(int number, TextureRegion[] picArray) {
		String numberStr = String.valueOf(number);
		TextureRegion[] numberPic = new TextureRegion[numberStr.length()];

		for (int i = 0; i < numberPic.length; i++) {
			// picArray is indexed by digit value, so 305 yields picArray[3], picArray[0],
			// picArray[5].
			int n = numberStr.charAt(i) - '0';
			numberPic[i] = picArray[n];
		}

		return numberPic;
	}

	/**
	 * 按字节数截取字符串，超出部分以"..."结尾
	 * 
	 * @param orign
	 *            原字符串
	 * @param len
	 *            最大字节数
	 * @return 截取后的字符串
	 */
	public static String subStr(String orign, int len) {
		if (orign == null)
			return "";

		String tempStr = orign;
		String charset = "GBK";
		try {
			orign.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			charset = "UTF-8";
			// Without GBK, the limit grows by half (10 becomes 15), since a CJK character takes
			// three UTF-8 bytes against two in GBK.
			len = len * 3 / 2;
		}

		// Shortens the prefix one character at a time until its encoded size fits; with GBK, "ab中"
		// (4 bytes) and len 3 stops at "ab".
		for (int i = orign.length(); i >= 0; i--) {
			tempStr = orign.substring(0, i);
			int length = 0;
			try {
				length = tempStr.getBytes(charset).length;
			} catch (UnsupportedEncodingException e) {
				return orign;
			}

			if (length <= len) {
				break;
			}
		}
		// The ellipsis is added only when text was cut, and its bytes are not counted against len.
		if (tempStr.length() < orign.length()) {
			tempStr += "...";
		}
		return tempStr;
	}
}
