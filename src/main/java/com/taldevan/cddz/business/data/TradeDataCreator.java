/*
 * Rebuilds TradeData objects from a Parcel for Android's Parcelable mechanism; the untyped Creator
 * methods delegate to the typed readTradeData and newTradeDataArray.
 */
package com.taldevan.cddz.business.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TradeDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        return readTradeData(p);
    }
    @Override
    public Object[] newArray(int size) {
        return newTradeDataArray(size);
    }

    /**
     * Relies on the TradeData Parcel constructor to read values in the same order they were
     * written.
     */
    public TradeData readTradeData(Parcel p) {
        return new TradeData(p);
    }

    /**
     * Returns an array of nulls of the requested size, as Parcelable.Creator.newArray expects.
     */
    public TradeData[] newTradeDataArray(int size) {
        return new TradeData[size];
    }
}
