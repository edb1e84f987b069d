package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On every broadcast, calls isAppForeground on the fragment given at construction; the context and
 * intent are not used.
 */
class QuitReceiver
  extends BroadcastReceiver
{
  final WaiterFragment2 fragment;
  
  QuitReceiver(WaiterFragment2 paramWaiterFragment2)
  {
    this.fragment = paramWaiterFragment2;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.fragment.isAppForeground();
  }
}
