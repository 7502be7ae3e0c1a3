package com.dorvodex.android.ng.domain;

import Bj.d0_2;
import Bj.v_2;

import java.util.List;
import java.util.Set;

public final class SearchTrackingParamsKt {
    public static final Set<String> toAbExperimentList(List<String> $this$toAbExperimentList) {
        Set it;
        // A null list, or a null result from v_2.b1, falls back to d0_2.d().
        return ($this$toAbExperimentList == null || (it = v_2.b1($this$toAbExperimentList)) == null) ? d0_2.d() : it;
    }
}
