/*
 * Calls the given NewArrivalsFetcher's listener with a null list, no next page and the code -1.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class NewArrivalsExceptionNotifier
  implements Runnable
{
  final NewArrivalsFetcher task;

  NewArrivalsExceptionNotifier(NewArrivalsFetcher task)
  {
    this.task = task;
  }
  
  public void run()
  {
    this.task.listener.fragments(null, false, -1);
  }
}
