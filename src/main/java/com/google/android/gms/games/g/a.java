/*
 * Turns a b object into a parcel of numbered fields and back. The static writer marks a header
 * position, writes description, type, icon URI, icon image and value as fields 1, 2, 4, 5 and 6,
 * adds the version as field 1000, then closes the header through c.b. createFromParcel reads field
 * headers until the end position recorded for the object and stores each value by field id. The
 * field ids must match between the writer and the reader.
 */
package com.google.android.gms.games.g;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.c;

public final class a implements Parcelable.Creator {

    public a()
    {
    }

    static void a(b entity, Parcel parcel, int flags)
    {
        // The position returned here is passed to c.b at the end, after every field has been
        // written.
        int headerPosition = c.a(parcel, 20293);
        c.a(parcel, 1, entity.b, false);
        c.a(parcel, 2, entity.c_3);
        c.a(parcel, 4, entity.d, flags, false);
        c.a(parcel, 5, entity.e, flags, false);
        c.a(parcel, 6, entity.f);
        // The version code goes out as field 1000, which createFromParcel reads back through b.d.
        c.b(parcel, 1000, entity.a_4);
        c.b(parcel, headerPosition);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
    	Long value = null;
        Uri iconUri = null;
        Long type = null;
        String description = null;
        BitmapTeleporter iconImage = null;
        // b.a reads the object header and returns the end position, so the loop never reads past
        // this object's data.
        int end = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        int versionCode = 0;
        do
        {
            if(parcel.dataPosition() >= end)
            {
                break;
            }
            int header = parcel.readInt();
            // Only the low 16 bits of the header carry the field id.
            switch(0xffff & header){
            case 1: // '\001'
                description = com.google.android.gms.common.internal.safeparcel.b.l(parcel, header);
            	break;
            case 2: // '\002'
                type = com.google.android.gms.common.internal.safeparcel.b.g(parcel, header);
            	break;
            case 4: // '\004'
                iconUri = com.google.android.gms.common.internal.safeparcel.b.a(parcel, header, Uri.CREATOR);
            	break;
            case 5: // '\005'
                iconImage = com.google.android.gms.common.internal.safeparcel.b.a(parcel, header, BitmapTeleporter.CREATOR);
            	break;
            case 6: // '\006'
                value = com.google.android.gms.common.internal.safeparcel.b.g(parcel, header);
            	break;
            case 1000: // '\u03E8'
                versionCode = com.google.android.gms.common.internal.safeparcel.b.d(parcel, header);
            	break;
            default:
                // Unknown field ids are skipped rather than rejected, so a parcel with extra
                // fields still reads.
                com.google.android.gms.common.internal.safeparcel.b.b(parcel, header);
            	break;
            }
        } while(true);
        // Finishing anywhere other than exactly at end means a field claimed more bytes than the
        // object holds.
        if(parcel.dataPosition() != end)
        {
            throw new com.google.android.gms.common.internal.safeparcel.b.a((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            // Any field missing from the parcel stays null (version 0). For example, a parcel
            // holding only fields 1 and 1000 yields null type, image, URI and value.
            return new b(versionCode, description, type, iconImage, iconUri, value);
        }
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new b[i];
    }
}
