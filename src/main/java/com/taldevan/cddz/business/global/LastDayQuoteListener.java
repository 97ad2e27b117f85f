/*
 * Volley listener that turns a JSON array of last-day quotes into in-place updates on the shared
 * quote map, then asks the login receiver to push prices for the markets it updated. Each element
 * is parsed with Gson, with dates handled by DateDeserializer. It is keyed by its symbol minus a
 * three-character prefix and merged into the matching Quote. Only markets that pass every check
 * reach sendPushPrice.
 */
package com.taldevan.cddz.business.global;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.gson.LastDayQuoteJson;
import com.taldevan.cddz.mobile_core.utils.DateDeserializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class LastDayQuoteListener implements Response.Listener {
    final LoginReceiver receiver;
    /**
     * Map from market code to Quote; entries are changed in place, never replaced.
     */
    final HashMap quoteMap;
    final Context context;

    LastDayQuoteListener(LoginReceiver receiver, HashMap quoteMap, Context context) {
        this.receiver = receiver;
        this.quoteMap = quoteMap;
        this.context = context;
    }

    public void parseQuotes(JSONArray array) {
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new DateDeserializer());
            Gson gson = builder.create();
            DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            ArrayList goodsList = new ArrayList();
            int i = 0;
            while (i < array.length()) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    LastDayQuoteJson quote = gson.fromJson(obj.toString(), LastDayQuoteJson.class);
                    String updateTime = format.format(quote.getLastTime());
                    // Skips symbols with nothing after the three-character prefix and prices that
                    // aren't positive; the negated comparison also skips NaN.
                    if (quote.getSymbol().length() <= 3 || !(quote.getLast() > 0.0)) {
                        ++i;
                        continue;
                    }

                    // Example: symbol "abcdef " gives market "def" once the prefix is dropped and
                    // the rest trimmed.
                    String market = quote.getSymbol().substring(3).trim();

                    Quote modelQuote = (Quote) this.quoteMap.get(market);
                    // Prices come from this snapshot only while the quote has no previous bid
                    // text; highest and lowest below are overwritten either way.
                    if (modelQuote.getPrevBidText().length() <= 0) {
                        modelQuote.setUpdateTime(updateTime);
                        modelQuote.computeLastPrice(quote.getLast(), 1.0, 0.0, modelQuote.getTickSize());
                        modelQuote.computeBidPrice(quote.getAsk(), modelQuote.getLastPrice(), 1.0, modelQuote.getPriceMode(),
                              modelQuote.getPriceMove(), modelQuote.getTickSize(), modelQuote.getBuyPtSub());
                        modelQuote.computeAskPrice(quote.getBid(), modelQuote.getLastPrice(), 1.0, modelQuote.getPriceMode(),
                              modelQuote.getPriceMove(), modelQuote.getTickSize(), modelQuote.getSellPtSub());
                    }

                    modelQuote.setLowest(quote.getLowest());
                    modelQuote.setHighest(quote.getHighest());
                    goodsList.add(market);
                } catch (Exception ex) {
                    // A failure on one element, including a market absent from the map, is printed
                    // and the loop moves on without listing that market.
                    ex.printStackTrace();
                }
                ++i;
            }

            // Sent once after the loop with only the updated markets; an exception outside the
            // per-element handler means no push at all.
            this.receiver.sendPushPrice(this.context, (String[]) goodsList.toArray(new String[goodsList.size()]));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        this.parseQuotes(((JSONArray) response));
    }
}
