/*
 * Relays every broadcast it receives to onOrderChanged on the fragment given at construction,
 * passing the context and intent along; it keeps no state of its own.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderChangeReceiver
  extends BroadcastReceiver
{
  final WaiterFragment2 fragment;
  
  OrderChangeReceiver(WaiterFragment2 paramWaiterFragment2)
  {
    this.fragment = paramWaiterFragment2;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.fragment.onOrderChanged(paramContext, paramIntent);
  }
}
