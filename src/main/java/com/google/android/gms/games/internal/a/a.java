/*
 * Achievement operations that queue calls on the client. Each queued call runs against the
 * connected d_2, casts its service to h, and passes the id together with two values from d_2.j.
 * a(client, id) calls h.b with just the id, while b(client, id) calls h.a with the id and a count
 * of 1. The shared a_2 base builds each call's result from its Status alone.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.c_2;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.internal.h;

public final class a implements com.google.android.gms.games.a.d {

	public a()
	{
	}

	@Override
	public final Intent a(com.google.android.gms.common.api.c client)
	{
		// The intent comes straight from the connected d_2 returned by c_2.a(client).
		return c_2.a(client).o();
	}

	@Override
	public final void a(com.google.android.gms.common.api.c client, final String achievementId) {
		client.b(new a_2(achievementId, client) {
			@Override
			public final void a(com.google.android.gms.common.api.a.c connection)
			{
				// The connection handed to a queued call is cast to d_2. It must be a d_2 or this
				// cast throws.
				d_2 gamesClient = (d_2)connection;
				String id = achievementId;
				((h)gamesClient.l()).b(null, id, gamesClient.j.c(), gamesClient.j.b());
			}

		});
	}

	@Override
	public final void b(com.google.android.gms.common.api.c client, final String achievementId) {
		client.b(new a_2(achievementId, client) {
			@Override
			public final void a(com.google.android.gms.common.api.a.c connection)
			{
				d_2 gamesClient = (d_2)connection;
				String id = achievementId;
				// The count is always 1 here, so each call to b moves the achievement forward by
				// exactly one step.
				int amount = 1;
				((h)gamesClient.l()).a(null, id, amount, gamesClient.j.c(), gamesClient.j.b());
			}

		});
	}

	abstract static class a_2 extends c_2.a {

		private final String a;
		
		public a_2(String achievementId, com.google.android.gms.common.api.c client){
			super(client);
			this.a = achievementId;
		}

		@Override
		public final com.google.android.gms.common.api.g a(final Status status) {
			return new com.google.android.gms.games.a.d.a() {
	            @Override
	            public final Status b()
	            {
	                return status;
	            }
			};
		}
	}
}
