/*
 * Pairs a byte buffer with a count of bytes read into it.
 */
package com.taldevan.cddz.mobile_core.packages;

public class PackageData {
    public byte[] data;
    public int bytesRead;
}
