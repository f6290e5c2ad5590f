/*
 * Plain data holder with three public fields and no behavior.
 */
package com.ellavik.android.util;

class AccessFragInner {

    public int bandwidthrequirment;
    public String access_serviceurl;
    public int access_type_id;
    
}
