/*
 * Parcelable value that holds an int and six data fields, with the string b required to be
 * non-empty. equals and hashCode cover the same six fields and leave out a, so two instances that
 * differ only in a are equal. writeToParcel stores all seven fields under field ids 1 to 7, and
 * any reader of these parcels must use the same ids.
 */
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.Arrays;
import java.util.List;

import unnamed.ParcelHelper;
import unnamed.Preconditions2;
import unnamed.TokenDataCreator;
import unnamed.bym;

public class TokenData extends bym implements ReflectedParcelable {
    public static final Parcelable.Creator<TokenData> CREATOR = new TokenDataCreator(0);

    final int a;
    public final String b;
    public final Long c;
    public final boolean d;
    public final boolean e;
    public final List<String> f;
    public final String g;

    public TokenData(int a, String b, Long c, boolean d, boolean e, List<String> f, String g) {
        this.a = a;

        // b is validated with Preconditions2.checkNotEmpty before it is stored. The other fields
        // are stored as given, and the reference-typed ones may be null.
        Preconditions2.checkNotEmpty(b);
        this.b = b;

        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TokenData)) {
            return false;
        }

        TokenData token = (TokenData) obj;

        // Returns false at the first field that differs. TextUtils.equals treats two null strings
        // as equal.
        return !TextUtils.equals(this.b, token.b)
                || !Preconditions2.equal(this.c, token.c)
                || this.d != token.d
                || this.e != token.e
                || !Preconditions2.equal(this.f, token.f)
                || !Preconditions2.equal(this.g, token.g)
                ? false : true;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, with the booleans boxed, so equal
        // objects get equal hashes.
        return Arrays.hashCode(new Object[]{this.b, this.c, Boolean.valueOf(this.d), Boolean.valueOf(this.e), this.f, this.g});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // All fields are written between beginObjectHeader and finishObjectHeader, and
        // finishObjectHeader receives the header position returned here.
        int header = ParcelHelper.beginObjectHeader(parcel);

        ParcelHelper.writeInt(parcel, 1, a);
        ParcelHelper.writeString(parcel, 2, b, false);
        ParcelHelper.writeLongObject(parcel, 3, c);
        ParcelHelper.writeBoolean(parcel, 4, d);
        ParcelHelper.writeBoolean(parcel, 5, e);
        ParcelHelper.writeStringList(parcel, 6, f, false);
        ParcelHelper.writeString(parcel, 7, g, false);

        ParcelHelper.finishObjectHeader(parcel, header);
    }
}
