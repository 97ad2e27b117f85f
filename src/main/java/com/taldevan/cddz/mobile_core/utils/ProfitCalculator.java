package com.taldevan.cddz.mobile_core.utils;

public final class ProfitCalculator 
{ 
	/**根据开仓价,平仓价和手数得到盈亏
	 * @param openPrice 开仓价
	 * @param closePrice 平仓价
	 * @param lots	 持仓手数
	 * @param type	 交易方向(b 取正向, 其它取反向)
	 * @param packing 每手包装量
	 * @param ratio   兑换率
	 * @param profitType 盈亏计算方式
	 */
	public static double calcPnl(double openPrice,double closePrice,double lots,String type,int packing,double ratio,int profitType)
	{
		// An unknown profitType, or an exception such as a null type, yields 0.
		double result=0;
		try
		{
			int price_type;
			// "b" in any case gives +1, and anything else gives -1.
			price_type=type.equalsIgnoreCase("b")?1:-1;
			switch(profitType)
			{
			case 0:
				// With open 100, close 105, "b", packing 10 and lots 2: (100-105)*1*10*2 = -100.
				result=(openPrice-closePrice)*price_type*packing*lots;
				break;
			case 1:
				// A zero price gives Infinity, not an exception. With open 2, close 4, "b",
				// packing 100 and lots 1: (0.5-0.25)*100 = 25.
				result=(1/openPrice-1/closePrice)*price_type*packing*lots;
				break;
			case 2 :
				// A non-positive openPrice leaves the result at 0.
				if(openPrice>0)					
				  result=(openPrice-closePrice)*price_type*packing*lots/openPrice;
				break;
			case 3 :
				// A non-positive ratio leaves the result at 0.
				if(ratio>0)
				  result=(openPrice-closePrice)*price_type*packing*lots/ratio;
				break;
			default:
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return  result;
	}
	
	/**
	 * 根据库存状态计算价格比率
	 * @param profitType   各种库存状态 1：庄港  2：港庄    3:庄港实时 4:港庄实时   5:庄固定 6：港固定 
	 * @param buyPrice	买入价
	 * @param sellPrice	卖出价
	 * @param avePrice  库存均价(库存庄港价)
	 * @param exRate 汇率
	 * @param numA		未使用
	 * @param fixedRate 未使用
	 */
	public static double calcProfitByCase(int profitType,double buyPrice,double sellPrice,double avePrice,double exRate,double numA,double fixedRate)
	{
		double priceAdjust=0;
		try 
		{
			// Any exception yields 0, and each case returns 0 when its divisor is not positive.
			switch(profitType)
			{
			case 1://1：庄港
				// With sell 7.2 and buy 7.0, the result is about 1.0286.
				if(buyPrice>0)
					priceAdjust=DecimalMath.divideScale10(sellPrice, buyPrice);
				break;
			case 2://2：港庄 
				if(sellPrice>0)
					priceAdjust=DecimalMath.divideScale10(buyPrice, sellPrice);
				break;
			case 3://3:庄港实时
				// A buyPrice at or below avePrice yields 0.
				if(DecimalMath.subtract2(buyPrice, avePrice)>0)
					priceAdjust=DecimalMath.divideScale10(DecimalMath.subtract2(sellPrice, avePrice),DecimalMath.subtract2(buyPrice, avePrice));	
				break;
			case 4://4:港庄实时
				if(DecimalMath.subtract2(sellPrice, avePrice)>0)
					priceAdjust=DecimalMath.divideScale10(DecimalMath.subtract2(buyPrice, avePrice),DecimalMath.subtract2(sellPrice, avePrice));	
				break;
			case 5://5:庄固定
				if(exRate>0)
					priceAdjust=DecimalMath.divideScale10(buyPrice, exRate);
				break;
			case 6://6:港固定
				if(buyPrice>0)
					priceAdjust=DecimalMath.divideScale10(exRate, buyPrice);
				break;	
			// Unknown types behave like type 1.
			default://1：庄港
				if(buyPrice>0)
					priceAdjust=DecimalMath.divideScale10(sellPrice, buyPrice);
				break;
			}	
		}
		catch (Exception e) 
		{
			priceAdjust=0;
			
		}
		return priceAdjust;	
	}
	
	/**
	 * 跟价公式   便宜价格：买入价 - 跟价数目*点差，未知报价模式返回0
	 * @param profitType   报价模式
	 * @param buyPrice	买入价
	 * @param BIDImply	买入跟价数目
	 * @param tickSize		点差
	 */
	public static double calcPriceSubtract(int profitType,double buyPrice,int BIDImply,double tickSize)
	{
		double priceSubtract=0;
		// Modes 0 to 3 all use the same formula. With buy 100.5, BIDImply 3 and tick 0.1, the
		// result is about 100.2, subject to double rounding.
		switch(profitType)
		{
		case 0:
			priceSubtract=buyPrice-BIDImply*tickSize;
			break;
			
		case 1:
			priceSubtract=buyPrice-BIDImply*tickSize;
			break;
			
		case 2:
			priceSubtract=buyPrice-BIDImply*tickSize;
			break;
			
		case 3:
			priceSubtract=buyPrice-BIDImply*tickSize;
			break;
			
		default:
			break;
		}
		return priceSubtract;
	}
	
	/**
	 * 跟价公式   贵的价格：卖出价 + 跟价数目*点差，未知报价模式返回0
	 * @param profitType   报价模式
	 * @param sellPrice	卖出价
	 * @param OFFERImply	卖出跟价数目
	 * @param tickSize		点差
	 * @return
	 */
	public static double calcPriceAdd(int profitType,double sellPrice,int OFFERImply,double tickSize)
	{
		double priceAdd=0;
		// With sell 100.5, OFFERImply 2 and tick 0.1, the result is about 100.7.
		switch(profitType)
		{
		case 0:
			priceAdd=sellPrice+OFFERImply*tickSize;
			break;
		case 1:
			priceAdd=sellPrice+OFFERImply*tickSize;
			break;
		case 2:
			priceAdd=sellPrice+OFFERImply*tickSize;
			break;
		case 3:
			priceAdd=sellPrice+OFFERImply*tickSize;
			break;
		default:
			break;
		}
		return priceAdd;
	}

	/**
	 * 报价模式 0、2、3 减去 点数*点差，模式 1 加上 点数*点差，未知模式返回0
	 */
	public static double calcPriceSubOrAdd(int profitType,double price,int addOrSubPrice,double tickSize)
	{
		double priceSubtract=0;
		// Only mode 1 reverses the sign.
		switch(profitType)
		{
		case 0:
			priceSubtract=price-addOrSubPrice*tickSize;
			break;
		case 1:
			priceSubtract=price+addOrSubPrice*tickSize;
			break;
		case 2:
			priceSubtract=price-addOrSubPrice*tickSize;
			break;
		case 3:
			priceSubtract=price-addOrSubPrice*tickSize;
			break;
		default:
			break;
		}
		return priceSubtract;
	}
	
	
	//各类浮动计算
	/**
	 * 原价调整
	 * 0 2 3：价格 - 偏移*点差 + 买入调整*点差 - 卖出调整*点差
	 * 1：价格 - 偏移*点差 + 买入调整*点差 + 卖出调整*点差
	 * 其它返回0
	 * @param profitType
	 * @param price
	 * @param OffSet
	 * @param BidImplyAdjust
	 * @param OfferImplyAdjust
	 * @param tickSize
	 * @return
	 */
	public static double calcFloatingAdjusted(int profitType,double price,int OffSet,int BidImplyAdjust,int OfferImplyAdjust,double tickSize)
	{
		double priceSubtract=0;
		// Case order has no effect. With price 100, OffSet 2, Bid 1, Offer 3 and tick 0.5, modes
		// 0, 2 and 3 give 98 and mode 1 gives 101.
		switch(profitType)
		{
		case 0:
			priceSubtract=price-OffSet*tickSize+BidImplyAdjust*tickSize-OfferImplyAdjust*tickSize;
			break;
		case 1:
			priceSubtract=price-OffSet*tickSize+BidImplyAdjust*tickSize+OfferImplyAdjust*tickSize;
			break;
		case 3:
			priceSubtract=price-OffSet*tickSize+BidImplyAdjust*tickSize-OfferImplyAdjust*tickSize;
			break;
		case 2:
			priceSubtract=price-OffSet*tickSize+BidImplyAdjust*tickSize-OfferImplyAdjust*tickSize;
			break;
		default:
			break;
		}
		return priceSubtract;
	}
	
	/**
	 * 浮动调整
	 * 0 2 3：价格 + 偏移*点值
	 * 1：价格 - 偏移*点值
	 * 其它返回0
	 * @param profitType
	 * @param price
	 * @param OffSet
	 * @param typeValue
	 * @return
	 */
	public static double calcFloatingAdd(int profitType,double price,int OffSet,double typeValue)
	{
		double result=0;
		// This uses typeValue, not a tick size. With price 100, OffSet 3 and typeValue 0.25, the
		// result is 100.75, or 99.25 in mode 1.
		switch(profitType)
		{
		case 0:
			result=price+OffSet*typeValue;
			break;
		case 1:
			result=price-OffSet*typeValue;
			break;
		case 3:
			result=price+OffSet*typeValue;
			break;
		case 2:
			result=price+OffSet*typeValue;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 偏移调整：价格 - 买入调整*点差 + 偏移*点差 + 卖出调整*点差，未知报价模式返回0
	 * @param profitType
	 * @param price
	 * @param OffSet
	 * @param BidImplyAdjust
	 * @param OfferImplyAdjust
	 * @param tickSize
	 * @return
	 */
	public static double calcFloatingOffset(int profitType,double price,int OffSet,int BidImplyAdjust,int OfferImplyAdjust,double tickSize)
	{
		double result=0;
		// Unlike neighbouring methods, mode 1 uses the same signs as modes 0, 2 and 3. With price
		// 100, Bid 1, OffSet 2, Offer 3 and tick 0.5, the result is 102.
		switch(profitType)
		{
		case 0:
		case 2:
		case 3:
			result=price-BidImplyAdjust*tickSize+OffSet*tickSize+OfferImplyAdjust*tickSize;
			break;
		case 1:
			result=price-BidImplyAdjust*tickSize+OffSet*tickSize+OfferImplyAdjust*tickSize;
			break;
		default:
			break;
		}
		return result;
	}
	
	//灵敏触发价
	public static double calcTargetLevel(String direction,int profitType,double buyPrice,double sellPrice,int OffSet,double tickSize)
	{
		double result=0;
		// Only "s" in any case takes the sell branch, and every other value takes the buy branch.
		// A null direction throws.
		if(direction.equalsIgnoreCase("s"))
		{
			switch(profitType)
			{
			case 0:
			case 2:
			case 3:
				result=buyPrice+OffSet*tickSize;//卖触发价=买入价+灵敏点数
				break;
			case 1:
				// Mode 1 reverses the offset. With buy 50, OffSet 4 and tick 0.25, modes 0, 2 and
				// 3 give 51 and mode 1 gives 49.
				result=buyPrice-OffSet*tickSize;
				break;
			default:
				break;
			}
		}
		else
		{
			switch(profitType)
			{
			case 0:
			case 2:
			case 3:
				result=sellPrice-OffSet*tickSize;//买触发价=卖出价-灵敏点数
				break;
			case 1:
				result=sellPrice+OffSet*tickSize;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
		
	/**
	 * 不变亏触发价：触发价 ± 点差*不变亏点数
	 * @param direction			交易方向
	 * @param profitType		报价模式
	 * @param buyPrice			买入价
	 * @param sellPrice			卖出价
	 * @param KeepOffSet		不变亏点数 
	 * @param oPMinChangePrice	最小点差
	 * @return
	 */
	public static double calcStopLevel(String direction,int profitType,double buyPrice,double sellPrice,int KeepOffSet,double oPMinChangePrice)
	{   
		double result=0;
		// The sell side starts from sellPrice and the buy side from buyPrice. With sell 50,
		// KeepOffSet 2 and step 0.5, mode 0 gives 49.
		if(direction.equalsIgnoreCase("s"))
		{
			switch(profitType)
			{
			case 0:
			case 2:
			case 3:
				result=sellPrice-KeepOffSet*oPMinChangePrice;
				break;
			case 1:
				result=sellPrice+KeepOffSet*oPMinChangePrice;
				break;
			default:
				break;
			}
		}
		else
		{
			switch(profitType)
			{
			case 0:
			case 2:
			case 3:
				result=buyPrice+KeepOffSet*oPMinChangePrice;
				break;
			case 1:
				result=buyPrice-KeepOffSet*oPMinChangePrice;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	public static double difference(double a, double b)
	{
		return a-b;
	}
	
	/**
	 * @Title: doubledDifference
	 * @Description: 计算a-b差值并乘以2
	 * @param a
	 * @param b
	 */
	public static double doubledDifference(double a, double b)
	{
		return 2*(a-b);
	}
	
	/**
	 * @Title: blendRate
	 * @Description: 加权平均 (num*8+rate*2)/10
	 * @param num
	 * @param rate
	 */
	public static double blendRate10(double num,double rate)
	{
		// The weights are 8:2. With num 10 and rate 20: (80+40)/10 = 12.
		return (num*8+rate*2)/10;
	}
	public static double blendRate13(double num,double rate)
	{
		// The rate keeps weight 2 against 11 for num.
		return (num*11+rate*2)/13;
	}
	
	public static double blendRate27(double num,double rate)
	{
		// The rate keeps weight 2 against 25 for num.
		return (num*25+rate*2)/27;
	}
}
