/*
 * Reports a null result by calling ResultSet(null) on the owner's resultListener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$23$1 implements Runnable {

    final AptvEngineImpl$23 owner;

    AptvEngineImpl$23$1(AptvEngineImpl$23 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.resultListener.ResultSet(null);
    }

}
