/*
 * Reports a failure to the fetcher's listener as a null list, no more pages, code -1.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

class AptvDMImpl$7$3
  implements Runnable
{
  final MostPopularFetcher task;

  AptvDMImpl$7$3(MostPopularFetcher task)
  {
    this.task = task;
  }
  
  public void run()
  {
    this.task.listener.fragments(null, false, -1);
  }
}
