/*
 * Calls the given NewArrivalsFetcher's listener with a null list, no next page and the response
 * code captured at construction.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class NewArrivalsNoStreamNotifier
  implements Runnable
{
  final NewArrivalsFetcher task;
  final int responseCode;

  NewArrivalsNoStreamNotifier(NewArrivalsFetcher task, int responseCode)
  {
    this.task = task;
    this.responseCode = responseCode;
  }
  
  public void run()
  {
    this.task.listener.fragments(null, false, this.responseCode);
  }
}
