/*
 * Reports that the detail lookup found nothing by calling Detail(null) on the owner's
 * DetailListener.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

class AptvEngineImpl$2$2 implements Runnable {

    final AptvEngineImpl$2 owner;

    AptvEngineImpl$2$2(AptvEngineImpl$2 parent) {
        owner = parent;

    }

    @Override
    public void run() {

        owner.detailListener.Detail(null);
    }

}
