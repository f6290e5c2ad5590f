/*
 * Runnable that, when run, reports -1 to the favourite listener it was built with, holding the
 * engine reference alongside it.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.aidl.AptvEngineListener;

class AptvEngineImpl$27 implements Runnable {
  final AptvEngineImpl engine;
  final AptvEngineListener.FavoriteListener listener;

  AptvEngineImpl$27(AptvEngineImpl engine, AptvEngineListener.FavoriteListener listener) {
    this.engine = engine;
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.Response(-1); 
  }
}
