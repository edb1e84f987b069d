/*
 * Subclasses OrderListActivity to set its API service, react to order-change broadcasts and put
 * each call on the right thread. A receiver is registered in onCreate before the parent's setup.
 * It calls onOrderChanged for each broadcast with the CHEANGE_ORDER action, and onDestroy
 * unregisters it. loadOrders runs through BackgroundExecutor, while refresh, showOrders and the
 * error methods are posted to the main looper. This lets loading hand its results to the UI from
 * the worker thread.
 */
package com.syleren.android.client.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderFormActivity_
  extends OrderListActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds only the CHEANGE_ORDER action, so the receiver fires for that action alone.
   */
  private final IntentFilter intentFilter = new IntentFilter();
  private final BroadcastReceiver receiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context arg0, Intent arg1)
    {
      // Registered without a handler, so onReceive runs on the main thread and onOrderChanged may
      // touch views directly.
      OrderFormActivity_.this.onOrderChanged();
    }
  };
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private void initForm(Bundle savedInstanceState)
  {
    this.apiService = BackgroundApiService.getInstance(this);
    this.intentFilter.addAction("CHEANGE_ORDER");
    // Registration happens once per onCreate and is matched by the unregisterReceiver call in
    // onDestroy, which keeps the pair balanced.
    registerReceiver(this.receiver, this.intentFilter);
  }
  
  @Override
  public void refresh(final boolean enable)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderFormActivity_.super.refresh(enable);
      }
    });
  }
  
  @Override
  public void loadOrders()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // Runs on the executor's worker thread; failures are routed to the default uncaught
          // exception handler below.
          OrderFormActivity_.super.loadOrders();
        }
        catch (Throwable localThrowable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
  
  @Override
  public void showOrders()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderFormActivity_.super.showOrders();
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initForm(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onDestroy()
  {
    // Unregisters before the parent's teardown, mirroring the registration that happened before
    // the parent's onCreate.
    unregisterReceiver(this.receiver);
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On very old SDK versions the back key is routed to onBackPressed by hand
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Fires after the layout is attached, so any listeners registered during onCreate can find
    // their views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void showError(final Exception exception)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderFormActivity_.super.showError(exception);
      }
    });
  }
  
  @Override
  public void showError(final String msg)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderFormActivity_.super.showError(msg);
      }
    });
  }
}
