/*
 * Reports a failed detail lookup by calling Detail(null) on the owner's DetailListener, just as
 * for no data.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$2$3 implements Runnable {

    final AptvEngineImpl$2 owner;

    AptvEngineImpl$2$3(AptvEngineImpl$2 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.detailListener.Detail(null);
    }

}
