/*
 * Subclasses OrderActivity to set its API service and to move selected calls onto the right
 * thread. Price, product, class list and error updates are posted to the main looper, while
 * loadOrderData runs through BackgroundExecutor. During onCreate the activity swaps in its own
 * view-change notifier, and every setContentView overload fires that notifier once the layout is
 * in place. Posting returns at once, so the UI has not changed yet when these methods return.
 */
package com.syleren.android.client.view;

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

public final class OrderActivity_
  extends OrderActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so every Runnable posted through it runs on the UI thread whichever
   * thread called the overriding method.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private void initOrder(Bundle savedInstanceState)
  {
    // Called from onCreate before the parent's onCreate, so orderApi is already set when
    // OrderActivity's own setup runs.
    this.orderApi = BackgroundApiService.getInstance(this);
  }
  
  @Override
  public void updateTotalPrice()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderActivity_.super.updateTotalPrice();
      }
    });
  }
  
  @Override
  public void showClassProducts(final int classId)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderActivity_.super.showClassProducts(classId);
      }
    });
  }
  
  @Override
  public void loadOrderData(final String businessStoreId)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // Runs on the executor's worker thread; any UI work it starts through the overridden
          // methods of this class is posted back to the main looper.
          OrderActivity_.super.loadOrderData(businessStoreId);
        }
        catch (Throwable localThrowable)
        {
          // Any Throwable goes to the process-wide default handler instead of being lost quietly
          // on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
      }
    });
  }
  
  @Override
  public void setupClassList()
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        OrderActivity_.super.setupClassList();
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initOrder(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the notifier that was current before, so the swap covers only this activity's own
    // initialization.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
        OrderActivity_.super.showError(exception);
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
        OrderActivity_.super.showError(msg);
      }
    });
  }
}
