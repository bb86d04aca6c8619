package com.ss.excel.factory.font;

import com.shengsi.logsutility.utility.LogsUtility;
import com.shengsi.logsutility.utility.LogsUtilityFactory;
import com.ss.excel.entity.SSExcelColor;

import org.apache.poi.ss.usermodel.Font;

/**
 * 字体类:用于设置字体属性
 *
 *
 */
public class SSExcelFont {

	LogsUtility log = LogsUtilityFactory.getLogsUtilitySlf4j(SSExcelFont.class);

	/**
	 * 默认字体名称
	 */
	public static final String DEFAULT_FONT_NAME = "Calibri";

	/**
	 * 默认字体大小
	 */
	public static final short DEFAULT_FONT_SIZE = 11;

	/**
	 * 默认字体颜色
	 */
	public static final SSExcelColor DEFAULT_FONT_COLOR = SSExcelColor.BLACK;

	private Font font;

	@SuppressWarnings("unused")
	private SSExcelFont() {

	}

	public Font getXSSFFont() {
		return font;
	}

	/**
	 * Defaults are applied in this order (Calibri, 11 pt, black) as soon as a font is wrapped;
	 * callers override them afterwards through the setters. A null font is only logged and leaves
	 * the field unset.
	 */
	public SSExcelFont(Font font) {
		if(font == null) {
			log.error("font is null!");
		}else {
			this.font=font;
			setFontName(DEFAULT_FONT_NAME);
			setFontHeightInPoints(DEFAULT_FONT_SIZE);
			setColor(DEFAULT_FONT_COLOR);

		}

	}

	/**
	 * 设置字体大小
	 *
	 * @param heightInPoints
	 *            the heightInPoints to set
	 */
	public void setFontHeightInPoints(int heightInPoints) {
		// The cast keeps only the low 16 bits, so values above 32767 wrap; for example, 40000
		// becomes -25536.
		font.setFontHeightInPoints((short) heightInPoints);
	}

	/**
	 * 设置字体颜色
	 *
	 * @param color
	 *            the color to set
	 */
	public void setColor(SSExcelColor color) {
		// Only the colour's palette index is passed to the font, so color must not be null.
		font.setColor(color.getIndex());
	}

	/**
	 * 设置字体名称
	 *
	 * @param fontName
	 *            the fontName to set
	 */
	public void setFontName(String fontName) {
		font.setFontName(fontName);
	}

	/**
	 * 设置是否加粗
	 *
	 * @param isBold
	 *            the isBold to set
	 */
	public void setBold(boolean isBold) {
		font.setBold(isBold);
	}

	/**
	 * 设置是否斜体
	 *
	 * @param isItalic
	 *            the isItalic to set
	 */
	public void setItalic(boolean isItalic) {
		font.setItalic(isItalic);
	}

}
