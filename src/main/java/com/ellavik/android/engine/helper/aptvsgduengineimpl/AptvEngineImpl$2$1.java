/*
 * Delivers element 0 of the looked-up list, cast to BaseFragment, to the owner's DetailListener;
 * $2 posts this only for a non-empty list, so get(0) exists.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.data.bo.BaseFragment;

import java.util.List;

class AptvEngineImpl$2$1 implements Runnable {

    final AptvEngineImpl$2 owner;
    final List details;

    AptvEngineImpl$2$1(AptvEngineImpl$2 parent, List list) {
        owner = parent;
        details = list;
    }

    @Override
    public void run() {

        owner.detailListener.Detail((BaseFragment) details.get(0));
    }

}
