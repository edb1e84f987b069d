/*
 * Passes every broadcast it receives to the product fragment given at construction by calling its
 * onCityChanged, dropping the context and intent.
 */
package com.syleren.android.client.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangeReceiver
  extends BroadcastReceiver
{
  final ProductFragment fragment;
  
  CityChangeReceiver(ProductFragment paramProductFragment)
  {
    this.fragment = paramProductFragment;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.fragment.onCityChanged();
  }
}
