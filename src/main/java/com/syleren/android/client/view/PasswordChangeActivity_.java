/*
 * Subclasses ChangePasswordActivity to set its apiService before the parent's onCreate runs and to
 * post both showError variants to the main looper, so errors can be reported from any thread.
 * onCreate swaps in this activity's view-change notifier for the span of its own setup. Each
 * setContentView overload notifies it after the layout is attached.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordChangeActivity_
  extends ChangePasswordActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private void initFields(Bundle savedInstanceState)
  {
    // Set before super.onCreate, so the parent can use apiService during its own creation.
    this.apiService = BackgroundApiService.getInstance(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On very old SDK versions the back key is routed to onBackPressed by hand
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    // The event always continues to the parent's onKeyDown, whose result is returned unchanged.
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
    // Posting returns at once; the error is shown later on the UI thread, after the caller has
    // moved on.
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        PasswordChangeActivity_.super.showError(exception);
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
        PasswordChangeActivity_.super.showError(msg);
      }
    });
  }
}
