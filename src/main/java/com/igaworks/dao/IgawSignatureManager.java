package com.igaworks.dao;

import android.content.Context;

/** The signature that the server gave this app, kept in SharedPreferences "IgawSignature". */
public class IgawSignatureManager {

	/** Drops the kept signature, as the server asks with ResetSgn. */
	public static void resetSgn(Context context) {
		// clear drops every key in "IgawSignature". commit writes synchronously, so the signature
		// is gone once this returns.
		context.getSharedPreferences("IgawSignature", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
