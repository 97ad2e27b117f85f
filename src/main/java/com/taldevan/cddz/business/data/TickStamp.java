/*
 * Groups a timestamp with a sequence number as public fields; sequence starts at -1, which differs
 * from any non-negative sequence.
 */
package com.taldevan.cddz.business.data;

public class TickStamp
{
    public long timestamp = 0;
	public int sequence = -1;
}
