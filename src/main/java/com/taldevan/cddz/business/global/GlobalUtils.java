/*
 * Static helpers shared by the screens. They pick random message serials and serial-number
 * strings, map return codes and trade sides to display text, and build fixed-decimal number
 * formats that the price helpers use. They also reshape server date-times and read raw resources
 * into strings.
 */
package com.taldevan.cddz.business.global;

import android.content.Context;

import com.taldevan.cddz.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 全局工具方法：报文序号、返回码提示、数字与日期格式、raw资源读取
 */
public class GlobalUtils
{
	private static final Random random = new Random();

	/** 服务器日期时间：yyyy-MM-dd HH:mm[:ss]，日期分隔符也可为/，日期与时间之间也可为T */
	private static final Pattern dateTimePattern = Pattern
			.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})[ T](\\d{1,2}):(\\d{1,2}).*");

	/**
	 * 随机报文序号
	 */
	public static short randomShort()
	{
		// nextInt(Short.MAX_VALUE) yields 0 to 32766, so adding 1 gives 1 to 32767: the cast never
		// turns negative and never yields 0.
		return (short) (random.nextInt(Short.MAX_VALUE) + 1);
	}

	/**
	 * 随机流水号(SerialNumber)
	 */
	public static String randomCode()
	{
		// The random part is padded to four digits, so 42 becomes "0042" after the millisecond
		// count.
		return String.format(Locale.US, "%d%04d", System.currentTimeMillis(), random.nextInt(10000));
	}

	/**
	 * 返回码对应的提示文字
	 */
	public static String getResultMessage(int retCode)
	{
		switch (retCode)
		{
		case 1:
			return "操作成功";
		case -1:
			return "操作失败";
		case -7:
			return "当前不在交易时间内";
		case -8:
			return "该商品当前不可交易";
		case -16:
			return "资金密码错误";
		case -76:
			return "该单据已不存在或已处理";
		case -5020:
			return "银行处理失败";
		default:
			// Any code not listed gets the generic failure text with the code itself appended.
			return String.format(Locale.US, "操作失败（错误码：%d）", retCode);
		}
	}

	/**
	 * 买卖方向名称："b" 买，"s" 卖
	 */
	public static String getSideName(String side)
	{
		if ("b".equalsIgnoreCase(side))
			return "买";
		if ("s".equalsIgnoreCase(side))
			return "卖";
		// Anything else, null included, comes back unchanged.
		return side;
	}

	/**
	 * 固定小数位数、不分组的数字格式
	 */
	public static NumberFormat numberFormatWithDigits(int digits)
	{
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
		// HALF_UP rounds a tie away from zero: 0.125 with 2 digits formats as 0.13.
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format;
	}

	/**
	 * 与样例价格文字小数位数相同的数字格式
	 */
	public static NumberFormat numberFormatByDecimals(String sample)
	{
		int digits = 0;
		if (sample != null)
		{
			int pos = sample.indexOf('.');
			if (pos >= 0)
				digits = sample.length() - pos - 1;
		}
		return numberFormatWithDigits(digits);
	}

	/**
	 * 两位小数的数字格式
	 */
	public static NumberFormat twoDigitNumberFormat()
	{
		return numberFormatWithDigits(2);
	}

	/**
	 * 两位小数
	 */
	public static String formatDecimal(double value)
	{
		return twoDigitNumberFormat().format(value);
	}

	/**
	 * 金额/价格文字格式化为两位小数；空或非数字原样返回
	 */
	public static String formatPrice(String text)
	{
		if (text == null)
			return "";
		try
		{
			// " 12.5 " formats as "12.50"; text that does not parse drops to the catch and is
			// returned as given.
			return formatDecimal(Double.parseDouble(text.trim()));
		}
		catch (NumberFormatException e)
		{
			return text;
		}
	}

	/**
	 * 服务器日期时间格式化为 yyyy-MM-dd HH:mm；无法识别时原样返回
	 */
	public static String formatShortDateTime(String text)
	{
		if (text == null)
			return "";
		// A one-digit month, day, hour or minute is padded to two digits, and seconds or anything
		// after the minutes are dropped because the pattern ends in ".*".
		Matcher m = dateTimePattern.matcher(text.trim());
		if (!m.matches())
			return text;
		return String.format(Locale.US, "%s-%02d-%02d %02d:%02d", m.group(1),
				Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
				Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)));
	}

	/**
	 * 免责声明(raw/statement，GB2312编码)
	 */
	public static String readRawGb2312Text(Context context)
	{
		return readRawText(context, R.raw.statement, "GB2312");
	}

	/**
	 * UTF-8编码的raw资源文字
	 */
	public static String readRawUtf8Text(Context context, int resId)
	{
		return readRawText(context, resId, "UTF-8");
	}

	private static String readRawText(Context context, int resId, String charset)
	{
		// The stream is closed by try-with-resources. All bytes are gathered before decoding, so a
		// multibyte character split across two 4096-byte reads still decodes whole.
		try (InputStream in = context.getResources().openRawResource(resId))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), charset);
		}
		catch (IOException e)
		{
			// A read failure, or a charset the platform lacks, gives an empty string instead of an
			// exception.
			e.printStackTrace();
			return "";
		}
	}
}
