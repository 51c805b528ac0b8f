/*
 * Holds a description, two Long values, and either an icon URI or an icon image. The object is
 * read and written through the a creator, and the constructor rejects an object that has both an
 * icon URI and an icon image.
 */
package com.google.android.gms.games.g;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.c;
import com.google.android.gms.games.internal.c_2;

public final class b extends c_2 {

	public static final Parcelable.Creator<b> CREATOR = new a();
	final String b;
	BitmapTeleporter e;
	final Uri d;
	final Long c_3;
	final Long f;
	final int a_4;
	
    b()
    {
    	// The no-argument form uses version 5 and leaves every field null, so the image/URI check
    	// passes.
    	this(5, null, null, null, null, null);
    }

    b(int versionCode, String description, Long type, BitmapTeleporter iconImage, Uri iconUri, Long value){
		boolean flag = true;
		this.a_4 = versionCode;
		this.b = description;
		this.c_3 = type;
		this.e = iconImage;
		this.d = iconUri;
		this.f = value;
		// An image and a URI are mutually exclusive
		if ((this.e != null)) {
			// The check passes only when the image is set and the URI is null. In the else branch
			// below, the image is known to be null, so the flag stays true.
			if ((this.d == null)) {
				flag = true;
			} else {
				flag = false;
			}
			c.a(flag, "Cannot set both a URI and an image");
		} else if ((this.d != null)) {
			if (!(this.e == null)) {
				flag = false;
			}

			c.a(flag, "Cannot set both a URI and an image");
		}
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        a.a(this, parcel, flags);
    }
}
