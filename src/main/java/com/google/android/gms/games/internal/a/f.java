/*
 * Leaderboard operations against the games client. The intent lookup and the score submit run at
 * once on the client from c_2.a, while the score load is queued through client.a with a d_2.c
 * callback wrapping the pending call. The inner abstract class a is the base for queued calls, and
 * its result type carries only a Status and a null c().
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.c_2;
import com.google.android.gms.games.internal.d_2;
import com.google.android.gms.games.internal.e_2;
import com.google.android.gms.games.internal.h;

public final class f implements com.google.android.gms.games.d.f
{

    public f()
    {
    }

	@Override
	public final Intent a(com.google.android.gms.common.api.c client, String leaderboardId)
    {
        // The intent is built directly by the connected client from the leaderboard id.
        return c_2.a(client).a(leaderboardId);
    }

    @Override
    public final void a(com.google.android.gms.common.api.c client, String leaderboardId, long score) {
        // The false argument lets c_2.a return null; the score is then dropped without any error
        // reaching the caller.
        d_2 gamesClient = c_2.a(client, false);
        if (gamesClient != null)
			try {
				((h) gamesClient.l()).a(null, leaderboardId, score, null);
			} catch (RemoteException e) {
				// A RemoteException is only logged, so the caller never learns that submission
				// failed.
				e_2.a("LeaderboardsImpl", "service died");
			}
    }

    @Override
    public final com.google.android.gms.common.api.d<com.google.android.gms.games.d.f.a> b(com.google.android.gms.common.api.c client, final String leaderboardId)
    {
        // Unlike the achievement calls, this goes through client.a and returns a pending result
        // that the d_2.c callback below completes.
        return client.a(new a(client, (byte)0) {
			@Override
			protected final void a(com.google.android.gms.common.api.a.c connection) {
				d_2 gamesClient = (d_2)connection;
				String id = leaderboardId;
				int i = 2;
				// The values 2 and 0 are fixed and sent with every call.
				int i1 = 0;
				((h)gamesClient.l()).a(new d_2.c(this), null, id, i, i1);
			}
        });
    }

    abstract static class a extends c_2.a {

		private a(com.google.android.gms.common.api.c client) {
			super(client);
		}

		/**
		 * The byte argument is ignored and only selects this constructor, so anonymous subclasses
		 * in f can reach the private one.
		 */
		a(com.google.android.gms.common.api.c client, byte marker)
        {
            this(client);
        }

		@Override
		public final com.google.android.gms.common.api.g a(final Status status) {
			return new com.google.android.gms.games.d.f.a() {
                @Override
                public final Status b()
                {
                    return status;
                }

                @Override
                public final com.google.android.gms.games.d.a c()
                {
                    // Every result built here reports null for c(), including results that carry
                    // only a Status.
                    return null;
                }
			};
			
		}
    }
}
