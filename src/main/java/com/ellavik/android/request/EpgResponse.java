/*
 * Wraps EpgContent items; the constructor replaces the default empty list with the given list.
 */
package com.ellavik.android.request;

import com.ellavik.android.model.EpgContent;

import java.util.ArrayList;
import java.util.List;

public class EpgResponse {
    public List<EpgContent> contents = new ArrayList<>();

    public EpgResponse(List<EpgContent> list) {
        contents = list;
    }
}
