/*
 * Holds a map from built-in resource id to theme resource id as a Parcelable, so the service can
 * return it across binder. writeToParcel writes it with Parcel.writeMap, and CREATOR rebuilds it
 * from readHashMap, using an empty map when the parcel holds null.
 */
package com.lenovo.systemtheme;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ThemeHashMap extends HashMap<Integer, Integer> implements Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ThemeHashMap> CREATOR = new Parcelable.Creator<ThemeHashMap>() {
        @Override
        public ThemeHashMap createFromParcel(Parcel in) {
            // Integer keys and values are platform types, so no class loader is supplied.
            HashMap<Integer, Integer> values = in.readHashMap(null);
            if (values == null) {
                values = new HashMap<Integer, Integer>();
            }

            ThemeHashMap map = new ThemeHashMap(values);
            return map;
        }

        @Override
        public ThemeHashMap[] newArray(int size) {
            return new ThemeHashMap[size];
        }
    };

    /**
     * Builds a new map filled with the entries of values.
     */
    public ThemeHashMap(HashMap<Integer, Integer> values) {
        super(values);
    }

    public ThemeHashMap() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this);
    }
}
