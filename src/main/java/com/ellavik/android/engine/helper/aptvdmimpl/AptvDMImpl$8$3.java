package com.ellavik.android.engine.helper.aptvdmimpl;

class AptvDMImpl$8$3
  implements Runnable
{
  final AptvDMImpl$8 task;

  AptvDMImpl$8$3(AptvDMImpl$8 task)
  {
    this.task = task;
  }
  
  /**
   * failure callback with no list, no next page and response code -1
   */
  public void run()
  {
    this.task.listener.fragments(null, false, -1);
  }
}
