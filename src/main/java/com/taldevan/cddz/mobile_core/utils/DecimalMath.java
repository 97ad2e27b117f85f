package com.taldevan.cddz.mobile_core.utils;

import java.math.BigDecimal;

public class DecimalMath
{
	/**
	 * 精确的带两个参数的加法
	 * 
	 * @param x
	 *            double 第一个参数
	 * @param y
	 *            double 第二个参数
	 * @return double 两个参数的和
	 */
	public static double add2(double x, double y)
	{
		BigDecimal b1 = BigDecimal.valueOf(x);
		BigDecimal b2 = BigDecimal.valueOf(y);

		return b1.add(b2).doubleValue();
	}

	/**
	 * 精确的带两个参数的除法
	 * 
	 * @param v1
	 *            double 被除数
	 * @param v2
	 *            double 除数
	 * @param scale
	 *            int 表示表示需要精确到小数点以后几位。
	 * @return double 两个参数的商（四舍五入）
	 */

	public static double divide2(double v1, double v2, int scale)
	{
		if (scale < 0)
		{
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}

		BigDecimal b1 = BigDecimal.valueOf(v1);
		BigDecimal b2 = BigDecimal.valueOf(v2);

		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 精确的进行指定位数的四舍五入
	 * 
	 * @param v
	 *            double 需要四舍五入的数字
	 * @param scale
	 *            int 小数点后保留几位
	 * @return double 四舍五入后的结果
	 */
	public static double round(double v, int scale)
	{
		if (scale < 0)
		{
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b1 = BigDecimal.valueOf(v);
		BigDecimal b2 = BigDecimal.valueOf(1);
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	/**
	 * 精确的带两个参数的减法
	 * 
	 * @param x
	 *            double 第一个参数
	 * @param y
	 *            double 第二个参数
	 */
	public static double subtract2(double x, double y)
	{
		BigDecimal b1 = BigDecimal.valueOf(x);
		BigDecimal b2 = BigDecimal.valueOf(y);

		return b1.subtract(b2).doubleValue();
	}
	
	/**
	 * @Title: multiply2
	 * @Description: 精确的带两个参数的乘法
	 * @param x
	 * @param y
	 */
	public static double multiply2(double x, double y)
	{
		BigDecimal b1 = BigDecimal.valueOf(x);
		BigDecimal b2 = BigDecimal.valueOf(y);
		return b1.multiply(b2).doubleValue();
	}
	
	/**
	 * @Title: divideScale10
	 * @Description: 精确的带2个参数的除法，10位小数，四舍五入
	 * @param v1
	 * @param v2
	 */
	public static double divideScale10(double v1, double v2)
	{
		return divide2(v1, v2, 10);
	}


	/**
	 * @Title: compare
	 * @Description: 精确的比较
	 * @param v1
	 * @param v2
	 * @return -1, v1小于v2<br>
	 *          0, v1与v2相等<br>
	 *          1, v1大于v2<br>
	 */
	public static int compare(double v1,double v2)
	{
		BigDecimal _v1 = BigDecimal.valueOf(v1);
		BigDecimal _v2 = BigDecimal.valueOf(v2);
		return _v1.compareTo(_v2);
	}
}
