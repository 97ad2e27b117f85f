/*
 * Applies incoming quote JSON to the shared goods map. extractQuoteCodes accepts a bare array, a
 * single quote object, or an object wrapping GoodsQuoteGroup.QuoteGroups. Each quote object goes
 * through matchQuotes, which updates in place the Quote whose code matches and whose stored time
 * is not newer, then returns the updated codes.
 */
package com.taldevan.cddz.business.quote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.gson.QuoteJson;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteMatcher
{
    /**
     * Created on the first getInstance call and reused after that, so its date format and Gson
     * instance are shared by every call.
     */
    private static QuoteMatcher instance;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    
    private Gson gson = new GsonBuilder().create();
    
    public static QuoteMatcher getInstance()
    {
        if (instance == null)
            instance = new QuoteMatcher();
        return instance;
    }
    

    public String[] extractQuoteCodes(String jsonText) throws JSONException
    {
    	// Only text that starts with [ and ends with ] is read as an array, and anything else must
    	// parse as an object or JSONException is thrown. The single-object path returns null when
    	// the goods map is empty, while the array paths return an empty array.
    	if (jsonText.startsWith("[") && jsonText.endsWith("]"))
    	{
	        JSONArray array = new JSONArray(jsonText);
	        return extractQuoteCodesFromArray(array);
    	}
    	else
    	{
    		JSONObject json = new JSONObject(jsonText);
    		return json.isNull("GoodsQuoteGroup") ? matchQuotes(json) : extractQuoteCodesFromArray(json.getJSONObject("GoodsQuoteGroup").getJSONArray("QuoteGroups"));
    	}
    }


    public String[] extractQuoteCodesFromArray(JSONArray array) throws JSONException
    {
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < array.length(); i++)
        {
            // Each element is cast to JSONObject, so an element that is not an object throws
            // ClassCastException. Null results are skipped, and codes are appended in array order
            // with duplicates kept.
            String[] data = matchQuotes((JSONObject)array.get(i));
            if (data != null)
                list.addAll(Arrays.asList(data));
        }
        
        return list.toArray(new String[list.size()]);
    }
    

    public String[] matchQuotes(JSONObject json)
    {
        HashMap<String, Quote> map = GlobalApplication.getInstance().getGoodsMap();
        if (!map.isEmpty())
        {
            // The incoming quote is parsed once and then checked against every goods entry, and
            // only the entry whose code equals the quote's goods code is changed.
            QuoteJson quote = gson.fromJson(json.toString(), QuoteJson.class);

            ArrayList<String> list = new ArrayList<String>();
            Iterator<Map.Entry<String, Quote>> entries = map.entrySet().iterator();
            Map.Entry<String, Quote> entry;
            Quote value;
            String goodsCode;
            
            Calendar calendarQuote = Calendar.getInstance(); // 行情时间
            Calendar calendarJson = Calendar.getInstance(); // Json时间
            
            while (entries.hasNext())
            {
                entry = entries.next();
                value = entry.getValue();
                goodsCode = value.getGoodsCode();
                value.getCurrency();
                try
                {
                	String jsonTime = quote.getLasttime().replace('/', '-');
                	String quoteTime = value.getUpdateTime().replace('/', '-');

                	// Slashes were first turned into dashes so that the yyyy-MM-dd pattern can
                	// parse. A time shorter than 9 characters is treated as time-only. If both
                	// times are time-only, both get the same fixed date prefix and only the clock
                	// times are compared. If just one is, it borrows the other's first 11
                	// characters (the date and the space), unless it already contains that year.
                	quoteTime = (quoteTime.length() < 9 && jsonTime.length() < 9) ? String.format("2014-08-08 %s", quoteTime) :
                		((quoteTime.length() < 9 && !quoteTime.contains(jsonTime.substring(0, 4))) ? quoteTime = jsonTime.substring(0, 11) + quoteTime : quoteTime);

                	jsonTime = (jsonTime.length() < 9 && quoteTime.length() < 9) ? String.format("2014-08-08 %s", jsonTime) :
                		((jsonTime.length() < 9 && !jsonTime.contains(quoteTime.substring(0, 4))) ? jsonTime = quoteTime.substring(0, 11) + jsonTime : jsonTime);

                    calendarJson.setTime(dateFormat.parse(jsonTime));
                    calendarQuote.setTime(dateFormat.parse(quoteTime));
                    
                    // An incoming time equal to the stored one still updates, so repeated ticks
                    // within the same second are applied, while an older time is ignored.
                    if (goodsCode.equals(quote.getGoodsCode()) && calendarJson.compareTo(calendarQuote) >= 0)
                    {
                    	double highest = NumberParser.parseDouble(value.getHighestText());
                        double lowest = NumberParser.parseDouble(value.getLowestText());
                        
                       	// The last price is recomputed first because price mode 1 reads
                       	// getLastPrice when computing bid and ask; a zero or negative feed value
                       	// leaves that price untouched.
                       	if (quote.getLast() > 0)
                       		value.computeLastPrice(quote.getLast(), value.getQuoteRate(), value.getPriceMove(), value.getTickSize());
                        
                        // The feed's ask field drives this quote's bid price and its bid field
                        // drives the ask price, with buyPtSub and sellPtSub as the respective
                        // offsets.
                        if (quote.getAsk() > 0)
                        {
                       		value.setPrevBidText(value.getBidText()); // 保存更新前的价格
                       		value.computeBidPrice(quote.getAsk(), value.getLastPrice(), value.getQuoteRate(), value.getPriceMode(), value.getPriceMove(), value.getTickSize(), value.getBuyPtSub());
                        }
                        
                        if (quote.getBid() > 0)
                        {
                        	value.setPrevAskText(value.getAskText()); // 保存更新前的价格
                       		value.computeAskPrice(quote.getBid(), value.getLastPrice(), value.getQuoteRate(), value.getPriceMode(), value.getPriceMove(), value.getTickSize(), value.getSellPtSub());
                        }

                        if (value.getLastPrice() > highest)
                        	value.setHighest(value.getLastPrice());
                        if (value.getLastPrice() < lowest)
	                        value.setLowest(value.getLastPrice());
                        
                        value.setUpdateTime(quote.getLasttime()); // 最后更新时间
                        list.add(goodsCode);
                    }
                } catch (Exception ex)
                {
                    // Any failure for one entry, such as a time that does not parse, is printed
                    // and skips only that entry, and the loop continues with the rest.
                    ex.printStackTrace();
                }
            }
            
            return list.toArray(new String[list.size()]);
        }
        
        return null;
    }
}
