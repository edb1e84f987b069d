/*
 * Pull-to-refresh listener for the order detail list: pulling down reloads the order through
 * loadOrder, and pulling up does nothing.
 */
package com.syleren.android.client.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderDetailFragment$1
  implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final OrderDetailFragment fragment;

  OrderDetailFragment$1(OrderDetailFragment orderdetailfragment)
  {
    fragment = orderdetailfragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    fragment.loadOrder();
  }

  /**
   * Left empty, so a pull-up triggers no load.
   */
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
  }
}
