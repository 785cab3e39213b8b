package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores nothing; the constructor only validates its input and discards the value read.
 */
public final class o0O00o0
{
  o0O00o0(JSONObject json) throws JSONException
  {
    // Throws if the "type" field is missing.
    json.getString("type");
  }
}
