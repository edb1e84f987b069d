/*
 * Subclasses OrderEvaluateActivity to set its API service, bind its list view and submit button,
 * and post error messages to the main thread. During onCreate the activity registers itself as a
 * view-change listener on its own notifier and then inflates activity_order_evaluate. That
 * setContentView fires the notifier, which calls onViewChanged to look up the views, attach the
 * click handler and run initView.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.syleren.android.client.R;
import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderEvaluateActivity_
  extends OrderEvaluateActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private void initOrderData(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current; onCreate swaps in this instance's notifier
    // first, so the listener lands there.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.orderApi = BackgroundApiService.getInstance(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initOrderData(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the parent's onCreate returns, so listView and submitButton are still null
    // during it and are set only when this call triggers onViewChanged.
    setContentView(R.layout.activity_order_evaluate);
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
  public void onViewChanged(HasViews hasViews)
  {
    this.listView = ((ListView)hasViews.findViewById(R.id.evaluate_lv));
    this.submitButton = ((Button)hasViews.findViewById(R.id.submitButton));
    // findViewById returns null when the layout lacks the id, so the click listener is attached
    // only if the button exists.
    if (this.submitButton != null) {
      this.submitButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          OrderEvaluateActivity_.this.onSubmitClick(view);
        }
      });
    }
    // Runs after both lookups, so initView sees the views from the inflated layout.
    initView();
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
        OrderEvaluateActivity_.super.showError(exception);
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
        OrderEvaluateActivity_.super.showError(msg);
      }
    });
  }
}
