/*
 * Orders Contract objects by expiry, latest first, by comparing the second argument's expiry to
 * the first's; the held fragment is never read.
 */
package com.taldevan.cddz.mmi.fragment;

import java.util.Comparator;

import com.taldevan.cddz.business.data.Contract;

public class ClosedOrderComparator implements Comparator {
	final ClosedFragment fragment;
	
	public ClosedOrderComparator(ClosedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		Contract c1 = (Contract) arg0;
		Contract c2 = (Contract) arg1;
		return c2.getExpiry().compareTo(c1.getExpiry());
	}

}
