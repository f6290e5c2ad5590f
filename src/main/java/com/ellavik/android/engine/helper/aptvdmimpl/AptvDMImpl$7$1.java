/*
 * Reports a response without a list to the fetcher's listener: null list, no more pages, and the
 * given response code.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class AptvDMImpl$7$1
  implements Runnable
{
  final MostPopularFetcher task;
  final int responseCode;

  AptvDMImpl$7$1(MostPopularFetcher task, int responseCode)
  {
    this.task = task;
    this.responseCode = responseCode;
  }
  
  public void run()
  {
    this.task.listener.fragments(null, false, this.responseCode);
  }
}
