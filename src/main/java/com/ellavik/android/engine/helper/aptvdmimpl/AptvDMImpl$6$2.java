/*
 * Runnable that passes a parsed result list, the more-pages flag and the response code from the
 * fetcher to its listener unchanged.
 */
package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

class AptvDMImpl$6$2
  implements Runnable
{
  final SplSearchFetcher task;
  final List list;
  final boolean hasMore;
  final int responseCode;

  AptvDMImpl$6$2(SplSearchFetcher task, List list, boolean hasMore, int responseCode)
  {
    this.task = task;
    this.list = list;
    this.hasMore = hasMore;
    this.responseCode = responseCode;
  }
  
  public void run()
  {
    this.task.listener.fragments(this.list, this.hasMore, this.responseCode);
  }
}
