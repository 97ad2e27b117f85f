/*
 * Raw Parcelable.Creator for PackageObj: createFromParcel rebuilds one through PackageObj's Parcel
 * constructor, and newArray returns a typed PackageObj array of the requested size.
 */
package com.taldevan.cddz.mobile_core.packages;

import android.os.Parcel;
import android.os.Parcelable;

final class PackageObjCreator implements Parcelable.Creator {

    public PackageObj fromParcel(Parcel parcel){
        return new PackageObj(parcel);
    }

    public PackageObj[] newPackageArray(int size){
        return new PackageObj[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel){
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size){
        return newPackageArray(size);
    }
}
