package com.ellavik.android.engine.helper.aptvdmimpl;

import java.util.List;

/**
 * hands the parsed list, the next-page flag and the response code to the listener on the main
 * thread
 */
class AptvDMImpl$8$2
  implements Runnable
{
  final AptvDMImpl$8 task;
  final List list;
  final boolean hasNextPage;
  final int responseCode;

  AptvDMImpl$8$2(AptvDMImpl$8 task, List list, boolean hasNextPage, int responseCode)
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
