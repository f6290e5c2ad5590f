/*
 * Carries a fetched list, a next-page flag and a response code, and on run passes all three
 * unchanged to the given NewArrivalsFetcher's listener, on whichever thread runs it.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class NewArrivalsResultNotifier
  implements Runnable
{
  final NewArrivalsFetcher task;
  final List list;
  final boolean hasNextPage;
  final int responseCode;

  NewArrivalsResultNotifier(NewArrivalsFetcher task, List list, boolean hasNextPage, int responseCode)
  {
    this.task = task;
    this.list = list;
    this.hasNextPage = hasNextPage;
    this.responseCode = responseCode;
  }
  
  public void run()
  {
    this.task.listener.fragments(this.list, this.hasNextPage, this.responseCode);
  }
}
