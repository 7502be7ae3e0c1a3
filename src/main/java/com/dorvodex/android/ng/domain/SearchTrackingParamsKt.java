package com.dorvodex.android.ng.domain;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.List;
import java.util.Set;

public final class SearchTrackingParamsKt {
    public static final Set<String> toAbExperimentList(List<String> $this$toAbExperimentList) {
        Set<String> it;
        // A null list, or a null result from toSet, falls back to an empty set.
        return ($this$toAbExperimentList == null || (it = CollectionsKt.toSet($this$toAbExperimentList)) == null) ? SetsKt.emptySet() : it;
    }
}
