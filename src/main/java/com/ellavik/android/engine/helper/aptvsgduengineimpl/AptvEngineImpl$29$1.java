/*
 * Runnable that, when run, gives null to the listener held by its AptvEngineImpl$29 owner.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

 class AptvEngineImpl$29$1 implements Runnable {
 final AptvEngineImpl$29 owner;

 AptvEngineImpl$29$1(AptvEngineImpl$29 owner) {
  this.owner = owner;
 }

 @Override
 public void run() {
  owner.listener.ResultSet(null);
 }
}
