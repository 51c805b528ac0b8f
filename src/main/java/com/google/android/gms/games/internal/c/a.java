/*
 * Turns a b invitation list into a parcel and back. The writer stores the invitations as field 1
 * and the version as field 1000. The reader loops over field headers up to the recorded end,
 * rebuilds the invitations with InvitationEntity.CREATOR, and skips unknown ids.
 */
package com.google.android.gms.games.internal.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.games.multiplayer.InvitationEntity;

import java.util.ArrayList;

public final class a implements Parcelable.Creator {

	public a() {
	}

	static void a(b invitationList, Parcel parcel) {
		int headerPosition = c.a(parcel, 20293);
		// The list is copied into a new ArrayList before writing, and that copy is what goes into
		// the parcel.
		c.a(parcel, 1, new ArrayList(invitationList.b), false);
		c.b(parcel, 1000, invitationList.a_4);
		c.b(parcel, headerPosition);
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
		int versionCode = 0;
		ArrayList invitations = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch (0xffff & header) {
			case 1:
				// The list is read back as InvitationEntity elements, whatever list type was
				// written.
				invitations = com.google.android.gms.common.internal.safeparcel.b.c(parcel, header, InvitationEntity.CREATOR);
				break;

			case 1000:
				versionCode = com.google.android.gms.common.internal.safeparcel.b.d(parcel, header);
				break;

			default:
				com.google.android.gms.common.internal.safeparcel.b.b(parcel, header);
				break;
			}
		}
		// Ending anywhere but exactly at end means the data ran past this object's recorded size.
		if (parcel.dataPosition() != end) {
			throw new com.google.android.gms.common.internal.safeparcel.b.a((new StringBuilder(37))
					.append("Overread allowed size end=").append(end).toString(), parcel);
		}
		// If field 1 never appeared, the list handed to b is null rather than empty.
		return new b(versionCode, invitations);
	}

	@Override
	public final Object[] newArray(int i) {
		return new b[i];
	}
}
