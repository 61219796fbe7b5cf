// Stand-in for an external security SDK that can't be had here: meta hands out a device token id,
// here a random one made once per process.
package com.pgl.ssdk.ces;

import android.content.Context;

import java.util.UUID;

public final class a_2 {
    private static final String tokenId = UUID.randomUUID().toString();

    public static Object meta(int what, Context context, Object extra) {
        return tokenId;
    }
}
