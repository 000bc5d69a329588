// Stand-in for Play services' com.google.android.gms.common.internal.ReflectedParcelable: marks a
// parcelable whose CREATOR is looked up by reflection.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public interface ReflectedParcelable extends Parcelable {
}
